/*
 * Robolectric tests of single helpers in isolation, each judged by what it logs or returns. They
 * cover FacebookEvents, AppsFlyerTracker, JsBridge escaping, IntSparseArray, TaggedLogger and
 * AssetReader. None of them launches AppActivity; they use a bare Activity or the application
 * context.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

import app.analytics.AppsFlyerTracker;
import app.collection.IntSparseArray;
import app.commerce.FacebookEvents;
import app.device.AssetReader;
import app.device.JsBridge;
import app.log.TaggedLogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void facebookEventsLogRegisterAndPayOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FacebookEvents events = FacebookEvents.getInstance();
        events.logEvent(activity, "register", "google", "", "");
        events.logEvent(activity, "pay", "1999", "gem", "o-1");
        // The login event is dropped, so only the register and pay calls show up under
        // AppEventsLogger.
        events.logEvent(activity, "login", "google", "", "");
        assertEquals(2, Logs.of("AppEventsLogger").size());
        String register = Logs.of("AppEventsLogger").get(0);
        assertTrue(register, register.startsWith("fb_mobile_complete_registration") && register.contains("fb_registration_method=google"));
        String pay = Logs.of("AppEventsLogger").get(1);
        // The pay amount "1999" is read as hundredths: 1999 / 100 gives 19.99, logged in USD.
        assertTrue(pay, pay.contains("19.99 USD") && pay.contains("fb_content_id=gem") && pay.contains("fb_order_id=o-1"));
    }

    @Test
    public void appsFlyerLogsPurchaseInDollarsAndRegistration() {
        Context context = RuntimeEnvironment.getApplication();
        // The amount is the last __ segment of the product id: 499 / 100 gives af_revenue=4.99,
        // while the whole id is the content id.
        AppsFlyerTracker.getInstance().logPurchase(context, "by2__gem__499");
        AppsFlyerTracker.getInstance().logRegistration(context, "yk");
        String purchase = Logs.of("AppsFlyerLib").get(0);
        assertTrue(purchase, purchase.startsWith("af_purchase") && purchase.contains("af_revenue=4.99")
                && purchase.contains("af_content_id=by2__gem__499"));
        assertEquals("af_complete_registration {af_registration_method=yk}", Logs.of("AppsFlyerLib").get(1));
    }

    @Test
    public void jsBridgeEscapesCallbackArgumentAndPassesScriptAsGiven() {
        JsBridge.evalCallback("shareRoomID", "it's \\ a\nb\rc");
        JsBridge.evalCallback("shareRoomID", null);
        JsBridge.evalScript("show('a\\'b')");
        // evalCallback escapes ' as \', \ as \\, newline as \n and carriage return as \r, then
        // wraps the argument in single quotes. null becomes 'null', and evalScript logs the script
        // untouched.
        assertEquals(Arrays.asList("shareRoomID('it\\'s \\\\ a\\nb\\rc');", "shareRoomID('null');", "show('a\\'b')"),
                Logs.of(Logs.SCRIPT));
    }

    @Test
    public void intSparseArrayKeepsKeysSorted() {
        IntSparseArray<String> array = new IntSparseArray<>(2);
        // Starting at capacity 2 and putting keys out of order forces growth and shifting, yet
        // toString must still list the keys in ascending order.
        for (int key : new int[] {50, 10, 40, 20, 30, 60}) {
            array.put(key, "v" + key);
        }
        array.insert(5, "v5");
        // put on an existing key replaces its value, so the size stays 7 rather than 8.
        array.put(40, "forty");
        assertEquals("{5=v5, 10=v10, 20=v20, 30=v30, 40=forty, 50=v50, 60=v60}", array.toString());
        assertEquals(7, array.size());
        // Indexes follow key order, so index 2 is the third smallest key, 20.
        assertEquals(20, array.keyAt(2));
        assertEquals("v20", array.valueAt(2));
        assertEquals("v30", array.get(30));
        assertNull(array.get(35));
        assertEquals("none", array.getOrDefault(35, "none"));

        IntSparseArray<String> copy = array.clone();
        // Clearing the original must leave the clone's entries in place.
        array.clear();
        assertEquals(0, array.size());
        assertEquals("{}", array.toString());
        assertNull(array.get(30));
        assertEquals("v30", copy.get(30));

        IntSparseArray<String> empty = new IntSparseArray<>(0);
        empty.put(3, "c");
        empty.put(1, "a");
        assertEquals("{1=a, 3=c}", empty.toString());
    }

    @Test
    public void taggedLoggerPrefixesFormatsAndGatesByLevel() {
        // Under the German locale, String.format would write 1.5 as "1,50"; the expected "1.50"
        // shows that the logger does not format with the default locale.
        Locale.setDefault(Locale.GERMANY);
        ShadowLog.setLoggable("Debugged", Log.DEBUG);
        TaggedLogger debugged = new TaggedLogger("Debugged", "a", "b");
        debugged.debug("rate %.2f", 1.5);
        debugged.verbose("hidden");
        // A lone % would make String.format throw, so the expected "100%" shows that a message
        // without arguments is logged as written.
        debugged.warn("100%");
        ShadowLog.setLoggable("Quiet", Log.ASSERT);
        TaggedLogger quiet = new TaggedLogger("Quiet");
        quiet.debug("hidden");
        quiet.warn("slow");
        quiet.error("failed %d", 3);
        // Extra constructor arguments become the "[a,b] " prefix. With loggable level DEBUG,
        // verbose is hidden; with ASSERT, debug is hidden while warn and error still appear.
        assertEquals(Arrays.asList("[a,b] rate 1.50", "[a,b] 100%"), Logs.of("Debugged"));
        assertEquals(Arrays.asList("slow", "failed 3"), Logs.of("Quiet"));
    }

    @Test
    public void assetReaderJoinsLinesAndGivesEmptyForMissingAsset() {
        Context context = RuntimeEnvironment.getApplication();
        // Lines are joined with no separator, and a missing asset gives the empty string rather
        // than an exception.
        assertEquals("first linesecond line", AssetReader.readAsset("notice.txt", context));
        assertEquals("", AssetReader.readAsset("missing.txt", context));
    }
}
