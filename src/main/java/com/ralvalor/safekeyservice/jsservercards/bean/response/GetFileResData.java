/*
 * Plain bean holding one XDJA_FILE through a getter and setter. It does not extend BaseResponse,
 * so it carries no return code.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

import com.ralvalor.SafeKey.XDJA_FILE;

public class GetFileResData {

    private XDJA_FILE file;

    public XDJA_FILE getFile() {
        return file;
    }

    public void setFile(XDJA_FILE file) {
        this.file = file;
    }
}
