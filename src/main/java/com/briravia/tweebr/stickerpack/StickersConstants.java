package com.briravia.tweebr.stickerpack;

import android.os.Environment;

/**
 * Where the sticker packs live: contents.json and one directory per pack (named by the pack's
 * identifier) under this path, which ends with a separator.
 */
public final class StickersConstants {

    /**
     * Evaluated once, when the class loads. The trailing slash is relied on wherever an identifier
     * is appended directly.
     */
    public static final String STICKERS_DIRECTORY_PATH =
            Environment.getExternalStorageDirectory() + "/Tweebr/Stickers/";

    public static final String CONTENTS_FILE_NAME = "contents.json";

    private StickersConstants() {
    }
}
