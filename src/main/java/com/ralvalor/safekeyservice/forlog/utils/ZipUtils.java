/*
 * Zips a list of files into one archive via RxZipTool, returning 0 on success and -1 when zipping
 * returns false or throws IOException.
 */
package com.ralvalor.safekeyservice.forlog.utils;

import com.vondear.rxtool.RxZipTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ZipUtils {
    public static int zip(List<File> srcFileList, File objZipFile) {
        int ret = 0;
        boolean flag = false;
        try {
            flag = RxZipTool.zipFiles(srcFileList, objZipFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!flag) ret = -1;
        return ret;
    }
}
