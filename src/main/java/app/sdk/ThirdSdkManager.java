/*
 * Connects the Cocos2d-x script layer to the Android login, payment, tracking and float-button
 * code, through one shared instance and one stored activity. init must run first: it saves the
 * activity that later calls use, registers the lifecycle listener and starts payment setup. Login
 * either reports the device id at once or signs in through AuthManager with a stored channel and
 * client id, and payments parse an order JSON and start a purchase. Results go back to script as
 * quoted JSON strings evaluated on the GL thread, and pause and resume hide and show the float
 * button.
 */
package app.sdk;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;

import app.commerce.AuthCallback;
import app.commerce.AuthManager;
import app.commerce.FacebookEvents;
import app.commerce.GooglePay;
import app.commerce.InstallReferrerTracker;
import app.commerce.PaymentListener;
import app.analytics.AppsFlyerTracker;
import app.device.DeviceInfo;
import app.device.JsBridge;
import app.json.InfoJson;
import app.json.InfoJsonParser;
import app.stats.StatsReporter;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkManager {
    private static ThirdSdkManager instance;
    private static String[] strings = new String[0];
    private String userId = "";
    private String roleLevel = "";
    private String roleName = "";
    /**
     * Written by loginWithAccount and read by startLogin, including the sign-in retry after
     * permission request 10080.
     */
    private String loginChannel = "";
    private String clientId = "";
    /**
     * Static and set only by init; every method that touches it needs init to have run first.
     */
    private static Activity activity;
    /**
     * Maps purchase success to status 1 and error to status 0 in the PaymentCallback sent to
     * script.
     */
    private PaymentListener payCallback = new PaymentListener() {

        @Override
        public void onSuccess(String message) {
            sendPayCallback(1, message);

        }

        @Override
        public void onError(String message) {
            sendPayCallback(0, message);

        }
    };

    private ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Each activity result goes to AuthManager, and true is returned whatever the request
            // code.
            AuthManager.getInstance().handleActivityResult(requestCode, resultCode, data);
            return true;
        }

        @Override
        public void onDestroy() {
            System.out.println("JBYPluginWrapper onDestroy");
            // The listener removes itself on destroy, so a later init registers it again.
            ActivityCallbacks.unregister(this);
        }

        @Override
        public void onNewIntent(Intent intent) {
            System.out.println("JBYPluginWrapper onNewIntent");
        }

        @Override
        public void onPause() {
            System.out.println("JBYPluginWrapper onPause");
            ThirdSdkManager.getInstance().hideFloatButton();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Sign-in is retried with the stored channel when request 10080 returns, whatever the
            // grant results are.
            if (requestCode == 10080) {
                startLogin(loginChannel);
            }
        }

        @Override
        public void onRestart() {
            System.out.println("JBYPluginWrapper onRestart");
        }

        @Override
        public void onResume() {
            System.out.println("JBYPluginWrapper onResume");
        	  ThirdSdkManager.getInstance().showFloatButton();
        }

        @Override
        public void onStart() {
            System.out.println("JBYPluginWrapper onStart");
        }

        @Override
        public void onStop() {
            System.out.println("JBYPluginWrapper onStop");
        }
    };

    private void registerLifecycle() {
        ActivityCallbacks.register(lifecycleListener);
    }

    /**
     * The client id is the one that loginWithAccount stored. On failure, script receives an empty
     * uid.
     */
    private void startLogin(final String channel) {
        AuthManager.getInstance().signIn(activity, channel, clientId, new AuthCallback() {
            @Override
            public void onFailure() {
                sendLoginCallback("");
            }

            @Override
            public void onSuccess(FirebaseUser user) {
                // This local shadows the field of the same name, so the stored role id is left
                // unchanged.
                String userId = user.getUid();
                sendLoginCallback(userId);
                AppsFlyerTracker.getInstance().trackEvent(activity, userId);
            }
        });
    }

    public static ThirdSdkManager getInstance() {
        if (instance == null) {
            instance = new ThirdSdkManager();
        }
        return instance;
    }

    /**
     * The activity is stored before the other steps because initSdkInfo passes it to GooglePay.
     */
    public void init(Activity act) {
        activity = act;
        registerLifecycle();
        initSdkInfo();
    }

    public void initSdkInfo() {
        System.out.println("InitThirdSdkInfo");
        // The notify URL comes from the pay.notify.url system property, falling back to the
        // built-in default when it is unset.
        GooglePay.getInstance().init(activity, System.getProperty("pay.notify.url", "https://pay.game-server.example/index.php/Pay/Notify/notify_55079132.php"));
    }

    public void exitSdk() {
      ActivityCallbacks.runOnUiThread(() -> {
          activity.finish();
      });
    }


    public void submitRoleInfo(String levelInfo) {
        System.out.println("doThirdSdkCreateRoleInfo");
        InfoJsonParser parser = new InfoJsonParser();
        InfoJson obj = parser.parse(levelInfo);
        String roleId = obj.get("roleId").asString();
        String roleLevel = obj.get("roleLevel").asString();
        String roleName = obj.get("roleName").asString();

        // A plain substring test on the raw text guards the read, so the flag is read only when
        // that text occurs somewhere in the input.
        if (levelInfo.contains("isFirstLogin")) {
            boolean isFirstLogin = obj.get("isFirstLogin").asBoolean();
            if (isFirstLogin) {
                // An empty channel becomes "yk" before going to the three trackers, and the field
                // keeps that value afterwards.
                loginChannel = loginChannel.isEmpty() ? "yk" : loginChannel;
                FacebookEvents.getInstance().logEvent(activity, "register", loginChannel, "", "");
                AppsFlyerTracker.getInstance().logRegistration(activity, loginChannel);
                StatsReporter.getInstance().report(StatsReporter.category, "register", loginChannel);
            }
        }


        this.userId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;

        // Purchases are queried after each role submission, whether or not it was a first login.
        GooglePay.getInstance().queryPurchases();
    }

    public void exit() {
        System.out.println("doThirdSdkExit");
        exitSdk();
    }

    public void login() {
        System.out.println("doThirdSdkLogin");
        // Device-id login is posted to the UI thread; the callback it sends then moves to the GL
        // thread.
        ActivityCallbacks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginInternal();
            }
        });
    }

    public void loginWithAccount(String channel, String clientId) {
      // The channel and client id are stored before login is posted to the UI thread, where
      // startLogin reads them. The retry after request 10080 reuses them.
      this.loginChannel = channel;
      this.clientId = clientId;
      System.out.println("doThirdSdkLogin");
      ActivityCallbacks.runOnUiThread(new Runnable() {
          @Override
          public void run() {
              startLogin(loginChannel);
          }
      });
  }

    public void pay(String orderInfo) {
        System.out.println("doThirdSdkPay");
        InfoJsonParser parser = new InfoJsonParser();
        InfoJson obj = parser.parse(orderInfo);
        String userId = obj.get("userId").asString();
        String price = obj.get("price").asString();
        String goodName = obj.get("goodName").asString();
        String other = obj.get("otherOrderParams").asString();
        String orderId = obj.get("orderId").asString();
        String payItem = obj.get("payItem").asString();
        // Fields are parsed on the caller's thread, and the purchase starts on the UI thread with
        // those captured values.
        ActivityCallbacks.runOnUiThread(() -> {
            // For payItem "Gem" and price "0.99" the product id is "by2__gem__0.99".
            String productId = "by2__" + payItem.toLowerCase() + "__" + price;
            GooglePay.getInstance().pay(userId, orderId, productId, payCallback);

        });
    }

    public String getChannelUid() {
        return AppsFlyerTracker.getInstance().getStoredDeeplink(activity);
    }

    /**
     * The parameter shadows the stored activity, so the caller's activity is the one used here.
     */
    public String getChannelInfo(Activity activity) {
        return InstallReferrerTracker.getInstance().getSavedInstallReferrer(activity);
    }

    private void loginInternal() {
        String userID = DeviceInfo.getInstance().getUuid(activity);
        // Both prefixes are set before the callback is posted; the GL-thread runnable reads them
        // when it runs.
        LoginPrefix.accountPrefix = "BY";
        LoginPrefix.nickPrefix = "BY";
        sendLoginCallback(userID);
    }

    public void sendPayCallback(int status, String msg) {
        // Any exception while building the JSON skips the callback, so script then gets no
        // PaymentCallback.
        try {
            JSONObject param = new JSONObject();
            param.put("status", status);
            param.put("msg", msg);

            String tip = param.toString();
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // JSONObject.quote turns the JSON text into a JavaScript string literal, so
                    // the script receives a string such as "{\"status\":1,\"msg\":\"ok\"}" rather
                    // than an object.
                    Cocos2dxJavascriptJavaBridge.evalString("PaymentCallback(" + JSONObject.quote(tip) + ");");
                }
            });
        } catch (Exception e) {
        }
    }

    public void sendUserInfo() {
        // These stay null and are captured by the failure branch, which therefore sends the text
        // "null" for each field.
        String uid = null, email = null, phone = null, displayName = null, photoUrl = null;
        AuthManager.getInstance().checkCurrentUser(new AuthCallback() {
            @Override
            public void onSuccess(FirebaseUser user) {
                String uid = user.getUid();
                String email = user.getEmail();
                String phone = user.getPhoneNumber();
                String displayName = user.getDisplayName();
                // String.valueOf yields "null" when the user has no photo URI.
                String photoUrl = String.valueOf(user.getPhotoUrl());

                emitUserInfo(uid, email, phone, displayName, photoUrl);
            }

            @Override
            public void onFailure() {
                emitUserInfo(uid, email, phone, displayName, photoUrl);
            }
        });
    }

    /**
     * Every value goes through String.valueOf, so a null arrives as the string "null"; the payload
     * is emitted as the 'UserInfoCallback' system event.
     */
    private static void emitUserInfo(String uid, String email, String phone, String displayName, String photoUrl) {
        try {
            JSONObject info = new JSONObject();
            info.put("uid", String.valueOf(uid));
            info.put("email", String.valueOf(email));
            info.put("phoneNumber", String.valueOf(phone));
            info.put("displayName", String.valueOf(displayName));
            info.put("photoUrl", String.valueOf(photoUrl));
            JsBridge.evalScript("cc.systemEvent.emit('UserInfoCallback'," + JSONObject.quote(info.toString()) + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hideFloatButton() {
        System.out.println("hideFloatButton");
      	// Posted to the UI thread, and removeFloatButton posts its removal once more.
      	ActivityCallbacks.runOnUiThread(() -> {
      	    FloatButtonManager.getInstance().removeFloatButton(activity);
      	});
    }

    public void sendLoginCallback(String uuid) {
        // Runs on the GL thread, so the prefixes and uid are read there; after device-id login
        // both prefixes are "BY".
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("accountPreFix", LoginPrefix.accountPrefix);
                    param.put("nickPreFix", LoginPrefix.nickPrefix);
                    param.put("userUid", uuid);

                    String tip = param.toString();
                    Cocos2dxJavascriptJavaBridge.evalString("thirdsdklogincallback(" + JSONObject.quote(tip) + ");");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void showFloatButton() {
        System.out.println("showFloatButton");
      	ActivityCallbacks.runOnUiThread(() -> {
      	    // Called from onResume; addFloatButton skips the add when a button is already
      	    // attached.
      	    FloatButtonManager.getInstance().addFloatButton(activity);
      	});
    }

}
