// Stand-in for the card vendor's JNI library (no registry serves it): RSA private key, big-endian unsigned m, e and private exponent d.
package com.ralvalor.SafeKey;

public class XDJA_RSA_PRIKEY {
    public int bits;
    public byte[] m;
    public byte[] e;
    public byte[] d;
}
