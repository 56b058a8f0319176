/*
 * Decodes an image file downsampled toward a target view size, turns it upright from its EXIF
 * orientation, then scales it to fit inside the target. loadBitmap stores the target size in
 * fields that decodeBitmap and scaleBitmap read, so it must run first, and scaleBitmap records the
 * centring offsets in offsetX and offsetY. Elapsed time is logged against the moment the loader
 * was constructed.
 */
package com.briravia.tweebr.edittemplategallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public final class BitmapLoader {
    /**
     * Captured at construction, so each logged time counts from object creation, not from the
     * current call.
     */
    private final long startNanos = System.nanoTime();
    private int targetWidth;
    private int targetHeight;
    private float offsetX;
    private float offsetY;

    public final Bitmap loadBitmap(String path, int viewWidth, int viewHeight) {
        this.targetWidth = viewWidth;
        this.targetHeight = viewHeight;
        return decodeBitmap(path);
    }

    private final Bitmap decodeBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);

        int origWidth = bounds.outWidth;
        int origHeight = bounds.outHeight;

        // Determine how much to scale down the image
        int photoFactor = Math.max(origWidth / targetWidth, origHeight / targetHeight);

        // Decode the image file into a Bitmap sized to fill the view
        bounds.inJustDecodeBounds = false;
        // Values of 1 or less decode at full resolution; larger values are rounded down to a power
        // of two, so 3 decodes at half size.
        bounds.inSampleSize = photoFactor;

        Bitmap bitmap = BitmapFactory.decodeFile(path, bounds);
        int orientation = readOrientation(path);
        // Rotating first lets scaleBitmap judge landscape or portrait from the upright dimensions.
        return orientation > 0 ?
                scaleBitmap(rotateBitmap(orientation, bitmap)) :
                scaleBitmap(bitmap);
    }

    private final int readOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Normal, mirrored and unknown orientations all map to 0, meaning no rotation; a
            // failed EXIF read also yields 0.
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private final Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // createBitmap sizes its output to the transformed bounds, so a 90 or 270 degree turn
        // swaps width and height.
        matrix.postRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap2;
    }

    private final Bitmap scaleBitmap(Bitmap bitmap) {
        try {
            float scale;
            float height;
            int n;
            // Landscape or square images fit the target width and portrait ones the target height;
            // both sides use one scale factor, so 2000x1500 into 1080x500 gives 1080x810.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                float width = (float) targetWidth;
                scale = width / ((float) bitmap.getWidth());
                n = (int) (((float) bitmap.getWidth()) * scale);
                height = (float) bitmap.getHeight();
            } else {
                float viewHeight = (float) targetHeight;
                scale = viewHeight / ((float) bitmap.getHeight());
                n = (int) (((float) bitmap.getWidth()) * scale);
                height = (float) bitmap.getHeight();
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, n, (int) (scale * height), false);
            // Half the leftover space on each axis centres the image; a negative value means it
            // still overflows that axis.
            offsetX = ((float) targetWidth - scaled.getWidth()) / 2;
            offsetY = ((float) targetHeight - scaled.getHeight()) / 2;
            // Shrink further when the scaled bitmap still overflows the target area
            if (offsetX < 0 || offsetY < 0) {
                float f = (float) scaled.getWidth();
                float h = (float) scaled.getHeight();
                // The overflowing axis is cut to the target and the other is reduced in
                // proportion: 1080x810 with offsetY -155 becomes about 666x500, keeping the 4:3
                // shape.
                if (offsetX < 0) {
                    float ratio = f / offsetX;
                    scaled = Bitmap.createScaledBitmap(scaled, (int) (f - -offsetX * 2),
                            (int) (h - -(h / ratio) * 2), false);
                } else {
                    scaled = Bitmap.createScaledBitmap(scaled, (int) (f - -(f / (h / offsetY)) * 2),
                            (int) (h - -offsetY * 2), false);
                }
            }
            Log.e("total time", String.valueOf(((double) (System.nanoTime() - startNanos)) / Math.pow(10.0d, -6.0d)));
            return scaled;
        } catch (IllegalArgumentException unused) {
            return bitmap;
        }
    }
}
