/*
 * Holds an app ID and its signature of a challenge.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

/**
 * 初始化请求
 */
public class InitRequestBean {

    public String appId;

    public String signatureOfChallenge;

}
