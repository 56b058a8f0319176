package com.briravia.tweebr.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies a language code to a context, so that its resources resolve in that language.
 */
public final class LocaleHelper {

    /**
     * Also sets the process-wide default Locale, which changes formatting everywhere. Only the
     * returned context resolves resources in the language, since the configuration is a copy.
     */
    public static Context wrap(String langCode, Context context) {
        Locale locale = new Locale(langCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
