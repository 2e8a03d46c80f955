/*
 * Base for the SDK tests under Robolectric, with its ShadowFdParcelFileDescriptor shadow. Before
 * each test it clears the SecuritySDKManager singleton by reflection and gets a new one, so every
 * test starts unbound. login sets up the SksProvider content provider and a device id on its first
 * call in a test instance, then fetches a challenge and inits with SksServiceImpl's signature of
 * it. The static helpers turn JSON answers into assertions: ok and assertCode read ret_code from a
 * returned object, and thrown reads it from the JSON message of a SecurityException.
 */
package com.ralvalor.safekeyservice.jarv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.provider.Settings;

import com.ralvalor.safekeyservice.example.ShadowFdParcelFileDescriptor;
import com.ralvalor.scservice.cp.SksProvider;
import com.ralvalor.scservice.cp.SksServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** The host's part for the tests: a fresh SDK singleton per test, the key service stand-in, a session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdParcelFileDescriptor.class)
public abstract class SdkHost {

    /**
     * Operation signature the subclasses pass to entity and group calls; an empty one is rejected
     * with 20016, as SecurityGroupManagerTest shows.
     */
    static final String SIG = "oper-signature";
    static final byte[] PLAIN = "plain text".getBytes(StandardCharsets.UTF_8);
    static final int STANDARD = SecurityConstants.ENCRYPT_TYPE_STANDARD;

    Application app;
    SecuritySDKManager sdk;
    /**
     * Taken from getInstance once per test-class instance; freshSdk resets only the SDK manager,
     * not these two.
     */
    final EntityManager entities = EntityManager.getInstance();
    final SecurityGroupManager groups = SecurityGroupManager.getInstance();
    /**
     * Set once login has installed the provider and device id. JUnit makes a new instance for each
     * test method, so each test that logs in installs them again.
     */
    private boolean hosted;

    @Before
    public void freshSdk() throws Exception {
        // the singleton outlives a test in Robolectric's class loader; each test starts unbound
        Field manager = SecuritySDKManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // The field is static, so set ignores its first argument; with null stored, the next
        // getInstance builds a new manager.
        manager.set(null, null);
        app = RuntimeEnvironment.getApplication();
        sdk = SecuritySDKManager.getInstance();
    }

    /** Installs the key service (once), then gets a challenge and inits with its signature. */
    JSONObject login() throws JSONException {
        if (!hosted) {
            Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider");
            device("dev-1");
            hosted = true;
        }
        String challenge = challenge();
        // The signature must be over this exact challenge; SecuritySDKManagerTest shows that
        // signing a changed challenge gives 20002.
        return init(SksServiceImpl.signChallenge(sdk.getAppId(), challenge));
    }

    String challenge() throws JSONException {
        return sdk.getChallenge(app).getJSONObject("result").getString("challenge");
    }

    JSONObject init(String signature) {
        JSONObject[] result = new JSONObject[1];
        // init answers through a callback; the one-element array lets the lambda store the answer,
        // and result[0] is read right after init returns, so this returns the answer only when the
        // callback runs during the init call, and null otherwise.
        sdk.init(app, signature, res -> result[0] = res);
        return result[0];
    }

    /** Makes the stand-in see another phone. */
    void device(String id) {
        // Later calls look as if they come from the device with this id; CkmsOperateTest reads the
        // same value back through getDeviceID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    void entityWithGroup(String entity, String group) throws JSONException {
        ok(entities.create(entity, SIG));
        // The entity must exist before it can own a group, so it is created first and then made
        // the group's creator and sole member.
        ok(groups.createSGroup(entity, group, list(entity), SIG));
    }

    static List<String> list(String... items) {
        return Arrays.asList(items);
    }

    static void assertCode(long expected, JSONObject result) throws JSONException {
        // The whole JSON is the failure message, so a wrong code shows the full answer.
        assertEquals(result.toString(), expected, result.getLong("ret_code"));
    }

    static void ok(JSONObject result) throws JSONException {
        assertCode(0, result);
    }

    interface Call {
        void run() throws Exception;
    }

    /** The ret_code of the SecurityException the call throws. */
    static long thrown(Call call) throws Exception {
        try {
            call.run();
        } catch (SecurityException e) {
            // The message must be JSON with ret_code; an exception of any other type passes
            // straight out of thrown.
            return new JSONObject(e.getMessage()).getLong("ret_code");
        }
        // fail throws, so the return below is never reached; it is there only because the compiler
        // needs a return value.
        fail("no SecurityException");
        return 0;
    }
}
