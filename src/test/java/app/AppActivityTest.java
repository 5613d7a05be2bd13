/*
 * Robolectric tests that launch AppActivity through an ActivityController and check what the SDK
 * layer does with it. They cover the floating button tied to resume and pause, exiting, deep-link
 * and install-referrer channel data, device information, the clipboard, URLs, room links sent to
 * script, activity results and the version. Each launch tears down the previous activity first, so
 * only one instance runs at a time. Singletons such as ThirdSdkManager and DeviceInfo keep their
 * state across the launches within one test.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.installreferrer.api.InstallReferrerClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import app.commerce.GooglePay;
import app.device.DeviceInfo;
import app.sdk.ThirdSdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;

    private AppActivity launch(String uri) {
        // Ends any earlier activity with pause, stop and destroy before the next one is built.
        close();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (uri != null) {
            // The URI becomes the intent's data, which is how the deep-link tests pass their query
            // parameters.
            intent.setData(Uri.parse(uri));
        }
        // setup() drives the activity through create, start and resume, so resume-time work is
        // done when it returns.
        controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Runs from launch and again after each test; the null check and reset stop the second
        // call from touching a destroyed activity.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void startShowsFloatButtonOnResumeAndRemovesItOnPause() {
        AppActivity activity = launch(null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // After setup the content view holds exactly one child, the Button.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Button);

        // Pausing must take the button away and resuming must put it back, so the cycle can
        // repeat.
        controller.pause();
        assertEquals(0, content.getChildCount());
        controller.resume();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void exitFinishesActivity() {
        AppActivity activity = launch(null);
        ThirdSdkManager.getInstance().exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelUidAndInstallReferrerAreKeptFromFirstOne() {
        ThirdSdkManager sdk = ThirdSdkManager.getInstance();
        AppActivity activity = launch("game://open?deep_link_value=summer");
        // The deep link's query parameter comes back as a JSON object keyed by its name.
        assertEquals("{\"deep_link_value\":\"summer\"}", sdk.getChannelUid());
        assertEquals("", sdk.getChannelInfo(activity));

        // Set before the second launch: that launch's value winter is ignored because the uid from
        // summer is kept, but the referrer is now picked up.
        InstallReferrerClient.setInstallReferrer("utm_source=ads");
        activity = launch("game://open?deep_link_value=winter");
        assertEquals("{\"deep_link_value\":\"summer\"}", sdk.getChannelUid());
        assertEquals("utm_source=ads", sdk.getChannelInfo(activity));

        // Changing the referrer later has no effect, because the first referrer read stays.
        InstallReferrerClient.setInstallReferrer("utm_source=other");
        activity = launch(null);
        assertEquals("utm_source=ads", sdk.getChannelInfo(activity));
    }

    @Test
    public void deviceInfoDescribesDeviceAndKeepsUuid() throws Exception {
        AppActivity activity = launch(null);
        DeviceInfo info = DeviceInfo.getInstance();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();

        JSONObject system = new JSONObject(info.getSystemInfo(activity));
        assertEquals("android", system.getString("PlatformOS"));
        assertEquals("35", system.getString("SDKVersion"));
        assertEquals("15", system.getString("SystemSdkVersion"));
        assertEquals(Locale.getDefault().getLanguage(), system.getString("SystemLanguage"));
        assertEquals(Build.MODEL, system.getString("DeviceModel"));
        assertEquals(Build.MANUFACTURER, system.getString("DeviceOem"));
        assertEquals(screen.heightPixels + "*" + screen.widthPixels, system.getString("ScreenInfos"));
        assertEquals(0, system.getInt("NotchHeight"));
        // With no cutout, NotchHeight is 0 and the safe area is the whole screen from the origin.
        assertEquals("{\"x\":0,\"y\":0,\"width\":" + screen.widthPixels + ",\"height\":" + screen.heightPixels + "}",
                system.getString("SafeArea"));
        assertEquals("com.example.app", system.getString("PackageName"));
        assertEquals("Example Game", system.getString("AppName"));
        assertEquals("landscapeRight", system.getString("Orientation"));

        String uuid = info.getUuid(activity);
        assertTrue(uuid.length() > 0);
        // The second call and a brand-new DeviceInfo must agree, so the UUID is kept outside any
        // one instance.
        assertEquals(uuid, info.getUuid(activity));
        assertEquals(uuid, new DeviceInfo().getUuid(activity));

        // The battery capacity property comes back as a decimal string, here 42 as "42".
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        assertEquals("42", info.getBatteryLevel(activity));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // Robolectric's networks have no type names; a device's are these
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Wi-Fi is not connected at first, so the check gives the string "false"; marking it
        // CONNECTED turns it into "true".
        assertEquals("false", DeviceInfo.isWifiConnected(activity));
        shadowOf(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertEquals("true", DeviceInfo.isWifiConnected(activity));
    }

    @Test
    public void clipboardGivesBackCopiedText() {
        AppActivity activity = launch(null);
        DeviceInfo info = DeviceInfo.getInstance();
        // An empty clipboard reads as the empty string, not null.
        assertEquals("", info.getClipboardText(activity));
        info.copyToClipboard(activity, "Hero#42");
        assertEquals("Hero#42", info.getClipboardText(activity));
    }

    @Test
    public void openUrlStartsViewIntent() {
        AppActivity activity = launch(null);
        DeviceInfo.getInstance().openUrl(activity, "https://example.com/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/news"), started.getData());
    }

    @Test
    public void roomLinkIsSharedWithScript() {
        launch("game://open?roomid=42");
        // The roomid parameter reaches script as a shareRoomID call with the id in single quotes,
        // logged under the script tag.
        assertTrue(Logs.of(Logs.SCRIPT).contains("shareRoomID('42');"));
    }

    @Test
    public void storagePermissionResultShowsNoDialogWhileNoneIsMissing() {
        AppActivity activity = launch(null);
        // Called directly, so the result still passes through ActivityCallbacks to every listener;
        // a cancelled result with this code must raise no AlertDialog.
        activity.onActivityResult(10073, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionComesFromManifest() {
        Context context = launch(null);
        // Any Context of this package works; the activity is passed as one.
        assertEquals(1, GooglePay.getVersionCode(context));
        assertEquals("1.0", GooglePay.getVersionName(context));
    }
}
