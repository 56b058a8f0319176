/*
 * Answers WhatsApp's sticker queries from a pack list held in memory, loaded on first use from
 * StickerPacksManager. query routes metadata URIs to packCursor and stickers URIs to
 * stickersCursor, and openAssetFile reads a pack's files from disk. insert adds or replaces a pack
 * in the same list and notifies observers. The list, findPack, the cursor builders and insert's
 * update share this instance's lock, so the list never changes while a cursor is filled from it.
 */
package com.briravia.tweebr.stickerpack;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves the sticker packs to WhatsApp as its sticker content-provider contract asks: metadata
 * (all packs or one), the stickers of a pack, and the sticker and tray files. The packs are those
 * of contents.json plus those StickerFragment inserts (ContentValues "stickerPack" = the pack's
 * JSON) at AUTHORITY_URI. The column names are WhatsApp's and must not change.
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Every URI below is built on this authority, which must match the one the provider is
     * declared under.
     */
    public static final String AUTHORITY = "com.briravia.tweebr.stickercontentprovider";

    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";
    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    static final String METADATA = "metadata";
    static final String STICKERS = "stickers";
    static final String STICKERS_ASSET = "stickers_asset";

    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(AUTHORITY).appendPath(METADATA).build();

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // metadata lists all packs, metadata/id one pack, stickers/id a pack's stickers, and
        // stickers_asset/id/file one file; each * matches exactly one path segment.
        MATCHER.addURI(AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    /**
     * Null until first use; after that, insert changes it as well.
     */
    private List<StickerPack> stickerPacks;

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized List<StickerPack> getStickerPackList() {
        if (stickerPacks == null) {
            // The copy into an ArrayList lets insert add and remove entries, whatever list the
            // manager returns.
            stickerPacks = new ArrayList<>(StickerPacksManager.getStickerPacks(getContext()));
        }
        return stickerPacks;
    }

    /**
     * A linear search by identifier that returns the first match, or null. insert calls it while
     * already holding the same lock.
     */
    private synchronized StickerPack findPack(String identifier) {
        for (StickerPack pack : getStickerPackList()) {
            if (pack.identifier.equals(identifier)) return pack;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return packCursor(uri, getStickerPackList());
            case METADATA_CODE_FOR_SINGLE_PACK: {
                StickerPack pack = findPack(uri.getLastPathSegment());
                // An unknown identifier yields an empty cursor rather than an error.
                return packCursor(uri, pack != null ? Collections.singletonList(pack) : new ArrayList<>());
            }
            case STICKERS_CODE:
                // An unknown pack gives a cursor with its columns but no rows.
                return stickersCursor(uri, findPack(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private synchronized Cursor packCursor(Uri uri, List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK});
        for (StickerPack pack : packs) {
            // The values follow the column order above: both app links are empty, and the no-cache
            // and animated flags are 0 for every pack.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                    "", "", pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                    pack.licenseAgreementWebsite, pack.imageDataVersion, 0, 0});
        }
        // This lets notifyChange reach the cursor; insert notifies the all-packs URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private synchronized Cursor stickersCursor(Uri uri, StickerPack pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        if (pack != null) {
            for (Sticker sticker : pack.getStickers()) {
                // All of a sticker's emojis go into one column, joined by commas.
                cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
            }
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** stickers_asset/<identifier>/<file>: a sticker or the tray icon of that pack, from its directory. */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) return null;
        // Segment 0 is stickers_asset, 1 the pack identifier and 2 the file name; the matcher
        // guarantees all three.
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        // Only the pack's tray image or one of its listed sticker files is opened; any other name,
        // or an unknown pack, throws.
        if (!isFileOfPack(findPack(identifier), fileName)) {
            throw new FileNotFoundException("No such file in pack " + identifier + ": " + fileName);
        }
        // The file comes from the pack's directory under STICKERS_DIRECTORY_PATH. It is opened
        // read-only, and the length is left unknown.
        File file = new File(StickersConstants.STICKERS_DIRECTORY_PATH + identifier, fileName);
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private static boolean isFileOfPack(StickerPack pack, String fileName) {
        if (pack == null) return false;
        if (fileName.equals(pack.trayImageFile)) return true;
        for (Sticker sticker : pack.getStickers()) {
            if (fileName.equals(sticker.imageFileName)) return true;
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                // The type follows the extension: names ending in .png are PNG, and everything
                // else is served as WEBP.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /** Takes a pack (its JSON under "stickerPack") at AUTHORITY_URI; a pack of the same identifier is replaced. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the all-packs URI carrying a pack's JSON is accepted.
        if (MATCHER.match(uri) != METADATA_CODE || values == null || values.getAsString("stickerPack") == null) {
            throw new IllegalArgumentException("Unknown URI or no sticker pack: " + uri);
        }
        StickerPack pack = new Gson().fromJson(values.getAsString("stickerPack"), StickerPack.class);
        synchronized (this) {
            List<StickerPack> packs = getStickerPackList();
            // Only the first pack with the same identifier is removed, and the new pack goes to
            // the end of the list.
            StickerPack old = findPack(pack.identifier);
            if (old != null) packs.remove(old);
            packs.add(pack);
        }
        // The change is notified after the lock is released, on the all-packs URI.
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is metadata/identifier, which query answers with just that pack.
        return uri.buildUpon().appendPath(pack.identifier).build();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Packs cannot be removed or edited through this provider.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
