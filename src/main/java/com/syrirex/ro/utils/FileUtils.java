package com.syrirex.ro.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a folder with all it holds; true when nothing is left at the path. */
    public static boolean delete(String path) {
        return StringUtils.isSpace(path) || delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
