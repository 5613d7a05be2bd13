/*
 * Robolectric tests of ThirdSdkManager's payment path against a local MockWebServer, whose /notify
 * URL goes into the pay.notify.url system property before the activity is built. A payment either
 * fails before any request or leads to a form post that the server answers with "success" or
 * "fail". The outcome reaches script as a PaymentCallback call with status and msg, and confirmed
 * orders are then tracked. BillingClient.setPaid decides whether the purchase goes through, and
 * close resets it to false.
 */
package app;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.sdk.ThirdSdkManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Order JSON as pay receives it; price 499 and payItem Gem show up in the product id
     * by2__gem__499 and as revenue 4.99.
     */
    private static final String ORDER = "{\"userId\":\"u7\",\"price\":\"499\",\"goodName\":\"Gems\","
            + "\"otherOrderParams\":\"\",\"orderId\":\"o-1\",\"payItem\":\"Gem\"}";
    private final MockWebServer server = new MockWebServer();
    private final ThirdSdkManager sdk = ThirdSdkManager.getInstance();
    private ActivityController<AppActivity> controller;

    @Before
    public void launch() throws Exception {
        server.start();
        System.setProperty("pay.notify.url", server.url("/notify").toString());
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void close() throws Exception {
        BillingClient.setPaid(false);
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** Pays the order; script's PaymentCallback must carry status and message. */
    private void pay(int status, String message) throws Exception {
        ShadowLog.clear();
        sdk.pay(ORDER);
        // Runs the work that pay posted to the main looper, so the callback gets logged.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject callback = Logs.lastCall("PaymentCallback(");
        assertEquals(status, callback.getInt("status"));
        assertEquals(message, callback.getString("msg"));
    }

    private String takeForm() throws InterruptedException {
        // Waits up to 10 seconds for the next request the server received and returns its body as
        // UTF-8.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        return request.getBody().readUtf8();
    }

    @Test
    public void paidOrderIsConfirmedByServerThenTracked() throws Exception {
        BillingClient.setPaid(true);
        server.enqueue(new MockResponse().setBody("success"));
        pay(1, "success");

        String form = takeForm();
        // googleVer, versionCode and uid must sit next to each other in that order, joined by &,
        // and token must lead the form.
        assertTrue(form, form.contains("productId=by2__gem__499"));
        assertTrue(form, form.contains("packageName=com.example.app"));
        assertTrue(form, form.contains("orderId=o-1"));
        assertTrue(form, form.contains("googleVer=1.0&versionCode=1&uid=u7"));
        assertTrue(form.startsWith("token="));

        assertTrue(Logs.waitFor("AppsFlyerLib", "af_purchase").contains("af_revenue=4.99"));
        // Tracking follows a confirmed payment: the AppsFlyerLib log gets 499 / 100 as revenue,
        // and Firebase Analytics gets a purchase in USD.
        assertTrue(Logs.waitFor("FirebaseAnalytics", "purchase").contains("currency=USD"));
    }

    @Test
    public void failedPaymentsReportStatusZero() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> sdk.pay("{\"userId\":"));
        // Unpaid, the order ends as a cancellation that is also shown as a toast, and the server
        // is never contacted.
        pay(0, "Payment cancellation");
        assertEquals("Payment cancellation", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        BillingClient.setPaid(true);
        server.enqueue(new MockResponse().setBody("fail"));
        // A "fail" body from the server gives status 0 with msg "pay fail".
        pay(0, "pay fail");

        // With the server gone the post itself fails, which produces its own message.
        server.shutdown();
        pay(0, "Failed to request payment callback");
    }

    @Test
    public void roleInfoSendsRegisterOnFirstLoginAndPostsOwnedPurchasesAgain() throws Exception {
        sdk.submitRoleInfo("{\"roleId\":7,\"roleLevel\":3,\"roleName\":\"Hero\"}");
        // Without isFirstLogin, no registration event is logged under any of the three tags.
        assertTrue(Logs.of("AppEventsLogger").isEmpty() && Logs.of("AppsFlyerLib").isEmpty() && Logs.of("FirebaseAnalytics").isEmpty());

        BillingClient.setPaid(true);
        server.enqueue(new MockResponse().setBody("success"));
        // Two success bodies, because the test expects two identical form posts.
        server.enqueue(new MockResponse().setBody("success"));
        sdk.pay(ORDER);
        sdk.submitRoleInfo("{\"roleId\":7,\"roleLevel\":3,\"roleName\":\"Hero\",\"isFirstLogin\":true}");
        assertTrue(Logs.waitFor("AppEventsLogger", "fb_mobile_complete_registration").contains("fb_registration_method=yk"));
        assertTrue(Logs.waitFor("AppsFlyerLib", "af_complete_registration").contains("af_registration_method=yk"));
        String register = Logs.waitFor("FirebaseAnalytics", "register");
        // The Firebase Analytics register event carries category google and the registration
        // method yk as its label.
        assertTrue(register, register.contains("category=google") && register.contains("label=yk"));

        String owned = takeForm();
        assertTrue(owned, owned.contains("productId=by2__gem__499"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper runs, the same purchase is posted again with an identical form.
        assertEquals(owned, takeForm());
    }
}
