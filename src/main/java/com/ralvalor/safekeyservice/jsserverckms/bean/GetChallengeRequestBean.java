package com.ralvalor.safekeyservice.jsserverckms.bean;

import com.ralvalor.scservice_domain.modules.ClientToken;

/**
 * 获取挑战码
 */
public class GetChallengeRequestBean {

    /**
     * Android客户端提供的身份校验信息
     */
    public ClientToken token;

}
