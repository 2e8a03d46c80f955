/*
 * Pairs an app ID with an adding-device request ID.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 检查添加设备的申请通过与否
 */
public class CheckAddingDeviceReqBean {

    public String appId;
    public String addingDevReqId;

}
