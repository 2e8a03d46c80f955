/*
 * Tests CkmsOperate through its string API: each request is JSON text carrying appId, and each
 * answer is JSON with ret_code and usually result. setUp installs the SksProvider content provider
 * and calls restart. restart lets CkmsObjManager's single-thread executor finish, clears the
 * CkmsObjManager, CkmsOperate and SecuritySDKManager singletons by reflection, and gets a new
 * CkmsOperate. The tests go through challenge and init, status and session, the PIN screen, data
 * encryption, entity, device and group calls, reuse of the session after a restart, and the codes
 * for an unknown appId or missing arguments.
 */
package com.ralvalor.safekeyservice.jsserverckms;

import static com.ralvalor.safekeyservice.jarv2.bean.ErrorBean.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.scservice.cp.SksProvider;
import com.ralvalor.scservice.cp.SksServiceImpl;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * CkmsOperate as the JS bridge calls it: JSON text in, JSON text out, against the key-service
 * stand-in. The app is the one of the packed token.pro, so the SDK singleton answers for it too.
 */
@RunWith(RobolectricTestRunner.class)
public class CkmsOperateTest {

    /**
     * Every request and the login token carry this appId; a different one gives 51001, as
     * unknownAppIdGives51001 shows.
     */
    private static final String APP = "ralvalor_demo_app";
    private static final String SIG = "sig";
    private Application app;
    private CkmsOperate ckms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider");
        restart();
    }

    /** A new bridge process: the three singletons start again; the key service keeps its state. */
    private void restart() throws Exception {
        // Only an existing CkmsObjManager has an executor to stop; calling getInstance without
        // this check would create one just to shut it down.
        if (field(CkmsObjManager.class, "instance").get(null) != null) {
            ExecutorService cache = (ExecutorService) field(CkmsObjManager.class, "singleThreadExecutor")
                    .get(CkmsObjManager.getInstance(app));
            // shutdown lets queued work run; waiting up to five seconds keeps work of the old
            // instance from running after the new singletons start.
            cache.shutdown();
            cache.awaitTermination(5, TimeUnit.SECONDS);
        }
        field(CkmsObjManager.class, "instance").set(null, null);
        field(CkmsOperate.class, "instance").set(null, null);
        field(SecuritySDKManager.class, "manager").set(null, null);
        // Only the singletons are reset; the key service behind the provider keeps its entities,
        // groups and devices.
        ckms = CkmsOperate.getInstance(app);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        // The fields are private, and all the ones used are static, so get and set pass null for
        // the object.
        f.setAccessible(true);
        return f;
    }

    /** The request text: appId plus the given name/value pairs (String[] and byte[] as arrays). */
    private static String req(Object... kv) throws Exception {
        JSONObject o = new JSONObject().put("appId", APP);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // A byte[] becomes a JSONArray of signed values from -128 to 127, which bytes turns
            // back into the same bytes.
            if (v instanceof byte[]) {
                JSONArray a = new JSONArray();
                for (byte b : (byte[]) v) {
                    a.put(b);
                }
                v = a;
            } else if (v instanceof String[]) {
                v = new JSONArray((String[]) v);
            }
            // The keys must be Strings and come in pairs with their values; any other value type
            // is put as it is.
            o.put((String) kv[i], v);
        }
        return o.toString();
    }

    private static int code(String res) throws Exception {
        return new JSONObject(res).getInt("ret_code");
    }

    private static JSONObject result(String res) throws Exception {
        JSONObject o = new JSONObject(res);
        assertEquals(res, 0, o.getInt("ret_code"));
        return o.getJSONObject("result");
    }

    private static byte[] bytes(JSONArray a) throws Exception {
        byte[] b = new byte[a.length()];
        for (int i = 0; i < b.length; i++) {
            // The cast keeps the low eight bits, so both signed and unsigned forms come back as
            // the same byte; for example, 230 and -26 both give 0xE6.
            b[i] = (byte) a.getInt(i);
        }
        return b;
    }

    private static void device(String id) {
        // Changes the ANDROID_ID that later calls see as the current device, as getDeviceID shows
        // in entityCalls.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** getChallenge with the app's token, then init with the server's signature of the challenge. */
    private JSONObject login() throws Exception {
        // getChallenge takes this token shape rather than the req shape, so appId sits inside
        // token.token_data.
        String token = "{\"token\":{\"token_data\":{\"appId\":\"" + APP + "\",\"suit\":1}}}";
        String challenge = result(ckms.getChallenge(token)).getString("challenge");
        assertFalse(challenge.isEmpty());
        // The signature is made over the exact challenge just returned, for the same appId.
        return result(ckms.init(req("signatureOfChallenge", SksServiceImpl.signChallenge(APP, challenge))));
    }

    @Test
    public void challengeThenInitGivesValidHours() throws Exception {
        assertEquals(24, login().getLong("valid_hours"));
        // A signature that is not made over a fresh challenge gives EC_CHALLENGE_OVERDUE here.
        assertEquals(EC_CHALLENGE_OVERDUE, code(ckms.init(req("signatureOfChallenge", "old"))));
    }

    @Test
    public void statusRefreshRelease() throws Exception {
        login();
        // Flag 4 | 1 returns both fields, and flag 4 alone still returns is_ok, so 4 selects
        // is_ok.
        JSONObject status = result(ckms.getStatus(req("flag", 4 | 1)));
        assertEquals("1", status.getString("is_ok"));
        assertEquals("3.6.17.2354", status.getString("version"));
        assertEquals(0, code(ckms.refresh(req())));
        assertEquals(0, code(ckms.release(req())));
        assertEquals("0", result(ckms.getStatus(req("flag", 4))).getString("is_ok"));
        // Once released, refresh gives EC_SDK_ACCESS_AUTHORITY_OVERDUE instead of 0.
        assertEquals(EC_SDK_ACCESS_AUTHORITY_OVERDUE, code(ckms.refresh(req())));
    }

    /** verifyPIN blocks until the PIN screen answers, so it runs off the main thread like the bridge. */
    private int verifyPin(String pin) throws Exception {
        final String[] res = new String[1];
        // verifyPIN returns only after the screen answers, so it runs on its own thread while this
        // thread plays the screen; the array carries its answer out of the lambda.
        Thread bridge = new Thread(() -> res[0] = ckms.verifyPIN("{}"));
        bridge.start();
        Intent started = null;
        // Polls every 10 ms, up to 500 times (about five seconds), for the intent the bridge
        // thread starts.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        VerifySafePinPresenter screen = Robolectric.buildActivity(VerifySafePinPresenter.class, started).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(pin);
        screen.findViewById(android.R.id.button1).performClick();
        // Idling the main looper delivers the screen's answer, which lets the blocked bridge
        // thread return.
        shadowOf(Looper.getMainLooper()).idle();
        // The join waits up to five seconds; res[0] is read only after it.
        bridge.join(5000);
        return code(res[0]);
    }

    @Test
    public void verifyPinAnsweredByPinScreen() throws Exception {
        assertEquals(0, verifyPin(VerifySafePinPresenter.CHIP_PIN));
        // No login is needed for verifyPIN; a wrong PIN gives EC_VERIFY_PIN_FAIL.
        assertEquals(EC_VERIFY_PIN_FAIL, verifyPin("000000"));
    }

    @Test
    public void encryptJudgeDecrypt() throws Exception {
        login();
        assertEquals(0, code(ckms.create(req("entity", "alice", "operSignature", SIG))));
        result(ckms.createGroup(req("currentEntity", "alice", "sGroupID", "g1", "entities", new String[]{"alice"}, "operSignature", SIG)));
        // The non-ASCII characters encode to UTF-8 bytes above 127, so the signed conversion in
        // req and bytes is exercised.
        byte[] plain = "机密 data".getBytes(StandardCharsets.UTF_8);
        for (int type = 1; type <= 2; type++) {
            JSONArray cipher = result(ckms.encryptData(req("entity", "alice", "sGroupID", "g1", "nType", type,
                    "dataInBytes", plain))).getJSONArray("data");
            // judgeIsEncryptData puts the type itself in result as a number, not in an object, and
            // returns the type used to encrypt.
            assertEquals(type, new JSONObject(ckms.judgeIsEncryptData(req("dataInBytes", bytes(cipher)))).getInt("result"));
            JSONObject dec = result(ckms.decryptData(req("entity", "alice", "cipherData", bytes(cipher))));
            assertEquals("g1", dec.getString("sGroupID"));
            assertArrayEquals(plain, bytes(dec.getJSONArray("plainData")));
        }
        assertEquals(0, new JSONObject(ckms.judgeIsEncryptData(req("dataInBytes", plain))).getInt("result"));
    }

    @Test
    public void entityCalls() throws Exception {
        device("devA");
        login();
        assertEquals(0, code(ckms.create(req("entity", "alice", "operSignature", SIG))));
        // 0 means the current device belongs to the entity; after destroy the same call gives -1.
        assertEquals(0, code(ckms.isCurrentDevAdd2entity(req("entity", "alice"))));
        assertEquals("devA", result(ckms.getDeviceID(req())).getString("device_id"));
        // getEntities maps each card id to the entities on that device.
        assertEquals("[\"alice\"]", result(ckms.getEntities(req("cardIDs", new String[]{"devA"})))
                .getJSONArray("devA").toString());
        assertEquals("devA", result(ckms.getDevices(req("entities", new String[]{"alice"})))
                .getJSONArray("alice").getJSONObject(0).getString("device_id"));
        assertEquals(0, code(ckms.destroy(req("entity", "alice", "operSignature", SIG))));
        assertEquals(-1, code(ckms.isCurrentDevAdd2entity(req("entity", "alice"))));
    }

    @Test
    public void deviceCalls() throws Exception {
        device("devA");
        login();
        ckms.create(req("entity", "alice", "operSignature", SIG));
        device("devB");
        // The entity was created on devA, so devB is not part of it yet.
        assertEquals(-1, code(ckms.isCurrentDevAdd2entity(req("entity", "alice"))));
        String addId = result(ckms.getAddingDeviceRequest(req("entity", "alice"))).getString("adding_dev_req_id");
        device("devA");
        // devA sees which device asked to join which entity before it approves the request.
        JSONObject check = result(ckms.checkAddingDeviceReq(req("addingDevReqId", addId)));
        assertEquals("devB", check.getString("add_dev_id"));
        assertEquals("alice", check.getString("dest_entity"));
        assertEquals(0, code(ckms.addDevice(req("entity", "alice", "addingDevReqId", addId, "operSignature", SIG))));
        assertEquals(2, result(ckms.getDevices(req("entities", new String[]{"alice"}))).getJSONArray("alice").length());
        // With two devices on the entity, destroy gives EC_CANNOT_LOGOUT.
        assertEquals(EC_CANNOT_LOGOUT, code(ckms.destroy(req("entity", "alice", "operSignature", SIG))));
        assertEquals(0, code(ckms.removeDevice(req("entity", "alice", "deviceID", "devB", "operSignature", SIG))));
        device("devB");
        // devB adds itself back without a request from devA, then asks for sync power, which devA
        // grants; afterwards the entry at index 1 has a sec_power_end.
        assertEquals(0, code(ckms.addDeviceForcibly(req("entity", "alice", "operSignature", SIG))));
        String syncId = result(ckms.getSyncPowerRequest(req("entity", "alice"))).getString("syncing_power_req_id");
        device("devA");
        assertEquals(0, code(ckms.syncSecPower(req("entity", "alice", "syncPowerReqId", syncId, "operSignature", SIG))));
        assertFalse(result(ckms.getDevices(req("entities", new String[]{"alice"}))).getJSONArray("alice")
                .getJSONObject(1).isNull("sec_power_end"));
    }

    @Test
    public void groupCalls() throws Exception {
        login();
        for (String e : new String[]{"alice", "bob", "carol"}) {
            // The answers are not checked; these calls only set up entities for the group calls.
            ckms.create(req("entity", e, "operSignature", SIG));
        }
        assertEquals("g1", result(ckms.createGroup(req("currentEntity", "alice", "sGroupID", "g1",
                "entities", new String[]{"bob"}, "operSignature", SIG))).getString("id"));
        assertEquals(0, code(ckms.addEntities(req("currentEntity", "alice", "sGroupID", "g1",
                "entities4Add", new String[]{"carol"}, "operSignature", SIG))));
        // Three members after adding carol, with only bob passed at creation, so the creator alice
        // is counted too.
        assertEquals(3, new JSONObject(ckms.getEntitiesInGroup(req("sGroupID", "g1"))).getJSONArray("result").length());
        assertEquals(0, code(ckms.removeEntities(req("currentEntity", "alice", "sGroupID", "g1",
                "entities4Remove", new String[]{"carol"}, "operSignature", SIG))));
        JSONObject groups = result(ckms.getGroups(req("entities", new String[]{"bob", "carol"})));
        assertEquals("[\"g1\"]", groups.getJSONArray("bob").toString());
        // carol, removed again, gets an empty array rather than no entry.
        assertEquals(0, groups.getJSONArray("carol").length());
        assertEquals(0, code(ckms.destroyGroup(req("currentEntity", "alice", "sGroupID", "g1", "operSignature", SIG))));
        // A destroyed group gives EC_GROUP_ID_NOT_VALID.
        assertEquals(EC_GROUP_ID_NOT_VALID, code(ckms.getEntitiesInGroup(req("sGroupID", "g1"))));
    }

    /** After a restart of the bridge the managers come from the cached token of the appId. */
    @Test
    public void managersComeFromTokenCacheAfterRestart() throws Exception {
        login();
        ckms.create(req("entity", "alice", "operSignature", SIG));
        ckms.createGroup(req("currentEntity", "alice", "sGroupID", "g1", "entities", new String[]{"alice"}, "operSignature", SIG));
        // No new login follows the restart, so encryption, decryption and refresh here must work
        // from what the bridge cached for the appId.
        restart();
        JSONArray cipher = result(ckms.encryptData(req("entity", "alice", "sGroupID", "g1", "nType", 1,
                "dataInBytes", new byte[]{1, 2, 3}))).getJSONArray("data");
        assertArrayEquals(new byte[]{1, 2, 3}, bytes(result(ckms.decryptData(req("entity", "alice",
                "cipherData", bytes(cipher)))).getJSONArray("plainData")));
        assertEquals(0, code(ckms.refresh(req())));
    }

    @Test
    public void unknownAppIdGives51001() throws Exception {
        login();
        // Well formed, but for an appId that never logged in; each call listed gives 51001.
        String other = "{\"appId\":\"other_app\",\"entity\":\"alice\",\"sGroupID\":\"g1\",\"entities\":[\"alice\"]}";
        assertEquals(51001, code(ckms.init(other)));
        assertEquals(51001, code(ckms.encryptData(other)));
        assertEquals(51001, code(ckms.isCurrentDevAdd2entity(other)));
        assertEquals(51001, code(ckms.getGroups(other)));
        for (String res : new String[]{ckms.create(other), ckms.getEntities(other), ckms.addDeviceForcibly(other),
                ckms.getAddingDeviceRequest(other), ckms.checkAddingDeviceReq(other), ckms.addDevice(other),
                ckms.removeDevice(other), ckms.getSyncPowerRequest(other), ckms.syncSecPower(other),
                ckms.getDeviceID(other)}) {
            assertEquals(51001, code(res));
        }
    }

    @Test
    public void missingOrEmptyArgumentGivesManagerCode() throws Exception {
        login();
        assertEquals(10008, code(ckms.init(req("signatureOfChallenge", ""))));
        // A missing entity gives 50010 at create, but 20015 at encryptData.
        assertEquals(50010, code(ckms.create(req("operSignature", SIG))));
        assertEquals(20015, code(ckms.encryptData(req("sGroupID", "g1", "nType", 1, "dataInBytes", new byte[]{1}))));
        // A missing cipherData gives 40004, the same code as empty data at encryption.
        assertEquals(40004, code(ckms.decryptData(req("entity", "alice"))));
        assertEquals(10008, code(ckms.getDevices(req("entities", new String[0]))));
        assertEquals(10008, code(ckms.getEntities(req("cardIDs", new String[0]))));
        // An empty group id gives 20012, and a missing operSignature gives 20016; a missing group
        // id at destroyGroup gives 10008.
        assertEquals(20012, code(ckms.createGroup(req("currentEntity", "alice", "sGroupID", "",
                "entities", new String[]{"bob"}, "operSignature", SIG))));
        assertEquals(20016, code(ckms.addEntities(req("currentEntity", "alice", "sGroupID", "g1",
                "entities4Add", new String[]{"bob"}))));
        assertEquals(10008, code(ckms.destroyGroup(req("currentEntity", "alice", "operSignature", SIG))));
    }
}
