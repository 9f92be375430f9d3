/*
 * Wraps a MediaCodec video encoder that takes its frames through an input Surface. configure tries
 * a software encoder first when the device profile asks for it, and retries once with the system
 * encoder for the format's MIME type if that fails. Each attempt goes through setupEncoder, which
 * sets colour keys, estimates a bitrate and chooses profile and level. It then configures the
 * codec, creates the surface and starts it. Every other method forwards to the codec and, once
 * there is no codec, does nothing or returns -1 or null.
 */
package com.huawei.hms.videoeditor.sdk.pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.util.CodecUtil;
import com.huawei.hms.videoeditor.sdk.util.DeviceProfile;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;
import com.huawei.hms.videoeditor.sdk.util.StaticMetadataParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public class HwVideoEncoder implements VideoEncoder {
    private MediaCodec codec;

    private Surface inputSurface;

    /**
     * For HDR, this attaches static HDR info and takes the first Main10 entry in the codec's
     * profile list, leaving profile and level unset if there is none. Otherwise, AVC encoders
     * whose name has the checked prefix get High profile at Level 1, but only when the
     * capabilities report that pair.
     */
    private void applyProfile(MediaFormat format, MediaCodecInfo.CodecCapabilities caps, int isHDR) {
        if (codec == null){
            return;
        }
        if (isHDR == 1) {
            format.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, StaticMetadataParser.getHdrStaticInfo());
            for (int index = 0; index < caps.profileLevels.length; index++) {
                MediaCodecInfo.CodecProfileLevel profileLevel = caps.profileLevels[index];
                if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10) {
                    format.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
                    format.setInteger(MediaFormat.KEY_LEVEL, profileLevel.level);
                    SmartLog.i("HwVideoEncoder", "cuva hdr set profileMain10, level:" + profileLevel);
                    break;
                }
            }
        } else {
            String encodeName = codec.getName();
            if (encodeName != null && encodeName.startsWith("OMX.hisi") && MediaFormat.MIMETYPE_VIDEO_AVC.equals(format.getString(MediaFormat.KEY_MIME)) &&
                    CodecUtil.supportsProfileLevel(caps, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, MediaCodecInfo.CodecProfileLevel.AVCLevel1)) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1);
            }
        }
    }

    private void applyBitrate(MediaFormat format, MediaCodecInfo.CodecCapabilities caps, String mime) {
        // Reads width, height and frame rate from the format, so the caller must set those keys
        // before configure.
        int bitrate = CodecUtil.estimateBitrate(caps, mime,
            format.getInteger(MediaFormat.KEY_WIDTH),
            format.getInteger(MediaFormat.KEY_HEIGHT),
            format.getInteger(MediaFormat.KEY_FRAME_RATE));
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
    }

    private boolean setupEncoder(MediaFormat format, boolean useSoftEncoder, int isHDR) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            return false;
        }
        try {
            // The software path always looks up an AVC encoder and forces isHDR to 0, so colour
            // and profile take the SDR branches.
            if (useSoftEncoder) {
                SmartLog.i("HwVideoEncoder", "use soft codec " + mime);
                String codecName = CodecUtil.getEncoderName(MediaFormat.MIMETYPE_VIDEO_AVC);
                SmartLog.i("HwVideoEncoder", "init create soft codec " + codecName);
                codec = MediaCodec.createByCodecName(codecName);
                isHDR = 0;
            } else {
                SmartLog.i("HwVideoEncoder", "init create system codec with " + mime);
                codec = MediaCodec.createEncoderByType(mime);
            }
            // applyProfile reads codec.getName(), so it must run after the codec is created here.
            applyColorConfig(format, isHDR);
            final MediaCodecInfo codecInfo = codec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);

            applyBitrate(format, caps, mime);
            
            applyProfile(format, caps, isHDR);

            SmartLog.d("HwVideoEncoder", "setupVideoEncoder " + format);
            // createInputSurface has to come after configure and before start when MediaCodec
            // takes Surface input.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            codec.start();
            return true;
        } catch (MediaCodec.CodecException e) {
            SmartLog.w("HwVideoEncoder", "init failed CodecException " + e.getMessage());
        } catch (IllegalStateException e) {
            SmartLog.w("HwVideoEncoder", "init failed IllegalStateException" + e.getMessage());
        } catch (IOException e) {
            SmartLog.w("HwVideoEncoder", "init failed IOException" + e.getMessage());
        } catch (IllegalArgumentException e) {
            SmartLog.w("HwVideoEncoder", "init failed IllegalArgumentException" + e.getMessage());
        }
        // On failure, any created codec is released so configure can retry with a fresh instance.
        // inputSurface is cleared either way.
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        inputSurface = null;
        return false;
    }

    /**
     * HDR means BT.2020 primaries with the ST 2084 transfer; every other value gets BT.709 with
     * the SDR video transfer.
     */
    private void applyColorConfig(MediaFormat format, int isHDR) {
        if (isHDR == 1) {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_ST2084);
            SmartLog.i("HwVideoEncoder", "set KEY_COLOR_STANDARD:COLOR_STANDARD_BT2020, KEY_COLOR_TRANSFER:COLOR_TRANSFER_ST2084");
        } else {
            format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
            format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
            SmartLog.i("HwVideoEncoder", "set KEY_COLOR_STANDARD:COLOR_STANDARD_BT709, KEY_COLOR_TRANSFER:COLOR_TRANSFER_SDR_VIDEO");
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (codec == null) {
            return -1;
        }
        return codec.dequeueOutputBuffer(info, timeoutUs);
    }

    @Override
    public Surface getInputSurface() {
        return inputSurface;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        if (codec == null) {
            return null;
        }
        return codec.getOutputBuffer(index);
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        if (codec == null) {
            return;
        }
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public void setMetadata(byte[] data) {
        if (codec != null && !(data.length == 0)) {
            Bundle params = new Bundle();
            params.putByteArray(MediaCodec.PARAMETER_KEY_HDR10_PLUS_INFO, data);
            codec.setParameters(params);
            SmartLog.d("HwVideoEncoder", "setMetadata, " + ByteBuffer.wrap(data).toString());
        } else {
            SmartLog.w("HwVideoEncoder", "setMetadata failed, " +
                    "encoder:" + this.codec + ", metadata:" + ByteBuffer.wrap(data).toString());
        }
    }

    @Override
    public boolean configure(MediaFormat format, int isHDR) {
        // Only a failed software attempt triggers the hardware retry; a failed hardware-first
        // attempt returns false at once.
        boolean useSoftEncoder = DeviceProfile.getInstance().isUseSoftEncoder();
        if (setupEncoder(format, useSoftEncoder, isHDR)) {
            return true;
        }
        if (useSoftEncoder) {
            SmartLog.w("HwVideoEncoder", "create soft encoder failed, try creating hardware encoder");
            return setupEncoder(format, false, isHDR);
        }
        return false;
    }

    @Override
    public MediaFormat getOutputFormat() {
        if (codec == null) {
            return null;
        }
        return codec.getOutputFormat();
    }

    @Override
    public void release() {
        // Nulling codec sends all later calls down their no-codec branches.
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    @Override
    public void signalEndOfStream() {
        if (codec == null) {
            return;
        }
        // Ends input for a Surface-fed encoder; no buffer is queued for this.
        codec.signalEndOfInputStream();
    }
}
