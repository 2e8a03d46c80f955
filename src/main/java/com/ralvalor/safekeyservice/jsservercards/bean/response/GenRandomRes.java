/*
 * Result holder for random bytes; setRandom stores the array reference as given.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.response;

/**
 * 随机数结果
 */
public class GenRandomRes {

    private byte[] random;

    public void setRandom(byte[] random) {
        this.random = random;
    }
}
