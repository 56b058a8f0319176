package com.briravia.tweebr.stickerpack;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Names and directories for the sticker packs.
 */
public final class StickersFileUtils {

    private StickersFileUtils() {
    }

    /** A random name of letters and digits, used for pack identifiers and file names. */
    public static String generateRandomIdentifier() {
        // A UUID without dashes is 32 lowercase hex digits, usable unchanged as a directory or
        // file name.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Creates STICKERS_DIRECTORY_PATH if it is missing. */
    public static void initializeDirectories(Context context) {
        File directory = new File(StickersConstants.STICKERS_DIRECTORY_PATH);
        // A failure is only logged here. Later writes under this path throw instead.
        if (!directory.exists() && !directory.mkdirs()) {
            android.util.Log.e("StickersFileUtils", "Could not create " + directory);
        }
    }
}
