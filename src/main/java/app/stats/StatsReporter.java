/*
 * Lazily created singleton that logs a named event with a category and a label through Firebase
 * Analytics for the held activity.
 */
package app.stats;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.ActivityHolder;

/**
 * Reports game events to Firebase Analytics under this build's category.
 */
public class StatsReporter {
    public static String category = "google";
    private static StatsReporter instance;

    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public void report(String category, String event, String label) {
        Bundle params = new Bundle();
        // This is the parameter, which hides the static category field inside this method.
        params.putString("category", category);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(ActivityHolder.getActivity()).logEvent(event, params);
    }
}
