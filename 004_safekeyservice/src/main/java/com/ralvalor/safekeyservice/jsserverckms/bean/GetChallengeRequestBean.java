package com.ralvalor.safekeyservice.jsserverckms.bean;

/**
 * 获取挑战码
 */
public class GetChallengeRequestBean {

    /**
     * Android客户端提供的身份校验信息
     */
    public TokenBean token;

}
