package com.ralvalor.safekeyservice.example;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Host part for Robolectric (use with @Config(shadows = ...)): Robolectric's
 * ParcelFileDescriptor.dup(FileDescriptor) copies the file and fails on a write-only descriptor.
 * This one opens the file the descriptor points at again (/proc/self/fd), read-write where it
 * may, else read-only, as a real dup would reach the same file.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowFdParcelFileDescriptor extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor dup(FileDescriptor orig) throws IOException {
        File file;
        try {
            Field fd = FileDescriptor.class.getDeclaredField("fd");
            fd.setAccessible(true);
            file = new File("/proc/self/fd/" + fd.getInt(orig)).getCanonicalFile();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        try {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (FileNotFoundException e) {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
