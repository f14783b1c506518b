/*
 * Runtime permission requests through PermissionX, with results reported to two abstract callbacks
 * that a subclass implements. getPermissionGroups either requests at once or first shows an XPopup
 * confirm dialog with the caller's explanation text, and it only starts the request once the user
 * confirms. If PermissionX forwards a denial to settings, a second dialog offers to open this
 * app's system details page. Both paths cast the activity to FragmentActivity, so the caller must
 * pass one. The method returns this so calls can be chained.
 */
package cn.melreza.app.commonlib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;

import java.util.List;

/**
 * 动态申请权限工具类
 */
public abstract class PermissionManager {
    /**
     * 要申请的权限
     */
    public  PermissionManager getPermissionGroups(final Activity act, String conent, final String... permisss) {
        // When every permission is already held, the request runs directly with no explanation
        // dialog.
        if (hasAllPermissions( act, permisss)) {
            PermissionX.init((FragmentActivity) act).permissions(permisss).request((allGranted, grantedList, deniedList) -> {
                if (allGranted) {
                    onGetAllPermissionSuc(grantedList);
                } else {
                    onPermissDenied(deniedList);
                }
            });
            // Returning here keeps the explanation dialog below from also showing and starting a
            // second request.
            return this;
        }
        // The cancel action is null, so dismissing this dialog starts no request and neither
        // callback fires.
        new XPopup.Builder(act).asConfirm("提示", conent,
                () -> PermissionX.init((FragmentActivity) act).permissions(permisss)
                .onForwardToSettings((scope, deniedList) -> {
                    new XPopup.Builder(act)
                            .asConfirm("提示", "需要去应用程序设置当中手动开启权限", "取消", "前往开启", () -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" scheme URI with this app's package name makes the
                                // settings screen open this app's own details page rather than a
                                // general list.
                                intent.setData(Uri.fromParts("package", act.getPackageName(), null));
                                act.startActivity(intent);
                            }, null, true).show();
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        onGetAllPermissionSuc(grantedList);
                    } else {
                        onPermissDenied(deniedList);
                    }
                }), null).show();

        return this;
    }

    /**
     * Only an explicit PERMISSION_DENIED counts as missing, because any other result from
     * checkSelfPermission is treated as held.
     */
    private static boolean lacksPermission(final Context context,final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断是否已拥有全部权限，缺少任一权限时返回false
     */
    public boolean hasAllPermissions(final Context context, final String[] permissions) {
        // The result starts true, so an empty permission array counts as fully granted. The loop
        // stops at the first permission that is missing.
        boolean result = true;
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                result = false;
                break;
            }
        }
        return result;
    }


    protected abstract void onGetAllPermissionSuc(List<String> grantedList);

    protected abstract void onPermissDenied(List<String> deniedList);

    protected abstract int getRequestCode();
}
