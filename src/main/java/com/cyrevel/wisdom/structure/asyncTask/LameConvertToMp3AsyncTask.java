package com.cyrevel.wisdom.structure.asyncTask;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * execute(wavPath, mp3Path): makes the dubbing recording available under its ".mp3" name, which
 * the dub screens count, play and upload. No LAME (or other MP3 encoder) is available here, so
 * the audio is not re-encoded: the WAV data is moved as it is and keeps its WAV content under the
 * new name (MediaPlayer reads it by content). A missing or empty source reports onConvertError.
 */
public class LameConvertToMp3AsyncTask extends AsyncTask<String, Integer, Boolean> {

    private OnConvertListener onConvertListener;

    public interface OnConvertListener {
        void onConvertSuccess();

        void onConvertProgress(int percent);

        void onConvertError();
    }

    public LameConvertToMp3AsyncTask(OnConvertListener onConvertListener) {
        this.onConvertListener = onConvertListener;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        if (paths == null || paths.length < 2) {
            return false;
        }
        File source = new File(paths[0]);
        File target = new File(paths[1]);
        long total = source.length();
        if (!source.isFile() || total == 0) {
            return false;
        }
        if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(percent);
                }
            }
            // the recording is kept once, under its new name: the screens upload every file in
            // the folder
            source.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (onConvertListener != null && values.length > 0) {
            onConvertListener.onConvertProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (onConvertListener == null) {
            return;
        }
        if (success != null && success) {
            onConvertListener.onConvertSuccess();
        } else {
            onConvertListener.onConvertError();
        }
    }
}
