/*
 * Logs two Facebook app events, registration and purchase, through one static AppEventsLogger;
 * other event names are ignored.
 */
package app.commerce;

import android.app.Activity;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook events logger
 */
 
public class FacebookEvents {
    private static FacebookEvents instance;
    private static AppEventsLogger logger;

    private FacebookEvents() {
    }

    public static FacebookEvents getInstance() {
        if (instance == null) {
            instance = new FacebookEvents();
        }
        return instance;
    }

    public void logEvent(Activity activity, String eventName, String method, String itemId, String orderId) {
        // Created once from the first activity passed in; later calls reuse that logger.
        if (logger == null) {
            logger = AppEventsLogger.newLogger(activity);
        }
        Bundle params = new Bundle();
        if (eventName.equals("register")) {
            params.putString("fb_registration_method", method);
            logger.logEvent("fb_mobile_complete_registration", params);
        } else if (eventName.equals("pay")) {
            params.putString("fb_currency", "USD");
            params.putString("fb_content_id", itemId);
            params.putString("fb_order_id", orderId);
            // For "pay" the method argument carries the amount in hundredths of a dollar, so "499"
            // becomes 4.99 USD; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            logger.logPurchase(BigDecimal.valueOf(Integer.valueOf(method) / 100.0), Currency.getInstance("USD"), params);
        }
    }

}
