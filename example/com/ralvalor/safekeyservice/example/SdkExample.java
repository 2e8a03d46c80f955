package com.ralvalor.safekeyservice.example;

import android.app.Application;

import com.ralvalor.safekeyservice.jarv2.SecuritySDKManager;
import com.ralvalor.scservice.cp.SksProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdParcelFileDescriptor.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider");
        SecuritySDKManager sdk = SecuritySDKManager.getInstance();
        System.out.println("getChallenge: " + sdk.getChallenge(app));
    }
}
