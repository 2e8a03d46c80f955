/*
 * Inherits appId from BaseRequestBean and adds operator signature, current entity, group ID and
 * entities to remove.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 移除实体（群成员------）的请求入参对象
 */
public class RemoveEntitiesRequestBean extends BaseRequestBean{

    public String operSignature;

    public String currentEntity;

    /**
     * 群编号
     */
    public String sGroupID;

    /**
     * 要移除的实体 array
     */
    public String[] entities4Remove;

}
