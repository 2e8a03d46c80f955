package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取设备号
 */
public class GetDeviceIDRequest {

    /**
     * 用于标识App小助手的身份，不能为空
     */
    public String appId;
}
