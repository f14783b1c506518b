package com.syrirex.face;

/**
 * Stand-in for the vendor face SDK's capture callback (the SDK drives a device camera and can't be
 * had here). onFinish: 0 with the captured image as base64 in msg, another value for a failure.
 */
public interface AEFaceInterface {

    void onStart(int typeSDK, String version);

    void onProcess(int process, String msg);

    void onPrompt(int typePrompt, String msg);

    void onFinish(int typeFinish, String msg);
}
