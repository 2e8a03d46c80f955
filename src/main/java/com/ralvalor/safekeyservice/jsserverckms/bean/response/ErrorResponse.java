package com.ralvalor.safekeyservice.jsserverckms.bean.response;

/**
 * 错误响应
 */
public class ErrorResponse {

    /**
     * 错误码
     */
    public int ret_code;

    /**
     * 错误信息
     */
    public String err_msg;

}
