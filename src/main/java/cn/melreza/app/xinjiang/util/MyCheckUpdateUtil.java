/*
 * Runs an update check through UpdateAppManager by posting to the server's version endpoint. The
 * server JSON is parsed into an UpdateAppBean. An update is flagged when the server's numeric
 * version code is greater than the installed one, and the storage or media permissions are
 * requested at that point. An update status of "2" marks the update as forced. Subclasses get
 * hooks before and after the check and when there is no new version.
 */
package cn.melreza.app.xinjiang.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.http.OkGoUpdateHttpUtil;
import cn.melreza.app.xinjiang.model.MyUpdateBean;

import com.dorleren.baseandroiddevlibrary.http.ApiConfig;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.PackageUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.List;

public abstract class MyCheckUpdateUtil {

    public void checkUpdate(Activity context) {
        UpdateAppManager appManager = new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(context)
                .setHttpManager(new OkGoUpdateHttpUtil())
                //更新地址
                .setUpdateUrl(ApiConfig.BASE_SERVICE_URL + "/app/base/queryVersion")
                .setPost(true)
                .setTopPic(R.mipmap.top_3)
                .setThemeColor(Color.parseColor("#39C1E9"))
                .build();
        // The library calls parseJson on the server reply and then the lifecycle callbacks below.
        appManager.checkNewApp(new UpdateCallback() {

            @Override
            protected UpdateAppBean parseJson(String json) {
                // The bean is returned even when parsing throws, carrying only the fields set
                // before the exception.
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    MyUpdateBean bean = GsonUtil.GsonToBean(json, MyUpdateBean.class);
                    // Version codes are compared as doubles. Server "12" against local 11 flags an
                    // update. A non-numeric value throws and jumps to the catch before any field
                    // is set.
                    double serverVersionCode = Double.valueOf(bean.getVerCode());
                    double localVersionCode = PackageUtil.getAppVersionCode(context);
                    if (localVersionCode < serverVersionCode) {
                        // Permissions are requested before the bean's update flag is set.
                        checkPer(context);
                        updateAppBean.setUpdate("Yes");
                    } else {
                        updateAppBean.setUpdate("No");
                    }
                    //版本号
                    updateAppBean.setNewVersion(bean.getVer());
                    //下载地址
                    updateAppBean.setApkFileUrl(bean.getVerUrl());
                    //描述
                    updateAppBean.setUpdateLog(bean.getContDscr());
                    //是否强制性更新
                    if ("2".equals(bean.getUpdtStas())) {
                        updateAppBean.setConstraint(true);
                    } else {
                        updateAppBean.setConstraint(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }

            @Override
            public void onBefore() {
                onBeforeUpdate();
            }

            @Override
            public void onAfter() {
                onAfterUpdate();
            }

            @Override
            protected void noNewApp(String error) {
                // The library's default handling runs first, then the subclass hook gets the
                // message.
                super.noNewApp(error);
                onNoNewUpdate(error);
            }
        });
    }

    public abstract void onAfterUpdate();

    public abstract void onBeforeUpdate();

    public abstract void onNoNewUpdate(String errMess);

    /**
     * Picks the permission path by API level. From 33 it requests media image and video
     * permissions, from 30 to 32 it opens the all-files-access settings page, and below 30 it
     * requests external storage read and write. The context is cast to Activity, so callers must
     * pass one.
     */
    public void checkPer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionManager permissionManager = new PermissionManager() {
                @Override
                protected void onPermissDenied(List<String> deniedPermissions) {
                }

                @Override
                protected void onGetAllPermissionSuc(List<String> permissions) {

                }

                @Override
                protected int getRequestCode() {
                    // Request code 0 is used for both permission paths.
                    return 0;
                }
            };
            permissionManager.getPermissionGroups((Activity) context, "应用新版本更新，需要获取存储权限", Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The settings page opens only when all-files access has not yet been granted.
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }

        } else {
            PermissionManager permissionManager = new PermissionManager() {
                @Override
                protected void onPermissDenied(List<String> deniedPermissions) {
                }

                @Override
                protected void onGetAllPermissionSuc(List<String> permissions) {

                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            };
            permissionManager.getPermissionGroups((Activity) context, "应用新版本更新，需要获取存储权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
