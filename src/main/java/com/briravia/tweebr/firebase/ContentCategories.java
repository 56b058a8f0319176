/*
 * Holds a fixed list of content category names and logs a Firebase Analytics select_content event
 * whose content_type parameter is the type passed in.
 */
package com.briravia.tweebr.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ContentCategories {

    private static final String[] categories = {"Occasions", "Festival", "Days", "Greetings", "Inspirational", "Lifestyle", "Kids", "Sports", "Education", "Corporate", "Quotes", "Memes", "Stickers", "Presentation"};

    /**
     * Builds a one-entry Bundle and logs it under the standard select_content event, using the
     * Analytics instance for the given context.
     */
    public static final void logContentSelected(Context context, String contentType) {
        Bundle bundle = new Bundle();
        String string = "content_type";
        bundle.putString(string, contentType);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        String string2 = "select_content";
        instance.logEvent(string2, bundle);
    }

    public static final String[] getCategories() {
        // Returns the static array itself, so every caller sees the same array object.
        return ContentCategories.categories;
    }
}
