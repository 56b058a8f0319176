/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePicker of the android-image-picker library
 * (github.com/esafirm/android-image-picker), which no package registry serves. It keeps the
 * members EditTemplateActivity calls: create(activity).single().showCamera(..).folderMode(..)
 * .theme(..).start() opens the system's picker (ACTION_GET_CONTENT for images) with the library's
 * request code, and shouldHandle / getFirstImageOrNull read the picked image back from the result.
 * The library's own gallery screen, camera and folder view are left out.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

public class ImagePicker {

    /** The library's request code (IpCons.RC_IMAGE_PICKER). */
    public static final int RC_IMAGE_PICKER = 553;

    private final Activity activity;
    private boolean single;
    private boolean showCamera = true;
    private boolean folderMode;
    private int theme;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        single = true;
        return this;
    }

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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The image the picker returned, or null when the result carries none. A file: URI gives its
     * file path; any other URI is kept whole.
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
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString();
        return new Image(path);
    }
}
