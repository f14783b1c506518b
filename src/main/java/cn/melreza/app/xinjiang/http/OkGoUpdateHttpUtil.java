package cn.melreza.app.xinjiang.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求：版本检查走 MyHttpUtil（同一套请求头和返回码处理，回调返回 data），
 * 安装包用 OkHttp 下载，回调都在主线程
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callback) {
        String serviceName = url.startsWith(ApiConfig.BASE_SERVICE_URL)
                ? url.substring(ApiConfig.BASE_SERVICE_URL.length()) : url;
        MyHttpUtil.httpPost(serviceName, new JSONObject(new java.util.HashMap<>(params)), new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                callback.onResponse(result.getData());
            }

            @Override
            public void onError(Result result, String errMsg) {
                callback.onError(errMsg);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path, fileName);
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        float progress = total > 0 ? done / (float) total : 0;
                        mainHandler.post(() -> callback.onProgress(progress, total));
                    }
                    mainHandler.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(e.toString()));
                }
            }
        });
    }
}
