/*
 * Saves one bitmap as a PNG into a Reminders subdirectory of the directory given to the
 * constructor, named by the current timestamp. The absolute path, or null on failure, goes to the
 * callback on the main thread.
 */
package com.briravia.tweebr.storage;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class ReminderImageTask extends AsyncTask<Bitmap, Void, String> {

    private final File directory;
    private final kotlin.jvm.functions.Function1<String, Unit> callback;

    public ReminderImageTask(File fileDir, kotlin.jvm.functions.Function1<? super String, Unit> callback) {
        this.directory = fileDir;
        this.callback = (kotlin.jvm.functions.Function1<String, Unit>) callback;
    }

    private final String saveBitmapFile(File pictures, Bitmap bitmap) throws IOException {
        Date now = new Date();
        File file = new File(pictures.getAbsolutePath() + File.separator + new Timestamp(now.getTime()).toString() + ".png");

        if (file.createNewFile()) {
            writePng(file, bitmap);
            return file.getAbsolutePath();
        }

        return null;
    }

    /**
     * The bitmap is used without a null check, so the caller must pass one.
     */
    private final void writePng(File file, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        FileOutputStream outputStream = new FileOutputStream(file);
        outputStream.write(stream.toByteArray());
        outputStream.close();
    }

    protected String saveReminderImage(Bitmap... params) {
        try {
            // The Reminders folder is created on the first save; mkdir needs the given directory
            // itself to exist.
            File file = new File(this.directory, "Reminders");

            boolean dirCreated = true;

            if (!file.exists()) {
                dirCreated = file.mkdir();
            }

            if (dirCreated) {
                return saveBitmapFile(file, params[0]);
            }
            return null;
        } catch (IOException | SecurityException e) {
            return null;
        }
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
        return saveReminderImage(params);
    }
}
