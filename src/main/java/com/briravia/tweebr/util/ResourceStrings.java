/*
 * Looks up a string resource by id in the context's resources and returns it.
 */
package com.briravia.tweebr.util;

import android.content.Context;

public final class ResourceStrings {
    public static final String getResourceString(Context context, int resId) {
        String resourceString = context.getResources().getString(resId);
        return resourceString;
    }
}
