/*
 * Runs one face photo capture. initView copies its options from the FacePhotoControl singleton,
 * then the face SDK is started and either the SDK's automatic capture or a camera shot is opened.
 * Automatic results arrive through the AEFaceInterface callbacks and get an asynchronous liveness
 * check. Manual results come back through onActivityResult and are compressed, optionally rotated,
 * face-cropped and liveness-checked on an io thread. After a failure, a bottom sheet lets the user
 * retry, and onSheetItem routes the choice. Outcomes end in finishPhotoData, finishPhotoCancel or
 * finishPhotoError, which notify the listener and close the activity.
 */
package com.syrirex.ro.hardware.facemanager;

import aeye.rxjava.Observable;
import aeye.rxjava.ObservableEmitter;
import aeye.rxjava.ObservableOnSubscribe;
import aeye.rxjava.android.schedulers.AndroidSchedulers;
import aeye.rxjava.functions.Consumer;
import aeye.rxjava.schedulers.Schedulers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.face.AEFaceBean;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.ro.base.BaseActivity;
import com.syrirex.ro.db.DBDao;
import com.syrirex.ro.utils.DeviceUtils;
import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.LubanUtils;
import com.syrirex.ro.utils.TakePhotoUtils;
import com.syrirex.ro.utils.facesdk.FaceSDKUtils;
import com.syrirex.ro.view.bottomsheet.BottomSheetBean;
import com.syrirex.ro.view.bottomsheet.BottomSheetListener;
import com.syrirex.ro.view.bottomsheet.BottomSheetStatus;
import com.syrirex.sdk.AEFaceUnhack;
import com.syrirex.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FacePhotoActivity extends BaseActivity implements AEFaceInterface, BottomSheetListener {

    // 获取配置的参数
    private boolean isAlive = true;
    /**
     * These defaults hold only until initView overwrites every option from FacePhotoControl.
     */
    private boolean isCheckFace = true;
    private boolean isAutoOnly = false;
    private boolean isManualOnly = false;
    private boolean isCreate = false;
    private boolean isFrontCamera = false;
    /**
     * Forwarded to BottomSheetStatus.facePhotoBean when the retry sheet is built.
     */
    private String manualBtnContent = null;
    /**
     * Receives the single result; initView aborts if it is null.
     */
    private FacePhotoListener photoListener = null;
    // 手动拍照数据
    private String photoPath;
    /**
     * Set by openManualPhoto and read by handlerManualData once the camera returns; photoPath then
     * holds the path of the compressed copy.
     */
    private Uri photoUri;
    /**
     * Face crop from the last manual shot, or null when no face was found; the result handler uses
     * this to tell a liveness failure from a detection failure.
     */
    private Bitmap manualPhotoByFace;


    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_process;
    }

    @Override
    public void initView() {
        // Options are copied once here, so later changes to FacePhotoControl don't affect a
        // running capture.
        isAlive = FacePhotoControl.getInstance().isAlive();
        isCheckFace = FacePhotoControl.getInstance().isCheckFace();
        manualBtnContent = FacePhotoControl.getInstance().getManualBtnContent();
        isAutoOnly = FacePhotoControl.getInstance().isAutoOnly();
        isManualOnly = FacePhotoControl.getInstance().isManualOnly();
        isCreate = FacePhotoControl.getInstance().isCreate();
        isFrontCamera = FacePhotoControl.getInstance().isFrontCamera();
        photoListener = FacePhotoControl.getInstance().getPhotoListener();

        // Without a listener no result can be delivered, so the activity finishes with an error
        // before the SDK is initialised; finishPhotoError skips the null listener.
        if (photoListener == null) {
            finishPhotoError(new Throwable("please setPhotoListener first!"));
            return;
        }

        processParam();

    }

    /**
     * 根据配置类型来处理
     */
    private void processParam() {
        // 初始化 SDK
        FaceSDKUtils.initSdk(this);

        // Only manual-only mode goes straight to the camera; every other setting, auto-only
        // included, starts with automatic capture.
        if (isManualOnly)
            openManualPhoto();
        else
            openAutoPhoto();
    }

    /**
     * 自动拍照
     */
    private void openAutoPhoto() {
        // The activity is passed both as context and as the AEFaceInterface callback, so the SDK
        // reports back through onFinish.
        FaceSDKUtils.openFace(this, isCreate, isFrontCamera, this);
    }

    /**
     * 手动拍照
     */
    private void openManualPhoto() {
        // 根据相机类型进行拍照处理
        photoUri = TakePhotoUtils.takePhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16: 手动拍照的请求码
        if (requestCode == TakePhotoUtils.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            handlerManualData();
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled result ends the flow as a cancel whatever its request code; other non-OK
            // results are ignored.
            finishPhotoCancel();
        }
    }

    /**
     * 处理手动拍照数据装配,并检测活体
     */
    private void handlerManualData() {

        // The dialog stays up until a finish method runs or the liveness-failure sheet replaces
        // it.
        showLoadingDialog("检测中...");

        // Emits one Boolean: true when the photo passes the configured checks and false otherwise;
        // exceptions are sent to onError.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {

                    // The compressed file's path is decoded below and is also the path handed to
                    // the listener as the manual photo.
                    photoPath = LubanUtils.build()
                            .setMaxCompressNum(3)
                            .setTargetKb(100)
                            .compressImageForPath(photoUri);

                    Bitmap photo = stringPathToBitmap(photoPath);

                    //旋转M323
                    if (DeviceUtils.isM323()) {
                        // On this device the photo is turned 90 degrees and written back to the
                        // same path, so the returned file matches the bitmap that was checked.
                        photo = FaceSDKUtils.rotate(photo, 90);
                        ImageUtils.save(photo, photoPath, Bitmap.CompressFormat.PNG);
                    }

                    // 人脸检测
                    if (isCheckFace) {

                        // A null crop means no face was found; the else branch then saves the full
                        // photo as a failed sample.
                        manualPhotoByFace = FaceSDKUtils.cutFacePicRotate(FaceSDKUtils.FACE_PATH, photo);

                        if (manualPhotoByFace != null) {

                            // 是否进行活体检测
                            if (isAlive) {
                                int[] imgData = BitmapUtils.getBitmapData(manualPhotoByFace);
                                // Liveness is scored on the face crop, not on the full photo.
                                float AESaliveness = AEFaceUnhack.getInstance().AEYE_AliveUnhack_Detect(imgData, 240, 240);
                                // A score below 0.6 stores the crop as a failed liveness sample,
                                // and only a score above 0.6 counts as a pass; for example, 0.75
                                // passes and 0.4 fails and is saved.
                                if (AESaliveness < 0.6F) {
                                    DBDao.saveCheckFailPhoto(manualPhotoByFace, true);
                                }
                                emitter.onNext(AESaliveness > 0.6F);
                            } else {
                                // 不检测直接回调成功
                                emitter.onNext(true);
                            }

                        } else {
                            // 人脸检测失败，保存底片
                            DBDao.saveCheckFailPhoto(photo, false);

                            emitter.onNext(false);
                        }

                    } else {
                        // 不检测直接通过
                        emitter.onNext(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                emitter.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean checkPass) throws Exception {

                        // On a pass, the compressed path is returned with isContainFace equal to
                        // isCheckFace, so an unchecked photo is not reported as containing a face.
                        if (checkPass) {

                            if (isCheckFace) {
                                finishPhotoData(FacePhotoParam.CODE.MANUAL, photoPath, isCheckFace);
                            } else {
                                finishPhotoData(FacePhotoParam.CODE.MANUAL, photoPath, isCheckFace);
                            }
                        } else {
                            // A crop means a face was found but liveness failed, so the user gets
                            // a retry sheet. With no face found, the photo is still returned,
                            // flagged as containing no face.
                            if (manualPhotoByFace != null) {

                                hideLoadingDialog();
                                showBottomSheetDlg(getString(R.string.face_alive_failed),
                                        BottomSheetStatus.facePhotoBean(isAutoOnly, isManualOnly, manualBtnContent), FacePhotoActivity.this);

                            } else {
                                finishPhotoData(FacePhotoParam.CODE.MANUAL, photoPath, false);
                            }
                        }

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors from compression, decoding or the SDK close the activity through
                        // photoError.
                        finishPhotoError(e);
                    }
                })
                .subscribe(checkPass -> { }, e -> { });

    }


    // ----------------------------- 自动拍照回调 -----------------------------------------------
    @Override
    public void onStart(int typeSDK, String version) {

    }

    @Override
    public void onProcess(int process, String msg) {
    }

    @Override
    public void onPrompt(int typePrompt, String msg) {

    }

    @Override
    public void onFinish(int typeFinish, String msg) {
        try {
            // 0: 成功, -9: 选择手动拍照
            if (typeFinish == 0) {
                handlerAutoData(msg);
            } else if (typeFinish == -9) {
                // In auto-only mode, a switch to manual capture ends the flow as a cancel.
                if (isAutoOnly) {
                    finishPhotoCancel();
                } else {
                    // This sheet has no message, unlike the failure sheet below.
                    showBottomSheetDlg(BottomSheetStatus.facePhotoBean(isAutoOnly, manualBtnContent), FacePhotoActivity.this);
                }
            } else {
                // Any other code is a detection failure: auto-only users get a toast and a cancel,
                // and others get a retry sheet.
                if (isAutoOnly) {
                    showToast(getString(R.string.checking_failed));
                    finishPhotoCancel();
                } else {
                    showBottomSheetDlg(getString(R.string.face_check_failed),
                            BottomSheetStatus.facePhotoBean(isAutoOnly, manualBtnContent), FacePhotoActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while this callback is handled, including during handlerAutoData's
            // setup, end the flow as an error.
            finishPhotoError(e);
        }
    }


    /**
     * 处理自动拍照的数据，主要检测当前的照片是否是活体
     *
     * @param imagePath 图片base64
     */
    private void handlerAutoData(String imagePath) {

        showLoadingDialog("检测中...");

        // The SDK's msg is passed on as the image, together with isAlive. A null images list
        // counts as a liveness failure; otherwise the first image string becomes the automatic
        // result.
        FaceSDKUtils.checkAliveAsync(imagePath, isAlive)
                .doOnNext(new Consumer<AEFaceBean>() {
                    @Override
                    public void accept(AEFaceBean aeFaceBean) throws Exception {
                        if (aeFaceBean.images != null) {
                            finishPhotoData(FacePhotoParam.CODE.AUTO, aeFaceBean.getStrImage(0), true);
                        } else {
                            hideLoadingDialog();
                            showBottomSheetDlg(getString(R.string.face_alive_failed),
                                    BottomSheetStatus.facePhotoBean(isAutoOnly, manualBtnContent), FacePhotoActivity.this);
                        }
                    }
                })
                .subscribe();
    }


    //---------------------------- 底部弹出框选择 --------------------------------------------------------------
    @Override
    public void onSheetItem(BottomSheetBean sheetBean) {
        // A null bean or an unknown status code does nothing, and the activity stays open.
        if (sheetBean != null) {
            // 1: 自动拍照, 2: 手动拍照
            switch (sheetBean.getStatusCode()) {
                case BottomSheetStatus.AUTO_PHOTO:
                    // A retry reopens capture in this same activity, so the options read in
                    // initView still apply.
                    openAutoPhoto();
                    break;

                case BottomSheetStatus.MANUAL_PHOTO:
                    openManualPhoto();
                    break;
            }
        }
    }

    @Override
    public void onSheetCancel() {
        // Dismissing the sheet counts as a user cancel.
        finishPhotoCancel();
    }


    //--------------------------- 数据返回 ------------------------------------------------------------------------
    /**
     * 拍照成功
     *
     * @param photoCode 拍照类型：自动 or 手动
     * @param photoPath 图片路径
     */
    private void finishPhotoData(int photoCode, String photoPath, boolean isContainFace) {

        // Builds the result bean. photoPath holds a base64 image for AUTO and a file path for
        // MANUAL, and the photo list gets one bitmap either way.
        FacePhotoBean bean = new FacePhotoBean();
        bean.setCode(photoCode);

        List<String> photoUrl = new ArrayList<>();
        photoUrl.add(photoPath);

        List<Bitmap> photoList = new ArrayList<>();

        List<Bitmap> faceList = new ArrayList<>();

        if (photoCode == FacePhotoParam.CODE.AUTO) {
            // For AUTO, the string is kept as base64 and decoded once, and the same bitmap serves
            // as both the photo and the face.
            bean.setPhotoBase64(photoUrl);

            Bitmap face = BitmapUtils.AEYE_Base64Decode(photoPath);

            photoList.add(face);

            faceList.add(face);

        } else if (photoCode == FacePhotoParam.CODE.MANUAL) {

            // For MANUAL, the path is stored as a URL and decoded again. The face list gets the
            // crop only when one exists, so it may be empty.
            bean.setPhotoUrl(photoUrl);

            photoList.add(stringPathToBitmap(photoPath));

            if (manualPhotoByFace != null)
                faceList.add(manualPhotoByFace);
        }

        bean.setFaces(faceList);
        bean.setBitmaps(photoList);

        bean.setContainFace(isContainFace);

        hideLoadingDialog();

        if (photoListener != null)
            photoListener.photoData(bean);

        // Each finish method hides the dialog, notifies the listener once and then closes the
        // activity.
        finishCurrentActivity();
    }

    /**
     * 取消拍照
     */
    private void finishPhotoCancel() {

        hideLoadingDialog();

        if (photoListener != null)
            photoListener.photoCancel();

        finishCurrentActivity();
    }

    /**
     * 拍照错误
     *
     * @param err 错误信息
     */
    private void finishPhotoError(Throwable err) {

        hideLoadingDialog();

        if (photoListener != null)
            photoListener.photoError(err);

        finishCurrentActivity();
    }
}
