// Stand-in for the card vendor's JNI library (no registry serves it): a file's attributes on the in-memory card of JarJniApiProxy.
package com.ralvalor.SafeKey;

public class XDJA_FILE {
    public byte[] id = new byte[2];
    public int type;
    public int room;
    public int read_Acl;
    public int write_Acl;
    public int use_Acl;
}
