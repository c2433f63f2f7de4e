/*
 * Runs one RecordThread at a time. startRecording stops the previous thread and starts a new one
 * for the given path; the thread alone owns the AudioRecord and the output file. stopRecord only
 * clears the thread's flag and drops the reference. The thread then finishes its current read,
 * writes the WAV header and posts the result. Both registered listener kinds receive every message
 * through the post methods, which take a snapshot of the listeners when the message is posted.
 */
package com.cyrevel.audiorecord;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音服务
 * Bound service: a client binds it, hands over a listener and the file path (which starts the
 * recording), and unbinds it to stop. The microphone is read with AudioRecord (16 kHz, mono,
 * 16 bit) and written as a WAV file to the given path. No MP3 encoder is available on the
 * platform, so a path ending in ".mp3" holds WAV data too; MediaPlayer reads it by its content.
 * Callbacks run on the main thread. Message codes: 1 started, 2 stopped and saved, negative on
 * failure (-1 the microphone could not be opened or read, -2 the file could not be written).
 */
public class RecorderService extends Service {
    /**
     * 16000 samples per second at two bytes each gives 32000 bytes per second, the divisor in
     * every byte-to-millisecond conversion below.
     */
    public static final int SAMPLE_RATE = 16000;

    /**
     * RecorderServiceBinder adds nothing to RecorderBinder; getService hands the client this
     * service instance.
     */
    private final RecorderServiceBinder binder = new RecorderServiceBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each starter replaces only its own listener field. The other one stays registered and keeps
     * getting messages, and neither is cleared on stop.
     */
    private onRecordMessageListener messageListener;
    private RecorderCallback recorderCallback;
    /**
     * The current recording thread. It is null before the first start and after stopRecord.
     */
    private RecordThread recordThread;

    public class RecorderBinder extends Binder {
        public RecorderService getService() {
            return RecorderService.this;
        }
    }

    public class RecorderServiceBinder extends RecorderBinder {
    }

    public interface onRecordMessageListener {
        void Message(int status, String message);

        void OnDecibel(double decibel);

        /**
         * @param seconds       the length of the recording in whole seconds
         * @param elapsedMillis the length in milliseconds
         */
        void onCompleted(int seconds, long elapsedMillis);
    }

    public interface RecorderCallback {
        void onState(int state, String msg);

        void onDecibel(double decibel);

        void onProgress(int type, long time);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Registers the listener and starts recording into filePath.
     */
    public void setOnProgressListener(onRecordMessageListener listener, String filePath) {
        this.messageListener = listener;
        startRecording(filePath);
    }

    public void startRecord(RecorderCallback callback, String filePath) {
        this.recorderCallback = callback;
        startRecording(filePath);
    }

    public boolean isRecording() {
        return recordThread != null && recordThread.running;
    }

    /**
     * Does not wait for the thread. A blocked read returns within about one buffer, roughly 100 ms
     * at the minimum size, and the file is completed after that.
     */
    public void stopRecord() {
        if (recordThread != null) {
            recordThread.running = false;
            recordThread = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops the recording. Returning false asks for no onRebind call.
        stopRecord();
        return false;
    }

    @Override
    public void onDestroy() {
        stopRecord();
        super.onDestroy();
    }

    private void startRecording(String filePath) {
        // Stopping the old thread first keeps one recording per service. The old thread still
        // finishes and reports its own file.
        stopRecord();
        if (filePath == null || filePath.length() == 0) {
            // An empty path is reported as a file error and no thread is started.
            postMessage(-2, "录音文件路径为空");
            return;
        }
        recordThread = new RecordThread(filePath);
        recordThread.start();
    }

    private void postMessage(final int status, final String message) {
        // Captured now, so a listener replaced before the runnable runs does not receive this
        // message.
        final onRecordMessageListener listener = messageListener;
        final RecorderCallback callback = recorderCallback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.Message(status, message);
                }
                if (callback != null) {
                    callback.onState(status, message);
                }
            }
        });
    }

    private void postDecibel(final double decibel, final long elapsed) {
        final onRecordMessageListener listener = messageListener;
        final RecorderCallback callback = recorderCallback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnDecibel(decibel);
                }
                if (callback != null) {
                    callback.onDecibel(decibel);
                    // Progress type 1 carries elapsed wall-clock milliseconds while recording.
                    // postCompleted sends type 2 with the final audio length.
                    callback.onProgress(1, elapsed);
                }
            }
        });
    }

    private void postCompleted(final String path, final long elapsedMillis) {
        final onRecordMessageListener listener = messageListener;
        final RecorderCallback callback = recorderCallback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.Message(2, path);
                    // Seconds are truncated: 2999 ms gives 2.
                    listener.onCompleted((int) (elapsedMillis / 1000), elapsedMillis);
                }
                if (callback != null) {
                    callback.onState(2, path);
                    callback.onProgress(2, elapsedMillis);
                }
            }
        });
    }

    /**
     * Reads PCM from the microphone until running is cleared, then completes the WAV header.
     */
    private class RecordThread extends Thread {
        private final String filePath;
        /**
         * Volatile, so a stop written by another thread is seen by the loop on its next check.
         */
        volatile boolean running = true;

        RecordThread(String filePath) {
            super("RecorderService");
            this.filePath = filePath;
        }

        @Override
        public void run() {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // SAMPLE_RATE / 5 is 3200 bytes, which is 1600 samples or 100 ms of audio. The buffer
            // is never smaller than that, even when the platform minimum is.
            int bufferSize = Math.max(minSize, SAMPLE_RATE / 5);
            AudioRecord audioRecord;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                postMessage(-1, "录音失败，请检查录音权限");
                return;
            }
            // Construction can succeed while the recorder is unusable, for example without the
            // record permission. It is released before the failure is reported.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                postMessage(-1, "录音失败，请检查录音权限");
                return;
            }
            RandomAccessFile out = null;
            long dataLength = 0;
            try {
                File file = new File(filePath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new RandomAccessFile(file, "rw");
                // Drops any older contents. The 44 zero bytes reserve the header, which is filled
                // in after recording.
                out.setLength(0);
                out.write(new byte[44]);
                audioRecord.startRecording();
                postMessage(1, "开始录音");
                long start = System.nanoTime();
                long lastLevel = 0;
                byte[] buffer = new byte[bufferSize];
                boolean failed = false;
                while (running) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // A negative read is an error code and ends the recording as failed. A read of
                    // 0 simply tries again.
                    if (read < 0) {
                        failed = true;
                        break;
                    }
                    if (read == 0) {
                        continue;
                    }
                    out.write(buffer, 0, read);
                    dataLength += read;
                    long elapsed = (System.nanoTime() - start) / 1000000;
                    // The level is posted at most once per 100 ms of wall-clock time, computed
                    // from the latest buffer only.
                    if (elapsed - lastLevel >= 100) {
                        lastLevel = elapsed;
                        postDecibel(decibel(buffer, read), elapsed);
                    }
                    // read() blocks on a device; where it returns at once, keep to real time
                    long ahead = dataLength * 1000 / (SAMPLE_RATE * 2) - elapsed;
                    // Example: at 2000 ms elapsed with 96000 bytes written, the audio covers 3000
                    // ms, so the thread sleeps 1000 ms. It sleeps only when more than 50 ms ahead.
                    if (ahead > 50) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            // An interrupt ends the loop like a stop: the header is written and
                            // completion is posted.
                            break;
                        }
                    }
                }
                audioRecord.stop();
                // The header is completed on read failure too, so the file still describes the
                // audio captured up to that point.
                writeWavHeader(out, dataLength);
                out.close();
                // Set to null so the finally block does not close the file twice.
                out = null;
                if (failed) {
                    postMessage(-1, "录音失败，请重新录音");
                    return;
                }
                // The length comes from the bytes written, not the clock: 64000 bytes gives 2000
                // ms.
                postCompleted(filePath, dataLength * 1000 / (SAMPLE_RATE * 2));
            } catch (IOException e) {
                e.printStackTrace();
                postMessage(-2, "录音文件写入失败");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                postMessage(-1, "录音失败，请重新录音");
            } finally {
                // Runs on every path after the recorder was created, success included.
                audioRecord.release();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Loudness of 16-bit little-endian PCM as 20 * log10(rms), about 0 for silence and 90 at full
     * scale.
     */
    static double decibel(byte[] pcm, int length) {
        long sum = 0;
        // An odd trailing byte is ignored by both the count and the loop.
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            // The low byte is masked to unsigned; the short cast restores the sign. Example: bytes
            // 0x00, 0x80 give -32768.
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) sample * sample;
        }
        // Returns 0 for silence instead of log10(0), which is negative infinity.
        if (samples == 0 || sum == 0) {
            return 0;
        }
        // Example: an RMS of 1000 gives 20 * 3 = 60. Full scale, 32767, gives about 90.3.
        return 20 * Math.log10(Math.sqrt(sum / (double) samples));
    }

    /**
     * Writes the 44-byte RIFF header of a 16 kHz mono 16-bit WAV at the start of the file.
     */
    static void writeWavHeader(RandomAccessFile out, long dataLength) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        // Overwrites the 44 bytes reserved at the start.
        out.seek(0);
        out.writeBytes("RIFF");
        // RandomAccessFile writes big-endian, so each number is byte-reversed into the
        // little-endian order WAV uses. The RIFF size is the data plus the 36 header bytes after
        // this field.
        out.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        // Format 1 (PCM), then one channel.
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        out.writeInt(Integer.reverseBytes(byteRate));
        // Block align of 2 bytes per frame, then 16 bits per sample.
        out.writeShort(Short.reverseBytes((short) 2));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataLength));
    }
}
