/*
 * Saves one bitmap as a PNG in a subdirectory, named by dirName, of the app's private files
 * directory, and stores the file path in shared preferences so the next save for that directory
 * overwrites the same file. onPreExecute runs on the main thread, opens the preferences and reads
 * the previously stored path. doInBackground then writes the image and stores the path, and
 * onPostExecute hands the path, or null on any failure, to the callback. The task must run through
 * execute, because prefs and existingPath are set only in onPreExecute.
 */
package com.briravia.tweebr.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import kotlin.Unit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Date;

public final class BitmapCacheTask extends AsyncTask<Bitmap, Void, String> {
    public static final Companion Companion = new Companion();
    private final kotlin.jvm.functions.Function1<String, Unit> callback;
    private final String dirName;
    private final WeakReference<Context> contextRef;
    /**
     * Path stored by an earlier save for this dirName, or null when there is none; read in
     * onPreExecute.
     */
    private String existingPath;
    /**
     * Set in onPreExecute and used in the background by savePathToPrefs.
     */
    private SharedPreferences prefs;

    public BitmapCacheTask(Context context, String dirName, kotlin.jvm.functions.Function1<? super String, Unit> callback) {
        this.dirName = dirName;
        this.callback = (kotlin.jvm.functions.Function1<String, Unit>) callback;
        this.contextRef = new WeakReference<>(context);
    }

    private final String saveBitmapFile(File imagesDir, Bitmap bitmap) throws IOException {
        Date now = new Date();
        // The name is the string form of a java.sql.Timestamp for the current time plus .png; if a
        // file with that name already exists, createNewFile returns false and the method returns
        // null.
        File file = new File(imagesDir.getAbsolutePath() + File.separator + new Timestamp(now.getTime()).toString() + ".png");
        if (file.createNewFile()) {
            writePng(file, bitmap);
            String absolutePath = file.getAbsolutePath();
            savePathToPrefs(absolutePath);
            return file.getAbsolutePath();
        }

        return null;
    }

    private final void writePng(File file, Bitmap bitmap) throws IOException {
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(stream.toByteArray());
            outputStream.close();
        }
    }

    private final void savePathToPrefs(String path) {
        SharedPreferences.Editor editor = prefs.edit();
        String key;
        // profile maps to path, edit_photo to edit_path and any other dirName to share_path;
        // onPreExecute uses the same mapping, so reads and writes use the same key.
        switch (this.dirName) {
            case "profile":
                key = "path";
                break;
            case "edit_photo":
                key = "edit_path";
                break;
            default:
                key = "share_path";
                break;
        }

        editor.putString(key, path);
        // apply writes to disk asynchronously, so the method returns without waiting.
        editor.apply();
    }

    protected String saveBitmap(Bitmap... bitmaps) {
        // The context is weakly held; if it is collected before the task runs, nothing is saved.
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        File imagesDir = new File(context.getFilesDir(), dirName);

        boolean dirCreated = true;

        try {
            if (!imagesDir.exists()) {
                dirCreated = imagesDir.mkdir();
            }

            if (dirCreated) {
                // If the stored file still exists, the image overwrites it in place and keeps its
                // name, even if it lies outside imagesDir; if it was deleted, a new timestamped
                // file is made and its path replaces the stored one.
                if (this.existingPath == null) {
                    return saveBitmapFile(imagesDir, bitmaps[0]);
                } else {
                    String s = this.existingPath;

                    File file = new File(s);
                    if (file.exists()) {
                        writePng(file, bitmaps[0]);
                        String absolutePath = file.getAbsolutePath();
                        savePathToPrefs(absolutePath);
                        return file.getAbsolutePath();
                    } else {
                        return saveBitmapFile(imagesDir, bitmaps[0]);
                    }
                }
            } else {
                return null;
            }
        } catch (IOException | SecurityException ignore) {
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
    protected void onPreExecute() {
        Context context = contextRef.get();
        // Mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", 0);
        String key;
        switch (this.dirName) {
            case "profile":
                key = "path";
                existingPath = prefs.getString(key, null);
                break;
            case "edit_photo":
                key = "edit_path";
                existingPath = prefs.getString(key, null);
                break;
            default:
                key = "share_path";
                existingPath = prefs.getString(key, null);
                break;
        }

        super.onPreExecute();
    }

    @Override
    public String doInBackground(Bitmap... params) {
        return saveBitmap(params);
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
