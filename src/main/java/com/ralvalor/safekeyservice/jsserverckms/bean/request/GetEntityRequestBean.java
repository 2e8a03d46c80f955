package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 获取群所有实体的请求入参对象
 */
public class GetEntityRequestBean extends BaseRequestBean{

    /**
     * 群编号
     */
    public String sGroupID;

}
