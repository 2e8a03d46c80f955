// Stand-in for the card vendor's JNI library (no registry serves it): one card as JarMultiJniApiManager.getAll lists it.
package com.ralvalor.multichip.param;

public class JniApiParam {
    public String cardId;
    public String other;

    public JniApiParam(String cardId) {
        this.cardId = cardId;
    }
}
