/*
 * Turns a device info structure into a response. On return code 0, the card id and version become
 * trimmed strings and, together with the card type and reserve, are nested under result; on any
 * other code, result stays null.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_DEVINFO;

/**
 * XDJA_DEVINFO响应类
 *
 */
public class GetDevInfoResponse extends BaseResponse {

    public GetDevInfoResponse() {
        super();
    }

    public GetDevInfoResponse(int ret_code, XDJA_DEVINFO info) {
        super();
        this.ret_code = ret_code;
        // On a nonzero code info is never read, so it may be null then. On zero it must be
        // non-null, or the next lines throw.
        if(ret_code == 0){
            DevInfo devInfo = new DevInfo();
            // trim removes leading and trailing characters at or below space, which includes NUL
            // padding.
            devInfo.cardId = new String(info.cardid).trim();
            devInfo.cosver = new String(info.cosver).trim();
            devInfo.cardtype = info.cardtype;
            devInfo.resever= info.reserve;
            Response resTemp = new Response();
            resTemp.devInfo = devInfo;
            this.result = resTemp;
        }
    }

    private class Response {
        DevInfo devInfo;
    }

    private class DevInfo {

        // 设备id
        public String cardId;

        // 设备版本
        public String cosver;

        // 设备类型
        public int cardtype;

        /**
         * Copied from the reserve field of the device info.
         */
        public int resever;

    }

}
