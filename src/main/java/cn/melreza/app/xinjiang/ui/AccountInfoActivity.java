/*
 * Shows and edits the signed-in user's account details: avatar, nickname, phone number and
 * real-name certification state, all read from UserController when the view is built. Tapping the
 * avatar opens ChoosePhotoPop, then a permission request that depends on the SDK level, then a
 * PictureSelector camera or gallery with compression and cropping. The cropped file is
 * Base64-encoded and uploaded, its URL is set as the new icon, and the user info is refreshed and
 * stored. Tapping the certification row starts MotionFaceActivity with request code 100; when it
 * returns RESULT_CODE_MOTION, an identify request runs and the refreshed user info updates the
 * certification label.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.ChangeUserIconReq;
import cn.melreza.app.xinjiang.apireq.IDentifyReq;
import cn.melreza.app.xinjiang.apireq.UpLoadFileReq;
import cn.melreza.app.xinjiang.engine.GlideEngine;
import cn.melreza.app.xinjiang.engine.ImageCropEngine;
import cn.melreza.app.xinjiang.engine.ImageFileCompressEngine;
import cn.melreza.app.xinjiang.model.UplodaFileBean;
import cn.melreza.app.xinjiang.pop.ChoosePhotoPop;
import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.RefreshUserInfoUtil;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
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
 * 账户信息
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Avatar view, filled in initView and loaded again after an upload so the refreshed icon
     * replaces the old one.
     */
    private ImageView mIvHead;
    private TextView mTvPhone;
    // 相机请求码
    public static final int REQUEST_CODE_CAMERA = 1;
    // 相册请求码
    public static final int REQUEST_CODE_GALLERY = 2;
    /**
     * Certification label, set in initView and set again by goRealMan after a successful refresh.
     */
    private TextView mTvCer;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTit = findViewById(R.id.tv_centertitle);
        tvTit.setText(getResources().getString(R.string.string_info_titil));
        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.rl_head).setOnClickListener(this);
        mIvHead = findViewById(R.id.iv_head);
        // UserController.getUserInfo can throw UserException; here it is swallowed, and the avatar
        // keeps whatever the layout gave it.
        try {
            String headImg = UserController.getUserInfo().getIcon();
            String gend = UserController.getUserInfo().getGend();
            // With no icon URL, gender code "2" picks the girl default head and any other value,
            // including null, picks the plain default head; a non-empty URL is loaded as a circle.
            if (TextUtils.isEmpty(headImg)) {
                if ("2".equals(gend)) {
                    mIvHead.setImageResource(R.mipmap.girl_default_head);
                } else {
                    mIvHead.setImageResource(R.mipmap.default_head);
                }
            } else {
                GlideUtil.showCircle(this, headImg, mIvHead);
            }
        } catch (UserException e) {

        }

        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_pwd).setOnClickListener(this);
        findViewById(R.id.rl_realman).setOnClickListener(this);

        mTvPhone = findViewById(R.id.tv_phone);
        mTvCer = findViewById(R.id.tv_cer);
        TextView tvNikName = findViewById(R.id.tv_nickname);
        // All three labels share this try, so a UserException on the first read leaves the
        // nickname, certification and phone labels unfilled.
        try {
            String nickName = UserController.getUserInfo().getUserNknm();
            if (!TextUtils.isEmpty(nickName)) {
                tvNikName.setText(nickName);
            }

            // Only the exact string "1" counts as certified; any other state, including null,
            // shows the not-certified text.
            if ("1".equals(UserController.getUserInfo().getCrtfState())) {
                mTvCer.setText(getString(R.string.string_info_yrz));
            } else {
                mTvCer.setText(getString(R.string.string_info_wrz));
            }

            String mobile = UserController.getUserInfo().getMobile();
            // A non-empty number is passed through SensitiveInfoUtils.mobile before display; an
            // empty or null number clears the label.
            if (!TextUtils.isEmpty(mobile)) {
                mTvPhone.setText(SensitiveInfoUtils.mobile(mobile));
            } else {
                mTvPhone.setText("");
            }

        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The phone row goes through CerPwdActivity, which opens
        // ChangePhoneActivity once its grid password is fully entered.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.rl_head) {
            showChooseDialog();
        } else if (v.getId() == R.id.rl_nickname) {
            startActivity(new Intent(AccountInfoActivity.this, SetNickNameActivity.class));
        } else if (v.getId() == R.id.rl_phone) {
            startActivity(new Intent(AccountInfoActivity.this, CerPwdActivity.class));
        } else if (v.getId() == R.id.rl_realman) {
            try {
                // Face capture starts only for users who are not yet certified; request code 100
                // must match the check in onActivityResult.
                if (!"1".equals(UserController.getUserInfo().getCrtfState())) {
                    Intent intentface = new Intent(this, MotionFaceActivity.class);
                    intentface.putExtra("sceneFlag", "9");
                    startActivityForResult(intentface, 100);
                } else {
                    ToastUtils.showLongToast(getString(R.string.string_info_yrztg));
                }
            } catch (UserException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.rl_pwd) {
            startActivity(new Intent(AccountInfoActivity.this, ChangePwdActivity.class));
        }
    }

    /**
     * 选图dialog
     */
    private void showChooseDialog() {
        // The popup only reports which source was picked; permissions are requested before either
        // picker opens.
        ChoosePhotoPop choosePhotoPop = new ChoosePhotoPop(this);
        choosePhotoPop.setOnItemClickedListenner(new ChoosePhotoPop.OnItemClickedListenner() {
            @Override
            public void onItemClick(boolean camera) {
                getPermission(camera);
            }
        });
        new XPopup.Builder(AccountInfoActivity.this)
                .asCustom(choosePhotoPop)
                .show();
    }

    /**
     * Requests permissions for the chosen source and opens the matching picker only from the
     * all-granted callback.
     */
    private void getPermission(boolean camera) {
        // Android 13 and later (TIRAMISU) ask for the camera plus READ_MEDIA_IMAGES. Android 11
        // and 12 (R) ask for the camera only and then need all-files access. Older versions ask
        // for the camera plus legacy external storage read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new PermissionManager() {
                @Override
                protected void onPermissDenied(List<String> permissionName) {
                }

                @Override
                protected void onGetAllPermissionSuc(List<String> permissionName) {
                    if (camera) {//调用相机
                        openCamera();
                    } else {//调用相册
                        openGallery();
                    }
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
                protected void onPermissDenied(List<String> permissionName) {
                }

                @Override
                protected void onGetAllPermissionSuc(List<String> permissionName) {
                    // Without all-files access the user is sent to the system settings page for
                    // this package and no picker opens; tapping the avatar again after granting it
                    // reaches the picker.
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        if (camera) {//调用相机
                            openCamera();
                        } else {//调用相册
                            openGallery();
                        }
                    }
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,
                    getString(R.string.need_permission_cam_stor),
                    Manifest.permission.CAMERA);
        } else {
            new PermissionManager() {
                @Override
                protected void onPermissDenied(List<String> permissionName) {
                }

                @Override
                protected void onGetAllPermissionSuc(List<String> permissionName) {
                    if (camera) {//调用相机
                        openCamera();
                    } else {//调用相册
                        openGallery();
                    }
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups(this,
                    getString(R.string.need_permission_cam_stor),
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The camera uses the same compress and crop engines as the gallery, so uploadImg reads a
        // crop path from either result.
        PictureSelector.create(AccountInfoActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageCropEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        uploadImg(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        PictureSelector.create(AccountInfoActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageCropEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        uploadImg(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }

    /**
     * 上传头像图片
     * 1.上传文件
     * 2.调用接口更新头像
     * 3.刷新用户信息
     *
     * @param result
     */
    private void uploadImg(ArrayList<LocalMedia> result) {
        // Only the first item and its cropped path are used. fileName is the part after the last
        // slash: "/a/b/crop_1.jpg" gives "crop_1.jpg", and a path with no slash stays whole
        // because lastIndexOf returns -1.
        String filePath = result.get(0).getCutPath();
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // 上传文件
        new UpLoadFileReq() {
            @Override
            public void onUploadFileSuc(UplodaFileBean uplodaFileBean) {
                // 更新头像
                try {
                    // The uploaded file's absolute URL becomes the icon and is sent with the
                    // current nickname; a UserException here skips the change and only prints the
                    // stack trace.
                    new ChangeUserIconReq() {
                        @Override
                        public void onChangeHeadSuc(boolean b) {
                            // 刷新用户信息
                            refreshUserInfo();
                        }

                        @Override
                        public void onChangeHeadFail(String s) {
                            ToastUtils.showLongToast(s);
                        }
                    }.changeUserIcon(uplodaFileBean.getAbsoluteUrl(), UserController.getUserInfo().getUserNknm());
                } catch (UserException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadFileFail(String s) {
                ToastUtils.showLongToast(s);
            }
        }.uploadFile(Base64Utils.imageToBase64(result.get(0).getCutPath()), fileName);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Fetches fresh user info after an avatar change, shows the new icon and stores the info
        // as the logged-in user.
        new RefreshUserInfoUtil() {
            @Override
            public void onRefershUserInfoSuc(UserInfo userInfo) {
                // Unlike initView, which uses showCircle, this loads the icon with GlideUtil.show.
                GlideUtil.show(AccountInfoActivity.this, userInfo.getIcon(), mIvHead);
                UserController.setLoginSuc(userInfo);
            }

            @Override
            public void onRefershUserInfoFail(String s) {
                ToastUtils.showLongToast(s);
            }
        }.refreshUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Identification runs only when request 100 returns MotionFaceActivity.RESULT_CODE_MOTION;
        // any other result leaves the label unchanged.
        if (requestCode == 100 && resultCode == MotionFaceActivity.RESULT_CODE_MOTION) {
            goRealMan();
        }
    }

    /**
     * After a face capture, runs the identify request, then refreshes and stores user info so the
     * certification label follows the refreshed state.
     */
    private void goRealMan() {
        // The loading indicator shown here is dismissed on each of the three endings: identify
        // failure, refresh success and refresh failure.
        showLoading();
        new IDentifyReq() {

            @Override
            public void onIdentifySuc(boolean isSuc) {
                new RefreshUserInfoUtil() {
                    @Override
                    public void onRefershUserInfoSuc(UserInfo userInfo) {
                        dismissLoading();
                        // The refreshed info is stored first, because the label check right after
                        // it reads back through UserController.
                        UserController.setLoginSuc(userInfo);
                        //判断是否实名
                        try {
                            if ("1".equals(UserController.getUserInfo().getCrtfState())) {
                                mTvCer.setText(getString(R.string.string_info_yrz));
                            } else {
                                mTvCer.setText(getString(R.string.string_info_wrz));
                            }
                        } catch (UserException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRefershUserInfoFail(String s) {
                        dismissLoading();
                        ToastUtils.showLongToast(s);
                    }
                }.refreshUserInfo();
            }

            @Override
            public void onIdentifyFail(String s) {
                // An identify failure only hides the loading indicator and leaves the label as it
                // was.
                dismissLoading();
            }
        }.identify();
    }
}
