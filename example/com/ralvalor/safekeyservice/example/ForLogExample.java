/*
 * Runs the log path end to end. A LogReportServer is started on the port of fastDfsUrl, using the
 * credentials in the shipped configuration. JarForLog starts and stops a once-log and gives back
 * its file path, and ZipUtils packs that file. ReportMessageManager then uploads the zip and
 * reports it. The upload ends in a callback, so a latch holds the test until onSuccess or onFail.
 * The server is started before the upload and stopped before its received files are compared with
 * the zip.
 */
package com.ralvalor.safekeyservice.example;

import android.app.Application;

import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.report.ReportMessageManager;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportMessage;
import com.ralvalor.safekeyservice.forlog.report.callback.ReportMsgCallback;
import com.ralvalor.safekeyservice.forlog.report.util.ConfigurationServer;
import com.ralvalor.safekeyservice.forlog.stub.LogReportServer;
import com.ralvalor.safekeyservice.forlog.utils.ZipUtils;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A client app takes a log through the log provider, zips it and reports it to the log servers (stand-in):
 * mvn -q test -Dtest=ForLogExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ForLogExample {

    @Test
    public void run() throws Exception {
        // host's part: the file and report servers (stand-in) listen where the shipped settings point
        Application app = RuntimeEnvironment.getApplication();
        // getAssetsConfig returns null when the asset can't be read or parsed, and the reads on
        // the next line would then throw.
        ConfigurationServer conf = ConfigurationServer.getAssetsConfig(app);
        // Only the port of fastDfsUrl is used; any key missing from the configuration reads as an
        // empty string.
        LogReportServer server = new LogReportServer(URI.create(conf.read("fastDfsUrl", "", String.class)).getPort(),
                conf.read("userId", "", String.class), conf.read("userSecret", "", String.class),
                conf.read("appId", "", String.class), conf.read("appKey", "", String.class));
        server.start();

        JarForLog jar = JarForLog.getInstance();
        System.out.println("startOnceLog: " + jar.startOnceLog(app));
        System.out.println("A line for the once-log");
        System.out.println("stopOnceLog: " + jar.stopOnceLog(app));
        // The path is asked for after stopOnceLog, because the file reference outlives the logcat
        // process.
        File log = new File(jar.getLogFilePath(app));
        System.out.println("getLogFilePath: " + log + " (" + log.length() + " bytes)");

        File zip = new File(app.getCacheDir(), "log.zip");
        int zipped = ZipUtils.zip(Collections.singletonList(log), zip);
        System.out.println("zip: " + zipped + " (" + zip.length() + " bytes)");

        // Either callback counts down once, so the wait ends on the first outcome, success or
        // failure.
        CountDownLatch done = new CountDownLatch(1);
        ReportMessageManager.uploadReportFile(Collections.singletonList(zip.getPath()), new ReportMessage(),
                new ReportMsgCallback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("uploadReportFile: onSuccess");
                        done.countDown();
                    }

                    @Override
                    public void onFail() {
                        System.out.println("uploadReportFile: onFail");
                        done.countDown();
                    }
                }, app);
        // The result of await is ignored: after 30 seconds with no callback the test goes on to
        // the comparison below.
        done.await(30, TimeUnit.SECONDS);
        server.stop();
        System.out.println("server files: " + server.files().keySet() + ", report: " + server.reports());
        // Compares the zip with the first file the server received; if the server got none, next()
        // throws NoSuchElementException.
        Assert.assertArrayEquals(Files.readAllBytes(zip.toPath()), server.files().values().iterator().next());
    }
}
