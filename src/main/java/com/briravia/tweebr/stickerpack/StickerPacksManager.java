package com.briravia.tweebr.stickerpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes the sticker packs where StickersConstants says: each pack's stickers (512 x 512 WEBP, at
 * most 100 KB as WhatsApp asks) and tray icon (96 x 96 PNG) in the pack's directory, and all packs
 * in contents.json. stickerPacksContainer is the set of packs being edited.
 */
public final class StickerPacksManager {

    private static final String TAG = "StickerPacksManager";
    private static final int STICKER_SIZE = 512;
    private static final int TRAY_ICON_SIZE = 96;
    /**
     * 100 * 1024 = 102,400 bytes.
     */
    private static final int MAX_STICKER_BYTES = 100 * 1024;
    /** WhatsApp files every sticker under at least one emoji; the app picks none, so each gets this one. */
    private static final String DEFAULT_EMOJI = "\uD83D\uDE00";

    /**
     * One shared, mutable instance for the screens that edit packs. It is null until something
     * assigns it.
     */
    public static StickerPacksContainer stickerPacksContainer;

    private StickerPacksManager() {
    }

    /** The packs contents.json holds; none when it is missing or unreadable. */
    public static List<StickerPack> getStickerPacks(Context context) {
        File contents = new File(StickersConstants.STICKERS_DIRECTORY_PATH, StickersConstants.CONTENTS_FILE_NAME);
        // A missing file is the normal first-run state, not an error.
        if (!contents.exists()) return new ArrayList<>();
        try (Reader reader = new InputStreamReader(new FileInputStream(contents), StandardCharsets.UTF_8)) {
            StickerPacksContainer container = new Gson().fromJson(reader, StickerPacksContainer.class);
            // Gson returns null for an empty file, and that counts as no packs.
            return container != null ? container.getStickerPacks() : new ArrayList<>();
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, "Could not read " + contents, e);
            return new ArrayList<>();
        }
    }

    /**
     * Writes each image as a sticker of the pack into its directory and returns the stickers.
     * Images that can't be read (or a null entry) are left out.
     */
    public static List<Sticker> saveStickerPackFilesLocally(String identifier, List<Uri> uris, Context context) throws IOException {
        // The base path ends with a separator, so plain concatenation gives one directory per
        // identifier.
        File directory = new File(StickersConstants.STICKERS_DIRECTORY_PATH + identifier);
        // Checking exists first matters because mkdirs returns false when the directory is already
        // there.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Could not create " + directory);
        }
        List<Sticker> stickers = new ArrayList<>();
        for (Uri uri : uris) {
            Bitmap image = uri != null ? decode(uri, context) : null;
            if (image == null) continue;
            // Random names keep a new sticker from overwriting one already in the pack's
            // directory.
            String fileName = StickersFileUtils.generateRandomIdentifier() + ".webp";
            // Every sticker becomes exactly 512 x 512. A non-square image is padded with
            // transparency.
            writeSticker(fit(image, STICKER_SIZE), new File(directory, fileName));
            stickers.add(new Sticker(fileName, Collections.singletonList(DEFAULT_EMOJI)));
        }
        return stickers;
    }

    /** Writes the tray icon of a pack, made from the source image, at the target's path. */
    public static void createStickerPackTrayIconFile(Uri source, Uri target, Context context) throws IOException {
        Bitmap image = decode(source, context);
        if (image == null) throw new IOException("Could not read " + source);
        // The target must be a file Uri, because its path is used directly as a file path.
        File file = new File(target.getPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Could not create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            fit(image, TRAY_ICON_SIZE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Writes all packs of the container to contents.json. */
    public static void saveStickerPacksToJson(StickerPacksContainer container) throws IOException {
        File directory = new File(StickersConstants.STICKERS_DIRECTORY_PATH);
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Could not create " + directory);
        }
        File contents = new File(directory, StickersConstants.CONTENTS_FILE_NAME);
        // The whole file is rewritten from the container. Any pack not in it drops out of
        // contents.json.
        try (FileOutputStream out = new FileOutputStream(contents)) {
            out.write(new Gson().toJson(container).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Bitmap decode(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, so callers see the same null as
            // for a failed open.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not read " + uri, e);
            return null;
        }
    }

    /** The image scaled to fit a transparent square of the given side, centred. */
    private static Bitmap fit(Bitmap image, int side) {
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.TRANSPARENT);
        // Example: a 1024 x 768 image into 512 gives scale = min(0.5, 0.667) = 0.5, so 512 x 384
        // drawn at top 64. Math.max(1, ...) avoids division by zero.
        float scale = Math.min((float) side / Math.max(1, image.getWidth()), (float) side / Math.max(1, image.getHeight()));
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);
        // Integer division puts any odd leftover pixel on the right or bottom.
        int left = (side - width) / 2;
        int top = (side - height) / 2;
        new Canvas(square).drawBitmap(image, null, new Rect(left, top, left + width, top + height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return square;
    }

    /** WEBP at the best quality that stays within WhatsApp's size limit. */
    private static void writeSticker(Bitmap sticker, File file) throws IOException {
        byte[] bytes = null;
        // Quality steps 100, 90, ..., 10. If even quality 10 is over the limit, those last bytes
        // are written anyway.
        for (int quality = 100; quality >= 10; quality -= 10) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            sticker.compress(Bitmap.CompressFormat.WEBP, quality, buffer);
            bytes = buffer.toByteArray();
            if (bytes.length <= MAX_STICKER_BYTES) break;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
