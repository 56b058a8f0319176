/*
 * Writes a list of bitmaps to WebP files on a background thread and hands their file URIs to a
 * listener on the main thread. doInBackground passes its first argument, a List of Bitmap, to
 * saveBitmaps. saveBitmaps saves each bitmap in turn into a hidden .share folder at the root of
 * external storage. onPostExecute forwards the result through deliverResult. A bitmap that could
 * not be written leaves a null entry, so the result has one entry per input, in the same order.
 */
package com.briravia.tweebr.gallery;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class SaveImagesTask extends AsyncTask {

    private OnImageSavedListener listener;

    public interface OnImageSavedListener {
        void onImageSaved(List<Uri> list);
    }

    SaveImagesTask(OnImageSavedListener listener) {
        this.listener = listener;
    }

    @SafeVarargs
    protected final List<Uri> saveBitmaps(List<Bitmap>... bitmaps) {
        // Only the first vararg list is used, and any further lists are ignored.
        List<Bitmap> bitmaps1 = bitmaps[0];

        List<Uri> uris = new ArrayList<>();
        for (Bitmap bitmap : bitmaps1) {
            Uri uri = saveBitmap(bitmap);
            uris.add(uri);
        }
        return uris;
    }

    private Uri saveBitmap(Bitmap bitmap) {
        String parent = android.os.Environment.getExternalStorageDirectory().toString();
        File myDir = new File(parent, ".share");
        boolean success = true;
        if (!myDir.exists()) {
            // If the folder is missing and cannot be created, this bitmap yields null.
            success = myDir.mkdir();
        }

        if (success) {
            // The file name is the current Timestamp string plus .webp. Two saves in the same
            // millisecond produce the same name; createNewFile then returns false, and that bitmap
            // yields null.
            File file = new File(myDir.getAbsolutePath() + File.separator + new Timestamp(new java.util.Date().getTime()).toString() + ".webp");
            try {
                if (file.createNewFile()) {

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // At quality 100, the whole encoded image is held in memory before it is
                    // written to the file.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, bos);

                    FileOutputStream resultStream = new FileOutputStream(file);
                    resultStream.write(bos.toByteArray());
                    resultStream.close();

                    return Uri.fromFile(new File(file.getAbsolutePath()));
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return saveBitmaps((List<Bitmap>) objects[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((List<Uri>) o);
    }

    protected void deliverResult(List<Uri> data) {
        super.onPostExecute(data);
        // The listener is called on the main thread, after all bitmaps have been processed.
        listener.onImageSaved(data);
    }
}
