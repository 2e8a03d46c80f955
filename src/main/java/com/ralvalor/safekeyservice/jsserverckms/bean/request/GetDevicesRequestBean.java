/*
 * Inherits appId from BaseRequestBean and adds an array of entities.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取实体的设备列表---接口的请求入参对象
 */
public class GetDevicesRequestBean extends BaseRequestBean{

    public String[] entities;

}
