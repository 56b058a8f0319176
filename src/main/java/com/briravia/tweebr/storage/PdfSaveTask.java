/*
 * Decodes a base64-encoded PDF, which may start with a data URL header, and writes it to a Tweebr
 * folder in the shared public Pictures directory under a name built from the current timestamp.
 * The callback takes no argument and runs after the attempt, whether or not a file was written.
 */
package com.briravia.tweebr.storage;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;

import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class PdfSaveTask extends AsyncTask<String, Void, Void> {

    private final kotlin.jvm.functions.Function0<Unit> callback;

    public PdfSaveTask(kotlin.jvm.functions.Function0<Unit> callback) {
        this.callback = callback;
    }

    private final String savePdfFile(File pictures, String base64String) throws IOException {
        Date now = new Date();
        File file = new File(pictures.getAbsolutePath() + File.separator + new Timestamp(now.getTime()).toString() + ".pdf");

        if (file.createNewFile()) {
            writePdfBytes(file, base64String);
            return file.getAbsolutePath();
        }

        return null;
    }

    private final void writePdfBytes(File file, String base64String) throws IOException {
        // With a null string the file that was just created is left empty.
        if (base64String != null) {
            FileOutputStream outp = new FileOutputStream(file, false);

            // Only a leading data:application/pdf;base64, prefix is removed; the rest is decoded
            // with the default Base64 flags.
            kotlin.text.Regex baseRegex = new kotlin.text.Regex("^data:application/pdf;base64,");

            CharSequence input = base64String;

            outp.write(Base64.decode(baseRegex.replace(input, ""), Base64.DEFAULT));

            outp.close();
        }
    }

    protected Void decodeAndSave(String... params) {
        try {
            File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tweebr");

            boolean dirCreated = true;

            if (!pictures.exists()) {
                dirCreated = pictures.mkdir();
            }

            // If the folder cannot be created, nothing is written; the path returned by
            // savePdfFile is not passed on.
            if (dirCreated) {
                savePdfFile(pictures, params[0]);
            }
        } catch (IOException | SecurityException | IllegalArgumentException ignore) {

        }
        return null;
    }

    protected void notifyResult(Void result) {
        super.onPostExecute(result);
        this.callback.invoke();
    }

    @Override
    public void onPostExecute(Void result) {
        notifyResult(result);
    }

    @Override
    public Void doInBackground(String... params) {
        return decodeAndSave(params);
    }
}
