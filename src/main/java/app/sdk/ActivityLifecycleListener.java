/*
 * Callback contract for ActivityCallbacks, with one method per forwarded Activity callback, taking
 * the same arguments.
 */
package app.sdk;

import android.content.Intent;

/**
 * Receives the activity's lifecycle callbacks through ActivityCallbacks.
 */
public interface ActivityLifecycleListener {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onRestart();
    void onDestroy();
    void onNewIntent(Intent intent);
    /**
     * ActivityCallbacks discards the returned boolean, so returning true does not stop other
     * listeners.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
