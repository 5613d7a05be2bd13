/*
 * Lazily created singleton that reports a window's display cutout. Both public methods go through
 * getCutout. getCutout yields null below API 28, while the decor view has no root insets yet, or
 * when the screen has no cutout.
 */
package notch;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Reads the display cutout of a window (API 28 and later).
 */
public class NotchHelper {
    private static NotchHelper instance;

    public static NotchHelper getInstance() {
        if (instance == null) {
            instance = new NotchHelper();
        }
        return instance;
    }

    public boolean hasNotch(Window window) {
        return getCutout(window) != null;
    }

    /**
     * The largest safe inset of the cutout, 0 without one.
     */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        if (cutout == null) {
            return 0;
        }
        // Takes the biggest of the four sides, so a cutout with top 80 and the others 0 gives 80,
        // whichever edge it sits on.
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }

    private DisplayCutout getCutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
