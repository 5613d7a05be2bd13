/*
 * Process-wide static registry that relays the activity's lifecycle events to listeners.
 * AppActivity calls the static on* methods, and each builds a call on the listener interface and
 * hands it to dispatch. dispatch invokes every registered listener in registration order on the
 * caller's thread. The list is static state shared by all callers, so a listener stays registered
 * until it unregisters itself.
 */
package app.sdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.device.ActivityHolder;

/**
 * Hands each lifecycle callback of the activity to every registered listener.
 */
public class ActivityCallbacks {
    private static final List<ActivityLifecycleListener> listeners = new ArrayList<>();

    public static void register(ActivityLifecycleListener listener) {
        // Equality decides duplicates, so registering the same listener twice still calls it once
        // per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    public static void runOnUiThread(Runnable action) {
        // Runs at once when already on the UI thread and otherwise posts to it; ActivityHolder
        // must already hold an activity.
        ActivityHolder.getActivity().runOnUiThread(action);
    }

    /**
     * Walks a copy, because a listener may unregister itself while it is called.
     */
    private static void dispatch(Consumer<ActivityLifecycleListener> call) {
        for (ActivityLifecycleListener listener : new ArrayList<>(listeners)) {
            call.accept(listener);
        }
    }

    public static void onStart() {
        dispatch(ActivityLifecycleListener::onStart);
    }

    public static void onResume() {
        dispatch(ActivityLifecycleListener::onResume);
    }

    public static void onPause() {
        dispatch(ActivityLifecycleListener::onPause);
    }

    public static void onStop() {
        dispatch(ActivityLifecycleListener::onStop);
    }

    public static void onRestart() {
        dispatch(ActivityLifecycleListener::onRestart);
    }

    public static void onDestroy() {
        dispatch(ActivityLifecycleListener::onDestroy);
    }

    public static void onNewIntent(Intent intent) {
        dispatch(listener -> listener.onNewIntent(intent));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatch(listener -> listener.onActivityResult(requestCode, resultCode, data));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dispatch(listener -> listener.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }
}
