/*
 * Answers ContentProvider.call requests by method name and puts the outcome in a Bundle. Each
 * branch is a thin wrapper over static state in LogcatUtils. onCreate has to run first, because it
 * sets the log directory that startOnceLog and getLogFilePath rely on. autoDelLogFile starts
 * ForLogJobScheduleService with an intent rather than deleting files during the call. The query,
 * insert, update, delete and getType methods do nothing and return null or 0.
 */
package com.ralvalor.safekeyservice.forlog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ralvalor.safekeyservice.forlog.error.ErrorBean;
import com.ralvalor.safekeyservice.forlog.utils.LogcatUtils;

import java.io.File;

/**
 * 日志服务的provider，JarForLog通过call调用：
 * isOnceLogging、startOnceLog、stopOnceLog、getLogFilePath、autoDelLogFile
 */
public class ForLogProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Sets the log directory in LogcatUtils; every later call reads it from there.
        LogcatUtils.init(getContext());
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        if ("isOnceLogging".equals(method)) {
            bundle.putBoolean("flagOnceLog", LogcatUtils.isOnceLogging());
        } else if ("startOnceLog".equals(method)) {
            bundle.putInt("ret", LogcatUtils.startOnceLog());
        } else if ("stopOnceLog".equals(method)) {
            bundle.putInt("ret", LogcatUtils.stopOnceLog());
        } else if ("getLogFilePath".equals(method)) {
            // 出错时只有ret，没有logFilePath
            File logDir = LogcatUtils.getLogDir();
            // getOnceLogFile stays set after stopOnceLog, so this returns the path of the last
            // capture even after logging has stopped.
            File logFile = LogcatUtils.getOnceLogFile();
            // The directory is checked before the file, so a missing directory reports
            // code_log_direct_not_exist whatever the file's state.
            if (logDir == null || !logDir.exists()) {
                bundle.putInt("ret", ErrorBean.code_log_direct_not_exist);
            } else if (logFile == null || !logFile.exists()) {
                bundle.putInt("ret", ErrorBean.code_log_file_not_exist);
            } else {
                bundle.putInt("ret", 0);
                bundle.putString("logFilePath", logFile.getAbsolutePath());
            }
        } else if ("autoDelLogFile".equals(method)) {
            Intent intent = new Intent(getContext(), ForLogJobScheduleService.class);
            intent.putExtra(ForLogJobScheduleService.KEY_method, ForLogJobScheduleService.KEY_autoDelLogFile);
            getContext().startService(intent);
            // ret 0 only means the service was asked to start; the deletion itself runs later in
            // that service.
            bundle.putInt("ret", 0);
        }
        // An unrecognised method name matches no branch and gets back an empty Bundle with no ret
        // key.
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
