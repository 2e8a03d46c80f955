package com.ralvalor.safekeyservice.jsserverckms.bean.response;

/**
 * 请求的响应结构
 */
public class BaseResponse {

    /**
     * 具体结果
     */
    public Object result;

    /**
     * 错误码
     */
    public int ret_code;
}
