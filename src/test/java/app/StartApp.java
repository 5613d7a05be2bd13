/*
 * Builds AppActivity through Robolectric with a main-action intent and sets it up, prints the
 * device's system info for that activity, asks ThirdSdkManager to log in, and last idles the main
 * looper, so that whatever these calls posted to it runs before the test ends.
 */
package app;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.device.DeviceInfo;
import app.sdk.ThirdSdkManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher does (the intent's data from -Dapp.uri), then
 * makes the game script's first calls. Log output, script callbacks included, goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Set first, so that the logs written while the activity is built and set up reach stdout
        // as well.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        String uri = System.getProperty("app.uri");
        if (uri != null && !uri.isEmpty()) {
            launch.setData(Uri.parse(uri));
        }
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        System.out.println(DeviceInfo.getInstance().getSystemInfo(activity));
        ThirdSdkManager.getInstance().login();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
