/*
 * Drives CardsOperate through one card session with JSON request text built by req and answers
 * unwrapped by result, which fails the test unless ret_code is 0. It takes the first card id from
 * getAll and verifies a PIN. It then sends 32 bytes through sm4Key encryption and decryption under
 * one temporary key and hashes them with sm3. Last, it makes an SM2 key pair at two file ids,
 * signs the data and verifies the signature. Every request after getAll carries that card id.
 */
package com.ralvalor.safekeyservice.example;

import static com.ralvalor.safekeyservice.example.BridgeJson.*;

import com.google.gson.JsonObject;
import com.ralvalor.safekeyservice.jsservercards.CardsOperate;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * Calls CardsOperate as the service app's JS bridge does, JSON text in and out, on the card stand-in:
 * mvn -q test -Dtest=CardsExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class CardsExample {

    @Test
    public void run() {
        CardsOperate cards = CardsOperate.getInstance(RuntimeEnvironment.getApplication());
        // An empty cards array makes get(0) throw here, before any other card call is made.
        String card = result(print("getAll", cards.getAll("{}"))).getAsJsonArray("cards").get(0)
                .getAsJsonObject().get("cardId").getAsString();
        // The answer is only printed and not passed to result, so a failed PIN check does not stop
        // the run at this point.
        print("verifyPin", cards.verifyPin(req("cardId", card, "pinRole", 1, "pin", "111111")));

        // SM4 takes a 128-bit key, so the key is 16 bytes; Gson writes the byte array into the
        // request as a JSON array of numbers.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // The text is exactly 32 bytes, which is two 16-byte SM4 blocks.
        byte[] data = "Card data that is 32 bytes long.".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = dataOut(print("sm4Key encrypt",
                cards.sm4Key(req("cardId", card, "tmpKey", key, "flag", 0, "dataIn", data))));
        byte[] plain = dataOut(print("sm4Key decrypt",
                cards.sm4Key(req("cardId", card, "tmpKey", key, "flag", 1, "dataIn", cipher))));
        System.out.println("decrypted data: " + new String(plain, StandardCharsets.UTF_8));
        print("sm3", cards.sm3(req("cardId", card, "dataIn", data)));

        // The same pubFid is passed again to sm2Sign and sm2SignVerify.
        byte[] pubFid = {0x20, 0x01}, priFid = {0x20, 0x02};
        print("genSM2KeyPair", cards.genSM2KeyPair(req("cardId", card, "pubFid", pubFid, "priFid", priFid)));
        byte[] sign = dataOut(print("sm2Sign", cards.sm2Sign(req("cardId", card, "pubFid", pubFid, "priFid", priFid,
                "dataType", 0, "dataIn", data))));
        print("sm2SignVerify", cards.sm2SignVerify(req("cardId", card, "pubFid", pubFid, "dataIn", data,
                "signatureData", sign)));
        // Only the SM4 round trip is asserted; the sm3 and verify answers are printed but not
        // checked.
        Assert.assertArrayEquals(data, plain);
    }

    /**
     * Reads dataOut back as a byte array, the reverse of how req writes byte arrays.
     */
    private static byte[] dataOut(String res) {
        return GSON.fromJson(result(res).get("dataOut"), byte[].class);
    }
}
