// Stand-in for me.nereo.audio.Lame (a JNI wrapper of the LAME MP3 encoder, not served by any
// registry). The encoding is handed to jump3r, a pure-Java port of LAME (de.sciss:jump3r).
// initEncoder keeps the encoder settings; encodeFile reads a raw file of 16-bit signed PCM samples
// (big-endian, as a DataOutputStream writes them; channels interleaved) and writes it as MP3,
// returning 0 on success and -1 on failure; destroyEncoder drops the settings.
package me.nereo.audio;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

public class Lame {

    private static boolean initialized;
    private static int numChannels;
    private static int sampleRate;
    private static int bitRate;
    private static int mode;
    private static int quality;

    /**
     * @param mode LAME's MPEG mode: 0 stereo, 1 joint stereo, 2 dual channel, 3 mono (a single
     *             input channel is always encoded as mono, as LAME does)
     * @param quality LAME's algorithm quality, 0 (best, slowest) to 9 (worst, fastest)
     */
    public static void initEncoder(int numChannels, int sampleRate, int bitRate, int mode, int quality) {
        Lame.numChannels = numChannels;
        Lame.sampleRate = sampleRate;
        Lame.bitRate = bitRate;
        Lame.mode = mode;
        Lame.quality = quality;
        initialized = true;
    }

    public static void destroyEncoder() {
        initialized = false;
    }

    public static int encodeFile(String sourcePath, String targetPath) {
        if (!initialized) {
            return -1;
        }
        AudioFormat source = new AudioFormat(sampleRate, 16, numChannels, true, true);
        int channelMode = numChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : mode;
        LameEncoder encoder = new LameEncoder(source, bitRate, channelMode, quality, false);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(sourcePath));
            out = new BufferedOutputStream(new FileOutputStream(targetPath));
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            int frameSize = 2 * numChannels;
            int filled;
            while ((filled = readFully(in, pcm)) > 0) {
                int length = filled - filled % frameSize;
                if (length > 0) {
                    out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, length, mp3));
                }
                if (filled < pcm.length) {
                    break;
                }
            }
            out.write(mp3, 0, encoder.encodeFinish(mp3));
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            encoder.close();
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int filled = 0;
        int read;
        while (filled < buffer.length && (read = in.read(buffer, filled, buffer.length - filled)) != -1) {
            filled += read;
        }
        return filled;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
