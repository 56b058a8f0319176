/*
 * For each app in WHATSAPP_PACKAGES, in order, that is installed and enabled, asks that app's
 * content provider whether it lists a pack, sending this app's provider authority and the pack
 * identifier. The first yes returns true. A missing, disabled or silent app, or a query that
 * throws, counts as no.
 */
package com.briravia.tweebr.stickerpack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp (consumer or business) whether it already holds a sticker pack of this app, through
 * the whitelist-check provider WhatsApp publishes. False when WhatsApp is missing or can't tell.
 */
public final class WhitelistCheck {

    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";
    private static final String QUERY_RESULT_COLUMN_NAME = "result";
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    private WhitelistCheck() {
    }

    public static boolean isWhitelisted(Context context, String identifier) {
        for (String whatsappPackage : WHATSAPP_PACKAGES) {
            if (isInstalled(context, whatsappPackage) && isWhitelistedIn(context, whatsappPackage, identifier)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A disabled install counts as absent; NameNotFoundException means the package is not
            // installed.
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isWhitelistedIn(Context context, String whatsappPackage, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsappPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter(AUTHORITY_QUERY_PARAM, StickerContentProvider.AUTHORITY)
                .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier)
                .build();
        // Try-with-resources closes the cursor. A null or empty cursor means no answer and falls
        // through to false.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the value 1 counts as listed. A missing result column throws
                // IllegalArgumentException, which the catch below turns into false.
                return cursor.getInt(cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME)) == 1;
            }
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
