/*
 * Inherits appId from BaseRequestBean and adds operator signature, current entity, group ID and
 * entities to add.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 新增实体（群成员------）的请求入参对象
 */
public class AddEntitiesRequestBean extends BaseRequestBean{

    /**
     * 操作者的签名
     */
    public String operSignature;

    public String currentEntity;

    /**
     * 群编号
     */
    public String sGroupID;

    /**
     * 要新增的实体 array
     */
    public String[] entities4Add;

}
