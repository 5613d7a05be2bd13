// Stand-in for Facebook App Events' logger: events are logged, not sent.
package v0;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class o_2 {
    public static o_2 d(Context context) {
        return new o_2();
    }

    public void b(String eventName, Bundle params) {
        Log.d("AppEventsLogger", eventName + " " + params);
    }

    public void c(BigDecimal purchaseAmount, Currency currency, Bundle params) {
        Log.d("AppEventsLogger", "purchase " + purchaseAmount + " " + currency + " " + params);
    }
}
