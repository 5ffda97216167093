/*
 * Runs one XXPermissions request for a fragment's activity and reduces the answer to a single
 * boolean for the listener. On denial it either opens the permission settings screen with a toast,
 * when the denial is permanent and openSettingsOnNever is set, or shows a refusal toast if
 * showDeniedToast is set; the listener then always gets false.
 */
package com.brarefen.common.utils;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.brarefen.basics.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class XXPermissionManager {

    public interface PermissionListener {
        void requestResult(boolean isSuccess);
    }

    public static void requestPermissionsWithoutRepeat(Fragment fragment, boolean showDeniedToast, boolean openSettingsOnNever,
                                                       PermissionListener listener, String... permissions) {
        XXPermissions.with(fragment.requireActivity()).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is false on a partial grant, so a partial grant reports failure.
                listener.requestResult(all);
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never && openSettingsOnNever) {
                    XXPermissions.startPermissionActivity(fragment.requireContext(), denied);
                    ToastUtils.showShort(R.string.qingshoudongdakaiquanxian);
                } else if (showDeniedToast) {
                    ToastUtils.showShort(R.string.jujuequanxianhuoqu);
                }
                listener.requestResult(false);
            }
        });
    }
}
