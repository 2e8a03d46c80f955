/*
 * Drives CardsOperate with JSON request strings and reads its JSON answers, against the first card
 * that getAll lists. setUp fetches that card id, req builds each request from it plus name/value
 * pairs serialized by Gson, and the helpers either read ret_code or assert it is 0 and return
 * result. The tests cover device info, PIN counting, change and reload, SM3, SM4, SM1 and random
 * numbers, file and certificate storage, and SM2 and RSA key pairs with encrypt, decrypt, sign and
 * verify.
 */
package com.ralvalor.safekeyservice.jsservercards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** CardsOperate's jobs on the in-memory card of stubs/ (com.ralvalor.multichip), each JSON in, JSON out. */
@RunWith(RobolectricTestRunner.class)
public class CardsOperateTest {
    private static final Gson GSON = new Gson();
    /**
     * Passed as the file id where the key travels in the request or comes back in the answer, as
     * opposed to stored keys under ids such as 0x2001.
     */
    private static final byte[] ZERO = {0, 0};
    private CardsOperate ops;
    private String card;

    @Before
    public void setUp() {
        ops = CardsOperate.getInstance(RuntimeEnvironment.getApplication());
        JsonObject all = obj(ops.getAll("{}"));
        assertEquals(0, all.get("ret_code").getAsInt());
        // The first entry of result.cards supplies the card id every request carries.
        card = all.getAsJsonObject("result").getAsJsonArray("cards").get(0).getAsJsonObject().get("cardId").getAsString();
    }

    /** request JSON for this card: cardId plus name/value pairs */
    private String req(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cardId", card);
        // kv must alternate name and value; an odd count would throw on kv[i + 1], and a
        // non-String name would throw on the cast.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        // Gson writes byte[] values as arrays of numbers, which bytes reads back the same way, and
        // passes JsonObject values through as nested objects.
        return GSON.toJson(m);
    }

    private static JsonObject obj(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static int code(String json) {
        return obj(json).get("ret_code").getAsInt();
    }

    private static JsonElement result(String json) {
        JsonObject o = obj(json);
        // The whole answer is the failure message, so a non-zero code shows what came back.
        assertEquals(json, 0, o.get("ret_code").getAsInt());
        return o.get("result");
    }

    private static byte[] bytes(JsonElement e) {
        return GSON.fromJson(e, byte[].class);
    }

    private static byte[] dataOut(String json) {
        return bytes(result(json).getAsJsonObject().get("dataOut"));
    }

    @Test
    public void cardInfo() {
        JsonObject info = result(ops.getDevInfo(req())).getAsJsonObject().getAsJsonObject("devInfo");
        assertEquals(card, info.get("cardId").getAsString());
        assertEquals(0, code(ops.getActivateState(req())));
        String none = "{\"cardId\":\"no-such-card\"}";
        // An unknown card id gives -97 from each kind of call tried here.
        assertEquals(-97, code(ops.getDevInfo(none)));
        assertEquals(-97, code(ops.getActivateState(none)));
        assertEquals(-97, code(ops.sm2Sign(none)));
    }

    @Test
    public void pin() {
        // For getPinTryCount the ret_code carries the number of tries left for pinRole 1 rather
        // than a status.
        int full = code(ops.getPinTryCount(req("pinRole", 1)));
        assertTrue(full > 1);
        // A wrong PIN lowers the count by one, and the right PIN restores it to full.
        assertNotEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "000000"))));
        assertEquals(full - 1, code(ops.getPinTryCount(req("pinRole", 1))));
        assertEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "111111"))));
        assertEquals(full, code(ops.getPinTryCount(req("pinRole", 1))));

        // A five-digit new PIN is refused with -9 and the old PIN stays valid, since the next
        // change using it succeeds.
        assertEquals(-9, code(ops.changePin(req("pinRole", 1, "oldPin", "111111", "newPin", "12345"))));
        assertEquals(0, code(ops.changePin(req("pinRole", 1, "oldPin", "111111", "newPin", "654321"))));
        assertNotEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "111111"))));
        assertEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "654321"))));

        // Using up every try with wrong PINs leaves the count at 0, after which even the right PIN
        // fails, until reloadPin with the key sets a new PIN and restores the full count.
        for (int i = 0; i < full; i++) ops.verifyPin(req("pinRole", 1, "pin", "000000"));
        assertEquals(0, code(ops.getPinTryCount(req("pinRole", 1))));
        assertNotEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "654321"))));
        assertEquals(0, code(ops.reloadPin(req("pinRole", 1, "key", "12345678", "newPin", "111111"))));
        assertEquals(full, code(ops.getPinTryCount(req("pinRole", 1))));
        assertEquals(0, code(ops.verifyPin(req("pinRole", 1, "pin", "111111"))));
    }

    @Test
    public void symmetricAndHash() {
        // The SM3 digest of "abc" must equal this fixed hex value.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                Hex.toHexString(dataOut(ops.sm3(req("dataIn", "abc".getBytes())))));
        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210"), iv = new byte[16], data = new byte[32];
        // Flag 0 with no iv, here run on the key's own 16 bytes, must give this fixed block.
        assertEquals("681edf34d206965e86b3e94f536e4246",
                Hex.toHexString(dataOut(ops.sm4Key(req("tmpKey", key, "flag", 0, "dataIn", key)))));
        // 0x10 with an iv gives a ciphertext that 0x11 with the same key and iv turns back into
        // the 32 zero bytes.
        byte[] cbc = dataOut(ops.sm4Key(req("tmpKey", key, "flag", 0x10, "iv", iv, "dataIn", data)));
        assertArrayEquals(data, dataOut(ops.sm4Key(req("tmpKey", key, "flag", 0x11, "iv", iv, "dataIn", cbc))));
        byte[] sm1 = dataOut(ops.sm1Key(req("tmpKey", key, "flag", 0, "dataIn", data)));
        assertArrayEquals(data, dataOut(ops.sm1Key(req("tmpKey", key, "flag", 1, "dataIn", sm1))));
        // sm1 uses the stored key kid 1 instead of a tmpKey, with the same 0x10 and 0x11 pairing.
        sm1 = dataOut(ops.sm1(req("kid", 1, "flag", 0x10, "iv", iv, "dataIn", data)));
        assertArrayEquals(data, dataOut(ops.sm1(req("kid", 1, "flag", 0x11, "iv", iv, "dataIn", sm1))));
        // The answer's random array holds exactly the requested len bytes.
        assertEquals(16, bytes(result(ops.genRandom(req("len", 16))).getAsJsonObject().get("random")).length);

        // -9 comes back for missing dataIn, for a missing iv where the flag uses one, and for a
        // negative len.
        assertEquals(-9, code(ops.sm1(req("kid", 1, "flag", 0))));
        assertEquals(-9, code(ops.sm3(req())));
        assertEquals(-9, code(ops.sm4Key(req("tmpKey", key, "flag", 0x10, "dataIn", data))));
        assertEquals(-9, code(ops.sm1Key(req("tmpKey", key, "flag", 0x11, "dataIn", data))));
        assertEquals(-9, code(ops.genRandom(req("len", -1))));
    }

    @Test
    public void filesAndCertificates() {
        // fid is the two-byte file id; with room 64, writing five bytes at position 40 stays
        // inside the file.
        byte[] fid = {0x10, 0x01}, data = "hello".getBytes(), cert = Hex.decode("3082000a0102030405060708090a");
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("id", fid);
        file.put("room", 64);
        assertEquals(0, code(ops.createFile(req("xdjaFile", file))));
        assertEquals(0, code(ops.selectFile(req("fid", fid))));
        assertEquals(64, result(ops.getFileInfo(req("fid", fid))).getAsJsonObject()
                .getAsJsonObject("file").get("room").getAsInt());
        assertEquals(0, code(ops.writeFile(req("fid", fid, "writePos", 40, "writeLen", 5, "dataIn", data))));
        assertArrayEquals(data, bytes(result(ops.readFile(req("fid", fid, "readPos", 40, "readLen", 5)))
                .getAsJsonObject().get("data")));
        // A negative readLen is refused with -9.
        assertEquals(-9, code(ops.readFile(req("fid", fid, "readPos", 40, "readLen", -1))));
        // The certificate is written to the same file id, and readCert returns the bytes
        // unchanged.
        assertEquals(0, code(ops.writeCert(req("fid", fid, "certBuf", cert))));
        assertArrayEquals(cert, bytes(result(ops.readCert(req("fid", fid))).getAsJsonObject().get("certBuf")));
        assertEquals(0, code(ops.deleteFile(req("fid", fid))));
        // Once deleted, the file id can be neither selected nor read.
        assertNotEquals(0, code(ops.selectFile(req("fid", fid))));
        assertNotEquals(0, code(ops.readFile(req("fid", fid, "readLen", 5))));
    }

    @Test
    public void sm2() {
        byte[] pubFid = {0x20, 0x01}, priFid = {0x20, 0x02}, data = "sm2 data".getBytes();
        // Generating with ZERO ids returns both keys in the answer; the test stores them itself at
        // 0x2001 and 0x2002 and reads the public key back unchanged.
        JsonObject pair = result(ops.genSM2KeyPair(req("pubFid", ZERO, "priFid", ZERO))).getAsJsonObject();
        JsonObject pubKey = pair.getAsJsonObject("pubkey");
        assertEquals(0, code(ops.writeSm2PubKey(req("pubFid", pubFid, "pubKey", pubKey))));
        assertEquals(0, code(ops.writeSm2PriKey(req("priFid", priFid, "priKey", pair.get("prikey")))));
        assertEquals(pubKey, result(ops.readSm2PubKey(req("pubFid", pubFid))).getAsJsonObject().get("pubKey"));

        // Encryption takes the public key from the request, and decryption uses the stored private
        // key. Signing reads both stored keys; verifying with the request key accepts the
        // signature, while verifying over other data rejects it.
        byte[] cipher = dataOut(ops.sm2Encrypt(req("pubFid", ZERO, "pubKey", pubKey, "dataIn", data)));
        assertArrayEquals(data, dataOut(ops.sm2Decrypt(req("priFid", priFid, "dataIn", cipher))));
        byte[] sign = dataOut(ops.sm2Sign(req("pubFid", pubFid, "priFid", priFid, "dataType", 0, "dataIn", data)));
        assertEquals(0, code(ops.sm2SignVerify(req("pubFid", ZERO, "pubKey", pubKey, "dataIn", data, "signatureData", sign))));
        assertNotEquals(0, code(ops.sm2SignVerify(req("pubFid", pubFid, "dataIn", cipher, "signatureData", sign))));

        byte[] pubFid2 = {0x20, 0x03}, priFid2 = {0x20, 0x04};
        // Generating with real file ids stores the pair on the card, so encrypt and decrypt work
        // by id alone, and the first pair's private key cannot decrypt this ciphertext.
        assertEquals(0, code(ops.genSM2KeyPair(req("pubFid", pubFid2, "priFid", priFid2))));
        cipher = dataOut(ops.sm2Encrypt(req("pubFid", pubFid2, "dataIn", data)));
        assertArrayEquals(data, dataOut(ops.sm2Decrypt(req("priFid", priFid2, "dataIn", cipher))));
        assertNotEquals(0, code(ops.sm2Decrypt(req("priFid", priFid, "dataIn", cipher))));
    }

    @Test
    public void rsa() {
        // block has the 128-byte size of a 1024-bit modulus; the raw private and then public
        // calculation must return it byte for byte.
        byte[] pubFid = {0x30, 0x01}, priFid = {0x30, 0x02}, data = "rsa data".getBytes(), block = new byte[128];
        block[1] = 42;
        JsonObject pair = result(ops.genRsaKeyPair(req("bits", 1024, "pubFid", ZERO, "priFid", ZERO))).getAsJsonObject();
        // The RSA answer names its keys pubKey and priKey, while the SM2 answer uses pubkey and
        // prikey.
        JsonObject pubKey = pair.getAsJsonObject("pubKey");
        assertEquals(0, code(ops.writeRsapubKey(req("pubFid", pubFid, "pubKey", pubKey))));
        assertEquals(0, code(ops.writeRsapriKey(req("priFid", priFid, "priKey", pair.get("priKey")))));
        assertEquals(pubKey, result(ops.readRsapubKey(req("pubFid", pubFid))).getAsJsonObject().get("pubKey"));

        byte[] calc = dataOut(ops.rsaPriKeyCalc(req("priFid", priFid, "dataIn", block)));
        assertArrayEquals(block, dataOut(ops.rsaPubKeyCalc(req("pubFid", ZERO, "pubKey", pubKey, "dataIn", calc))));
        byte[] sign = dataOut(ops.rsaSign(req("bits", 1024, "priFid", priFid, "dataType", 0, "dataIn", data)));
        assertEquals(0, code(ops.rsaSignVerify(req("bits", 1024, "pubFid", pubFid, "dataIn", data, "signatureData", sign))));
        // The same signature checked against block instead of data is rejected.
        assertNotEquals(0, code(ops.rsaSignVerify(req("bits", 1024, "pubFid", pubFid, "dataIn", block, "signatureData", sign))));

        byte[] pubFid2 = {0x30, 0x03}, priFid2 = {0x30, 0x04};
        assertEquals(0, code(ops.genRsaKeyPair(req("bits", 1024, "pubFid", pubFid2, "priFid", priFid2))));
        // This signing call leaves out dataType, and its signature still verifies under pubFid2
        // but not under the first pair's public key.
        sign = dataOut(ops.rsaSign(req("bits", 1024, "priFid", priFid2, "dataIn", data)));
        assertEquals(0, code(ops.rsaSignVerify(req("bits", 1024, "pubFid", pubFid2, "dataIn", data, "signatureData", sign))));
        assertNotEquals(0, code(ops.rsaSignVerify(req("bits", 1024, "pubFid", pubFid, "dataIn", data, "signatureData", sign))));
    }
}
