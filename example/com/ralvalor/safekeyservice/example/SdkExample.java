/*
 * Runs the SDK in process against SksProvider, registered under the authority the SDK calls. A
 * challenge is fetched, signed with SksServiceImpl.signChallenge for the token's appId, and passed
 * to init. The test then creates entity alice and group team, encrypts a string for them and
 * decrypts it back. After that it encrypts and decrypts a temporary file asynchronously. Each file
 * job is awaited through a Waiting listener whose latch onOperComplete releases. The class-level
 * Config swaps in ShadowFdParcelFileDescriptor for ParcelFileDescriptor.dup. Each step uses what
 * the earlier ones set up: the signature comes from the challenge, and encryption names the entity
 * and group created before it.
 */
package com.ralvalor.safekeyservice.example;

import android.app.Application;

import com.ralvalor.safekeyservice.jarv2.EntityManager;
import com.ralvalor.safekeyservice.jarv2.SecurityConstants;
import com.ralvalor.safekeyservice.jarv2.SecurityGroupManager;
import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.scservice.cp.SksProvider;
import com.ralvalor.scservice.cp.SksServiceImpl;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.sks.IEncDecListener;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK against the key-service stand-in:
 * mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdParcelFileDescriptor.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        // host's part: the key service app (stand-in) answers at the SDK's provider address
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered before the SDK singleton is used, so the first call already
        // finds it.
        Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider");
        SecuritySDKManager sdk = SecuritySDKManager.getInstance();

        // The challenge string sits under result.challenge in the returned JSON, which is where
        // the signing step below reads it.
        JSONObject challenge = sdk.getChallenge(app);
        System.out.println("getChallenge: " + challenge);
        // the app's server signs the challenge; the stand-in's signChallenge does its part
        String signature = SksServiceImpl.signChallenge(sdk.readClientToken().getToken_data().getAppId(),
                challenge.getJSONObject("result").getString("challenge"));
        // The callback only prints, and nothing checks that init succeeded before the calls below.
        sdk.init(app, signature, res -> System.out.println("init: " + res));

        System.out.println("create entity: " + EntityManager.getInstance().create("alice", "sig"));
        // alice is both the entity creating the group and its only listed member.
        System.out.println("createSGroup: " + SecurityGroupManager.getInstance()
                .createSGroup("alice", "team", Collections.singletonList("alice"), "sig"));

        String text = "Hello, key service";
        // judgeIsEncryptData on the next line is only printed as the type of this cipher, not
        // checked.
        byte[] cipher = sdk.encryptData("alice", "team", SecurityConstants.ENCRYPT_TYPE_STANDARD,
                text.getBytes(StandardCharsets.UTF_8));
        System.out.println("encryptData: " + Base64.getEncoder().encodeToString(cipher)
                + " (type " + sdk.judgeIsEncryptData(app, cipher) + ")");
        // Decrypts as alice; the returned bean also carries the group id, which is printed with
        // the text.
        PlainDataBean plain = sdk.decryptData("alice", cipher);
        System.out.println("decryptData: " + new String(plain.getPlainData(), StandardCharsets.UTF_8)
                + " (group " + plain.getsGroupID() + ")");
        Assert.assertEquals(text, new String(plain.getPlainData(), StandardCharsets.UTF_8));

        // A fresh temporary directory keeps the three files apart from earlier runs.
        File dir = Files.createTempDirectory("sdk-example").toFile();
        File source = new File(dir, "note.txt"), encrypted = new File(dir, "note.enc"), decrypted = new File(dir, "note.dec");
        Files.write(source.toPath(), "A small file for the key service".getBytes(StandardCharsets.UTF_8));
        Waiting encrypting = new Waiting("encryptFileAsync");
        // Decryption reads note.enc, so it must not start until this job's onOperComplete has
        // released the latch.
        sdk.encryptFileAsync("alice", "team", source.getPath(), encrypted.getPath(), encrypting);
        // The await result is ignored, so a job that takes over 10 seconds lets the run go on, and
        // the file comparison then fails.
        encrypting.done.await(10, TimeUnit.SECONDS);
        Waiting decrypting = new Waiting("decryptFileAsync");
        sdk.decryptFileAsync("alice", encrypted.getPath(), decrypted.getPath(), decrypting);
        decrypting.done.await(10, TimeUnit.SECONDS);
        System.out.println("decrypted file: " + new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8)
                + " (" + encrypted.length() + " encrypted bytes)");
        // Byte-for-byte check that the source survives the encrypt and decrypt round trip.
        Assert.assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(decrypted.toPath()));
    }

    /** Prints the outcome of a file job and lets the example wait for it. */
    static class Waiting extends IEncDecListener.Stub {
        /**
         * Only used as the label in the printed completion line.
         */
        final String name;
        final CountDownLatch done = new CountDownLatch(1);

        Waiting(String name) {
            this.name = name;
        }

        /**
         * Start and progress are ignored; only completion releases the latch.
         */
        @Override
        public void onOperStart() {
        }

        @Override
        public void onOperProgress(long current, long total) {
        }

        @Override
        public void onOperComplete(int resCode) {
            // The latch is released whatever resCode is, so a failed job also ends the wait, and
            // the failure shows up in the file comparison.
            System.out.println(name + ": onOperComplete(" + resCode + ")");
            done.countDown();
        }
    }
}
