package com.selberio.android.connectivity.request;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The web service responses kept as files in the application's cache folder. A file older than a
 * day, as the images cached by UrlImageViewHelper, is stale and purged.
 */
public class FileCache {

    static final long MAX_AGE = 86400000L;

    File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "responses");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Deletes the responses older than a day.
     */
    public void checkAndPurge() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > MAX_AGE) {
                file.delete();
            }
        }
    }

    public File getFile(String name) {
        return new File(cacheDir, name);
    }

    public void WriteText(File file, String text) {
        try {
            OutputStream out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Log.e("FileCache-Exc:", e.getMessage());
            file.delete();
        }
    }

    /**
     * @return the file's text, or null when it can't be read
     */
    public String ReadText(File file) {
        try {
            return HttpUtils.readText(new FileInputStream(file));
        } catch (IOException e) {
            Log.e("FileCache-Exc:", e.getMessage());
            return null;
        }
    }
}
