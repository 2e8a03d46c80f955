/*
 * Builds a fixed default string on every call by appending the digits one to four to a literal
 * prefix.
 */
package com.ralvalor.safekeyservice.forlog.utils;

public class FucUitls {
    public static String getDefaultBksmm(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("xdja");
        for (int i = 1;i<=4;i++){
            stringBuilder.append(i);
        }
        return stringBuilder.toString();
    }
}
