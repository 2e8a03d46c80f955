/*
 * Runs log cleanup on the IntentService worker thread. onHandleIntent reads the method extra and
 * calls LogcatUtils to delete older log files only when that extra equals the autoDelLogFile key.
 * Any other method value, a missing extra or a null intent does nothing.
 */
package com.ralvalor.safekeyservice.forlog;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

public class ForLogJobScheduleService extends IntentService {

    public final static String KEY_method = "method";

    /**
     * 删除指定日志过时
     */
    public final static String KEY_autoDelLogFile = "autoDelLogFile";


    public ForLogJobScheduleService() {
        super("ForLogJobScheduleService");
    }

    private void autoDelLogFile() {
        Log.w("", "LogService autoDelLogFile");
        try {
            // An Exception thrown by the cleanup is only printed, so one failed deletion does not
            // stop the service from handling later intents.
            LogcatUtils.autoDelOlderLogFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String method = intent.getStringExtra(KEY_method);
            // equals is called on the constant, so a missing (null) extra just fails the check.
            if (KEY_autoDelLogFile.equals(method)) {
                autoDelLogFile();
            }
        }
    }
}
