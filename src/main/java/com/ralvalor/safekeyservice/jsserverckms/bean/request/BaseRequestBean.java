package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 所有动态库接口的请求参数对象父类
 */
public class BaseRequestBean {

    /**
     * 用于标识App小助手的身份，不能为空
     */
    public String appId;
}
