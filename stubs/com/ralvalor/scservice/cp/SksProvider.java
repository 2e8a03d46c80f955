/*
 * Stand-in for the key service app's SksProvider (content://com.ralvalor.scservice.cp.SksProvider),
 * the other process the SDK reaches. It hands out the in-memory stand-in services of
 * SksServiceImpl. The host registers it, e.g. with
 * Robolectric.setupContentProvider(SksProvider.class, "com.ralvalor.scservice.cp.SksProvider").
 */
package com.ralvalor.scservice.cp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

public class SksProvider extends ContentProvider {

    private SksServiceImpl service;

    @Override
    public boolean onCreate() {
        service = new SksServiceImpl(getContext());
        return true;
    }

    /**
     * call("getBinder", "2") gives the key service, call("getBinder", "ckms_backup") the backup
     * service, each under "binder"; anything else gives null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        IBinder binder = null;
        if ("getBinder".equals(method)) {
            binder = "2".equals(arg) ? service : "ckms_backup".equals(arg) ? service.backup : null;
        }
        if (binder == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("binder", binder);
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
