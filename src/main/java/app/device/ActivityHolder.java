/*
 * Holds one Activity in a static field for code that has none passed in; each set replaces the
 * last.
 */
package app.device;

import android.app.Activity;

/**
 * 保存activity引用
 */
public class ActivityHolder {
    private static Activity activity;

    public static void setActivity(Activity act){
        activity = act;
    }

    public static Activity getActivity(){
        return activity;
    }

}
