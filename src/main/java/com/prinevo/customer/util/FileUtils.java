package com.prinevo.customer.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * File helpers: whole-file read and write (the device id file) and folder size, display and
 * deletion (the image cache in settings).
 */
public class FileUtils {

    public static byte[] readFileBytes(File file) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Replaces the file's content with text in UTF-8.
     */
    public static void writeStringToFile(File file, String text) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(text.getBytes(Charset.forName("UTF-8")));
            out.flush();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Total size in bytes of the files under folder, or 0 when it does not exist.
     */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Size in megabytes with two decimals, e.g. 1572864 gives "1.50MB".
     */
    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.2fMB", bytes / 1024.0 / 1024.0);
    }

    /**
     * Deletes the folder with everything under it.
     */
    public static void deleteFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }
}
