/*
 * Holds an app ID, an entity, an operator signature and a sync power request ID.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 同意权限申请
 */
public class SyncSecPowerRequest {

    public String appId;

    public String entity;

    public String operSignature;

    public String syncPowerReqId;
}
