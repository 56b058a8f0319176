/*
 * Converts Android dimensions to pixels for the current display, both density-independent pixels
 * via the display metrics and the theme's action bar size attribute. The static dpToPixels
 * forwards to the shared Companion converter.
 */
package com.briravia.tweebr.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    public static final float dpToPixels(Context context, float dp) {
        return Companion.dpToPixels(context, dp);
    }

    public static final class DimensionConverter {
        private DimensionConverter() {
        }

        public final int getActionBarHeight(Context context) {
            int actionBarSize = 0;
            TypedValue tv = new TypedValue();
            // If the theme does not resolve actionBarSize, the method returns 0.
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {

                int actionBarHeight = tv.data;
                Resources resources = context.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                actionBarSize = TypedValue.complexToDimensionPixelSize(actionBarHeight, metrics);
            }

            return actionBarSize;
        }

        public final float dpToPixels(Context context, float dp) {
            final Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Unit 1 is COMPLEX_UNIT_DIP, so the result is dp times display density: 16 dp at
            // density 2.0 gives 32.0 px.
            return TypedValue.applyDimension(1, dp, metrics);
        }
    }

    public final static DimensionUtils.DimensionConverter Companion = new DimensionUtils.DimensionConverter();
}
