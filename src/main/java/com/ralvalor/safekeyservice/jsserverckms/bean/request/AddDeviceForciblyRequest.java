/*
 * Public fields: app ID, entity and an operator signature.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 强制添加设备的接口
 */
public class AddDeviceForciblyRequest {

    public String appId;

    public String entity;

    public String operSignature;
}
