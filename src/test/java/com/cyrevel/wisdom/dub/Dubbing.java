package com.cyrevel.wisdom.dub;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * What the dubbing tests share: a microphone that hears a voice (the host binds the recorder
 * service as Android does).
 */
final class Dubbing {
    private Dubbing() {
    }

    /** The microphone hears a steady voice (a 220 Hz tone at about -20 dBFS) while it is allowed. */
    static void microphone() {
        microphone(Long.MAX_VALUE);
    }

    /** A microphone that hears the voice for its first samples (16 kHz), then silence. */
    static void microphone(final long voiceSamples) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = sample < voiceSamples ? (short) (3000 * Math.sin(2 * Math.PI * 220 * sample / 16000)) : 0;
                    sample++;
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (3000 * Math.sin(2 * Math.PI * 220 * sample++ / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }
}
