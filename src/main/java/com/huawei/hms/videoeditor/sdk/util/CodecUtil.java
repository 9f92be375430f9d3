/*
 * Static helpers around Android's MediaCodec and MediaExtractor. They estimate bitrate and output
 * file size, fit an encode size inside the HEVC encoder's limits, create and start decoders, pick
 * tracks and probe media files for validity and display parameters. The only shared state is three
 * cached Resolution tiers, each filled lazily by getCodecResolution on the first call to its
 * getter. Decoders are made by createDecoder and then configured and started by startDecoder; the
 * caller owns and releases them. Thumbnail requests only queue tasks on TaskExecutor.
 */
package com.huawei.hms.videoeditor.sdk.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Range;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.bean.HVEEncodeRange;
import com.huawei.hms.videoeditor.sdk.bean.HVEVisibleFormatBean;
import com.huawei.hms.videoeditor.sdk.engine.extractor.HmcExtractorFactory;
import com.huawei.hms.videoeditor.sdk.engine.extractor.IHmcExtractor;
import com.huawei.hms.videoeditor.sdk.engine.meta.MediaInfoExtractor;
import com.huawei.hms.videoeditor.sdk.engine.meta.MediaInfoMgr;
import com.huawei.hms.videoeditor.sdk.engine.meta.MediaMetaInfo;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorCodeReporter;
import com.huawei.hms.videoeditor.sdk.hianalytics.imp.ErrorEventReporter;
import com.huawei.hms.videoeditor.sdk.thread.TaskExecutor;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil.Resolution;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CodecUtil {

    /**
     * Lazily filled by getAvcDecodeResolution; UNKNOWN means not probed yet.
     */
    private static Resolution cachedAvcDecodeResolution = Resolution.UNKNOWN;

    /**
     * Static initializers run in textual order, so this copies the UNKNOWN value set just above;
     * each cache starts unprobed.
     */
    private static Resolution cachedAvcEncodeResolution = cachedAvcDecodeResolution;

    private static Resolution cachedHevcEncodeResolution = cachedAvcDecodeResolution;

    /**
     * Estimated bitrate: base value 0.2 per pixel per frame, clamped to the codec's bitrate range,
     * multiplied by 0.6 for h265.
     * 预估码率 基准值0.2，h264下面乘以1，h265下面乘以0.6
     *
     * @return Encoded video estimation bitrate 编码后视频预估bitrate
     */
    public static int estimateBitrate(MediaCodecInfo.CodecCapabilities codecCapabilities, String mime, int width,
        int height, int frameRate) {
        // Starts at 0.2 bit per pixel per frame. Above the codec's upper limit it drops to 3/4 of
        // that limit, not to the limit itself; below the lower limit it is raised to it. The HEVC
        // factor is applied after clamping, so an HEVC result can fall below the lower bound.
        // Example: 1920x1080 at 30 gives 12,441,600; with an upper limit of 10,000,000 that
        // becomes 7,500,000, and for HEVC 4,500,000.
        Range<Integer> bitrateRang = codecCapabilities.getVideoCapabilities().getBitrateRange();
        int bitrate = (int) (width * height * frameRate * 0.2);
        if (bitrateRang != null) {
            if (bitrate > bitrateRang.getUpper()) {
                bitrate = bitrateRang.getUpper() * 3 / 4;
            }
            if (bitrate < bitrateRang.getLower()) {
                bitrate = bitrateRang.getLower();
            }
        }
        if (TextUtils.equals(mime, "video/hevc")) {
            bitrate = bitrate * 3 / 5;
        }
        return bitrate;
    }

    /**
     * get the estimated size after transcode 获取预估转码后的大小
     * 预估转码后的文件大小 = 视频时长*(预估视频码率 + 音频码率) / 8
     *
     * @param width width
     * @param height height
     * @param frameRate frameRate
     * @param duration duration
     * @param isHEVC isHEVC
     * @return the estimated size after transcode 预估转码后的大小 预估码率 基准值0.2，h264下面乘以1，h265下面乘以0.6
     */
    public static long estimateFileSize(int width, int height, int frameRate, long duration,
        boolean isHEVC) {
        // The audio part is duration/1000 * 88,200, since 352800*2/8 = 88200. The video part is
        // w*h*fps*0.2*duration/1024/8, scaled by 0.6 for HEVC. Example: 1280x720, 30 fps, duration
        // 10000, not HEVC: 882,000 + 6,750,000 = 7,632,000.
        long fileSize = (long) (duration * 1.0F / 1000.0F * 352800.0 * 2.0 / 8.0
            + width * height * frameRate * 0.2 * duration / 1024.0 * (isHEVC ? 0.6F : 1.0F) / 8.0);
        return fileSize;
    }

    /**
     * Encoding size calculation
     *
     * @param encodeWidth Encode width 编码器宽
     * @param encodeHeight Encode height 编码器高
     * @return encodeSize  return estimate outWidth and outHeight. 返回outWidth和outHeight
     */
    public static Point computeEncodeSize(int encodeWidth, int encodeHeight) {
        // Works in landscape terms: mWidth is the long side and mHeight the short side. The result
        // is swapped back at the end for portrait input.
        int mWidth = encodeWidth > encodeHeight ? encodeWidth : encodeHeight;
        int mHeight = encodeWidth <= encodeHeight ? encodeWidth : encodeHeight;
        int minWH = 0;
        int maxWidth = Integer.MAX_VALUE;
        int minHeight = 0;
        int maxHeight = Integer.MAX_VALUE;
        // Each call builds and releases an HEVC encoder through getEncodeRange to read its size
        // limits. If that fails, the bounds stay 0 and Integer.MAX_VALUE, so no clamping happens.
        float ratio = AspectRatioUtil.getRatio(mHeight, mWidth);
        HVEEncodeRange hevcRange = getEncodeRange("video/hevc");
        if (hevcRange != null) {
            if (hevcRange.getWidthRange() != null) {
                minWH = hevcRange.getWidthRange().getLower();
                maxWidth = hevcRange.getWidthRange().getUpper();
            }
            if (hevcRange.getHeightRange() != null) {
                minHeight = hevcRange.getHeightRange().getLower();
                maxHeight = hevcRange.getHeightRange().getUpper();
            }
        }

        // Width MIN < width < max limit
        // 如果width大于MAX_SIZE，就赋值为MAX_SIZE
        if (mWidth > maxWidth) {
            SmartLog.w("CodecUtil",
                "Wrong tracking src Width,Is Too Big");
            mWidth = maxWidth;
        }
        if (mWidth < minWH) {
            SmartLog.w("CodecUtil",
                "Wrong tracking src Width,Is Too Small");
            mWidth = minWH;
        }
        // Derives the short side from the clamped long side at the original ratio. It is used only
        // if it lies strictly between minHeight and maxHeight.
        int assistWidth = (int) AspectRatioUtil.getShortSide(mWidth, ratio);
        // Otherwise the short side is clamped instead and a matching long side is derived. That
        // long side replaces mWidth only when it is strictly inside the width range; if not, the
        // clamped width stays and the ratio may change.
        if (minHeight >= assistWidth || assistWidth >= maxHeight) {
            // 如果height大于MAX_SIZE，就赋值为MAX_SIZE
            if (mHeight > maxHeight) {
                SmartLog.w("CodecUtil",
                    "Wrong tracking src Height,Is Too Big");
                mHeight = maxHeight;
            }
            if (mHeight < minHeight) {
                SmartLog.w("CodecUtil",
                    "Wrong tracking src Height,Is Too Small");
                mHeight = minHeight;
            }
            int assistHeight = (int) AspectRatioUtil.getLongSide(mHeight, ratio);
            if (minWH < assistHeight && assistHeight < maxWidth) {
                mWidth = assistHeight;
            }
        } else {
            mHeight = assistWidth;
        }
        // 处理到4的整数倍
        int remainderHeight = mHeight % 4;
        int reminderWidth = mWidth % 4;
        if (remainderHeight != 0) {
            mHeight += 4 - remainderHeight;
        }
        if (reminderWidth != 0) {
            mWidth += 4 - reminderWidth;
        }
        // Equal sides take the landscape branch, which is harmless because both sides are the
        // same.
        if (encodeWidth < encodeHeight) {
            return new Point(mHeight, mWidth);
        }
        return new Point(mWidth, mHeight);
    }

    /**
     * Returns null when the format has no mime or no decoder can be created for it. A returned
     * codec is still unconfigured, so pass it to startDecoder and release it when done.
     */
    public static MediaCodec createDecoder(MediaFormat mediaFormat) {
        if (mediaFormat == null || !mediaFormat.containsKey("mime")) {
            return null;
        }
        String mimeType = mediaFormat.getString("mime");
        if (mimeType == null) {
            return null;
        }

        MediaCodec mediaCodec = null;
        try {
            mediaCodec = MediaCodec.createDecoderByType(mimeType);
            SmartLog.d("CodecUtil", "Succeed to create default decoder " + mimeType);
            return mediaCodec;
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            SmartLog.w("CodecUtil", "Failed to create MediaCodec decoder for " + mimeType + " " + e.getMessage());
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            return null;
        }
    }

    /**
     * Scans tracks in index order and returns the first format whose mime contains the given text,
     * so "audio/" matches any audio track. Returns null if no track matches or a track index is
     * rejected.
     */
    public static MediaFormat selectTrackFormat(IHmcExtractor extractor, String mime, boolean selectTrack){
        int trackIndex = 0;
        int numTrack = extractor.getTrackCount();
        boolean isFindTrack = false;
        while(trackIndex < numTrack && !isFindTrack){
            MediaFormat mediaFormat = null;
            try {
                mediaFormat = extractor.getTrackFormat(trackIndex);
            }
            catch (IllegalArgumentException e){
                SmartLog.e("CodecUtil", "mediaExtractor getTrackFormat " + trackIndex + "Illegal !");
                return null;
            }
            if (mediaFormat != null && mediaFormat.containsKey("mime")){
                String mimeType = mediaFormat.getString("mime");
                // A Dolby Vision track is skipped when findCodecInfo finds no decoder for it
                // outside the excluded software codecs.
                if (mimeType.equals("video/dolby-vision") && CodecUtil.findCodecInfo("video/dolby-vision",false) == null){
                    SmartLog.w("CodecUtil", "Ignoring unsupported dolby vision video track!");
                    trackIndex ++;
                    continue;
                }
                if (mimeType.contains(mime)){
                    isFindTrack = true;
                    // With selectTrack true, the matching track is also selected on the extractor,
                    // so later reads return its samples.
                    if(selectTrack){
                        try {
                            extractor.selectTrack(trackIndex);
                        }
                        catch (IllegalArgumentException e){
                            SmartLog.e("CodecUtil", "mediaExtractor selectTrack " + trackIndex + "Illegal !");
                            return null;
                        }
                    }
                    return mediaFormat;
                }
            }
            trackIndex ++;
        }
        return null;
    }

    /**
     * Creates an encoder for the mime only to read its supported width and height ranges, and
     * releases it in finally on every path. Returns null on any caught failure, including a
     * non-video mime with no video capabilities.
     */
    public static HVEEncodeRange getEncodeRange(String mimeType){
        MediaCodec mediaCodec = null;
        HVEEncodeRange hveEncodeRange = null;
        try {
            mediaCodec = MediaCodec.createEncoderByType(mimeType);
            TraceUtil.traceEncoderCreated("getEncodeRange");
            MediaCodecInfo.CodecCapabilities codeCap =
                mediaCodec.getCodecInfo().getCapabilitiesForType(mimeType);
            Range<Integer> widthRange =
                codeCap.getVideoCapabilities().getSupportedWidths();
            Range<Integer> heightRange =
                codeCap.getVideoCapabilities().getSupportedHeights();
            hveEncodeRange = new HVEEncodeRange();
            hveEncodeRange.setHeightRange(heightRange);
            hveEncodeRange.setWidthRange(widthRange);
        } catch (IOException | IllegalStateException | IllegalArgumentException
                | NullPointerException e) {
            SmartLog.e("CodecUtil","getEncodeRange Error = " + e.getMessage());
        } finally {
            if (mediaCodec != null) {
                mediaCodec.release();
                TraceUtil.traceEncoderReleased("getEncodeRange");
            }
        }
        return hveEncodeRange;
    }

    /**
     * getAvcDecodeResolution
     *
     * @return Resolution
     */
    public static Resolution getAvcDecodeResolution() {
        // getCodecResolution never returns UNKNOWN, so after the first call the stored tier is
        // reused without probing again.
        if (cachedAvcDecodeResolution != Resolution.UNKNOWN) {
            return cachedAvcDecodeResolution;
        }
        cachedAvcDecodeResolution = getCodecResolution("video/avc", false);
        return cachedAvcDecodeResolution;
    }

    /**
     * Uses the first codec from findCodecInfo and tests sizes from largest to smallest; the first
     * supported size decides the tier. Example: a codec that accepts 1920x1080 but not 2560x1440
     * yields FHD_1080P. Only these landscape sizes are tested, and a missing codec, no video
     * capabilities or an IllegalArgumentException gives NOT_SUPPORT.
     */
    public static Resolution getCodecResolution(String mime, boolean encoder) {
        MediaCodecInfo mediaCodecInfo = findCodecInfo(mime, encoder);
        if (mediaCodecInfo != null) {
            try {
                MediaCodecInfo.VideoCapabilities videoCap = mediaCodecInfo
                        .getCapabilitiesForType(mime).getVideoCapabilities();
                Resolution resolution = Resolution.NOT_SUPPORT;
                if (videoCap != null) {
                    if (videoCap.isSizeSupported(3840, 2160)) {
                        resolution = Resolution.UHD_4K;
                    } else if (videoCap.isSizeSupported(2560, 1440)) {
                        resolution = Resolution.QHD_2K;
                    } else if (videoCap.isSizeSupported(1920, 1080)) {
                        resolution = Resolution.FHD_1080P;
                    } else if (videoCap.isSizeSupported(1280, 720)) {
                        resolution = Resolution.HD_720P;
                    }
                }
                SmartLog.i("CodecUtil", "codecCap: mime=" + mime
                    + ",isEncoder=" + encoder + ",ret=" + resolution);
                return resolution;
            } catch (IllegalArgumentException iae) {
                SmartLog.i("CodecUtil", "codecCap IllegalArgumentException: "
                        + "mime=" + mime + ",isEncoder=" + encoder);
            }
        } else {
            SmartLog.i("CodecUtil", "codecCap: "
                    + "mime=" + mime + ",isEncoder=" + encoder + " not support");
        }
        return Resolution.NOT_SUPPORT;
    }

    public static void getExactThumbnails(long timeUs, String path, HVEUtil.HVEThumbnailCallback callback){
        // Only queues an ExactThumbnailTask with the time, path and callback; this method itself
        // does no decoding.
        TaskExecutor.getInstance().submit("getExactThumbnails", new ExactThumbnailTask(path, callback, timeUs));
    }

    /**
     * Writes two bytes of csd-0: a 5-bit profile, a 4-bit index into the sampling-rate table and
     * the channel count shifted into bits 3 to 6 of the second byte.
     */
    public static void setAudioCodecSpecificData(MediaFormat mediaFormat,
        int targetSampleRate, int channelCount, int mProfile) {
        int sampleRateSequence = -1;
        final int[] AUDIO_SAMPLING_RATES = new int[]{
            96000 ,88200 ,64000 ,48000 ,44100 ,
            32000 ,24000 ,22050 ,16000 ,12000 ,
            11025 ,8000
        };

        // A rate not in the table leaves the index at -1. The entries are unique, so at most one
        // index matches.
        for (int i = 0; i < AUDIO_SAMPLING_RATES.length; i++) {
            if (AUDIO_SAMPLING_RATES[i] == targetSampleRate) {
                sampleRateSequence = i;
            }
        }

        ByteBuffer bytebuffer = ByteBuffer.allocate(2);
        // Example: profile 2, 44100 Hz (index 4), 2 channels gives byte 0 = (2<<3)|(4>>1) = 0x12.
        bytebuffer.put(0,(byte) ((mProfile << 3) | (sampleRateSequence >> 1)));
        // The absolute put at index 0 does not move the position, so the position is set to 1
        // before the relative put of byte 1. For the example, byte 1 = ((4<<7)&0x80)|(2<<3) =
        // 0x10.
        bytebuffer.position(1);
        bytebuffer.put((byte) (((sampleRateSequence << 7) & 0x80) | (channelCount << 3)));
        // flip sets limit 2 and position 0, so the codec reads both bytes.
        bytebuffer.flip();
        mediaFormat.setByteBuffer("csd-0", bytebuffer);
    }

    public static void getThumbnail(String inputPath, long timeUs, int thumbWidth, int thumbHeight, HVEUtil.HVEThumbnailCallback callback) {
        // Only queues a ThumbnailTask with the requested size and time; this method returns
        // without decoding anything.
        TaskExecutor.getInstance().submit("CodeUtilGetThumb",
            new ThumbnailTask(inputPath, callback, thumbWidth, thumbHeight, timeUs));
    }

    /**
     * Returns false without releasing the decoder, so the caller still owns it on failure.
     */
    public static boolean startDecoder(MediaCodec decoder, MediaFormat decoderFormat, Surface surface,
                                       MediaCodec.Callback callback, Handler handler){
        if (decoderFormat == null || !decoderFormat.containsKey("mime")) {
            return false;
        }

        if (decoder == null){
            SmartLog.e("CodecUtil", "Failed to start MediaCodec for decoder is null" );
            return false;
        }
        try {
            // The callback is set before configure, as MediaCodec requires for asynchronous mode.
            // If either the callback or the handler is null, the decoder stays in synchronous
            // mode. A null surface makes output go to buffers instead of a surface.
            if (callback != null && handler != null) {
                decoder.setCallback(callback,handler);
            }
            decoder.configure(decoderFormat, surface, null, 0);
            decoder.start();
            SmartLog.d("CodecUtil", "Succeed to create default decoder " + decoder.getName());
            return true;
        } catch (IllegalArgumentException | IllegalStateException e) {
            SmartLog.w("CodecUtil", "Failed to start MediaCodec decoder " );
            return false;
        }
    }

    /**
     * supportsProfileLevel
     * @param capabilities MediaCodecInfo.CodecCapabilities
     * @param targetProfile int
     * @param targetLevel int
     * @return boolean
     */
    public static boolean supportsProfileLevel(MediaCodecInfo.CodecCapabilities capabilities, int targetProfile, int targetLevel) {
        // True when any listed entry has exactly the target profile and a numeric level at least
        // the target level. An empty profileLevels array gives false.
        if (capabilities == null) {
            return false;
        }
        for (int i = 0; i < capabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel codecProfileLevel = capabilities.profileLevels[i];
            if (codecProfileLevel.profile == targetProfile && codecProfileLevel.level >= targetLevel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first codec in MediaCodecList order that matches the direction and mime,
     * compared case-insensitively. It skips names starting with OMX.google. or c2.android., so a
     * device that offers only those gets null.
     */
    private static MediaCodecInfo findCodecInfo(String mime, boolean encoder) {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo codeInfo : mediaCodecList.getCodecInfos()) {
            if (codeInfo.isEncoder() == encoder) {
                String codeName = codeInfo.getName();
                // Skip Google / Android software codecs
                if (codeName.startsWith("OMX.google.") || codeName.startsWith("c2.android.")) {
                    continue;
                }
                String[] typeInfo = codeInfo.getSupportedTypes();
                for (String type : typeInfo) {
                    if (type.equalsIgnoreCase(mime)) {
                        return codeInfo;
                    }
                }
            }
        }
        return null;
    }

    public static Resolution getAvcEncodeResolution() {
        if (cachedAvcEncodeResolution != Resolution.UNKNOWN) {
            return cachedAvcEncodeResolution;
        }
        // Same lazy caching as getAvcDecodeResolution, for the AVC encoder.
        cachedAvcEncodeResolution = getCodecResolution("video/avc", true);
        return cachedAvcEncodeResolution;
    }

    public static String getSoftwareEncoderName(String mime) {
        // Any mime other than exactly "video/avc", including null, gets the HEVC name.
        if (TextUtils.equals(mime, "video/avc")) {
            return "c2.android.avc.encoder";
        }
        return "c2.android.hevc.encoder";
    }

    /**
     * getVisibleFormat
     * This method gets the media parameters of a file, including width, height, length, audio bitrate, etc.
     * 此方法为获取视频参数，包括宽、高，时长，音频码率等
     *
     * @return {@link HVEVisibleFormatBean}
     */
    public static HVEVisibleFormatBean getVisibleFormat(String path){
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A dot at index 0 is not treated as an extension. Paths ending in .ts, .mts or .m2ts (any
        // case) are rejected with null before any extractor is opened.
        int extensionPosition = path.lastIndexOf(".");
        if (extensionPosition > 0) {
            String extension = path.substring(extensionPosition);
            if (!StringUtil.isEmpty(extension) && (extension.equalsIgnoreCase(".ts")
                    || extension.equalsIgnoreCase(".mts") || extension.equalsIgnoreCase(".m2ts"))) {
                return null;
            }
        }
        IHmcExtractor mediaExtractor = HmcExtractorFactory.createExtractor(path);
        MediaCodec mediaCodec = null;
        MediaFormat mediaFormat = null;
        String mimeType = "";
        // Audio track mime. 音频轨道mime.
        int numTrack = 0;
        int resolution = 0;
        int ch = 0;
        try {
            mediaExtractor.setDataSource(path);
            // Finds the first audio track without selecting it. A file with no audio keeps empty
            // or zero audio fields but can still succeed through the video metadata below.
            mediaFormat = CodecUtil.selectTrackFormat(mediaExtractor, "audio/",
                false);
            if (mediaFormat == null) {
                mimeType = "";
                numTrack = 0;
                ch = 0;
                resolution = 0;
                mediaCodec = null;
            } else {
                mimeType = mediaFormat.getString("mime");
                // numTrack holds the sample rate read from the audio format and later goes to
                // setSampleRate.
                numTrack = mediaFormat.getInteger("sample-rate");
                ch = mediaFormat.getInteger("channel-count");
                // Bit depth defaults to 16 when the format has no pcm-encoding key. The 8-bit
                // encoding maps to 8, float to 32, and anything else to 16.
                int encoding = AudioFormat.ENCODING_PCM_16BIT;
                if (mediaFormat.containsKey("pcm-encoding")) {
                    encoding = mediaFormat.getInteger("pcm-encoding");
                }
                // get audio resolution : 8, 16, 32
                resolution = 16;
                if (encoding == AudioFormat.ENCODING_PCM_8BIT) {
                    resolution = 8;
                } else if (encoding == AudioFormat.ENCODING_PCM_FLOAT) {
                    resolution = 32;
                }
                // A decoder is created only to prove the audio mime can be decoded; it is released
                // in finally. An IOException here makes the whole method return null.
                mediaCodec = MediaCodec.createDecoderByType(mimeType);
                TraceUtil.traceDecoderCreated("isIllegalVideo");
            }
        } catch (IOException | NullPointerException | IllegalArgumentException e) {
            return null;
        } finally {
            if (mediaCodec != null) {
                mediaCodec.release();
                TraceUtil.traceDecoderReleased("isIllegalVideo");
            }
            // The extractor is released on every path, including the early return from the catch.
            mediaExtractor.release();
        }
        MediaInfoExtractor mediaInfoExtractor = MediaInfoMgr.getInstance().getExtractor(path);
        MediaMetaInfo mediaMetaInfo = null;
        if (mediaInfoExtractor != null) {
            mediaMetaInfo = mediaInfoExtractor.getMediaMetaInfo();
        }
        if (mediaMetaInfo == null) {
            return null;
        }
        int width = mediaMetaInfo.getWidth(500);
        int height = mediaMetaInfo.getHeight(500);
        long duration = mediaMetaInfo.getDurationMs(500);
        int rotation = mediaMetaInfo.getRotation(500);
        String mime = mediaMetaInfo.getMineType(500);
        int frameRate = mediaMetaInfo.getFrameRate(500);
        int audiobitrate;
        if (duration <= 0) {
            audiobitrate = -1;
        } else {
            // Audio bitrate is the size value times 8 divided by the duration; e.g. 160,000 over
            // 10,000 gives 128. A non-positive duration gives -1 instead of dividing.
            audiobitrate = (int)((MediaFileUtil.getTrackSize(path, 2) * 8) / duration);
        }
        // Null only when there is neither an audio format nor a video mime in the metadata.
        if (mediaFormat == null && TextUtils.isEmpty(mime)) {
            return null;
        }
        HVEVisibleFormatBean fileSpec = new HVEVisibleFormatBean();
        fileSpec.setDuration(duration);
        // For 90 or 270 degree rotation, width and height are swapped so the bean reports the
        // displayed orientation.
        if (rotation == 90 || rotation == 270) {
            fileSpec.setWidth(height);
            fileSpec.setHeight(width);
        } else {
            fileSpec.setWidth(width);
            fileSpec.setHeight(height);
        }
        fileSpec.setRotation(rotation);
        fileSpec.setAudioBitDepth(resolution);
        fileSpec.setVideoMimeType(mime);
        fileSpec.setAudioBitrate(audiobitrate);
        fileSpec.setChannelCount(ch);
        fileSpec.setFrameRate(frameRate);
        fileSpec.setAudioMimeType(mimeType);
        fileSpec.setSampleRate(numTrack);
        return fileSpec;
    }

    public static Resolution getHevcEncodeResolution() {
        if (cachedHevcEncodeResolution != Resolution.UNKNOWN) {
            return cachedHevcEncodeResolution;
        }
        cachedHevcEncodeResolution = getCodecResolution("video/hevc", true);
        return cachedHevcEncodeResolution;
    }

    /**
     * Returns 0 when the file is usable. Returns 1201 for a null or empty path, and 1202 when
     * getVideoFileType reports no content (4), video without audio (2) or an unreadable file (5).
     * An audio-only file (3) passes with 0.
     */
    public static int checkVideoValidity(String path) {
        int errorCode = 0;
        if (null == path || (TextUtils.isEmpty(path))) {
            errorCode = 1201;
            ErrorEventReporter.report(1201L);
            return errorCode;
        }
        int type = getVideoFileType(path);
        if (type == 4 || type == 2 || type == 5) {
            errorCode = 1202;
            ErrorEventReporter.report(1202L);
        }
        return errorCode;
    }

    /**
     * Returns 1206 for a null or empty path and 1207 when the decoded bounds are not positive;
     * otherwise 0. Each error code is reported before it is returned.
     */
    public static int checkImageValidity(String path) {
        int errorCode = 0;
        if (null == path || TextUtils.isEmpty(path)) {
            errorCode = 1206;
            ErrorCodeReporter.report(errorCode);
            return errorCode;
        }
        BitmapFactory.Options opts = MediaFileUtil.getImageOptions(path);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            errorCode = 1207;
            ErrorCodeReporter.report(errorCode);
        }
        return errorCode;
    }

    /**
     * Returns 1 for video with audio, 2 for video only, 3 for audio only, 4 for no content
     * and 5 when the file cannot be read.
     */
    public static int getVideoFileType(String path) {
        // The loop stops as soon as both a video and an audio track are seen. Only an IOException
        // from setDataSource produces 5; the extractor is always released.
        MediaExtractor extractor = new MediaExtractor();
        TraceUtil.traceExtractorCreated("verificationVideoReal");
        boolean hasVideo = false;
        boolean hasAudio = false;
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int index = 0; index < trackCount; index++) {
                MediaFormat format = extractor.getTrackFormat(index);
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    if (format.getString(MediaFormat.KEY_MIME).contains("video/")) {
                        hasVideo = true;
                    }
                    if (format.getString(MediaFormat.KEY_MIME).contains("audio/")) {
                        hasAudio = true;
                    }
                }
                if (hasVideo && hasAudio) {
                    break;
                }
            }
        } catch (IOException ioe) {
            SmartLog.w("verificationVideo", "Illegal Video Path");
            return 5;
        } finally {
            extractor.release();
            TraceUtil.traceExtractorReleased("verificationVideoReal");
        }
        if (!hasVideo) {
            return hasAudio ? 3 : 4;
        }
        return hasAudio ? 1 : 2;
    }

    /**
     * Returns 6 if the file cannot be read, 7 if no track has an audio mime, and 9 if the first
     * audio mime found is rejected by AudioFormatUtil; otherwise 0.
     */
    @KeepOriginal
    public static int verificationAudioFormat(String path) {
        MediaExtractor extractor = new MediaExtractor();
        TraceUtil.traceExtractorCreated("verificationAudioReal");
        boolean hasAudio = false;
        String audioFormat = "";
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int index = 0; index < trackCount; index++) {
                MediaFormat format = extractor.getTrackFormat(index);
                if (format.containsKey(MediaFormat.KEY_MIME)) {
                    // audioFormat keeps the mime of the last track examined. After the break it
                    // holds the audio mime that is checked below.
                    audioFormat = format.getString(MediaFormat.KEY_MIME);
                    if (!audioFormat.isEmpty() && audioFormat.contains("audio/")) {
                        hasAudio = true;
                        break;
                    }
                }
            }
        } catch (IOException ioe) {
            SmartLog.w("verificationAudio", "Illegal Audio Path");
            return 6;
        } finally {
            extractor.release();
            TraceUtil.traceExtractorReleased("verificationAudioReal");
        }

        if (!hasAudio) {
            return 7;
        }

        if (!AudioFormatUtil.isSupported(audioFormat)) {
            SmartLog.w("CodecUtil", "Unsupported audio format:" + audioFormat);
            return 9;
        }
        return 0;
    }
}
