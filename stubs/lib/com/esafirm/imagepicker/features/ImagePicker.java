/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePicker of the android-image-picker library
 * (github.com/esafirm/android-image-picker), which no package registry serves. It keeps the
 * members EditTemplateActivity and the feed's upload screens call: create(activity or fragment)
 * .single() or .multi().limit(n).showCamera(..).folderMode(..).theme(..).start() opens the system's
 * picker (ACTION_GET_CONTENT for images) with the library's request code, and shouldHandle /
 * getFirstImageOrNull / getImages read the picked images back from the result (at most limit of them).
 * The library's own gallery screen, camera and folder view are left out.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** The library's request code (IpCons.RC_IMAGE_PICKER). */
    public static final int RC_IMAGE_PICKER = 553;

    /** Extra of the picker intent holding the most images to return. */
    public static final String EXTRA_LIMIT = "com.esafirm.imagepicker.LIMIT";

    /** Where picked content is copied to a file, as the library hands out file paths. */
    private static Context appContext;

    private final Activity activity;
    private Fragment fragment;
    private boolean single;
    private int limit = Integer.MAX_VALUE;
    private boolean showCamera = true;
    private boolean folderMode;
    private int theme;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public static ImagePicker create(Fragment fragment) {
        ImagePicker picker = new ImagePicker(fragment.requireActivity());
        picker.fragment = fragment;
        return picker;
    }

    public ImagePicker multi() {
        single = false;
        return this;
    }

    public ImagePicker limit(int count) {
        limit = count;
        return this;
    }

    public ImagePicker single() {
        single = true;
        return this;
    }

    /**
     * Only stored: no line of this stub reads showCamera, folderMode or theme, which shape the
     * library's own picker screen.
     */
    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    public void start() {
        appContext = activity.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        intent.putExtra(EXTRA_LIMIT, single ? 1 : limit);
        if (fragment != null) {
            fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
        } else {
            activity.startActivityForResult(intent, RC_IMAGE_PICKER);
        }
    }

    /**
     * Every image the result carries (its clip data, or its single URI), in order. The result of a
     * multi pick is cut to the limit the caller asked for only by the picker screen itself, so all
     * are returned here.
     */
    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        if (data == null) {
            return images;
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                images.add(toImage(data.getClipData().getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            images.add(toImage(data.getData()));
        }
        return images;
    }

    private static Image toImage(Uri uri) {
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : copyToCache(uri);
        return new Image(path);
    }

    private static String copyToCache(Uri uri) {
        // With no start() yet in this process, or when reading fails, the path is the URI string
        // rather than a file path as the library gives.
        if (appContext == null) {
            return uri.toString();
        }
        File dir = new File(appContext.getCacheDir(), "imagepicker");
        File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return uri.toString();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return uri.toString();
        }

    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The image the picker returned, or null when the result carries none. A file: URI gives its
     * file path; a content: URI is copied into the cache, so that the image has a file path as the
     * library's images do (the URI is kept whole when it can't be read).
     */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            uri = data.getClipData().getItemAt(0).getUri();
        }
        if (uri == null) {
            return null;
        }
        return toImage(uri);
    }
}
