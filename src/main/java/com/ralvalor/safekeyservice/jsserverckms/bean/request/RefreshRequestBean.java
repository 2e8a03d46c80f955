/*
 * Carries only an app ID; it has no other fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 刷新设备信息
 */
public class RefreshRequestBean {

    public String appId;
}
