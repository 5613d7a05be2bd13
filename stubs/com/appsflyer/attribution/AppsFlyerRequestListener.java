// Stand-in for the AppsFlyer SDK's listener of one sent event.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
