/*
 * Hosts the H5 page in a WebView and answers its native requests. The page address comes from the
 * intent extra loadUrl, or from UrlConstants.getH5Url() when that is blank. The presenter is
 * registered as the JavaScript object named android. Page calls go through the presenter to this
 * activity, which starts ID-card OCR, face photo capture or the settings dialog. Each outcome is
 * packed into a response entity, turned into JSON and passed to the JavaScript function whose name
 * the page supplied, as in name(json).
 */
package com.syrirex.ro.mvp.h5App.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.ro.entity.CardReadInfo;
import com.syrirex.ro.hardware.facemanager.FacePhotoBean;
import com.syrirex.ro.hardware.facemanager.FacePhotoControl;
import com.syrirex.ro.hardware.facemanager.FacePhotoListener;
import com.syrirex.ro.hardware.facemanager.FacePhotoParam;
import com.syrirex.ro.hardware.ocrmanager.OCRProcessControl;
import com.syrirex.ro.hardware.ocrmanager.OCRProcessListener;
import com.syrirex.ro.mvp.BaseMVPActivity;
import com.syrirex.ro.mvp.h5App.contract.WebMainActivityContract;
import com.syrirex.ro.mvp.h5App.presenter.WebMainActivityPresenterImpl;
import com.syrirex.ro.sdk.IDCardResponseEntity;
import com.syrirex.ro.sdk.PhotoResponseEntity;
import com.syrirex.ro.utils.FileUtils;
import com.syrirex.ro.utils.GsonUtils;
import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.StringUtils;
import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.ro.utils.facesdk.FaceSDKUtils;
import com.syrirex.ro.view.SettingMobileDialog;
import com.syrirex.sdk.R;

public class WebMainActivity extends BaseMVPActivity<WebMainActivityContract.View, WebMainActivityPresenterImpl> implements WebMainActivityContract.View {


    private String TAG = getClass().getSimpleName();

    private WebView webView;

    /**
     * When blank or absent, the default H5 address is loaded, both at start and after the settings
     * dialog closes.
     */
    private String loadUrl;
    /**
     * Kept by createPresenter so that initWebSet can expose this same instance to JavaScript.
     */
    private WebMainActivityPresenterImpl webMainActivityPresenter;
    /**
     * At most one settings dialog is held here, because startSet cancels the previous one before
     * showing a new one.
     */
    SettingMobileDialog settingMobileDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.web_main_act;
    }

    @Override
    public void initView() {
        // initUI must run before initWebSet, since initWebSet uses the webView that initUI looks
        // up. The intent is read first so the chosen URL is ready to load.
        getIntentData();
        initUI();
        initWebSet();
    }


    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("loadUrl")) {
                loadUrl = bundle.getString("loadUrl");
            }
        }
    }

    /**
     * Enables JavaScript, which the bridge needs, then loads the chosen page. It registers the
     * presenter under the name android, so page script reaches it as window.android.
     */
    private void initWebSet() {
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置排列方式
        webSettings.setUseWideViewPort(true); //设置可以解析当前网站的html，否则的话网站的部分页面无法显示出来
        webSettings.setLoadWithOverviewMode(true); //将图片调整到适合webview的大小
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true); //设置出现缩放工具
        webSettings.setDisplayZoomControls(false);//隐藏缩放工具


        // 加载Url地址
        webView.loadUrl(StringUtils.isSpace(loadUrl) ? UrlConstants.getH5Url() : loadUrl);

        //添加js监听
        webView.addJavascriptInterface(this.webMainActivityPresenter, "android");

        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            // Only logs; nothing here depends on the page having finished loading.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("onPageFinished");
            }

            // Logs the error after handing it to the default WebViewClient handling.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtils.d("onReceivedSslError");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    private void initUI() {
        webView = findViewById(R.id.webView);
    }

    /**
     * Back walks the WebView history first. Only when there is no earlier page does the key reach
     * the activity's normal handling. For example, after loading page A and then page B, one back
     * press shows A and the next goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 得到返回状态的键盘事件，如果webView有上一页，执行上一页操作；否则，执行back()
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected WebMainActivityPresenterImpl createPresenter() {
        // Stores the new presenter in the field as well as returning it, because initWebSet later
        // needs it for addJavascriptInterface.
        this.webMainActivityPresenter = new WebMainActivityPresenterImpl();
        return webMainActivityPresenter;
    }


    /**
     * 身份证回调给H5
     *
     * @param code
     * @param msg
     * @param iCardReadInfo
     * @param idCardReturn
     */
    private void doResponseCallIdCard(final int code, final String msg, CardReadInfo iCardReadInfo, final String idCardReturn) {
        // Builds the ID-card reply. Data fields are copied only when a read result exists, while
        // code and message are always set. The reply is delivered by evaluating idCardReturn(json)
        // in the page, so idCardReturn must name a JavaScript function. With callback onCard, the
        // script run is onCard({...}).
        LogUtils.d("doResponseCallIdCard " + msg);
        final IDCardResponseEntity end = new IDCardResponseEntity();
        if (iCardReadInfo != null) {
            IDCardResponseEntity.IDCardData data = new IDCardResponseEntity.IDCardData();
            data.setAddress(iCardReadInfo.getAddress());
            data.setBirth(iCardReadInfo.getBirth());
            data.setCardType(iCardReadInfo.getCardType());
            data.setEndDate(iCardReadInfo.getEndDate());
            data.setErrorMsg(iCardReadInfo.getErrorMsg());
            data.setIdNo(iCardReadInfo.getIdNo());
            data.setIssue(iCardReadInfo.getIssue());
            data.setName(iCardReadInfo.getName());
            data.setNation(iCardReadInfo.getNation());
            // The card photo is optional; without it the photo field stays unset and the remaining
            // fields are still sent.
            if (iCardReadInfo.getPhoto() != null) {
                data.setPhoto(BitmapUtils.AEYE_Base64Encode(iCardReadInfo.getPhoto()));
            }
            data.setSex(iCardReadInfo.getSex());
            data.setStartDate(iCardReadInfo.getStartDate());
            end.setData(data);
        }
        end.setCode(code);
        end.setMessage(msg);
        final String json = GsonUtils.toJson(end, true);
        LogUtils.d("json=" + json);
        // 此处为 android 4.4 及以上版本
        if (webView != null)
            webView.evaluateJavascript(idCardReturn + "(" + json + ")", new ValueCallback<String>() {
                // The script's return value is not used.
                @Override
                public void onReceiveValue(String value) {


                }
            });

    }

    @Override
    public void takePhoto(String captureMode, String manualBtnContent, boolean liveEntryState, boolean frontCamera, String callback) {
        doTakePhoto(captureMode, manualBtnContent, liveEntryState, frontCamera, callback);
    }

    @Override
    public void startSet() {
        // Cancel the old dialog first so that repeated page calls never leave two settings dialogs
        // open.
        if (settingMobileDialog != null) {
            settingMobileDialog.cancelDialog();
            settingMobileDialog = null;
        }
        settingMobileDialog = new SettingMobileDialog(this);
        settingMobileDialog.showDialog();
        // On dismissal the page reloads only when both UrlConstants.getBaseUrl() and getH5Url()
        // are non-blank; otherwise the current page stays as it is.
        settingMobileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (StringUtils.isSpace(UrlConstants.getBaseUrl()) || StringUtils.isSpace(UrlConstants.getH5Url())) {
                    return;
                }
                // The reload is posted to the UI thread, where WebView calls must run.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null)
                            webView.loadUrl(StringUtils.isSpace(loadUrl) ? UrlConstants.getH5Url() : loadUrl);
                    }
                });
            }
        });
    }

    @Override
    public void ocrIdCard(String idCardReturn) {
        doOcrIdCard(idCardReturn);
    }

    /**
     * Starts OCR through the shared OCRProcessControl and maps each outcome to a code. It sends 20
     * for a read result, 21 when the result is null, 10 on cancel, and 22 on error with the
     * exception message appended.
     */
    private void doOcrIdCard(final String idCardReturn) {
        OCRProcessControl.getInstance().toOCRProcess(new OCRProcessListener() {
            @Override
            public void OCRData(CardReadInfo iCardReadInfo) {
                int resultCode = 0;
                String resultMsg = "";
                if (iCardReadInfo != null) {
                    resultCode = 20;
                    resultMsg = "成功";
                } else {
                    resultCode = 21;
                    resultMsg = "失败";
                }
                doResponseCallIdCard(resultCode, resultMsg, iCardReadInfo, idCardReturn);
            }

            @Override
            public void OCRCancel() {
                doResponseCallIdCard(10, "用户取消", null, idCardReturn);
            }

            @Override
            public void OCRError(Throwable throwable) {
                String msg = "错误:" + throwable.getMessage();
                doResponseCallIdCard(22, msg, null, idCardReturn);
            }
        });
    }

    /**
     * Calls destroy on the shared FacePhotoControl before configuring it again. Capture starts
     * with toFacePhoto only after the listener is attached.
     */
    private void doTakePhoto(String captureMode, String manualBtnContent, boolean liveEntryState, boolean frontCamera, final String takePhotoReturn) {
        FacePhotoControl.getInstance().destroy();
        // Only the exact string ManualPhoto turns on manual-only capture; any other mode,
        // including null, leaves it off.
        final boolean manualOnly = "ManualPhoto".equals(captureMode);
        LogUtils.d("doTakePhoto liveEntryState =" + liveEntryState);
        FacePhotoControl.getInstance()
                .setAlive(liveEntryState)
                .setManualOnly(manualOnly)
                .setManualBtnContent(manualBtnContent)
                .setFrontCamera(frontCamera)
                .setPhotoListener(new FacePhotoListener() {
                    @Override
                    public void photoData(FacePhotoBean facePhotoBean) {
                        String photoBase64 = null;
                        int resultCode = 0;
                        String resultMsg = "";
                        boolean liveFaceDetectPass = false;
                        int fileType = 0;
                        // A non-null bean counts as success (code 20). fileType takes the bean's
                        // code, which later decides the reported capture mode.
                        if (facePhotoBean != null) {
                            resultCode = 20;
                            resultMsg = "成功";
                            fileType = facePhotoBean.getCode();
                            Bitmap bitmap = null;
                            // Called for every bean. In the AUTO case it also writes the first
                            // bitmap to FacePhotoParam.PHOTO_PATH, so that path exists for the
                            // decode and delete below.
                            String filePath = getLocalFaceUrl(facePhotoBean);
                            // When a face was found, the first in-memory bitmap is used and
                            // hasFace is reported true. Otherwise the image is decoded from the
                            // file and hasFace is false.
                            if (facePhotoBean.isContainFace()) {
                                bitmap = facePhotoBean.getBitmaps().get(0);
                                liveFaceDetectPass = true;
                            } else {
                                bitmap = BitmapFactory.decodeFile(filePath);
                                liveFaceDetectPass = false;
                            }
                            // The file is deleted only after the decode above, since decoding
                            // reads it. FaceSDKUtils.FACE_PATH is removed at the same time.
                            releaseFile(filePath);
                            // A copy is saved under the name temp before the bitmap is
                            // Base64-encoded for the reply.
                            BitmapUtils.saveUserPicture(bitmap, "temp");
                            photoBase64 = BitmapUtils.AEYE_Base64Encode(bitmap);
                        } else {
                            LogUtils.d("photoData =" + getString(R.string.face_detection_failure));
                            resultCode = 21;
                            resultMsg = "失败";
                        }
                        doResponseCallTakePhoto(resultCode, resultMsg, fileType, liveFaceDetectPass, photoBase64, takePhotoReturn);
                    }

                    @Override
                    public void photoCancel() {
                        // Cancel and error both send fileType -1, no photo and hasFace false,
                        // differing only in code and message.
                        doResponseCallTakePhoto(10, "用户取消", -1, false, null, takePhotoReturn);
                    }

                    @Override
                    public void photoError(Throwable throwable) {
                        String msg = "错误:" + throwable.getMessage();
                        doResponseCallTakePhoto(22, msg, -1, false, null, takePhotoReturn);
                    }
                })
                .toFacePhoto();
    }


    /**
     * Deletes the photo file and FaceSDKUtils.FACE_PATH. Any exception is only logged, so the
     * reply to the page is still sent afterwards.
     */
    private void releaseFile(String path) {
        LogUtils.d("releaseFile photoUrl=" + path);
        try {
            FileUtils.delete(path);
            FileUtils.delete(FaceSDKUtils.FACE_PATH);
        } catch (Exception e) {
            LogUtils.e("releaseFile error=" + e.getCause() + "," + e.getMessage());
        }
    }

    /**
     * 摄像头拍照后回调给H5
     *
     * @param code
     * @param msg
     * @param fileType
     * @param liveFaceDetectPass
     * @param photoBase64
     * @param photoReturn
     */
    private void doResponseCallTakePhoto(final int code, final String msg, final int fileType, final boolean liveFaceDetectPass, final String photoBase64, final String photoReturn) {
        // Unlike the ID-card reply, data is always attached, even on cancel or error, with a null
        // photo in those cases.
        LogUtils.d("doResponseCallTakePhoto " + msg);
        final PhotoResponseEntity end = new PhotoResponseEntity();
        PhotoResponseEntity.PhotoData data = new PhotoResponseEntity.PhotoData();
        data.setHasFace(liveFaceDetectPass);
        data.setPhoto(photoBase64);
        // Only a fileType equal to FacePhotoParam.CODE.AUTO is reported as AUTOPhoto; every other
        // value becomes ManualPhoto.
        data.setCaptureMode(FacePhotoParam.CODE.AUTO == fileType ? "AUTOPhoto" : "ManualPhoto");
        // The button label is read back from the shared FacePhotoControl, so it is the one set by
        // the latest doTakePhoto.
        data.setManualBtnContent(FacePhotoControl.getInstance().getManualBtnContent());
        end.setData(data);
        end.setCode(code);
        end.setMessage(msg);
        final String json = GsonUtils.toJson(end, true);
        LogUtils.d("json=" + json);
        // 此处为 android 4.4 及以上版本
        if (webView != null)
            webView.evaluateJavascript(photoReturn + "(" + json + ")", new ValueCallback<String>() {
                // The script's return value is ignored.
                @Override
                public void onReceiveValue(String value) {


                }
            });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 获取拍照后的路径
     *
     * @param bean
     * @return
     */
    public static String getLocalFaceUrl(FacePhotoBean bean) {
        // Precondition: the bean holds at least one bitmap for AUTO, or at least one photo URL
        // otherwise, since get(0) is called on that list. AUTO writes a PNG to the fixed
        // PHOTO_PATH and returns that path, so each auto capture overwrites the previous file.
        if (bean.getCode() == FacePhotoParam.CODE.AUTO) {
            ImageUtils.savePNG(bean.getBitmaps().get(0), FacePhotoParam.PHOTO_PATH);
            return FacePhotoParam.PHOTO_PATH;
        } else {
            return bean.getPhotoUrl().get(0);
        }
    }

}
