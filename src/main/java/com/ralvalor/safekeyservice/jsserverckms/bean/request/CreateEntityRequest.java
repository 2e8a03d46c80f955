/*
 * Holds app ID, entity and operator signature as public fields.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean.request;

/**
 * 创建实体
 */
public class CreateEntityRequest {

    public String appId;

    public String entity;

    public String operSignature;
}
