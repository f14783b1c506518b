/*
 * First copies the picture behind the uri into a timestamped file in the external cache folder,
 * then compresses that copy. The builder setters return this so they can be chained.
 */
package com.syrirex.ro.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import top.zibin.luban.Luban;

/**
 * Compresses a picture with Luban until it is no larger than the target size, in at most
 * maxCompressNum passes.
 */
public class LubanUtils {

    private int maxCompressNum = 1;
    private int targetKb = 100;

    public static LubanUtils build() {
        return new LubanUtils();
    }

    public LubanUtils setMaxCompressNum(int maxCompressNum) {
        this.maxCompressNum = maxCompressNum;
        return this;
    }

    public LubanUtils setTargetKb(int targetKb) {
        this.targetKb = targetKb;
        return this;
    }

    /** @return the path of the compressed copy of the picture at uri */
    public String compressImageForPath(Uri uri) throws IOException {
        Context context = Utils.getApp();
        File dir = context.getExternalCacheDir();
        File file = new File(dir, "luban_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // With the defaults, a 300 KB copy is over 102400 bytes, so one Luban pass runs and the
        // loop ends whatever size results. A maxCompressNum of 0 or less returns the raw copy.
        for (int i = 0; i < maxCompressNum && file.length() > targetKb * 1024L; i++) {
            // ignoreBy is given the same threshold, and get(0) is the single output of the one
            // loaded file, written into the same cache folder.
            File compressed = Luban.with(context).load(file).ignoreBy(targetKb).setTargetDir(dir.getPath()).get().get(0);
            // When Luban returns the same file, it becomes the result and must be kept.
            if (!compressed.equals(file)) {
                file.delete();
            }
            file = compressed;
        }
        return file.getPath();
    }
}
