/*
 * Launcher activity that starts the app's SDK layer and forwards each lifecycle event to it.
 * onCreate stores this activity in ActivityHolder first, then initialises the tracker, the device
 * info and the SDK manager with it. Every later callback first runs the framework's own handling
 * through super. It then passes the same arguments to the static ActivityCallbacks, which fans
 * them out to every registered listener.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.analytics.AppsFlyerTracker;
import app.device.ActivityHolder;
import app.device.DeviceInfo;
import app.sdk.ActivityCallbacks;
import app.sdk.ThirdSdkManager;

/**
 * The launcher activity: sets the SDK layer going and hands every lifecycle callback on to it.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored first so that anything the init calls below reach through
        // ActivityHolder.getActivity() already finds this activity.
        ActivityHolder.setActivity(this);
        AppsFlyerTracker.getInstance().initialize(this);
        DeviceInfo.getInstance().init(this);
        ThirdSdkManager.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityCallbacks.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityCallbacks.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityCallbacks.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityCallbacks.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityCallbacks.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCallbacks.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityCallbacks.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listener receives every result whatever its requestCode, since nothing here
        // filters by code.
        ActivityCallbacks.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityCallbacks.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
