/*
 * Read-only holder of a method name, an untyped args value and an id; nothing in this class
 * assigns them.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

/**
 * 统一请求 Bean 类
 */
public class RequestBean {

    private String method;

    private Object args;
    private String id;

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
