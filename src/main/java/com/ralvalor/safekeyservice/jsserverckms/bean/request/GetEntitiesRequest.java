package com.ralvalor.safekeyservice.jsserverckms.bean.request;

import java.util.List;

/**
 * 获取实体接口
 */
public class GetEntitiesRequest {

    /**
     * 用于标识App小助手的身份，不能为空
     */
    public String appId;

    /**
     * 卡号列表
     */
    public List<String> cardIDs;
}
