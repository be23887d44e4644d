/*
 * Both public methods first pick the format from the file extension. M4A is handed to
 * TrimVideoUtils. MP3 and WAV are read whole into memory and parsed here: mp3Frames gives a table
 * of frame offsets and times, and Wav gives the sample layout. cut turns the millisecond range
 * into one byte range of the source, prefixes a header for WAV only, and writes that slice to dst.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils.TrimVideoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the length of a song and writes a part of it to a new file: MP3 by copying whole frames,
 * WAV by copying samples under a new header, M4A through the MP4 cropping of the video trimmer.
 */
public final class SongCutter {

    /**
     * Kilobits per second, indexed by the header's bitrate field; the MPEG 2 table also serves
     * MPEG 2.5.
     */
    private static final int[] MPEG1_LAYER3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};
    /**
     * The canonical header size: the RIFF, fmt and data chunk headers plus the 16-byte format
     * body.
     */
    private static final int WAV_HEADER_SIZE = 44;

    private SongCutter() {
    }

    /** The song's length in milliseconds; a file that cannot be read throws. */
    public static long durationMs(File song) throws IOException {
        String type = typeOf(song);
        if (type.equals("m4a")) {
            return TrimVideoUtils.durationMs(song);
        }
        byte[] data = Files.readAllBytes(song.toPath());
        if (type.equals("wav")) {
            Wav wav = new Wav(data);
            // Bytes of samples over bytes per second: 1764000 bytes at a byteRate of 176400 give
            // 10000 ms.
            return wav.dataSize * 1000L / wav.byteRate;
        }
        List<long[]> frames = mp3Frames(data);
        // The end time of the last frame that parsed; mp3Frames never returns an empty list.
        return frames.get(frames.size() - 1)[3];
    }

    /** Writes the part of src from startMs to endMs into dst; nothing is written when src cannot be read. */
    public static void cut(File src, File dst, long startMs, long endMs) throws IOException {
        String type = typeOf(src);
        if (type.equals("m4a")) {
            TrimVideoUtils.startTrim(src, dst, startMs, endMs);
            return;
        }
        byte[] data = Files.readAllBytes(src.toPath());
        byte[] header;
        int from;
        int to;
        if (type.equals("wav")) {
            Wav wav = new Wav(data);
            // Both ends are rounded down to a whole block so that a sample frame is never split.
            // With byteRate 176400 and blockAlign 4, 1500 ms gives byte 264600. The end is capped
            // at the samples present.
            int first = (int) (startMs * wav.byteRate / 1000 / wav.blockAlign * wav.blockAlign);
            int last = (int) Math.min(wav.dataSize, endMs * wav.byteRate / 1000 / wav.blockAlign * wav.blockAlign);
            from = wav.dataOffset + first;
            // A range that ends before it starts is written as zero bytes of samples under a valid
            // header.
            to = wav.dataOffset + Math.max(first, last);
            header = wav.header(to - from);
        } else {
            // The frames that start in the range are kept whole.
            from = -1;
            to = -1;
            for (long[] frame : mp3Frames(data)) {
                // A frame belongs to the cut by its start time alone, so the last kept frame may
                // run past endMs. At 128 kbps and 44100 Hz, frames start at 0, 26 and 52 ms, so a
                // startMs of 30 starts the copy at the third frame.
                if (frame[2] >= startMs && frame[2] < endMs) {
                    if (from < 0) {
                        from = (int) frame[0];
                    }
                    // Frames follow one another in the file, so one slice from the first kept
                    // frame to the end of the last covers them all.
                    to = (int) (frame[0] + frame[1]);
                }
            }
            // When no frame starts in the range, an empty file is written.
            if (from < 0) {
                from = 0;
                to = 0;
            }
            // The ID3 tag is not copied; the output holds frames only.
            header = new byte[0];
        }
        // dst is opened only after parsing, so a bad source throws before any file is created.
        FileOutputStream out = new FileOutputStream(dst);
        try {
            out.write(header);
            out.write(data, from, to - from);
        } finally {
            out.close();
        }
    }

    /**
     * Chosen by extension alone, case-insensitive; any other name throws IOException, which the
     * callers report.
     */
    private static String typeOf(File song) throws IOException {
        String name = song.getName().toLowerCase(Locale.US);
        for (String type : new String[]{"mp3", "wav", "m4a"}) {
            if (name.endsWith("." + type)) {
                return type;
            }
        }
        throw new IOException("Unsupported file: " + song.getName());
    }

    /** The MPEG layer III frames after any ID3v2 tag: {offset, length, start ms, end ms} each. */
    private static List<long[]> mp3Frames(byte[] data) throws IOException {
        List<long[]> frames = new ArrayList<>();
        int position = 0;
        // An ID3v2 tag is skipped. Its size is four 7-bit bytes, and the flag in byte 5 adds a
        // 10-byte footer.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            int tagSize = ((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f);
            position = 10 + tagSize + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        long samples = 0;
        // Parsing stops at the first bytes that are not a valid layer III header, or at a frame
        // cut short by the end of the file, so trailing tags and damage are left out.
        while (position + 4 <= data.length) {
            int header = ByteBuffer.wrap(data, position, 4).getInt();
            int version = (header >> 19) & 3;
            int layer = (header >> 17) & 3;
            int bitrateIndex = (header >> 12) & 15;
            int rateIndex = (header >> 10) & 3;
            if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || layer != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                break;
            }
            // Version 3 is MPEG 1, 2 is MPEG 2, 0 is MPEG 2.5, each at half the rates of the one before.
            int sampleRate = MPEG1_SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
            int kbps = (version == 3 ? MPEG1_LAYER3_KBPS : MPEG2_LAYER3_KBPS)[bitrateIndex];
            int frameSamples = version == 3 ? 1152 : 576;
            // Bytes per frame come from samples, bitrate and rate, plus one byte when the padding
            // bit is set. MPEG 1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes,
            // or 418 when padded.
            int length = frameSamples / 8 * kbps * 1000 / sampleRate + ((header >> 9) & 1);
            if (position + length > data.length) {
                break;
            }
            // Times come from the running sample count, not from summed frame durations, so
            // integer rounding does not build up.
            long start = samples * 1000 / sampleRate;
            samples += frameSamples;
            frames.add(new long[]{position, length, start, samples * 1000 / sampleRate});
            position += length;
        }
        if (frames.isEmpty()) {
            throw new IOException("Not an MP3 file");
        }
        return frames;
    }

    /** The format and the place of the samples in a WAV file. */
    private static final class Wav {
        final ByteBuffer fmt;
        final int byteRate;
        final int blockAlign;
        final int dataOffset;
        final int dataSize;

        /**
         * Walks the chunks after the 12-byte RIFF/WAVE preamble, remembering the first 16 bytes of
         * the fmt body and stopping at the data chunk. Chunks are padded to an even size, so an
         * odd size is skipped one byte further.
         */
        Wav(byte[] data) throws IOException {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            if (data.length < 12 || !chunkId(data, 0).equals("RIFF") || !chunkId(data, 8).equals("WAVE")) {
                throw new IOException("Not a WAV file");
            }
            ByteBuffer format = null;
            int offset = -1;
            int size = 0;
            for (int position = 12; position + 8 <= data.length; ) {
                int chunkSize = buffer.getInt(position + 4);
                if (chunkId(data, position).equals("fmt ") && chunkSize >= 16) {
                    format = ByteBuffer.wrap(data, position + 8, 16).slice().order(ByteOrder.LITTLE_ENDIAN);
                } else if (chunkId(data, position).equals("data")) {
                    offset = position + 8;
                    // A data chunk that claims more bytes than the file holds is cut to what is
                    // there.
                    size = Math.min(chunkSize, data.length - offset);
                    break;
                }
                position += 8 + chunkSize + (chunkSize & 1);
            }
            // byteRate and blockAlign are divisors in durationMs and cut, so zero or negative
            // values are rejected here.
            if (format == null || offset < 0 || format.getInt(8) <= 0 || format.getShort(12) <= 0) {
                throw new IOException("Not a WAV file");
            }
            fmt = format;
            byteRate = format.getInt(8);
            blockAlign = format.getShort(12);
            dataOffset = offset;
            dataSize = size;
        }

        /** A 44-byte header for dataSize bytes of samples in this format. */
        byte[] header(int dataSize) {
            ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(WAV_HEADER_SIZE - 8 + dataSize)
                    .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
            // duplicate() leaves the shared fmt buffer's position untouched, so header can be
            // called more than once.
            header.put(fmt.duplicate());
            header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
            return header.array();
        }

        private static String chunkId(byte[] data, int position) {
            return new String(data, position, 4, StandardCharsets.US_ASCII);
        }
    }
}
