// Stand-in for the AppsFlyer SDK, with no attribution server: events are logged and answered as
// sent; start reads the launching intent's URI, whose query parameters make a found direct deep
// link (none found without a URI), handed to the deep link subscriber.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private DeepLinkListener deepLinkListener;
    private DeepLinkResult pendingDeepLink;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    /** Conversion data comes from the attribution server, which is not here. */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void start(Context context) {
        // Unlike the SDK, which accepts any Context, this stub needs an Activity: any other
        // context makes this cast throw ClassCastException.
        Uri uri = ((Activity) context).getIntent().getData();
        if (uri == null) {
            pendingDeepLink = new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null);
        } else {
            JSONObject values = new JSONObject();
            try {
                for (String name : uri.getQueryParameterNames()) {
                    values.put(name, uri.getQueryParameter(name));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            pendingDeepLink = new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(values));
        }
        deliverDeepLink();
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
        deliverDeepLink();
    }

    private void deliverDeepLink() {
        if (deepLinkListener != null && pendingDeepLink != null) {
            DeepLinkResult result = pendingDeepLink;
            pendingDeepLink = null;
            deepLinkListener.onDeepLinking(result);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        Log.d("AppsFlyerLib", eventName + " " + eventValues);
        listener.onSuccess();
    }
}
