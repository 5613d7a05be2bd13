// Stand-in for the Play Install Referrer client and the Play Store service behind it, which is not
// here: it connects at once and answers the referrer given to setInstallReferrer, "" until then.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

public class InstallReferrerClient {
    public interface InstallReferrerResponse {
        int OK = 0;
    }

    private static String installReferrer = "";

    public static void setInstallReferrer(String referrer) {
        installReferrer = referrer;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    /**
     * Answers even without startConnection or after endConnection here; the library throws
     * IllegalStateException when not connected.
     */
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return new ReferrerDetails(installReferrer);
    }

    public void endConnection() {
    }
}
