package com.stkouyu;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.stkouyu.listener.OnRecordListener;
import com.stkouyu.setting.EngineSetting;
import com.stkouyu.setting.RecordSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the stkouyu speech evaluation engine, without its scoring service: it records the
 * microphone (AudioRecord, 16 kHz mono) into a WAV file in the app's cache and, when recording
 * stops, answers with a JSON result in the engine's form, scored from the recording alone: how
 * much of the expected reading time was voiced (integrity), how loud the voice was
 * (pronunciation), how few long pauses broke it (fluency), and per word the loudness of its share
 * of the speech. It does not recognise what was said.
 */
public class SkEgnManager {

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE * 30 / 1000; // 30 ms
    private static final double VOICE_DB = -45; // a frame louder than this counts as voice
    private static final int VAD_SILENCE_FRAMES = 50; // 1.5 s
    private static final int PAUSE_FRAMES = 17; // a pause inside speech longer than 0.5 s

    private static SkEgnManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EngineSetting engineSetting;
    private String appKey;
    private volatile Recorder recorder;
    private String lastRecordPath;

    private SkEgnManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager(context);
        }
        return instance;
    }

    /**
     * secretKey and userId are ignored and nothing is contacted, while the real engine uses them
     * to reach its cloud scoring service.
     */
    public void initCloudEngine(String appKey, String secretKey, String userId, EngineSetting setting) {
        this.appKey = appKey;
        this.engineSetting = setting;
    }

    public String getLastRecordPath() {
        return lastRecordPath;
    }

    public synchronized void startRecord(RecordSetting setting, OnRecordListener listener) {
        stopRecord();
        File dir = new File(context.getCacheDir(), "stkouyu");
        dir.mkdirs();
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        lastRecordPath = file.getAbsolutePath();
        recorder = new Recorder(setting, listener, file, engineSetting != null && engineSetting.isVADEnabled());
        recorder.start();
    }

    public synchronized void stopRecord() {
        if (recorder != null) {
            recorder.running = false;
            recorder = null;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private final class Recorder extends Thread {
        private final RecordSetting setting;
        private final OnRecordListener listener;
        private final File file;
        private final boolean vad;
        volatile boolean running = true;
        private final List<Double> frameDb = new ArrayList<Double>();

        Recorder(RecordSetting setting, OnRecordListener listener, File file, boolean vad) {
            super("SkEgnManager");
            this.setting = setting;
            this.listener = listener;
            this.file = file;
            this.vad = vad;
        }

        @Override
        public void run() {
            String result;
            try {
                record();
                result = score().toString();
            } catch (IOException | RuntimeException | JSONException e) {
                result = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
            }
            final String json = result;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordEnd(json);
                }
            });
        }

        private void record() throws IOException {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, FRAME_SAMPLES * 2 * 4));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IOException("the microphone can't be opened");
            }
            FileOutputStream out = new FileOutputStream(file);
            long dataBytes = 0;
            try {
                out.write(new byte[44]); // WAV header, written once the length is known
                audioRecord.startRecording();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecordStart();
                    }
                });
                long start = System.nanoTime();
                short[] frame = new short[FRAME_SAMPLES];
                byte[] bytes = new byte[FRAME_SAMPLES * 2];
                boolean heardVoice = false;
                int silentFrames = 0;
                while (running) {
                    int read = audioRecord.read(frame, 0, frame.length);
                    if (read <= 0) {
                        if (read < 0) {
                            throw new IOException("recording failed (" + read + ")");
                        }
                        continue;
                    }
                    double sum = 0;
                    for (int i = 0; i < read; i++) {
                        sum += (double) frame[i] * frame[i];
                        bytes[2 * i] = (byte) frame[i];
                        bytes[2 * i + 1] = (byte) (frame[i] >> 8);
                    }
                    out.write(bytes, 0, read * 2);
                    dataBytes += read * 2;
                    double rms = Math.sqrt(sum / read);
                    final double db = rms < 1 ? -90 : 20 * Math.log10(rms / 32768);
                    frameDb.add(db);
                    if (db > VOICE_DB) {
                        heardVoice = true;
                        silentFrames = 0;
                    } else {
                        silentFrames++;
                    }
                    final int elapsed = frameDb.size() * 30;
                    if (frameDb.size() % 5 == 0) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRecording(elapsed, volume(db));
                            }
                        });
                    }
                    if (vad && heardVoice && silentFrames >= VAD_SILENCE_FRAMES) {
                        running = false;
                    }
                    // read() blocks on a device; where it returns at once, keep to real time
                    long ahead = elapsed - (System.nanoTime() - start) / 1000000;
                    if (ahead > 0) {
                        try {
                            Thread.sleep(ahead);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            } finally {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
                out.close();
                writeWavHeader(dataBytes);
            }
        }

        private void writeWavHeader(long dataBytes) throws IOException {
            RandomAccessFile wav = new RandomAccessFile(file, "rw");
            try {
                wav.seek(0);
                wav.writeBytes("RIFF");
                wav.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
                wav.writeBytes("WAVEfmt ");
                wav.writeInt(Integer.reverseBytes(16));
                wav.writeShort(Short.reverseBytes((short) 1)); // PCM
                wav.writeShort(Short.reverseBytes((short) 1)); // mono
                wav.writeInt(Integer.reverseBytes(SAMPLE_RATE));
                wav.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
                wav.writeShort(Short.reverseBytes((short) 2));
                wav.writeShort(Short.reverseBytes((short) 16));
                wav.writeBytes("data");
                wav.writeInt(Integer.reverseBytes((int) dataBytes));
            } finally {
                wav.close();
            }
        }

        private JSONObject score() throws JSONException {
            String refText = setting.getRefText() == null ? "" : setting.getRefText();
            boolean chinese = setting.getCoreType() != null && setting.getCoreType().endsWith(".cn");
            List<String> words = words(refText, chinese);

            int first = -1;
            int last = -1;
            int voiced = 0;
            double voicedDb = 0;
            for (int i = 0; i < frameDb.size(); i++) {
                if (frameDb.get(i) > VOICE_DB) {
                    if (first < 0) {
                        first = i;
                    }
                    last = i;
                    voiced++;
                    voicedDb += frameDb.get(i);
                }
            }
            int pauses = 0;
            int run = 0;
            for (int i = first; i >= 0 && i <= last; i++) {
                if (frameDb.get(i) > VOICE_DB) {
                    if (run >= PAUSE_FRAMES) {
                        pauses++;
                    }
                    run = 0;
                } else {
                    run++;
                }
            }
            double voicedSeconds = voiced * 0.03;
            double expectedSeconds = Math.max(1, words.size()) * (chinese ? 0.3 : 0.45);
            int integrity = voiced == 0 ? 0 : clamp(voicedSeconds / expectedSeconds * 100);
            int pronunciation = voiced == 0 ? 0 : loudnessScore(voicedDb / voiced);
            int fluency = voiced == 0 ? 0 : clamp(100 - pauses * 15);
            int overall = clamp(0.4 * pronunciation + 0.3 * fluency + 0.3 * integrity);

            JSONArray wordArray = new JSONArray();
            for (int w = 0; w < words.size(); w++) {
                int wordScore = 0;
                if (voiced > 0) {
                    // each word gets an equal share of the stretch from the first to the last voice
                    int span = last - first + 1;
                    int from = first + span * w / words.size();
                    int to = Math.max(from + 1, first + span * (w + 1) / words.size());
                    int wordVoiced = 0;
                    double wordDb = 0;
                    for (int i = from; i < to; i++) {
                        if (frameDb.get(i) > VOICE_DB) {
                            wordVoiced++;
                            wordDb += frameDb.get(i);
                        }
                    }
                    wordScore = wordVoiced == 0 ? 0 : clamp(loudnessScore(wordDb / wordVoiced) * (0.5 + 0.5 * wordVoiced / (double) (to - from)));
                }
                JSONObject scores = new JSONObject();
                scores.put("overall", wordScore);
                scores.put("pronunciation", wordScore);
                JSONObject word = new JSONObject();
                word.put("word", words.get(w));
                word.put("scores", scores);
                wordArray.put(word);
            }

            JSONObject result = new JSONObject();
            result.put("overall", overall);
            result.put("pronunciation", pronunciation);
            result.put("fluency", fluency);
            result.put("integrity", integrity);
            result.put("duration", String.format(Locale.US, "%.2f", frameDb.size() * 0.03));
            result.put("words", wordArray);

            JSONObject json = new JSONObject();
            json.put("applicationId", appKey == null ? "" : appKey);
            json.put("recordId", UUID.randomUUID().toString());
            json.put("refText", refText);
            json.put("audioUrl", Uri.fromFile(file).toString());
            json.put("eof", 1);
            json.put("result", result);
            return json;
        }
    }

    private static List<String> words(String text, boolean chinese) {
        List<String> words = new ArrayList<String>();
        Matcher matcher = Pattern.compile(chinese ? "[\\u4e00-\\u9fff]" : "[A-Za-z0-9']+").matcher(text);
        while (matcher.find()) {
            words.add(matcher.group());
        }
        return words;
    }

    /** -45 dBFS (barely voiced) gives 0, -15 dBFS and louder 100. */
    private static int loudnessScore(double db) {
        return clamp((db - VOICE_DB) / 30 * 100);
    }

    private static int volume(double db) {
        return clamp((db + 90) / 90 * 100);
    }

    private static int clamp(double value) {
        return (int) Math.round(Math.max(0, Math.min(100, value)));
    }
}
