package com.ralvalor.safekeyservice.example;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Assert;

import java.util.LinkedHashMap;
import java.util.Map;

/** The JSON text that the examples' JS bridge hands in and reads back. */
final class BridgeJson {

    static final Gson GSON = new Gson();

    private BridgeJson() {
    }

    /** The request text of the given name/value pairs. */
    static String req(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return GSON.toJson(m);
    }

    static String print(String call, String res) {
        System.out.println(call + ": " + res);
        return res;
    }

    static JsonObject result(String res) {
        JsonObject o = JsonParser.parseString(res).getAsJsonObject();
        Assert.assertEquals(res, 0, o.get("ret_code").getAsInt());
        return o.getAsJsonObject("result");
    }
}
