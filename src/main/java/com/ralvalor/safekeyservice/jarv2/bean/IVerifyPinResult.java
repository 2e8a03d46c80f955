/*
 * Callback that receives a PIN verification's integer result and its message.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public interface IVerifyPinResult {
    void onResult(int result,String msg);
}
