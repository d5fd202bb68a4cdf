package com.beldero.cinemapp.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Converts density-independent pixels to pixels of the context's display.
     */
    public static float convertDpToPixel(float dp, Context context) {
        // DENSITY_DEFAULT is 160, so 16 dp on a 480 dpi screen is 48 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }
}
