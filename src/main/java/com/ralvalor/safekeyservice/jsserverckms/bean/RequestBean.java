/*
 * Holds a call's method name, untyped arguments and an id, and exposes them through getters only,
 * with no setters shown.
 */
package com.ralvalor.safekeyservice.jsserverckms.bean;

/**
 * 服务端请求
 */
public class RequestBean {


    private String method;

    private Object args;

    private String id;//包裹，维持session

    public String getMethod() {
        return method;
    }

    public Object getArgs() {
        return args;
    }

    public String getId() {
        return id;
    }
}
