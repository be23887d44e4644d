/*
 * Crops an MP4 or M4A file to a time range, or reads its length, with the isoparser library. Both
 * public methods first call checkMp4, a plain scan of the file's top-level boxes, and only then
 * hand the file to isoparser; isoparser's runtime failures are turned into the same IOException.
 * startTrim builds a Movie, moves the start back to a key frame with syncTimeBefore, maps both
 * times to sample indices in each track with sampleAt, and writes the cropped tracks to the
 * destination. The class holds no state.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.utils;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the length of an MP4 (or M4A) file and crops one, with the isoparser package. Used by the
 * video trimmer and by the song cutter for M4A.
 */
public final class TrimVideoUtils {

    private TrimVideoUtils() {
    }

    /** The length in milliseconds that the file's movie header gives. */
    public static long durationMs(File file) throws IOException {
        checkMp4(file);
        IsoFile isoFile = null;
        try {
            isoFile = new IsoFile(file.getAbsolutePath());
            MovieBox movieBox = isoFile.getMovieBox();
            MovieHeaderBox header = movieBox == null ? null : movieBox.getMovieHeaderBox();
            if (header == null || header.getTimescale() <= 0) {
                throw new IOException("Not an MP4 file: " + file.getName());
            }
            // The header's duration is in timescale units, so a duration of 270000 at a timescale
            // of 90000 gives 270000 * 1000 / 90000 = 3000 ms; the division truncates.
            return header.getDuration() * 1000 / header.getTimescale();
        } catch (RuntimeException e) {
            throw new IOException("Not an MP4 file: " + file.getName(), e);
        } finally {
            if (isoFile != null) {
                isoFile.close();
            }
        }
    }

    /**
     * Writes the part of src from startMs to endMs into dst. The start moves back to the key frame
     * before it, since a video can only start playing at one.
     */
    public static void startTrim(File src, File dst, long startMs, long endMs) throws IOException {
        checkMp4(src);
        Movie movie;
        try {
            movie = MovieCreator.build(src.getAbsolutePath());
        } catch (RuntimeException e) {
            throw new IOException("Not an MP4 file: " + src.getName(), e);
        }
        List<Track> tracks = movie.getTracks();
        if (tracks.isEmpty()) {
            throw new IOException("Not an MP4 file: " + src.getName());
        }
        // Times are passed as seconds in doubles because both helpers take seconds and scale them
        // by each track's own timescale.
        double start = startMs / 1000.0;
        double end = endMs / 1000.0;
        // Each track with key frames can only pull the start earlier, working from the start the
        // previous track left. For example, a request at 0.7 s with key frames at 0 s and 0.5 s
        // starts at 0.5 s. Tracks whose sync list is null or empty leave the start unchanged.
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTimeBefore(track, start);
            }
        }
        List<Track> cropped = new ArrayList<>();
        // The same start and end times are mapped to sample indices separately in each track,
        // since audio and video samples have different durations.
        for (Track track : tracks) {
            cropped.add(new CroppedTrack(track, sampleAt(track, start), sampleAt(track, end)));
        }
        movie.setTracks(cropped);
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(dst);
        try {
            container.writeContainer(out.getChannel());
        } finally {
            // The output stream and then the source tracks are closed even when writing fails. The
            // tracks are closed only after the container is written, since the cropped tracks wrap
            // them.
            out.close();
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    /**
     * Walks the file's top-level boxes and fails unless each fits in the file and one is the movie
     * box; isoparser itself can loop for ever on a file that is no MP4.
     */
    private static void checkMp4(File file) throws IOException {
        boolean hasMovie = false;
        long length = file.length();
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            // Position only grows, by a box size of at least 8 bytes, so the walk always ends. An
            // empty file skips the loop and then fails for lacking a movie box.
            for (long position = 0; position < length; ) {
                // A box header needs at least 8 bytes: the size and the four-byte type.
                if (length - position < 8) {
                    throw new IOException("Not an MP4 file: " + file.getName());
                }
                in.seek(position);
                // The size field is an unsigned 32-bit count that includes the header itself.
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                long header = 8;
                // A size of 1 means a 64-bit size follows the type, making the header 16 bytes. A
                // size of 0 means the box runs to the end of the file.
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = length - position;
                }
                // Box types are four printable ASCII characters, so any other byte means the file
                // is not in this format.
                for (byte b : type) {
                    if (b < 0x20 || b > 0x7e) {
                        throw new IOException("Not an MP4 file: " + file.getName());
                    }
                }
                // A box must cover at least its own header and fit in what is left of the file.
                // For example, a box of size 120 at position 0 in a 100-byte file is rejected. A
                // 64-bit size that reads as negative fails the first test.
                if (size < header || size > length - position) {
                    throw new IOException("Not an MP4 file: " + file.getName());
                }
                // Boxes are checked only for shape, not content; the file passes if any top-level
                // box is the movie box.
                hasMovie |= new String(type, "US-ASCII").equals("moov");
                position += size;
            }
        } finally {
            in.close();
        }
        if (!hasMovie) {
            throw new IOException("Not an MP4 file: " + file.getName());
        }
    }

    /** The index of the first sample that starts at or after time (in seconds). */
    private static long sampleAt(Track track, double time) {
        // Times are added up in the track's own units, so that no rounding moves a boundary.
        long target = Math.round(time * track.getTrackMetaData().getTimescale());
        long[] durations = track.getSampleDurations();
        long sampleTime = 0;
        for (int i = 0; i < durations.length; i++) {
            // Sample i starts at the sum of the durations before it. For example, with 40-unit
            // durations at timescale 1000, 0.05 s is 50 units; the starts run 0, 40, 80, so index
            // 2 is returned.
            if (sampleTime >= target) {
                return i;
            }
            sampleTime += durations[i];
        }
        // A time past the last sample's start gives the sample count, one past the last index.
        return durations.length;
    }

    /** The start time of the last key frame at or before time (in seconds). */
    private static double syncTimeBefore(Track track, double time) {
        long timescale = track.getTrackMetaData().getTimescale();
        long target = Math.round(time * timescale);
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        // If no key frame lies at or before the target, the result stays 0, the start of the
        // track.
        long best = 0;
        long sampleTime = 0;
        // The sync list is matched one entry at a time in order, so it must be ascending. For
        // example, with 100-unit samples at timescale 1000 and sync samples 1 and 6, 0.7 s (700
        // units) reaches sample 6 at 500 units and returns 0.5 s.
        int next = 0;
        // The walk stops at the first sample that starts after the target, so a key frame later
        // than the time is never taken.
        for (int i = 0; i < durations.length && sampleTime <= target; i++) {
            // Sync sample numbers start at 1.
            if (next < syncSamples.length && syncSamples[next] == i + 1) {
                best = sampleTime;
                next++;
            }
            sampleTime += durations[i];
        }
        return best / (double) timescale;
    }
}
