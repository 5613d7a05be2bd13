/*
 * Gathers device, display and app facts as strings, handles the clipboard and URL opening, and
 * keeps a per-install identifier in files. One lazily created instance is used. init registers a
 * lifecycle listener and stores the activity in a static field; on each resume the listener reads
 * that activity's intent and passes a roomid query value to JavaScript through JsBridge.
 * getSystemInfo bundles most getters into one InfoJson string. getUuid caches its id in a field
 * and tries an external file, then a private file, before building a new id and writing it back.
 */
package app.device;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

import app.sdk.ActivityCallbacks;
import app.sdk.ActivityLifecycleListener;
import app.sdk.PermissionHelper;
import app.json.InfoJson;
import notch.NotchHelper;

public class DeviceInfo {

    private static DeviceInfo instance = null;
    /**
     * Set by init and read by the listener, so init must run before lifecycle events are handled.
     */
    private static Activity activity;
    /**
     * Permission list passed to every PermissionHelper check here; it is declared empty.
     */
    private static String[] permissions = new String[] {};

    private String packageName = "";
    private String uuid = "";
    /**
     * Set by getUuid from the permission check; it decides whether the id is also written to
     * external storage.
     */
    private boolean storageAllowed = false;

    /**
     * Prefix of the external id file name, built by removing the '!' characters from the literal.
     */
    private static final String fileNamePrefix = "com!.example.app".replace("!", "");

    private void registerListener(){
        ActivityCallbacks.register(this.activityListener);
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * 是否已连接WIFI
     * @param activity
     * @return "true" 或 "false"
     */
    public static String isWifiConnected(Activity activity) {
        // Returns text, not a boolean: "true" only if some reported network has the type name
        // "WIFI" and is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
                        return "true";
                    }
                }
            }
        }
        return "false";
    }

    public void init(Activity act){
        // The listener is registered before the activity is stored; its callbacks read the static
        // activity field.
        registerListener();
        activity = act;
    }

    /**
     * 获取电池电量
     * @param activity
     * @return
     */
    public String getBatteryLevel(Activity activity) {
        // Without an activity, a fixed 50 is returned as text.
        if (activity == null) {
            return "" + 50;
        }
        BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage; the three reads
        // before it are discarded.
        return String.valueOf(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    public synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // The label is read from its resource, or taken as given when it is plain text.
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            // Any failure is printed and null is returned, and getSystemInfo stores that null as
            // AppName.
            e.printStackTrace();
        }
        return null;
    }

    public String getModel(){
        return android.os.Build.MODEL;
    }

    public String getManufacturer(){
        return android.os.Build.MANUFACTURER;
    }

    public String getPlatform(){
        return "android";
    }

    public String getSdkVersion(){
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOsVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    public String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取手机屏幕信息
     * @param context
     * @return
     */
    public String getScreenInfo(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Height comes first, so a portrait display 1080 wide and 2340 high gives "2340*1080".
        return screenHeight + "*" + screenWidth;
    }

    public String getSystemInfo(Activity activity) {
        // The activity must be non-null because several getters dereference it. SystemSdkVersion
        // holds the OS release string and SDKVersion the API level; Orientation is fixed.
        InfoJson infoJson = new InfoJson();
        infoJson.putString("PlatformOS", getInstance().getPlatform());
        infoJson.putString("SystemLanguage", getInstance().getLanguage2());
        infoJson.putString("SystemSdkVersion", getInstance().getOsVersion());
        infoJson.putString("DeviceModel", getInstance().getModel());
        infoJson.putString("ScreenInfos", getInstance().getScreenInfo(activity));
        infoJson.putNumber("NotchHeight", getInstance().getNotchHeight(activity));
        infoJson.putString("SafeArea", getInstance().getSafeArea(activity));
        infoJson.putString("DeviceOem", getInstance().getManufacturer());
        infoJson.putString("SDKVersion", getInstance().getSdkVersion());
        infoJson.putString("PackageName", activity.getApplicationContext().getPackageName());
        infoJson.putString("AppName", getInstance().getAppName(activity));
        infoJson.putString("Orientation", "landscapeRight");
        System.out.println("111111111getSystemInfo=" +infoJson.toString());
        return infoJson.toString();
    }

    /**
     * 获取UUID
     * @param activity
     * @return
     */
    public String getUuid(Activity activity){
        packageName = activity.getApplicationContext().getPackageName();
        // Once set, the cached id is returned and no file is touched.
        if(uuid.length() > 0){
            return uuid;
        }
        //读SD卡
        String fileName = fileNamePrefix + "_uuid.txt"; // 存在外部存储中的文件名
        // The external copy is tried first; readFile returns "" when permission is lacking or the
        // file is missing.
        String  readUuid = readFile(fileName, true);
        if(readUuid.length() > 0){
            uuid = readUuid;
            return uuid;
        }

        fileName =  "/data/data/"+ packageName +"/uuid.txt";
        readUuid = readFile(fileName, false);
        if(readUuid.length() > 0){
            uuid = readUuid;
            return uuid;
        }

        // 获取当前手机mac地址作为唯一标识
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // A null MAC address is turned into "" a few lines below.
        String macAddress = wifiManager.getConnectionInfo().getMacAddress();

        //SD卡是否分配了权限
        storageAllowed = true;
        // From API 23 on, storage permission is checked at run time; below that it is taken as
        // granted.
        if(Build.VERSION.SDK_INT >= 23 && !PermissionHelper.getInstance().hasPermissions(permissions)){
            storageAllowed = false;
        }

        if (macAddress == null) {
            macAddress = "";
        }

        String serial = "";
        // serial starts empty, so this branch always runs and fills it with the current millis
        // plus a random int; for example, 1000 plus 5 gives "1005".
        if (serial.isEmpty() || serial.endsWith("0000000000")) {
            Random random = new Random();
            serial = (System.currentTimeMillis() + random.nextInt()) + "";
            if (serial.length() > 32) {
                serial = serial.substring(0, 32);
            }
        }
        String str = macAddress + serial;

        //为空时重新生成
        if(str.trim().equals("")){
            Random r = new Random();
            str = (System.currentTimeMillis() + r.nextInt()) + "";
            if (str.length() > 32) {
                str = str.substring(0, 32);
            }
        }

        uuid = str;

        //写入私有目录
        writeFile("/data/data/"+ packageName +"/uuid.txt", uuid, false);

        // 没权限不写入外部存储
        if(this.storageAllowed){
            //写入外部存储
            writeFile( fileNamePrefix + "_uuid.txt", uuid, true);
        }

        return uuid;
    }

    /**
     * 获取刘海高度
     * @param activity
     * @return
     */
    public int getNotchHeight(Activity activity){
        NotchHelper notchHelper = NotchHelper.getInstance();
        // NotchHelper decides whether there is a notch; without one the height is 0.
        if (notchHelper.hasNotch(activity.getWindow())) {
            return notchHelper.getNotchHeight(activity.getWindow());
        }else{
            return 0;
        }
    }

    /**
     * 获取SafeArea
     * @param activity
     * @return
     */
    public String getSafeArea(Activity activity) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        //屏幕尺寸
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String ret = "{\"x\":0,\"y\":0,\"width\":" + screenWidth + ",\"height\":" + screenHeight + "}";

        // The notch height is used as a left inset: width 2340 with notch 80 gives x 80 and width
        // 2260. A zero keeps the full-screen rectangle.
        int notchHeightPix = NotchHelper.getInstance().getNotchHeight(activity.getWindow());
        if (notchHeightPix != 0) {
            ret = "{\"x\":" + notchHeightPix + ",\"y\":0,\"width\":" + (screenWidth - notchHeightPix) + ",\"height\":" + screenHeight + "}";
        }
        return ret;
    }

    /**
     * 打开浏览器
     * @param activity
     * @param url
     */
    public void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        // The URL goes to whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none does.
        Intent open = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(open);
    }

    /**
     * 获取剪切板上信息
     * @param activity
     * @return 剪切板上信息
     */
    public String getClipboardText(Activity activity) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // 剪切板为空时返回空字符串
        if (clipData == null || clipData.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText turns non-text items, such as URIs, into text.
        return clipData.getItemAt(0).coerceToText(activity.getApplicationContext()).toString();
    }

    /**
     * 复制到剪切板
     * @param activity
     * @param string
     */
    public void  copyToClipboard  (Activity activity,String string) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text under the label "NickName".
        ClipData clipData = ClipData.newPlainText("NickName", string);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 读取文件
     * @param path
     * @return
     */
    public String readFile(String path, boolean isSDPath){
        String content = "";

        // External paths are relative to the storage root and need permission; other paths are
        // used exactly as given.
        if(isSDPath && !PermissionHelper.getInstance().hasPermissions(permissions)){
            return "";
        }
        File file = null;
        try {
            if(isSDPath){
                File sdPath = Environment.getExternalStorageDirectory();
                file = new File(sdPath, path);
            }else{
                file = new File(path);
            }
            if (file.exists()) {
                //打开文件
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String readLine = "";
                //读取文件
                while ((readLine = reader.readLine()) != null) {
                    // Lines are joined with no separator; a missing file or an IOException returns
                    // what was read so far, usually "".
                    content += readLine;
                }
                reader.close();
                return content;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 写文件
     * @param path
     * @param content
     * @return
     */
    public boolean writeFile(String path, String content, boolean isSDPath ){

        BufferedWriter writer = null;
        try {
            File file = null;
            if(isSDPath){
                File sdPath = Environment.getExternalStorageDirectory();
                file = new File(sdPath, path);
            }else{
                file = new File(path);
            }

            // FileWriter replaces existing content and does not create parent directories, so a
            // missing directory ends in IOException and false.
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(content);
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registered by init; only onResume and onActivityResult do any work.
     */
    private ActivityLifecycleListener activityListener = new ActivityLifecycleListener() {
        @Override
        public void onResume() {
            try{
                // The current intent is checked again on every resume, so the same link can be
                // handled more than once.
                if(activity != null){
                    Intent intent = activity.getIntent();
                    DeviceInfo.getInstance().handleIntent(intent);
                }
            }catch (Exception e){}
        }

        @Override
        public void onPause() { }
        @Override
        public void onDestroy() { }
        @Override
        public void onNewIntent(Intent intent) { }
        @Override
        public void onStart() { }
        @Override
        public void onStop() { }
        @Override
        public void onRestart() { }
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // For request code 10073, a permission dialog is shown if verification fails; the
            // method returns true in every case.
            if (requestCode == 10073 && !PermissionHelper.getInstance().verifyPermissions(activity, permissions)) {
                PermissionHelper.getInstance().showPermissionDialog("存储权限不可用,您的账号可能会丢失", "请在-应用设置-权限-中，允许使用存储权限来保存用户数据", 10073);
            }
            return true;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    public void handleIntent( Intent intent ) {
        try{
            String scheme = intent.getScheme();
            Uri uri = intent.getData();
            // Only URIs whose text contains "roomid" go on; the parameter value, which may be
            // null, is passed to the JS function shareRoomID. Exceptions are swallowed.
            if (uri != null && uri.toString().contains("roomid") ) {
                String roomID = uri.getQueryParameter("roomid");

                JsBridge.evalCallback("shareRoomID" ,roomID) ;
            }
        }catch (Exception e){}
    }

}
