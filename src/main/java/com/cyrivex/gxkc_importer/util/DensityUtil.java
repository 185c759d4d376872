package com.cyrivex.gxkc_importer.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to px, rounded, e.g. 70dp at density 2.0 gives 140px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
