/*
 * Compresses images picked in PictureSelector with Luban and reports each result through the
 * callback, keyed by the source it came from.
 */
package cn.melreza.app.xinjiang.engine;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * PictureSelector 的图片压缩引擎（Luban），100KB 以下的图片不压缩
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // ignoreBy(100) skips files under 100 KB; launch starts the work, and each success or
        // error is reported with its source string.
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String source, File compressFile) {
                // The compressed file's absolute path becomes the value for that source key.
                call.onCallback(source, compressFile.getAbsolutePath());
            }

            @Override
            public void onError(String source, Throwable e) {
                // 压缩失败时使用原图
                call.onCallback(source, null);
            }
        }).launch();
    }
}
