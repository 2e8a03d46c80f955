/*
 * Forwards logging commands to a content provider through ContentResolver.call, using one fixed
 * URI with a method name per operation. The query methods read a flag or path from the returned
 * Bundle. The start, stop and delete methods ignore any reply.
 */
package com.ralvalor.safekeyservice.forlog.jar;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class JarForLog {

    private static JarForLog instance;

    private JarForLog() {}

    public static JarForLog getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (JarForLog.class) {
                if (instance == null) {
                    instance = new JarForLog();
                }
            }
        }
        return instance;
    }

    private static final Uri uri = Uri.parse("content://com.ralvalor.safekeyservice.forlog.ForLogProvider");

    /**
     * getIsOnceLogging
     * @return 1 if once logging is active, otherwise -1
     * */
    public int getIsOnceLogging(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // A null reply and a false flagOnceLog both fall through to -1.
        Bundle bundle = contentResolver.call(uri, "isOnceLogging", "", null);
        if (bundle != null) {
            boolean flag = bundle.getBoolean("flagOnceLog");
            Log.d("forLog", "bundle-flag: " + flag);
            if (flag) return 1;
        }

        return -1;
    }

    public int startOnceLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // The reply is discarded, so the returned 0 does not confirm that the provider acted.
        contentResolver.call(uri,"startOnceLog", "", null);
        return 0;
    }

    public int stopOnceLog(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.call(uri,"stopOnceLog", "", null);
        return 0;
    }

    /**
     * get log file's path
     * @return file path, or "" if the provider returned no path
     * */
    public String getLogFilePath(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = contentResolver.call(uri,"getLogFilePath", "", null);
        if (bundle == null) return "";

        // Both keys must be present, though the value under ret is never read; if either key is
        // missing, the result is "".
        if (!bundle.containsKey("ret") || !bundle.containsKey("logFilePath")) return "";
        return bundle.getString("logFilePath");
    }

    /**
     * clear log's files
     * @return always 0
     * */
    public int autoDelLogFile(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.call(uri,"autoDelLogFile", "", null);
        return 0;
    }
}
