// Stand-in for the card vendor's JNI library (no registry serves it): SM2 private key, 32-byte big-endian d.
package com.ralvalor.SafeKey;

public class XDJA_SM2_PRIKEY {
    public byte[] d;
}
