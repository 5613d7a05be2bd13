/*
 * Lazily created singleton that checks runtime permissions against the activity held by
 * ActivityHolder. It also offers a dialog that sends the user to the system settings page for this
 * package. hasPermissions delegates to verifyPermissions with that activity. The dialog's outcome
 * comes back only through the activity's onActivityResult, which AppActivity forwards to
 * ActivityCallbacks.
 */
package app.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.device.ActivityHolder;

/**
 * Checks runtime permissions and sends the user to this app's settings page.
 */
public class PermissionHelper {
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * True when every permission is granted to the app-wide activity.
     */
    public boolean hasPermissions(String[] permissions) {
        return verifyPermissions(ActivityHolder.getActivity(), permissions);
    }

    public boolean verifyPermissions(Activity activity, String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The positive button opens this app's settings page; its result comes back with requestCode.
     */
    public void showPermissionDialog(String title, String message, final int requestCode) {
        final Activity activity = ActivityHolder.getActivity();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Builds a package:<name> URI so the settings screen opens on this app's own
                    // page.
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // Nothing here checks the permissions again; that is left to whichever
                    // listener sees requestCode come back.
                    activity.startActivityForResult(settings, requestCode);
                })
                .show();
    }
}
