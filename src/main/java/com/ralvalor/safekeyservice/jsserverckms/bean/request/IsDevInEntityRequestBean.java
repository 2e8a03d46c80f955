/*
 * Inherits appId from BaseRequestBean and adds one entity name.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 判断设备是否在实体中
 */
public class IsDevInEntityRequestBean extends BaseRequestBean{

    public String entity;

}
