/*
 * Two public string fields: an app ID and an entity.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取加密机授权码
 */
public class GetSyncPowerRequestBean {
    public String appId;

    public String entity;
}
