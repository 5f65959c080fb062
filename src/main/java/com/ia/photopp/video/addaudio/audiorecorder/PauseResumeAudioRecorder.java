package com.ia.photopp.video.addaudio.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records the microphone through AudioRecord as 16-bit mono PCM at 44100 Hz, with pause and
 * resume. While recording, the samples go to a ".temp" file; nothing is written while paused.
 * After stopRecording, the recording thread turns the ".temp" file into a ".wav" file of the same
 * name and deletes the ".temp" one, so the ".wav" file appears shortly after the call returns.
 * Use one recorder per take.
 */
public class PauseResumeAudioRecorder {

    private static final String TAG = "PauseResumeAudioRecorder";

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPPED = 3;

    private final Object lock = new Object();
    private int state = STATE_IDLE;

    private String tempFilePath;
    private String wavFilePath;
    private Thread recordingThread;

    /**
     * Takes the wanted file path; its extension, if any, is dropped. Returns the path of the
     * ".temp" file that receives the samples. The finished recording is that path with ".temp"
     * replaced by ".wav".
     */
    public String setAudioFile(String audioFile) {
        String basePath = audioFile;
        int dot = audioFile.lastIndexOf('.');
        if (dot > audioFile.lastIndexOf(File.separatorChar)) {
            basePath = audioFile.substring(0, dot);
        }
        tempFilePath = basePath + ".temp";
        wavFilePath = basePath + ".wav";
        return tempFilePath;
    }

    /**
     * Starts capturing on its own thread. Does nothing without an audio file or once started.
     */
    public void startRecording() {
        synchronized (lock) {
            if (state != STATE_IDLE || tempFilePath == null)
                return;
            state = STATE_RECORDING;
        }
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "AudioRecorder Thread");
        recordingThread.start();
    }

    /**
     * Stops writing samples until resumeRecording.
     */
    public void pauseRecording() {
        synchronized (lock) {
            if (state == STATE_RECORDING) {
                state = STATE_PAUSED;
                lock.notifyAll();
            }
        }
    }

    /**
     * Writes samples again after pauseRecording.
     */
    public void resumeRecording() {
        synchronized (lock) {
            if (state == STATE_PAUSED) {
                state = STATE_RECORDING;
                lock.notifyAll();
            }
        }
    }

    /**
     * Ends the take. The recording thread then writes the ".wav" file.
     */
    public void stopRecording() {
        synchronized (lock) {
            if (state == STATE_RECORDING || state == STATE_PAUSED) {
                state = STATE_STOPPED;
                lock.notifyAll();
            }
        }
    }

    private void record() {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        int bufferSize = Math.max(minBufferSize, 4096);
        AudioRecord audioRecord = null;
        OutputStream out = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
            out = new FileOutputStream(tempFilePath);
            byte[] buffer = new byte[bufferSize];
            boolean capturing = false;
            while (true) {
                int current;
                synchronized (lock) {
                    // While paused the microphone is released and the thread waits.
                    while (state == STATE_PAUSED) {
                        if (capturing) {
                            audioRecord.stop();
                            capturing = false;
                        }
                        lock.wait();
                    }
                    current = state;
                }
                if (current != STATE_RECORDING)
                    break;
                if (!capturing) {
                    audioRecord.startRecording();
                    capturing = true;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                synchronized (lock) {
                    // Samples read across a pause or stop are dropped.
                    if (read > 0 && state == STATE_RECORDING)
                        out.write(buffer, 0, read);
                }
            }
            if (capturing)
                audioRecord.stop();
        } catch (Exception e) {
            Log.e(TAG, "recording failed: " + e);
        } finally {
            if (audioRecord != null)
                audioRecord.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "close failed: " + e);
                }
            }
        }
        writeWav();
    }

    /**
     * Copies the PCM samples of the ".temp" file behind a 44-byte WAV header into a ".wav.part"
     * file, renames that to the ".wav" file once complete, then deletes the ".temp" file.
     */
    private void writeWav() {
        File tempFile = new File(tempFilePath);
        if (!tempFile.exists())
            return;
        long dataLength = tempFile.length();
        InputStream in = null;
        boolean complete = false;
        OutputStream out = null;
        try {
            in = new FileInputStream(tempFile);
            out = new FileOutputStream(wavFilePath + ".part");
            out.write(wavHeader(dataLength));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            complete = true;
        } catch (IOException e) {
            Log.e(TAG, "wav write failed: " + e);
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed: " + e);
            }
        }
        if (!complete)
            return;
        new File(wavFilePath + ".part").renameTo(new File(wavFilePath));
        tempFile.delete();
    }

    private static byte[] wavHeader(long dataLength) {
        long byteRate = (long) SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        putAscii(header, 0, "RIFF");
        putInt(header, 4, 36 + dataLength);
        putAscii(header, 8, "WAVE");
        putAscii(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, CHANNELS);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, BITS_PER_SAMPLE);
        putAscii(header, 36, "data");
        putInt(header, 40, dataLength);
        return header;
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++)
            b[offset + i] = (byte) s.charAt(i);
    }

    /**
     * Little-endian, as WAV stores its numbers.
     */
    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
