// Stand-in for com.vondear.rxtool.RxZipTool (no registry here serves it): zipFiles only, handing on to java.util.zip.
// Each file becomes an entry named after it; a folder adds its files under "folder/".
package com.vondear.rxtool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RxZipTool {

    /** Zips srcFiles into zipFile; false when either is null. */
    public static boolean zipFiles(Collection<File> srcFiles, File zipFile) throws IOException {
        if (srcFiles == null || zipFile == null) return false;
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : srcFiles) {
                add(zos, file, "");
            }
        }
        return true;
    }

    private static void add(ZipOutputStream zos, File file, String prefix) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) return;
            for (File child : children) {
                add(zos, child, prefix + file.getName() + "/");
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(prefix + file.getName()));
        Files.copy(file.toPath(), zos);
        zos.closeEntry();
    }
}
