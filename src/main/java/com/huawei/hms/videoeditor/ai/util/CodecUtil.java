/*
 * Inspects media files through MediaExtractor, MediaCodec and MediaMetadataRetriever, and builds
 * an AAC codec config. getMediaFormat scans an extractor's tracks for the first one whose MIME
 * contains a prefix. isIllegalVideo calls it for audio and then for video on a single extractor,
 * releases that extractor, then reads size, duration, rotation, MIME and frame rate from the video
 * track, or from the file's metadata when those keys are absent. setCsdForAudio stands alone and
 * writes a two-byte config into a given format. Most failure paths end in a null result rather
 * than an exception.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.cloudtask.CommonUtils;
import com.huawei.hms.videoeditor.ai.cloudtask.Logger;
import com.huawei.hms.videoeditor.ai.cloudtask.MediaExtractorWrapper;
import com.huawei.hms.videoeditor.ai.cloudtask.VideoCheckResult;

import java.io.IOException;
import java.nio.ByteBuffer;

@KeepOriginal
public class CodecUtil {
    public static final String TAG = "CodecUtil";

    /**
     * Returns the first track format whose MIME contains mimePrefix and can also select that track
     * on the extractor. With no extractor the count is -1, so the loop is skipped and null comes
     * back. An IllegalArgumentException from reading or selecting a track aborts with null.
     */
    public static MediaFormat getMediaFormat(MediaExtractorWrapper mVideoExtractor, String mimePrefix,
                                             boolean callSelectTrack) {
        MediaFormat trackFormat = null;
        int trackCount = 0;

        if (mVideoExtractor.extractor != null) {
            trackCount = mVideoExtractor.extractor.getTrackCount();
        } else {
            trackCount = -1;
        }

        MediaFormat mediaFormat = null;
        for (int index = 0; index < trackCount; index++) {
            try {
                if (mVideoExtractor.extractor != null) {
                    trackFormat = mVideoExtractor.extractor.getTrackFormat(index);
                } else {
                    trackFormat = null;
                }
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "mediaExtractor getTrackFormat " + index + "Illegal !");
                return null;
            }

            // A null format clears the result, but the scan goes on to the next track.
            if (trackFormat == null) {
                mediaFormat = null;
            } else if (trackFormat.getString(MediaFormat.KEY_MIME).contains(mimePrefix)) {
                mediaFormat = trackFormat;
                if (callSelectTrack) {
                    try {
                        if (mVideoExtractor.extractor != null) {
                            mVideoExtractor.extractor.selectTrack(index);
                        }
                    } catch (IllegalArgumentException e) {
                        Logger.warn(TAG, "mediaExtractor selectTrack " + index + "Illegal !");
                        return null;
                    }
                }
                // Stopping here keeps the first match, so with two audio tracks index 0 wins and
                // only that one is selected.
                break;
            }
        }
        return mediaFormat;
    }

    /**
     * Returns null for an empty path, a transport-stream suffix, an unreadable file, an audio
     * track with no decoder, incomplete fallback metadata, or a file with neither an audio nor a
     * video track. Otherwise it returns a new VideoCheckResult.
     */
    public static VideoCheckResult isIllegalVideo(final String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }

        String suffix = "";
        int dotLocation = videoPath.lastIndexOf(".");
        // Requiring the dot past index 0 means a name such as ".ts" with nothing before it gets no
        // suffix and is not rejected here.
        if (dotLocation > 0) {
            suffix = videoPath.substring(dotLocation);
        }
        // The comparison ignores case, so "clip.M2TS" also returns null before any extractor is
        // created.
        if (!TextUtils.isEmpty(suffix) && (suffix.equalsIgnoreCase(".ts")
                || suffix.equalsIgnoreCase(".mts")
                || suffix.equalsIgnoreCase(".m2ts"))) {
            return null;
        }

        MediaExtractorWrapper mediaExtractor = new MediaExtractorWrapper();

        MediaFormat audioTrackFormat;
        try {
            mediaExtractor.setDataSource(videoPath);
            audioTrackFormat = getMediaFormat(mediaExtractor, "audio/", false);
            if (audioTrackFormat != null) {
                String mime = audioTrackFormat.getString(MediaFormat.KEY_MIME);
                int sampleRate = audioTrackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channelCount = audioTrackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                if (audioTrackFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    int pcmEncoding = audioTrackFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }

                // Probe whether a decoder for the audio track exists.
                MediaCodec decoder = MediaCodec.createDecoderByType(mime);
                // Releasing at once frees the codec. createDecoderByType throws IOException when
                // no decoder handles the MIME, and the catch below turns that into a null result.
                decoder.release();
            }
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            // Releasing and clearing the extractor here keeps its native resources from outliving
            // the failed check.
            if (mediaExtractor.extractor != null) {
                mediaExtractor.extractor.release();
                mediaExtractor.extractor = null;
            }
            return null;
        }

        // Reuses the same extractor, so this scan must run before the release below.
        MediaFormat videoTrackFormat = getMediaFormat(mediaExtractor, "video/", false);

        // The extractor is released as soon as both formats are read; only the MediaFormat objects
        // are used afterwards.
        if (mediaExtractor.extractor != null) {
            mediaExtractor.extractor.release();
            mediaExtractor.extractor = null;
        }

        if (videoTrackFormat != null) {
            if (videoTrackFormat.containsKey(MediaFormat.KEY_WIDTH)
                    && videoTrackFormat.containsKey(MediaFormat.KEY_HEIGHT)
                    && videoTrackFormat.containsKey(MediaFormat.KEY_DURATION)) {
                int width = videoTrackFormat.getInteger(MediaFormat.KEY_WIDTH);
                int height = videoTrackFormat.getInteger(MediaFormat.KEY_HEIGHT);
                // KEY_DURATION is in microseconds, so this yields milliseconds, e.g. 5,000,000
                // becomes 5000.
                long duration = videoTrackFormat.getLong(MediaFormat.KEY_DURATION) / 1000;

                int rotation = 0;
                if (videoTrackFormat.containsKey("rotation-degrees")) {
                    rotation = videoTrackFormat.getInteger("rotation-degrees");
                }

                String mime = "";
                if (videoTrackFormat.containsKey(MediaFormat.KEY_MIME)) {
                    mime = videoTrackFormat.getString(MediaFormat.KEY_MIME);
                }

                int frameRate = 0;
                if (videoTrackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    frameRate = videoTrackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
                // A second division gives whole seconds, 5000 becomes 5. Anything under one second
                // gives 0, which leaves the bitrate at 0 instead of dividing by zero.
                long tmpDuration = duration / 1000;
                long videoBitrate = 0;
                if (tmpDuration > 0) {
                    // Size times 8 over seconds, e.g. a size of 1,000,000 over 5 seconds gives
                    // 1,600,000. The unit depends on how getFileSize treats its second argument.
                    videoBitrate = (CommonUtils.getFileSize(videoPath, 2) * 8) / tmpDuration;
                }
            } else {
                // The track format lacks size or duration; fall back to the file's metadata.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(videoPath);
                    String videoWidth = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String videoHeight = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String videoDuration = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String videoRotation = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    String videoMime = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String videoFrameRate = mediaMetadataRetriever
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);

                    // Width, height and duration are required; rotation and frame rate may be
                    // null.
                    if (videoWidth == null || videoHeight == null || videoDuration == null) {
                        return null;
                    }

                    long duration = 0;
                    // The parses run in order. A null or non-numeric rotation or frame rate throws
                    // after duration is already set, so duration keeps its value; a bad width or
                    // height leaves duration at 0.
                    try {
                        final int width = Integer.parseInt(videoWidth);
                        final int height = Integer.parseInt(videoHeight);
                        duration = Integer.parseInt(videoDuration);
                        final int rotation = Integer.parseInt(videoRotation);
                        final int frameRate = Integer.parseInt(videoFrameRate);
                    } catch (NumberFormatException e) {
                        Logger.warn(TAG, "NumberFormatException");
                    }

                    long currRate = 0;
                    // Metadata duration is already in milliseconds, so one division gives seconds,
                    // e.g. "5000" becomes 5.
                    long tmpDuration = duration / 1000;
                    if (tmpDuration > 0) {
                        currRate = (CommonUtils.getFileSize(videoPath, 2) * 8) / tmpDuration;
                    }
                } catch (IllegalArgumentException e) {
                    Logger.warn(TAG, "MediaMetadataRetriever Error");
                    return null;
                } finally {
                    // The checked IOException from release() is rethrown unchanged through
                    // sneakyThrow, so the method needs no throws clause.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (IOException e) {
                        throw sneakyThrow(e);
                    }
                }
            }
        }
        // Both formats being null here means the file has neither an audio nor a video track.
        if (audioTrackFormat == null && videoTrackFormat == null) {
            return null;
        }
        return new VideoCheckResult();
    }

    // Writes the two-byte AAC audio specific config into "csd-0".
    public static void setCsdForAudio(MediaFormat mediaFormat, int sampleRate, int channelCount, int profile) {
        // The loop finds the index of sampleRate in this table; the rates are distinct, so at most
        // one index matches. The first byte holds profile in its upper five bits and the index's
        // top three bits. The second byte holds the index's low bit in bit 7 and channelCount from
        // bit 3. E.g. 44100 Hz (index 4), profile 2 and 2 channels give 0x12, 0x10.
        int[] sampleRateIndex = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
        // An unlisted rate leaves -1 here, and -1 >> 1 is still -1, so every bit of the first byte
        // is set.
        int sampleRateLocal = -1;
        for (int i = 0; i < 12; i++) {
            if (sampleRateIndex[i] == sampleRate) {
                sampleRateLocal = i;
            }
        }
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.put((byte) (profile << 3 | sampleRateLocal >> 1));
        bb.position(1);
        bb.put((byte) ((byte) ((sampleRateLocal << 7) & 0x80) | (channelCount << 3)));
        // Flip sets the limit to 2 and the position to 0, so the format reads both bytes.
        bb.flip();
        mediaFormat.setByteBuffer("csd-0", bb);
    }

    // Rethrows a checked exception without declaring it, keeping the caller's signature unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. T is
        // inferred as RuntimeException at the call site, which is why the caller need not declare
        // it.
        throw (T) thrown;
    }
}
