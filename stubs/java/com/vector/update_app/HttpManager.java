// Stand-in for the update-app library's HttpManager (com.vector.update_app): the transport the app hands
// to UpdateAppManager.Builder (the app's OkGoUpdateHttpUtil). UpdateAppManager asks it for the version
// check and for the download of the new APK; it answers on the main thread.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncPost(String url, Map<String, String> params, Callback callback);

    /** Saves url's body as path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
