/*
 * Reads the Play install referrer and keeps it in the "data" SharedPreferences under
 * "installReferrer". startReferrerTracking skips the service when a non-empty value is already
 * stored. Otherwise it connects, reads the referrer URL once setup succeeds, saves it, and ends
 * the connection in a finally block. getSavedInstallReferrer reads the stored value back, giving
 * an empty string when none exists.
 */
package app.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Install Referrer tracker
 */

public class InstallReferrerTracker {

    private static InstallReferrerTracker instance;
    private InstallReferrerClient referrerClient;

    public static InstallReferrerTracker getInstance() {
        if (instance == null) {
            instance = new InstallReferrerTracker();
        }
        return instance;
    }

    private InstallReferrerTracker() {
    }

    private void saveInstallReferrer(Activity activity, String value) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("installReferrer", value);
        System.out.println("111111111setInstallReferrer==" + value);
        // commit writes synchronously, so the value is on disk before the setup callback returns.
        editor.commit();
    }

    public void startReferrerTracking(Activity activity) {
        String referrer = getSavedInstallReferrer(activity);
        // A stored referrer means tracking already succeeded, so no service connection is made.
        if (referrer.length() > 0 ) return;

        // The client is kept in a field so the setup callback can read from it and close it.
        referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        // getInstallReferrer can throw RemoteException, which is only printed;
                        // finally still ends the connection.
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        String referrerUrl = response.getInstallReferrer();
                        response.getReferrerClickTimestampSeconds();
                        response.getInstallBeginTimestampSeconds();
                        // An empty referrer is not saved. A later start will try again.
                        if (referrerUrl.length() > 0) {
                            saveInstallReferrer(activity, referrerUrl);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        referrerClient.endConnection();
                    }
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    public String getSavedInstallReferrer(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        String referrer = prefs.getString("installReferrer", "");
        System.out.println("111111111getInstallReferrer==" + referrer);
        return referrer;
    }
}
