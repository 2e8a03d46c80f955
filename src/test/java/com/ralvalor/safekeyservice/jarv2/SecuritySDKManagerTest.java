/*
 * Exercises SecuritySDKManager on top of SdkHost. It covers challenge and init, the unbound state
 * before the provider exists, the PIN activity, session refresh and release, schedule items, and
 * data and file encryption in both encrypt types. Results are checked through ret_code, either in
 * the returned JSON or in the JSON message of a thrown SecurityException. File tests use Listener,
 * an IEncDecListener stub whose latch lets the test wait for the completion callback from the
 * synchronous and asynchronous file calls alike.
 */
package com.ralvalor.safekeyservice.jarv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.scservice.cp.SksServiceImpl;
import com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.sks.IEncDecListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SecuritySDKManagerTest extends SdkHost {

    @Test
    public void initAcceptsOnlyTheSignedChallenge() throws Exception {
        JSONObject init = login();
        ok(init);
        // 24 is the valid_hours the key service returns for a good signature.
        assertEquals(24, init.getJSONObject("result").getLong("valid_hours"));
        String challenge = challenge();
        // Appending "0" signs a different challenge, so init gives 20002; the untouched challenge
        // is still accepted on the next line, so a failed init does not use it up.
        assertCode(20002, init(SksServiceImpl.signChallenge(sdk.getAppId(), challenge + "0")));
        ok(init(SksServiceImpl.signChallenge(sdk.getAppId(), challenge)));
        // An empty signature gives 10008, and a null context gives 50002.
        assertCode(10008, init(""));
        assertCode(50002, sdk.getChallenge(null));
    }

    @Test
    public void withoutTheKeyServiceNothingIsBound() throws Exception {
        // login is never called here, so the provider is not set up. Calls that need a bound
        // service give 50005, either thrown or returned, while getChallenge and init give 50003.
        assertEquals(50005, thrown(() -> sdk.judgeIsEncryptData(PLAIN)));
        assertCode(50005, entities.create("alice", SIG));
        assertCode(50005, groups.getSGroups(list("alice")));
        assertEquals(50005, thrown(() -> BackupRecoveryManager.getInstance().backupCurrentKeyByChip("c", "s", r -> { })));
        assertCode(50003, sdk.getChallenge(app));
        assertCode(50003, init("signature"));
        assertCode(50005, sdk.refresh());
        assertEquals(50005, thrown(() -> sdk.encryptData("alice", "team", STANDARD, PLAIN)));
    }

    @Test
    public void pinScreenAnswersThroughTheMessenger() throws Exception {
        List<String> results = new ArrayList<>();
        // Two rounds, a wrong PIN and then the chip PIN; each callback appends "code:msg", so the
        // list ends as the failure code and message followed by 0 with an empty message.
        for (String pin : new String[]{"000000", VerifySafePinPresenter.CHIP_PIN}) {
            ok(sdk.startVerifyPinActivity(app, (code, msg) -> results.add(code + ":" + msg)));
            // In Robolectric, starting the activity only records an intent, so the test builds the
            // screen from that intent itself.
            Activity screen = Robolectric.buildActivity(VerifySafePinPresenter.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            ((EditText) screen.findViewById(android.R.id.edit)).setText(pin);
            screen.findViewById(android.R.id.button1).performClick();
            // Idling the main looper delivers the answer the screen sends back, so the callback
            // has run before the assertions.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
        assertEquals(list(ErrorBean.EC_VERIFY_PIN_FAIL + ":" + ErrorBean.EM_VERIFY_PIN_FAIL, "0:"), results);
        // A null callback is refused with 10008.
        assertCode(10008, sdk.startVerifyPinActivity(app, null));
    }

    @Test
    public void sessionRefreshReleaseStatusAndCache() throws Exception {
        ok(login());
        JSONObject status = sdk.getStatus(app, SecurityConstants.FLAG_VERSION | SecurityConstants.FLAG_IS_OK)
                .getJSONObject("result");
        assertEquals("3.6.17.2354", status.getString("version"));
        assertEquals("1", status.getString("is_ok"));
        // is_safe_chip_exist is absent because its flag was not asked for; only the requested
        // fields come back.
        assertFalse(status.has("is_safe_chip_exist"));
        ok(sdk.refresh());
        ok(sdk.release());
        // After release the session is gone: refresh gives 10009 and is_ok drops to "0" until
        // login binds again.
        assertCode(10009, sdk.refresh());
        assertEquals("0", sdk.getStatus(app, SecurityConstants.FLAG_IS_OK).getJSONObject("result").getString("is_ok"));
        ok(login());
        ok(sdk.clearCacheData(app));
        // clearCacheData ends the session too, so a release right after it has nothing to release
        // and gives 10009.
        assertCode(10009, sdk.release());
        assertCode(50002, sdk.clearCacheData(null));
    }

    @Test
    public void scheduleItemsPassTheServiceAnswerOn() throws Exception {
        login();
        // A JSON item gets 0, text that is not JSON gets EC_DATA_FORM_ERROR, and an empty string
        // gets 10008.
        ok(sdk.handleScheduleItemSync("{\"item\":\"sync\"}"));
        assertCode(ErrorBean.EC_DATA_FORM_ERROR, sdk.handleScheduleItemSync("no json"));
        assertCode(10008, sdk.handleScheduleItemSync(""));
    }

    @Test
    public void dataRoundTripsInBothTypes() throws Exception {
        login();
        entityWithGroup("alice", "team");
        // Each type's ciphertext is judged as that same type, and decryption gives back both the
        // bytes and the group they were encrypted for; unencrypted bytes are judged 0.
        for (int type : new int[]{STANDARD, SecurityConstants.ENCRYPT_TYPE_LIGHT}) {
            byte[] cipher = sdk.encryptData("alice", "team", type, PLAIN);
            assertEquals(type, sdk.judgeIsEncryptData(app, cipher));
            PlainDataBean plain = sdk.decryptData("alice", cipher);
            assertArrayEquals(PLAIN, plain.getPlainData());
            assertEquals("team", plain.getsGroupID());
        }
        assertEquals(0, sdk.judgeIsEncryptData(app, PLAIN));
    }

    @Test
    public void dataErrors() throws Exception {
        login();
        entityWithGroup("alice", "team");
        // 7 is not an encrypt type, so encryption fails with 40003 before any key work; an empty
        // entity, an unknown group and empty data give their own codes.
        assertEquals(40003, thrown(() -> sdk.encryptData("alice", "team", 7, PLAIN)));
        assertEquals(20015, thrown(() -> sdk.encryptData("", "team", STANDARD, PLAIN)));
        assertEquals(20012, thrown(() -> sdk.encryptData("alice", "nosuch", STANDARD, PLAIN)));
        assertEquals(40004, thrown(() -> sdk.encryptData("alice", "team", STANDARD, new byte[0])));
        byte[] cipher = sdk.encryptData("alice", "team", STANDARD, PLAIN);
        // Flipping the low bit of the last byte corrupts the ciphertext, so decryption gives
        // 40005.
        cipher[cipher.length - 1] ^= 1;
        assertEquals(40005, thrown(() -> sdk.decryptData("alice", cipher)));
        assertEquals(50002, thrown(() -> sdk.judgeIsEncryptData(null, cipher)));
        // getSecurityException with an empty code produces an exception whose message carries
        // ret_code 50001.
        assertEquals(50001, thrown(() -> {
            throw ErrorInfoUtil.getSecurityException("", "a message without a code");
        }));
    }

    @Test
    public void filesRoundTripInBothForms() throws Exception {
        login();
        entityWithGroup("alice", "team");
        File dir = Files.createTempDirectory("sdk").toFile();
        File source = new File(dir, "a.txt"), enc = new File(dir, "a.enc"), dec = new File(dir, "a.dec");
        // 20000 bytes from a fixed seed, so the data is the same on every run and spans more than
        // a small buffer.
        byte[] text = new byte[20000];
        new java.util.Random(1).nextBytes(text);
        Files.write(source.toPath(), text);
        for (boolean async : new boolean[]{false, true}) {
            Listener encrypting = new Listener(), decrypting = new Listener();
            if (async) {
                sdk.encryptFileAsync("alice", "team", source.getPath(), enc.getPath(), encrypting);
            } else {
                sdk.encryptFile("alice", "team", source.getPath(), enc.getPath(), encrypting);
            }
            // Both forms report through the listener, so await is used for each; the last progress
            // total must equal the file length.
            assertEquals(0, encrypting.await());
            assertEquals(text.length, encrypting.total);
            // No "_header" companion file may remain next to the output once encryption has
            // finished.
            assertFalse(new File(enc.getPath() + "_header").exists());
            // The output file as a whole must be a STANDARD ciphertext.
            assertEquals(STANDARD, sdk.judgeIsEncryptData(app, Files.readAllBytes(enc.toPath())));
            if (async) {
                sdk.decryptFileAsync("alice", enc.getPath(), dec.getPath(), decrypting);
            } else {
                sdk.decryptFile("alice", enc.getPath(), dec.getPath(), decrypting);
            }
            assertEquals(0, decrypting.await());
            assertArrayEquals(text, Files.readAllBytes(dec.toPath()));
        }
    }

    @Test
    public void fileErrors() throws Exception {
        login();
        entityWithGroup("alice", "team");
        File dir = Files.createTempDirectory("sdk").toFile();
        File plain = new File(dir, "a.txt"), enc = new File(dir, "a.enc"), out = new File(dir, "a.out");
        Files.write(plain.toPath(), PLAIN);
        String missing = new File(dir, "missing").getPath();
        Listener listener = new Listener();
        // A missing source gives 40011 for encryption and 40013 for decryption; a plain file fed
        // to decryption gives 40005, both thrown and reported to the listener, and no output file
        // is left behind.
        assertEquals(40011, thrown(() -> sdk.encryptFileAsync("alice", "team", missing, out.getPath(), listener)));
        assertEquals(40013, thrown(() -> sdk.decryptFileAsync("alice", missing, out.getPath(), listener)));
        assertEquals(20015, thrown(() -> sdk.encryptFile("", "team", plain.getPath(), out.getPath(), listener)));
        assertEquals(40005, thrown(() -> sdk.decryptFile("alice", plain.getPath(), out.getPath(), listener)));
        assertEquals(40005, listener.await());
        assertFalse(out.exists());

        Listener encrypting = new Listener();
        sdk.encryptFileAsync("alice", "team", plain.getPath(), enc.getPath(), encrypting);
        assertEquals(0, encrypting.await());
        // Destroying the group after encryption leaves the data out of reach: decryption reports
        // EC_ENC_DEC_CANNOT_ACCESS and writes nothing.
        ok(groups.destroy("alice", "team", SIG));
        Listener decrypting = new Listener();
        sdk.decryptFileAsync("alice", enc.getPath(), out.getPath(), decrypting);
        assertEquals(ErrorBean.EC_ENC_DEC_CANNOT_ACCESS, decrypting.await());
        assertFalse(out.exists());

        // the service is done but its header file is gone, so no whole ciphertext can be made
        Listener merging = new Listener();
        // FileListener is an inner class of the manager, so it is made through sdk.new. Completing
        // it with 0 while its header path does not exist gives 40012 and deletes the target file.
        sdk.new FileListener(merging, new File(dir, "gone_header").getPath(), enc.getPath(), 1).onOperComplete(0);
        assertEquals(40012, merging.await());
        assertFalse(enc.exists());
    }

    /**
     * Records the total from the last progress call and the completion code. The fields are
     * volatile because the callbacks can arrive on another thread. await waits up to 10 seconds
     * for onOperComplete and fails the test if it never comes.
     */
    static class Listener extends IEncDecListener.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        volatile int code;
        volatile long total;

        @Override
        public void onOperStart() {
        }

        @Override
        public void onOperProgress(long current, long total) {
            this.total = total;
        }

        @Override
        public void onOperComplete(int resCode) {
            code = resCode;
            done.countDown();
        }

        int await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return code;
        }
    }
}
