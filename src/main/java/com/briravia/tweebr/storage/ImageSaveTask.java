/*
 * Decodes a base64 image string on a background thread and writes it to a ".png" file in a hidden
 * ".share" folder on external storage. The string may carry a header that ends in a comma. The
 * file's absolute path is passed to the listener on the main thread. The listener gets null
 * instead when the folder or file cannot be created, or when writing or decoding fails.
 */
package com.briravia.tweebr.storage;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.Date;

public class ImageSaveTask extends AsyncTask {

    public interface SaveListener {
        void onResult(String path);
    }

    private SaveListener listener;

    public ImageSaveTask(SaveListener listener) {
        this.listener = listener;
    }

    private String saveBase64Image(String data) {
        // mkdir creates only the last level, so this depends on the external storage root already
        // existing.
        File folder = new File(Environment.getExternalStorageDirectory(), ".share");
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdir();
        }

        String path = null;

        if (success) {

            Date date = new Date();
            // The name comes from the current time's Timestamp string. A second save within the
            // same millisecond finds the file already there, so createNewFile returns false and
            // the path stays null.
            File newFile = new File(folder.getAbsolutePath() + File.separator +
                    new Timestamp(date.getTime()).toString() + ".png");
            try {
                if (newFile.createNewFile()) {

                    // Everything up to the first comma is dropped. With no comma, indexOf gives -1
                    // and the whole string is decoded.
                    String substring = data.substring(data.indexOf(",") + 1);
                    // Base64.decode throws IllegalArgumentException on malformed input, which is
                    // caught below.
                    byte[] imageByte = Base64.decode(substring, Base64.DEFAULT);

                    OutputStream fo = new FileOutputStream(newFile);
                    fo.write(imageByte);
                    fo.close();

                    path = newFile.getAbsolutePath();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.w("ExternalStorage", "Error writing " + newFile, e);
            } catch (IllegalArgumentException e) {
                // The file was already created empty, so it is removed rather than left as a blank
                // image.
                newFile.delete();
                Log.w("ExternalStorage", "Error decoding image for " + newFile, e);
            }
        }

        return path;
    }

    protected String saveInBackground(String... data) {
        return saveBase64Image(data[0]);
    }

    protected void notifyResult(String s) {
        // Runs AsyncTask's own onPostExecute, then hands the path or null to the listener.
        super.onPostExecute(s);
        listener.onResult(s);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Only the first argument is used, and it has to be a String.
        return saveInBackground((String) objects[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyResult((String) o);
    }

}
