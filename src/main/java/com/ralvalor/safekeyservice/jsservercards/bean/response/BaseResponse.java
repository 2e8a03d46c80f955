package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 响应接口基类
 *
 */
public class BaseResponse {

    //错误码
    public int ret_code;

    //返回值(如有)
    public Object result;
}
