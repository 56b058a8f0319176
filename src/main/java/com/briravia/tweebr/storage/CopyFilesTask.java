/*
 * Copies a set of files into an upload subdirectory of the given directory, gives each copy a
 * random name, and hands the new paths and names to a callback. copyFiles first fills names, which
 * buildTargetFile reads by index. It then copies each source in order and records its target path
 * at the same index. onPostExecute passes the resulting UploadResult to the callback on the main
 * thread.
 */
package com.briravia.tweebr.storage;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CopyFilesTask extends AsyncTask<String, Void, UploadResult> {
    private CopyCallback callback;
    private File directory;

    /**
     * names[i] and paths[i] both belong to originalFiles[i]; paths[i] stays null when the upload
     * directory cannot be created.
     */
    private String[] names;
    private String[] paths;

    public CopyFilesTask(File directory, CopyCallback callback) {
        this.directory = directory;
        this.callback = callback;
    }

    /**
     * Returns directory/upload/names[order].ext and creates the upload directory on first use;
     * mkdir creates only that last level, so directory itself must exist.
     */
    private File buildTargetFile(String ext, int order) {
        File uploadDir = new File(directory, "upload");
        boolean copyDirExists = true;

        if(!uploadDir.exists()) {
            copyDirExists = uploadDir.mkdir();
        }

        if(copyDirExists) {
            String path = uploadDir.getAbsolutePath();
            return new File(path + File.separator + names[order] + "." + ext);
        }

        return null;
    }

    private String generateRandomString(int length) {
        StringBuilder randomString = new StringBuilder(length);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";

        for(int i = 0; i < length; i++) {
            // Math.random is in [0, 1), so the index runs from 0 to chars.length() - 1; for
            // example, 0.5 times 61 characters gives index 30.
            int index = (int)(chars.length() * Math.random());
            randomString.append(chars.charAt(index));
        }

        return randomString.toString();
    }

    private void copyFile(File source, File target) {
        FileChannel sourceChannel = null, targetChannel = null;
        try {
            FileInputStream inputStream = new FileInputStream(source);
            FileOutputStream outputStream = new FileOutputStream(target);

            sourceChannel = inputStream.getChannel();
            targetChannel = outputStream.getChannel();
            // The whole source is transferred in one channel call starting at offset 0.
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);

            sourceChannel.close();
            targetChannel.close();

            inputStream.close();
            outputStream.close();
        } catch (IOException | SecurityException e) {
            Log.e("error", "copy error");
        }
    }

    @Override
    protected UploadResult doInBackground(String... originalFiles) {
        return copyFiles(originalFiles);
    }

    @Override
    protected void onPostExecute(UploadResult result) {
        notifyResult(result);
    }

    protected void notifyResult(UploadResult result) {
        super.onPostExecute(result);
        callback.onFilesCopied(result);
    }

    protected UploadResult copyFiles(String... originalFiles) {
        names = new String[originalFiles.length];
        paths = new String[originalFiles.length];

        for(int i = 0; i < names.length; i++) {
            // Each name is 25 random characters, an underscore and the current time in
            // milliseconds, so names made in the same millisecond still differ by their random
            // part.
            names[i] = generateRandomString(25) + "_" + System.currentTimeMillis();
        }

        for(int i = 0; i < originalFiles.length; i++) {
            File oldFile = new File(originalFiles[i]);
            // The extension is the part of the file name after its last dot, e.g. "photo.jpeg"
            // gives "jpeg". A name without a dot falls back to the last three characters of the
            // path, and a path shorter than 3 characters then throws.
            String fileName = oldFile.getName();
            int dot = fileName.lastIndexOf('.');
            String ext = dot >= 0 ? fileName.substring(dot + 1) : originalFiles[i].substring(originalFiles[i].length() - 3);
            File newFile = buildTargetFile(ext, i);

            if(newFile != null) {
                copyFile(oldFile, newFile);
                paths[i] = newFile.getAbsolutePath();
            }
        }

        return new UploadResult(paths, names);
    }

    public interface CopyCallback {
        void onFilesCopied(UploadResult result);
    }
}
