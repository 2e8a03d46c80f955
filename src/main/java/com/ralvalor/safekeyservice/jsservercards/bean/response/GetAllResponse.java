/*
 * Carries a return code and a list of JniApiParam entries, wrapped in a nested holder that is
 * stored as the inherited result. It can be filled through the constructor, or through setRetCode
 * and setContent called in either order.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.multichip.param.JniApiParam;

import java.util.List;

/**
 * JniApiParm集合响应类
 *
 */
public class GetAllResponse extends BaseResponse {

    public GetAllResponse() {
        super();
    }

    public GetAllResponse(int ret_code, List<JniApiParam> cards) {
        super();
        this.ret_code = ret_code;
        Response resData = new Response();
        resData.cards = cards;
        this.result = resData;
    }

    /**
     * Replaces any earlier result with a fresh holder. A null list still yields a non-null holder
     * whose list is null.
     */
    public void setContent(List<JniApiParam> cards){
        Response resData = new Response();
        resData.cards = cards;
        this.result = resData;
    }

    public void setRetCode(int ret_code){
        this.ret_code = ret_code;
    }

    /**
     * JniApiParm集合
     *
     */
    class Response {

        List cards;
    }
}
