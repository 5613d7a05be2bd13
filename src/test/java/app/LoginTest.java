/*
 * Robolectric tests of ThirdSdkManager's sign-in paths: guest login, account login per channel,
 * the retry after a permission result, and the user info sent to script. Each test gets a fresh
 * AppActivity. Results are read from the script calls logged under the script tag, and
 * Logs.lastCall extracts their JSON argument. Sign-in results come back as a real screen's would,
 * through the activity's onActivityResult and then ActivityCallbacks.
 */
package app;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import app.device.DeviceInfo;
import app.sdk.ThirdSdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in state outlives a test, so the test of the state before any sign-in sorts first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    /**
     * Prefix of the script call that carries each login result; an empty userUid in it marks a
     * failed sign-in.
     */
    private static final String LOGIN = "thirdsdklogincallback(";
    private final ThirdSdkManager sdk = ThirdSdkManager.getInstance();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Signs in through the screen that loginWithAccount started; returns the uid sent to script. */
    private String signIn(String channel, int resultCode, Intent result) throws Exception {
        // Cleared so that lastCall can only find the callback from this attempt, not an earlier
        // one with the same prefix.
        ShadowLog.clear();
        sdk.loginWithAccount(channel, "client-1");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult calls the activity's onActivityResult with the started intent's request
        // code, as returning from that screen would.
        shadowOf(activity).receiveResult(screen.intent, resultCode, result);
        return Logs.lastCall(LOGIN).getString("userUid");
    }

    @Test
    public void beforeAnySignInUnknownChannelFailsAndNoUserIsSent() throws Exception {
        sdk.sendUserInfo();
        JSONObject info = Logs.lastCall("'UserInfoCallback'");
        // With nobody signed in, uid and email read back as "null" through getString.
        assertEquals("null", info.getString("uid"));
        assertEquals("null", info.getString("email"));

        // An unknown channel name ends with an empty userUid.
        sdk.loginWithAccount("twitter", "");
        assertEquals("", Logs.lastCall(LOGIN).getString("userUid"));
    }

    @Test
    public void facebookLoginGivesUidOrFailsOnCancelAndError() throws Exception {
        String uid = signIn("facebook", Activity.RESULT_OK, new Intent().putExtra("token", "fb-token"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        // A cancelled screen and an OK result without the token extra both end with an empty uid.
        assertEquals("", signIn("facebook", Activity.RESULT_CANCELED, null));
        assertEquals("", signIn("facebook", Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void googleLoginGivesUidAndTracksItOrFailsWithoutOrWithRejectedToken() throws Exception {
        String uid = signIn("google", Activity.RESULT_OK, new Intent().putExtra("idToken", "google-token"));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), uid);
        // waitFor polls, so the tracking log may be written after signIn has returned.
        Logs.waitFor("AppsFlyerLib", uid);
        assertEquals("", signIn("google", Activity.RESULT_OK, new Intent()));
        // An idToken that is present but empty fails the same way as a missing one.
        assertEquals("", signIn("google", Activity.RESULT_OK, new Intent().putExtra("idToken", "")));
    }

    @Test
    public void guestLoginSendsDeviceUuidWithPrefixes() throws Exception {
        sdk.login();
        JSONObject login = Logs.lastCall(LOGIN);
        // The keys are spelled accountPreFix and nickPreFix; guest login sets both to "BY".
        assertEquals("BY", login.getString("accountPreFix"));
        assertEquals("BY", login.getString("nickPreFix"));
        assertEquals(DeviceInfo.getInstance().getUuid(activity), login.getString("userUid"));
        ShadowLog.clear();
        sdk.login();
        // A second guest login yields the same uid, since it is the device UUID.
        assertEquals(login.getString("userUid"), Logs.lastCall(LOGIN).getString("userUid"));
    }

    @Test
    public void loginIsRetriedWhenPermissionRequest10080Returns() throws Exception {
        sdk.loginWithAccount("google", "client-1");
        // getNextStartedActivityForResult removes what it returns, so the later checks see only
        // screens started after this one.
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A permission result with another code starts nothing; only 10080 restarts the sign-in
        // with request code 1001.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(10080, new String[0], new int[0]);
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void userInfoCarriesSignedInUser() throws Exception {
        String uid = signIn("google", Activity.RESULT_OK, new Intent().putExtra("idToken", "google-token"));
        sdk.sendUserInfo();
        JSONObject info = Logs.lastCall("'UserInfoCallback'");
        assertEquals(uid, info.getString("uid"));
        // A user with no photo reads back "null" for photoUrl.
        assertEquals("null", info.getString("photoUrl"));
    }
}
