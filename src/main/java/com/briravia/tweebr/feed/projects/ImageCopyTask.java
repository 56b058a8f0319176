package com.briravia.tweebr.feed.projects;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Copies one file into the hidden ".upload" folder of external storage under a random name and
 * gives back the new path and that name.
 */
public class ImageCopyTask extends AsyncTask<String, Void, String[]> {
    /**
     * Replaced with a new random name before every copy; the starting value is never used for a
     * file.
     */
    private String fileName = "qwerty";
    private CopyCallback callback;

    public interface CopyCallback {
        void onCopyFinished(String[] copiedPathAndName);
    }

    public ImageCopyTask(CopyCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Creates an empty file in external storage.
     */
    private File createTargetFile(String extension) {
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory(), ".upload"); //$NON-NLS-1$
        boolean result = true;
        if (!wallpaperDirectory.exists()) {
            // If the folder cannot be created, the task returns null instead of a path.
            result = wallpaperDirectory.mkdir();
        }
        if (result) {
            File wallpaper = new File(wallpaperDirectory.getAbsolutePath() + File.separator + fileName + "." + //$NON-NLS-1$
                    extension);
            return wallpaper;
        } else {
            return null;
        }
    }

    /**
     * Generates a random string for file name.
     */
    private String randomString(int length) {
        String chars =
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789"
                        + "abcdefghijklmnopqrstuvxyz";
        StringBuilder pass = new StringBuilder(length);
        for (int x = 0; x < length; x++) {
            // Picks a uniform index in 0 to chars.length()-1; the letter set has 61 characters.
            int i = (int) (Math.random() * chars.length());
            pass.append(chars.charAt(i));
        }
        return pass.toString();
    }

    /**
     * Copy source file into target file; false when the copy failed.
     */
    private boolean copyFile(File src, File dst) {
        try {
            FileInputStream inStream = new FileInputStream(src);
            FileOutputStream outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // Copies the whole source in one call; on failure a log line is written and the
            // task returns null.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            outStream.close();
        } catch (IOException | SecurityException e) {
            Log.e("error", "copy error");
            return false;
        }
        return true;
    }

    /**
     * Called to copy an image in background thread to other directory.
     */
    protected String[] copyInBackground(String... strings) {
        // 25 random characters plus the current milliseconds keep names from colliding.
        fileName = randomString(25) + "_" + System.currentTimeMillis();
        Log.e("extension", strings[0].substring(strings[0].length() - 3));
        final File src = new File(strings[0]);
        // Takes what follows the last '.' of the source path as the extension ("a.jpeg" gives
        // "jpeg"); a path without a '.' gives the whole path.
        final File file = createTargetFile(strings[0].substring(strings[0].lastIndexOf('.') + 1));

        if (file != null) {
            Log.e("Folder", "created");
            if (!copyFile(src, file)) {
                return null;
            }
            return new String[]{file.getAbsolutePath(), fileName};
        } else {
            Log.e("File creation", "Error");
            return null;
        }
    }

    /**
     * Called when copy operation is completed.
     */
    protected void finishCopy(String[] copiedPathAndName) {
        super.onPostExecute(copiedPathAndName);
        // The callback runs on the main thread and gets null when the target file could not be
        // made or the copy failed.
        callback.onCopyFinished(copiedPathAndName);
    }

    @Override
    protected String[] doInBackground(String... strings) {
        return copyInBackground(strings);
    }

    @Override
    protected void onPostExecute(String[] copiedPathAndName) {
        finishCopy(copiedPathAndName);
    }
}
