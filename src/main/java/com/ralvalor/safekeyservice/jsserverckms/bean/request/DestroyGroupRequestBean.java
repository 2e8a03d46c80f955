package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 删除群的请求入参对象
 */
public class DestroyGroupRequestBean extends BaseRequestBean{

    /**
     * 操作者的签名
     */
    public String operSignature;

    /**
     * 当前实体
     */
    public String currentEntity;

    /**
     * 群编号
     */
    public String sGroupID;

}
