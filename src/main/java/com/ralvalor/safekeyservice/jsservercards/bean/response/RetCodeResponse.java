/*
 * Response carrying only the inherited return code. Its result stays null unless a caller sets it.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 只返回错误码的响应类
 *
 */
public class RetCodeResponse extends BaseResponse {

    public RetCodeResponse(){
        super();
    }
}
