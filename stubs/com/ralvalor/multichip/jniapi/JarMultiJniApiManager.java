// Stand-in for the card vendor's JNI library (no registry serves it): holds the in-memory cards (JarJniApiProxy),
// one per card id, for this process; make() on an unknown card id gives -97 (no card) and no proxy.
package com.ralvalor.multichip.jniapi;

import android.content.Context;
import android.util.Pair;

import com.ralvalor.multichip.param.JniApiParam;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JarMultiJniApiManager {
    private static final int NO_CARD = -97;
    private static JarMultiJniApiManager instance;
    private final Map<String, JarJniApiProxy> cards = new LinkedHashMap<>();

    private JarMultiJniApiManager() {
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 2; i++) {
            String cardId = String.format("%016X", random.nextLong());
            cards.put(cardId, new JarJniApiProxy(cardId));
        }
    }

    public static synchronized JarMultiJniApiManager getInstance() {
        if (instance == null) {
            instance = new JarMultiJniApiManager();
        }
        return instance;
    }

    public Pair<Integer, List<JniApiParam>> getAll(Context context) {
        List<JniApiParam> list = new ArrayList<>();
        for (String cardId : cards.keySet()) {
            list.add(new JniApiParam(cardId));
        }
        return new Pair<>(0, list);
    }

    public Pair<Integer, JarJniApiProxy> make(Context context, String cardId) {
        JarJniApiProxy proxy = cardId == null ? null : cards.get(cardId);
        return new Pair<>(proxy == null ? NO_CARD : 0, proxy);
    }
}
