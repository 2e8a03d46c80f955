/*
 * Runs the log library under Robolectric against the test application. The tests cover the
 * once-log switch and its log file, the background service that deletes old log files, uploading
 * two files and then a report through ReportMessageManager to a local LogReportServer, and zipping
 * files and reading them back. The upload tests start a fresh server on the port from the app's
 * configured file URL. They then wait for one callback and stop the server again. The files come
 * from twoFiles, which also records their exact bytes for comparison.
 */
package com.ralvalor.safekeyservice.forlog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvalor.safekeyservice.forlog.jar.JarForLog;
import com.ralvalor.safekeyservice.forlog.report.ReportMessageManager;
import com.ralvalor.safekeyservice.forlog.report.bean.ReportMessage;
import com.ralvalor.safekeyservice.forlog.report.callback.ReportMsgCallback;
import com.ralvalor.safekeyservice.forlog.report.util.ConfigurationServer;
import com.ralvalor.safekeyservice.forlog.stub.LogReportServer;
import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;
import com.ralvalor.safekeyservice.forlog.utils.ZipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ForLogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final JarForLog jar = JarForLog.getInstance();

    @Test
    public void onceLogThroughProvider() throws Exception {
        // Before any once-log has started, the state reads -1 and the log path is an empty string.
        assertEquals(-1, jar.getIsOnceLogging(app));
        assertEquals("", jar.getLogFilePath(app));
        jar.startOnceLog(app);
        assertEquals(1, jar.getIsOnceLogging(app));
        // The assertion after stopOnceLog requires this line to appear in the file written between
        // start and stop.
        System.out.println("forlog once-log line");
        jar.stopOnceLog(app);
        assertEquals(-1, jar.getIsOnceLogging(app));
        File log = new File(jar.getLogFilePath(app));
        // The once-log file is placed directly in LogcatUtils.getLogDir().
        assertEquals(LogcatUtils.getLogDir(), log.getParentFile());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("forlog once-log line"));
    }

    @Test
    public void serviceDeletesOldLogsOnly() throws Exception {
        jar.autoDelLogFile(app);
        // autoDelLogFile starts ForLogJobScheduleService. The test takes that exact intent from
        // the application's shadow and replays it below.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ForLogJobScheduleService.class.getName(), intent.getComponent().getClassName());
        File oldLog = new File(LogcatUtils.getLogDir(), "old.log");
        File newLog = new File(LogcatUtils.getLogDir(), "new.log");
        Files.write(oldLog.toPath(), new byte[]{1});
        Files.write(newLog.toPath(), new byte[]{2});
        // Backdates old.log by 8 × 24 × 3600 × 1000 = 691,200,000 ms. new.log keeps its current
        // timestamp, so only the backdated file should be removed.
        assertTrue(oldLog.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        // handleIntent runs the service's work on the test thread, so the file checks that follow
        // see its result.
        Robolectric.buildIntentService(ForLogJobScheduleService.class, intent).create().handleIntent();
        assertFalse(oldLog.exists());
        assertTrue(newLog.exists());
    }

    /** The stand-in servers on the settings' port, holding the settings' accounts but the given secret and key. */
    private LogReportServer server(String userSecret, String appKey) throws Exception {
        // Reuses the port of the configured fastDfsUrl so that the upload client, which reads that
        // setting, reaches this local server.
        int port = URI.create(setting("fastDfsUrl")).getPort();
        return new LogReportServer(port, setting("userId"), userSecret, setting("appId"), appKey);
    }

    private String setting(String name) {
        // Reads a string from the app's assets configuration, with "" when the key is absent.
        return ConfigurationServer.getAssetsConfig(app).read(name, "", String.class);
    }

    /** Uploads paths to the started server; true if onSuccess came, false if onFail. */
    private boolean upload(LogReportServer server, List<String> paths) throws Exception {
        server.start();
        try {
            // A one-element array lets the anonymous callback record success, because it cannot
            // assign a captured local variable.
            boolean[] ok = new boolean[1];
            CountDownLatch latch = new CountDownLatch(1);
            ReportMessageManager.uploadReportFile(paths, new ReportMessage(), new ReportMsgCallback() {
                @Override
                public void onSuccess() {
                    ok[0] = true;
                    latch.countDown();
                }

                @Override
                public void onFail() {
                    latch.countDown();
                }
            }, app);
            // Fails the test if neither onSuccess nor onFail arrives within 30 seconds.
            assertTrue(latch.await(30, TimeUnit.SECONDS));
            return ok[0];
        } finally {
            // The server is stopped even when the wait or the assertion throws, so the next test
            // can bind the same port.
            server.stop();
        }
    }

    private List<String> twoFiles(Map<String, byte[]> contents) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.log", "b.log"}) {
            File f = new File(app.getCacheDir(), name);
            // Each file holds its name followed by " content ", CR LF and "--x". The bytes read
            // back are what the later comparisons use.
            Files.write(f.toPath(), (name + " content \r\n--x").getBytes(StandardCharsets.UTF_8));
            contents.put(name, Files.readAllBytes(f.toPath()));
            paths.add(f.getPath());
        }
        return paths;
    }

    @Test
    public void uploadReportsBothFileIds() throws Exception {
        Map<String, byte[]> contents = new HashMap<>();
        LogReportServer server = server(setting("userSecret"), setting("appKey"));
        assertTrue(upload(server, twoFiles(contents)));
        // This relies on files() iterating in upload order. Index 0 is expected to hold a.log and
        // index 1 to hold b.log.
        List<String> ids = new ArrayList<>(server.files().keySet());
        assertEquals(2, ids.size());
        assertArrayEquals(contents.get("a.log"), server.files().get(ids.get(0)));
        assertArrayEquals(contents.get("b.log"), server.files().get(ids.get(1)));
        assertEquals(1, server.reports().size());
        JsonObject msg = new Gson().fromJson(server.reports().get(0), JsonObject.class);
        // The report's message.attachments must be exactly the stored file ids, in the same order.
        assertEquals(new Gson().toJsonTree(ids), msg.getAsJsonObject("message").get("attachments"));
    }

    @Test
    public void rejectedUploadOrReportCallsOnFail() throws Exception {
        // With a wrong user secret the upload is refused, onFail fires and no report is sent.
        LogReportServer server = server("another-secret", setting("appKey"));
        assertFalse(upload(server, twoFiles(new HashMap<>())));
        assertTrue(server.reports().isEmpty());
        // With a wrong app key both files are still stored, so files() has size 2. Only the report
        // is refused, and that alone is enough for onFail.
        server = server(setting("userSecret"), "another-key");
        assertFalse(upload(server, twoFiles(new HashMap<>())));
        assertEquals(2, server.files().size());
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void zipUnzipsToSameBytes() throws Exception {
        Map<String, byte[]> contents = new HashMap<>();
        List<File> files = new ArrayList<>();
        for (String path : twoFiles(contents)) files.add(new File(path));
        File zip = new File(app.getCacheDir(), "logs.zip");
        // ZipUtils.zip returns 0 when it succeeds.
        assertEquals(0, ZipUtils.zip(files, zip));
        Map<String, byte[]> unzipped = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            // Entry names must equal the bare file names "a.log" and "b.log", so the zip holds no
            // directory prefix.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) unzipped.put(e.getName(), in.readAllBytes());
        }
        assertEquals(contents.keySet(), unzipped.keySet());
        for (String name : contents.keySet()) assertArrayEquals(contents.get(name), unzipped.get(name));
    }
}
