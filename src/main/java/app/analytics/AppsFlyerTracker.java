/*
 * Wraps the AppsFlyer SDK in one lazily created shared tracker. initialize starts the SDK with the
 * conversion and deep-link listeners and stores the context that the deep-link listener later
 * uses, so it must run before deep-link callbacks arrive. The deep-link listener stores the first
 * found link's string form under "appsflyerDeeplink" in the "data" preferences, then works out a
 * route value from deep_link_value or fruit_name. The event methods send named events through
 * logEvent, with the shared request listener reporting the outcome.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker{
    /**
     * Set on the first getInstance call and returned unchanged by every later call.
     */
    private static AppsFlyerTracker instance;
    /**
     * Stays null until initialize runs, and the deep-link listener reads preferences through it.
     */
    private Context context;

    private static String devKey = "YOUR_APPSFLYER_DEV_KEY";
    private String logTag = "11111111";


    private AppsFlyerTracker() {

    }

    public static AppsFlyerTracker getInstance(){
        if(instance == null){
            instance = new AppsFlyerTracker();
        }
        return instance;
    }

    /**
     * Shared by all three event methods, and it only logs success or the error code.
     */
    private AppsFlyerRequestListener requestListener = new AppsFlyerRequestListener() {
        @Override
        public void onSuccess() {
            Log.d("111", "onSuccess");
        }

        @Override
        public void onError(int code, String message) {
            Log.d("111", "onError=" + code);
        }
    };

    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {

        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }

        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {

        }
        @Override
        public void onConversionDataFail(String errorMessage) {

        }
    };

    /**
     * init registers the key and conversion listener before start begins tracking, and the
     * deep-link subscription comes after start.
     */
    public void initialize(Context context) {
        this.context = context;
        AppsFlyerLib.getInstance().init(devKey, conversionListener, context);
        AppsFlyerLib.getInstance().start(context);
        AppsFlyerLib.getInstance().subscribeForDeepLink(deepLinkListener);
    }

    private DeepLinkListener deepLinkListener = new DeepLinkListener() {
        @Override
        public void onDeepLinking(DeepLinkResult deepLinkResult) {
            // A deep link is handled only once; later ones are ignored
            if(getStoredDeeplink(context).length() > 0){
                return;
            }
            // Only FOUND goes on; NOT_FOUND and every other status log and return without storing
            // anything.
            DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
            if (dlStatus == DeepLinkResult.Status.FOUND) {
                Log.d(logTag, "Deep link found");
            }
            else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
                Log.d(logTag, "Deep link not found");
                return;
            }
            else {
                DeepLinkResult.Error dlError = deepLinkResult.getError();
                Log.d(logTag, "There was an error getting Deep Link data: " + dlError.toString());
                return;
            }

            DeepLink deepLinkObj = deepLinkResult.getDeepLink();

            try
            {
                Log.d(logTag, "The DeepLink data is: " + deepLinkObj.toString());
                // The link is saved before the route lookup, so a link with no usable value still
                // counts as handled by the check at the top. If deepLinkObj is null, toString
                // throws, the catch returns and nothing is stored.
                saveDeeplink(context, deepLinkObj.toString());
            }
            catch (Exception e)
            {
                Log.d(logTag, "DeepLink data came back null");
                return;
            }

            if(deepLinkObj.isDeferred()) {
                Log.d(logTag, "This is a deferred deep link");
            }
            else {
                Log.d(logTag, "This is a direct deep link");
            }

            try {
                String strDeepLink;
                String strSubDeepLink;

                // We first try to get the deep link value if present
                strDeepLink = deepLinkObj.getDeepLinkValue();

                // Checking the click event first means getStringValue is called only when the key
                // exists, and the value is only logged.
                if (deepLinkObj.getClickEvent().has("deep_link_sub2"))
                {
                    strSubDeepLink = deepLinkObj.getStringValue("deep_link_sub2");
                    Log.d(logTag, "The referrerID is: " + strSubDeepLink);
                }
                else
                {
                    Log.d(logTag, "deep_link_sub2/Referrer ID not found");
                }

                // Without a deep link value, fall back to the "fruit_name" parameter
                if ((strDeepLink == null) || (strDeepLink.equals(""))) {
                    Log.d(logTag, "deep_link_value returned null");
                    String strFruitName = deepLinkObj.getStringValue("fruit_name");
                    if ((strFruitName == null) || strFruitName.equals("")) {
                        Log.d(logTag, "could not find fruit name");
                        return;  // nothing to do here.
                    }
                    strDeepLink = strFruitName;
                    Log.d(logTag, "fruit_name is "+strFruitName+". This is an old link");
                }

                Log.d(logTag, "The DeepLink will route to: " + strDeepLink);
            }
            catch (Exception e)
            {
                // An exception from any getter is logged here, and the link saved above stays
                // stored.
                Log.d(logTag, "There's been an error: " + e.toString());
            }
        }
    };

    /**
     * Returns "" when nothing was saved, which the listener reads as no link handled yet.
     */
    public String getStoredDeeplink(Context context){
        SharedPreferences pref = context.getSharedPreferences("data", 0); // 0 - for private mode
        return pref.getString("appsflyerDeeplink", "");
    }

    public void trackEvent(Context context, String event){
        // Sends the event name with an empty value map, using the application context.
        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), event, new HashMap<String, Object>(), requestListener);
    }

    public void logPurchase(Context context, String event){
        // The part after the last "__" is the price in cents
        int cost = Integer.valueOf(event.substring(event.lastIndexOf("__") + 2 ));
        // The cast comes before the division so the cents survive: 499 / 100 gives 4.99, not 4.
        double revenue = (double) cost / 100;

        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_currency",  "USD");
        eventValue.put("af_revenue",  revenue);
        // The full event string, price suffix included, becomes the content id.
        eventValue.put("af_content_id",  event);

        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "af_purchase", eventValue, requestListener);
    }

    public void logRegistration(Context context, String registrationMethod){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_registration_method",  registrationMethod);

        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "af_complete_registration", eventValue, requestListener);

    }

    public void saveDeeplink(Context context, String deeplink){
        SharedPreferences pref = context.getSharedPreferences("data", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("appsflyerDeeplink", deeplink);
        // commit writes synchronously, so the stored link is in place before the listener returns.
        editor.commit();
    }
}
