/*
 * Writes one bitmap as a PNG into a Tweebr folder in the shared public Pictures directory, named
 * by the current timestamp. The callback gets the absolute path, or null when the folder cannot be
 * made, the file already exists or writing fails.
 */
package com.briravia.tweebr.storage;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class PictureSaveTask extends AsyncTask<Bitmap, Void, String> {

    private final kotlin.jvm.functions.Function1<String, Unit> callback;

    public PictureSaveTask(kotlin.jvm.functions.Function1<? super String, Unit> callback) {
        this.callback = (kotlin.jvm.functions.Function1<String, Unit>) callback;
    }

    private final String saveToPictures(Bitmap bitmap) throws IOException {
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tweebr");

        boolean dirCreated = true;

        if (!pictures.exists()) {
            dirCreated = pictures.mkdir();
        }

        // mkdir creates only the Tweebr folder and returns false if it cannot, and the method then
        // returns null.
        if (dirCreated) {
            Date now = new Date();
            File file = new File(pictures.getAbsolutePath() + File.separator + new Timestamp(now.getTime()).toString() + ".png");
            if (file.createNewFile()) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write(stream.toByteArray());
                outputStream.close();

                return file.getAbsolutePath();
            }
        }

        return null;
    }

    protected String saveBitmap(Bitmap... bitmaps) {
        // Only IOException is caught here; the stack trace is printed and null is passed on.
        try {
            return saveToPictures(bitmaps[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void notifyResult(String result) {
        super.onPostExecute(result);
        this.callback.invoke(result);
    }

    @Override
    public void onPostExecute(String result) {
        notifyResult(result);
    }

    @Override
    public String doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }
}
