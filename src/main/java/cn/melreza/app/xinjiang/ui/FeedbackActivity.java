/*
 * Collects a feedback report made of free text, a problem type chosen on a wheel dialog and one
 * photo from the camera or gallery, then sends it in two chained requests. The photo picker
 * callbacks fill mPhotoPath and mFileName, and the wheel callback fills mPrbType; these fields are
 * the only state that submit reads. Choosing a photo first goes through a permission request that
 * depends on the Android version, and only a full grant opens the picker. On submit the photo is
 * uploaded as Base64 first, and the feedback request is sent only after that upload succeeds,
 * carrying the URL the upload returned.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.FbWheelAdapter;
import cn.melreza.app.xinjiang.apireq.FeedBackReq;
import cn.melreza.app.xinjiang.apireq.UpLoadFileReq;
import cn.melreza.app.xinjiang.engine.GlideEngine;
import cn.melreza.app.xinjiang.engine.ImageFileCompressEngine;
import cn.melreza.app.xinjiang.listener.OnWheelSelectedListener;
import cn.melreza.app.xinjiang.model.ProbTypeBean;
import cn.melreza.app.xinjiang.model.UplodaFileBean;
import cn.melreza.app.xinjiang.pop.ChoosePhotoPop;
import cn.melreza.app.xinjiang.util.WheelSelectDialog;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.Base64Utils;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Problem type ids sent as the first argument of feedback; each is paired with its display
     * label in showProbTypeDialog.
     */
    public static final String PRBTYPE_GJJY = "1";
    public static final String PRBTYPE_CWGZ = "2";
    public static final String PRBTYPE_QT = "3";
    public static final int REQUEST_CODE_CAMERA = 0x01;
    public static final int REQUEST_CODE_GALLERY = 0x02;
    /**
     * Built on the first tap and kept, so later taps reopen the same wheel rather than building a
     * new one.
     */
    private Dialog probTypeDialog;
    private EditText mEtFb;
    private ImageView mIvPhoto;
    /**
     * Stays empty until a picker returns an image; it then holds the compressed path if
     * compression ran, else the real path.
     */
    private String mPhotoPath = "";
    /**
     * Last segment of mPhotoPath, passed with the Base64 data to the upload request.
     */
    private String mFileName = "";
    private TextView mTvNum;
    private TextView mTvProbType;
    /**
     * Empty until the user picks on the wheel; submit refuses to send while it is empty.
     */
    private String mPrbType = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_feedback));
        findViewById(R.id.iv_back).setOnClickListener(this);

        mIvPhoto = findViewById(R.id.iv_addphoto);
        mIvPhoto.setOnClickListener(this);

        mEtFb = findViewById(R.id.et_feedback);
        mTvNum = findViewById(R.id.tv_num);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        mTvProbType = findViewById(R.id.tv_protype);
        findViewById(R.id.rl_choosetype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProbTypeDialog();
            }
        });

        mEtFb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit and shows the current length against 200, e.g. 37 characters
                // display as "37/200".
                mTvNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds the three-entry list only once, together with the dialog. The selection callback
     * indexes the same list, so index 1 stores id "2" and shows its label in the problem type row.
     */
    private void showProbTypeDialog() {
        if (probTypeDialog == null) {
            ArrayList<ProbTypeBean> probTypeBeans = new ArrayList<>();
            probTypeBeans.add(new ProbTypeBean("改进意见", PRBTYPE_GJJY));
            probTypeBeans.add(new ProbTypeBean("错误故障", PRBTYPE_CWGZ));
            probTypeBeans.add(new ProbTypeBean("其他", PRBTYPE_QT));
            probTypeDialog = WheelSelectDialog.showSelectWheelDialog(this, new FbWheelAdapter(probTypeBeans), new OnWheelSelectedListener() {
                @Override
                public void onItemSelectedListener(int index) {
                    mPrbType = probTypeBeans.get(index).getProbID();
                    mTvProbType.setText(probTypeBeans.get(index).getProbType());
                }
            });
        }
        probTypeDialog.show();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_addphoto) {
            showChooseDialog();
        } else if (view.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * Checks run in order: text first, then problem type, and each failure shows a toast and stops
     * before any request.
     */
    private void submit() {
        // Trimming makes text made only of spaces count as empty.
        String content = mEtFb.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast(getString(R.string.string_fb_emptycontent));
            return;
        }
        if (TextUtils.isEmpty(mPrbType)) {
            ToastUtils.showLongToast("请选择问题类型");
            return;
        }
        // The loading view is dismissed on every outcome: upload failure, feedback failure or
        // feedback success.
        showLoading();
        new UpLoadFileReq() {

            @Override
            public void onUploadFileSuc(UplodaFileBean uplodaFileBean) {
                // Runs only after the upload succeeds, so the feedback always carries the absolute
                // URL returned for the uploaded image.
                new FeedBackReq() {
                    @Override
                    public void onFeedBackSuc(boolean issuc) {
                        dismissLoading();
                        ToastUtils.showLongToast(getString(R.string.string_fb_suc));
                        // The screen closes only on success; on either failure it stays open with
                        // the entered data, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void onFeedBackFail(String msg) {
                        dismissLoading();
                        ToastUtils.showLongToast(msg);
                    }
                }.feedback(mPrbType, content, uplodaFileBean.getAbsoluteUrl());
            }

            @Override
            public void onUploadFileFail(String msg) {
                dismissLoading();
                ToastUtils.showLongToast(msg);
            }
        }.uploadFile(Base64Utils.imageToBase64(mPhotoPath), mFileName);
    }

    /**
     * The popup reports whether the camera or the gallery was chosen, and that choice is carried
     * through the permission request to the matching picker.
     */
    private void showChooseDialog() {
        ChoosePhotoPop choosePhotoPop = new ChoosePhotoPop(this);
        choosePhotoPop.setOnItemClickedListenner(new ChoosePhotoPop.OnItemClickedListenner() {
            @Override
            public void onItemClick(boolean isTakePhoto) {
                getPermission(isTakePhoto);
            }
        });
        new XPopup.Builder(this)
                .asCustom(choosePhotoPop)
                .show();
    }

    /**
     * The permission set depends on the API level. Level 33 and up asks for the camera and media
     * images, 30 to 32 ask for the camera and then check all-files access, and below 30 ask for
     * the camera and external storage read and write. A denial does nothing, so the picker simply
     * does not open.
     */
    private void getPermission(boolean isTakePhoto) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> list) {
                    if (isTakePhoto) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                }

                @Override
                protected void onPermissDenied(List<String> list) {

                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,
                    getString(R.string.need_permission_cam_stor),
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
            );
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> list) {
                    // If all-files access is missing, the system settings page opens instead of
                    // the picker, and the user has to tap the photo again after granting it.
                    if (Environment.isExternalStorageManager()) {
                        if (isTakePhoto) {
                            openCamera();
                        } else {
                            openGallery();
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }

                @Override
                protected void onPermissDenied(List<String> list) {

                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,
                    getString(R.string.need_permission_cam_stor),
                    Manifest.permission.CAMERA
            );
        } else {
            new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> list) {
                    if (isTakePhoto) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                }

                @Override
                protected void onPermissDenied(List<String> list) {

                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,
                    getString(R.string.need_permission_cam_stor),
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Takes one photo with compression; the result replaces any earlier photo in both path fields
     * and in the preview.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        mPhotoPath = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getRealPath();
                        // Keeps the text after the last slash, e.g. "/storage/pics/IMG_1.jpg"
                        // gives "IMG_1.jpg".
                        mFileName = mPhotoPath.substring(mPhotoPath.lastIndexOf("/") + 1);
                        GlideUtil.show(FeedbackActivity.this, mPhotoPath, mIvPhoto);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Same result handling as openCamera, but the image comes from the gallery with at most one
     * selection.
     */
    private void openGallery() {
        // 单选图片, 压缩, 加载引擎
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        mPhotoPath = result.get(0).isCompressed() ? result.get(0).getCompressPath() : result.get(0).getRealPath();
                        mFileName = mPhotoPath.substring(mPhotoPath.lastIndexOf("/") + 1);
                        GlideUtil.show(FeedbackActivity.this, mPhotoPath, mIvPhoto);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
