package cn.melreza.app.xinjiang.http;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求，MyCheckUpdateUtil 交给 UpdateAppManager 使用。
 * The version check goes through MyHttpUtil like every other call (same headers and body), and the
 * answer's data is handed on as the JSON that MyCheckUpdateUtil parses. The APK is fetched with OkHttp
 * and written on OkHttp's thread; progress and the result come back on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callback) {
        // MyHttpUtil puts the base URL in front of the service name itself.
        String serviceName = url.startsWith(ApiConfig.BASE_SERVICE_URL)
                ? url.substring(ApiConfig.BASE_SERVICE_URL.length()) : url;
        MyHttpUtil.httpPost(serviceName, new JSONObject(new HashMap<String, Object>(params)), new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                callback.onResponse(result.getData());
            }

            @Override
            public void onError(Result response, String message) {
                callback.onError(message);
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        okHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpUtils.runOnMain(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    okHttpUtils.runOnMain(() -> callback.onError("HTTP " + response.code()));
                    return;
                }
                final File file = new File(path, fileName);
                final long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int percent = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Reported once per whole percent, so the main thread isn't flooded.
                        if (total > 0 && done * 100 / total > percent) {
                            percent = (int) (done * 100 / total);
                            final float progress = done / (float) total;
                            okHttpUtils.runOnMain(() -> callback.onProgress(progress, total));
                        }
                    }
                } catch (IOException e) {
                    okHttpUtils.runOnMain(() -> callback.onError(e.toString()));
                    return;
                }
                okHttpUtils.runOnMain(() -> callback.onResponse(file));
            }
        });
    }
}
