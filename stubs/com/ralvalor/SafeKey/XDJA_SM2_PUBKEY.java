// Stand-in for the card vendor's JNI library (no registry serves it): SM2 public key point, 32-byte big-endian x and y.
package com.ralvalor.SafeKey;

public class XDJA_SM2_PUBKEY {
    public byte[] x;
    public byte[] y;
}
