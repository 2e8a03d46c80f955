// Stand-in for the card vendor's JNI library (no registry serves it): device info filled by the in-memory card of JarJniApiProxy.
package com.ralvalor.SafeKey;

public class XDJA_DEVINFO {
    public byte[] cardid = new byte[32];
    public byte[] cosver = new byte[32];
    public int cardtype;
    public int reserve;
}
