// Stand-in for Facebook App Events' logger: events are logged, not sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Events only go to Logcat here, whereas the real logger sends them to Facebook.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle params) {
        Log.d("AppEventsLogger", eventName + " " + params);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle params) {
        Log.d("AppEventsLogger", "purchase " + purchaseAmount + " " + currency + " " + params);
    }
}
