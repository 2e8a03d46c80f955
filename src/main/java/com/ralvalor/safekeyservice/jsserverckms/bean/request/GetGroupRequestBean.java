package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取实体所在群的请求入参对象
 */
public class GetGroupRequestBean extends BaseRequestBean{


    /**
     * 实体 array
     */
    public String[] entities;

}
