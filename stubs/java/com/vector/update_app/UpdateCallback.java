// Stand-in for the update-app library's UpdateCallback (com.vector.update_app), written from the app's
// caller (MyCheckUpdateUtil): onBefore, then parseJson of the check's answer, then hasNewApp (shows
// UpdateAppManager's dialog) or noNewApp, then onAfter.
package com.vector.update_app;

public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    public void onBefore() {
    }

    public void onAfter() {
    }

    protected void noNewApp(String error) {
    }
}
