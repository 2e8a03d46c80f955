package com.ralvalor.safekeyservice.example;

import static com.ralvalor.safekeyservice.example.BridgeJson.*;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvalor.safekeyservice.jsserverckms.CkmsOperate;
import com.ralvalor.scservice.cp.SksProvider;
import com.ralvalor.scservice.cp.SksServiceImpl;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Calls CkmsOperate as the service app's JS bridge does, JSON text in and out, against the key-service stand-in:
 * mvn -q test -Dtest=CkmsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CkmsExample {

    @Test
    public void run() throws Exception {
        // host's part: the key service app (stand-in) answers at the SDK's provider address
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider");
        CkmsOperate ckms = CkmsOperate.getInstance(app);

        // the page holds the app's client token, the one packed as token.pro
        String token = new String(app.getAssets().open("token.pro").readAllBytes(), StandardCharsets.UTF_8);
        String appId = JsonParser.parseString(token).getAsJsonObject().getAsJsonObject("token_data")
                .get("appId").getAsString();
        String challenge = result(print("getChallenge", ckms.getChallenge("{\"token\":" + token + "}")))
                .get("challenge").getAsString();
        // the app's server signs the challenge; the stand-in's signChallenge does its part
        print("init", ckms.init(req("appId", appId,
                "signatureOfChallenge", SksServiceImpl.signChallenge(appId, challenge))));
        print("create alice", ckms.create(req("appId", appId, "entity", "alice", "operSignature", "sig")));
        print("create bob", ckms.create(req("appId", appId, "entity", "bob", "operSignature", "sig")));
        print("createGroup", ckms.createGroup(req("appId", appId, "currentEntity", "alice", "sGroupID", "team",
                "entities", new String[]{"bob"}, "operSignature", "sig")));

        String text = "Hello from the JS bridge";
        JsonElement cipher = result(print("encryptData", ckms.encryptData(req("appId", appId, "entity", "alice",
                "sGroupID", "team", "nType", 1, "dataInBytes", text.getBytes(StandardCharsets.UTF_8))))).get("data");
        JsonElement plain = result(print("decryptData by bob", ckms.decryptData(req("appId", appId, "entity", "bob",
                "cipherData", cipher)))).get("plainData");
        String decrypted = new String(GSON.fromJson(plain, byte[].class), StandardCharsets.UTF_8);
        System.out.println("decrypted text: " + decrypted);
        Assert.assertEquals(text, decrypted);
    }
}
