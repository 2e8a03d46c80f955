// Stand-in for the card vendor's JNI library (no registry serves it): RSA public key, big-endian unsigned modulus m and exponent e.
package com.ralvalor.SafeKey;

public class XDJA_RSA_PUBKEY {
    public int bits;
    public byte[] m;
    public byte[] e;
}
