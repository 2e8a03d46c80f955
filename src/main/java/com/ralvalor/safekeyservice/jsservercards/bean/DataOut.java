/*
 * Holds one public byte array result, dataOut, which stays null until a caller assigns it.
 */
package com.ralvalor.safekeyservice.jsservercards.bean;

public class DataOut {

    public byte[] dataOut;

}
