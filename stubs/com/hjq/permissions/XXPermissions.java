// Stand-in for XXPermissions, which no registry serves: a request reports Android's own state.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private String[] permissions;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Unlike XXPermissions, no dialog: the callback runs at once from current grant state.
     */
    public void request(OnPermissionCallback callback) {
        List<String> asked = Arrays.asList(permissions);
        if (isGranted(activity, permissions)) {
            callback.onGranted(asked, true);
        } else {
            callback.onDenied(asked, asked.stream().noneMatch(activity::shouldShowRequestPermissionRationale));
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        return Arrays.stream(permissions).allMatch(p -> context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Ignores the list, which XXPermissions uses to pick the settings page.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }
}
