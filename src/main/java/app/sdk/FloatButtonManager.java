/*
 * Keeps one floating button view at a time in a static field shared by all callers, and adds or
 * removes it on the activity's UI thread. Adding inflates the layout and attaches it centered over
 * the activity content. Removing detaches it from its parent and clears the field, so a later add
 * inflates a new view.
 */
package app.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.ResourceIds;

/**
 * 用于管理浮点按钮添加移除的工具类
 */

public class FloatButtonManager {

    private static FloatButtonManager instance;
    /**
     * Null means no button is attached; both methods test it on the UI thread before acting.
     */
    private static View floatButtonView;

    private FloatButtonManager() {
    }

    public static FloatButtonManager getInstance() {
        if (instance == null) {
            instance = new FloatButtonManager();
        }
        return instance;
    }

    /**
     * 移除浮点按钮
     */
    public void removeFloatButton(Activity activity) {
        // 必须在activity初始化以后才能调用
        if (activity != null) {
            if (floatButtonView != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again here because an earlier posted runnable may already have
                        // removed the view.
                        if (floatButtonView != null) {
                            ViewGroup parent = (ViewGroup) floatButtonView.getParent();
                            parent.removeView(floatButtonView);
                            floatButtonView = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * 添加浮点按钮
     */
    public void addFloatButton(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatButtonView == null) {
                    // Inflated with no parent, so the layout params below, not the layout's root
                    // params, decide size and placement.
                    floatButtonView = LayoutInflater.from(activity).inflate(ResourceIds.resourceId, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    activity.addContentView(floatButtonView, layoutParams);
                }
            }
        });
    }
}
