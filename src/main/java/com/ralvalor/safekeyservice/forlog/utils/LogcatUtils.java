/*
 * Keeps the log directory and at most one running logcat process in static state shared by all
 * callers. init has to run before startOnceLog, which otherwise reports the directory as missing.
 * startOnceLog launches logcat writing to a new timestamped file and remembers both the process
 * and the file. stopOnceLog destroys the process but keeps the file reference, so its path stays
 * readable. autoDelOlderLogFile removes files in the directory whose last modification is older
 * than seven days.
 */
package com.ralvalor.safekeyservice.forlog.utils;

import android.content.Context;

import com.ralvalor.safekeyservice.forlog.error.ErrorBean;
import com.ralvalor.safekeyservice.forlog.stub.Logcat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志目录、单次抓取日志（logcat写入文件）和过期日志的删除
 */
public class LogcatUtils {

    /**
     * 日志保存时间 7×24×3600×1000，超过即删除
     */
    private static final long LOG_SAVE_TIME = 604800000L;

    private static File logDir;

    private static Process onceLogProcess;

    private static File onceLogFile;

    /**
     * 设置日志目录，ForLogProvider创建时调用
     */
    public static void init(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable; every method below
        // treats a null directory as missing.
        logDir = context.getExternalFilesDir("log");
    }

    public static File getLogDir() {
        return logDir;
    }

    public static synchronized boolean isOnceLogging() {
        return onceLogProcess != null;
    }

    /**
     * 开始单次抓取日志，正在抓取时不重复开始
     * @return 0 成功，日志目录不可用返回ErrorBean.code_log_direct_not_exist，启动logcat失败返回-1
     */
    public static synchronized int startOnceLog() {
        // A second start while logcat runs returns 0 and keeps the first process and file, so the
        // caller can't tell it was already running.
        if (onceLogProcess != null) {
            return 0;
        }
        // mkdirs is tried only when the directory is absent; failing to create it gives the same
        // code as a null directory.
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
            return ErrorBean.code_log_direct_not_exist;
        }
        // Locale.US keeps the timestamp digits ASCII whatever the device locale.
        File file = new File(logDir, "oncelog_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log");
        try {
            onceLogProcess = Logcat.exec(new String[]{"logcat", "-v", "time", "-f", file.getAbsolutePath()});
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        // Set only after logcat started, so a failed start leaves the previous capture's file as
        // the one reported.
        onceLogFile = file;
        return 0;
    }

    /**
     * 停止单次抓取日志
     */
    public static synchronized int stopOnceLog() {
        if (onceLogProcess != null) {
            // destroy does not wait for logcat to exit before the reference is cleared.
            onceLogProcess.destroy();
            onceLogProcess = null;
        }
        return 0;
    }

    /**
     * 最近一次抓取的日志文件，没有抓取过为null
     */
    public static synchronized File getOnceLogFile() {
        return onceLogFile;
    }

    /**
     * 删除日志目录中超过保存时间的日志文件
     */
    public static void autoDelOlderLogFile() {
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            // A file last changed 8 days ago is 691200000 ms old, over the 604800000 limit, so it
            // goes. The result of delete is ignored, so a file that can't be deleted is tried
            // again on the next sweep.
            if (file.isFile() && now - file.lastModified() > LOG_SAVE_TIME) {
                file.delete();
            }
        }
    }
}
