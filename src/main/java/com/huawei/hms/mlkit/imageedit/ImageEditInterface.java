/*
 * Bridges Bitmaps to the native routines in ImageEditJNI: most methods copy a bitmap's pixels into
 * an int array, one packed ARGB value per pixel in row order, call a native routine, and either
 * wrap the returned array in a new ARGB_8888 bitmap of the same size or return the bytes it
 * produced. Two static fields carry state between calls: useOpengl chooses the GLES variants of
 * several routines and is set by initialize or initializeEnhance, and baseBuffer, set by
 * initialize, is passed to every imitation call. initialize must therefore run before
 * filterImitate and before any call meant to use the GL path; the release and delete methods undo
 * the native setup.
 */
package com.huawei.hms.mlkit.imageedit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageEditInterface {
    private static final String TAG = "ImageEditInterface";

    /**
     * 1 selects the GLES routines and any other value the CPU routines; it holds whatever
     * glesPipeBuild returned when a pipeline was last built.
     */
    private static int useOpengl = 0;

    /**
     * Stays null until initialize receives all three buffers; filterImitate passes it on without
     * checking.
     */
    private static byte[] baseBuffer = null;

    /**
     * applyFilter
     *
     * @param inputImage
     * @param mParams
     * @return Bitmap
     */
    public static Bitmap applyFilter(Bitmap inputImage, byte[] mParams) {
        Bitmap imageMap = null;
        int mode = ImageEditJNI.getFilterMode(mParams);
        // Coefficients are read once and shared by both mode branches.
        float[] filterParams = ImageEditJNI.getFilterCoefficients(mParams);

        if (mode == 0) {
            /* Get original pictures */
            int originalImageWidth = inputImage.getWidth();
            int originalImageHeight = inputImage.getHeight();
            int[] originalImageRgbaBuf = new int[originalImageWidth * originalImageHeight];
            inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
                originalImageHeight);

            float filterLevel = ImageEditJNI.getFilterLevel(mParams);

            /* Image filter processing */
            if (useOpengl == 1) {
                originalImageRgbaBuf =
                    ImageEditJNI.applyGenerateFiltersGles(originalImageRgbaBuf, filterParams, originalImageWidth,
                        originalImageHeight, filterLevel);
                // The native result is read with stride width, so it must hold at least
                // width*height ints or createBitmap throws.
                imageMap = Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth,
                    originalImageHeight, Bitmap.Config.ARGB_8888);
            } else {
                originalImageRgbaBuf =
                    ImageEditJNI.applyGenerateFilters(originalImageRgbaBuf, filterParams, originalImageWidth,
                        originalImageHeight, filterLevel);
                imageMap = Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth,
                    originalImageHeight, Bitmap.Config.ARGB_8888);
            }
        }

        if (mode == 1) {
            /* Get original pictures */
            int originalImageWidth = inputImage.getWidth();
            int originalImageHeight = inputImage.getHeight();
            int[] originalImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
            inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
                originalImageHeight);

            /* Image filter processing */
            if (useOpengl == 1) {
                originalImageRgbaBuf =
                    ImageEditJNI.applyImitateFiltersGles(originalImageRgbaBuf, filterParams, originalImageWidth,
                        originalImageHeight);
                imageMap = Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth,
                    originalImageHeight, Bitmap.Config.ARGB_8888);
            } else {
                originalImageRgbaBuf =
                    ImageEditJNI.applyImitateFilters(originalImageRgbaBuf, filterParams, originalImageWidth,
                        originalImageHeight);
                imageMap = Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth,
                    originalImageHeight, Bitmap.Config.ARGB_8888);
            }
        }
        return imageMap;
    }

    /**
     * Applies a filter to the given texture.
     *
     * @param textureId,originalImageWidth,originalImageHeight,degree
     * @return whether the filter was applied
     */
    public static boolean applyFilterByTextureID(
            int textureId, byte[] mParams, int originalImageWidth, int originalImageHeight, float degree) {
        // Passes its arguments straight to native code and returns its success flag; no pixels are
        // copied on the Java side.
        boolean resultTemp = ImageEditJNI.applyFilterByTextureID(textureId, mParams, originalImageWidth,
                originalImageHeight, degree);
        return resultTemp;
    }

    /**
     * imageDehaze
     *
     * @param inputImage
     * @return Bitmap
     */
    public static Bitmap imageDehaze(Bitmap inputImage) {
        if (inputImage == null) {
            return null;
        }

        /* Get original pictures */
        int originalImageWidth = inputImage.getWidth();
        int originalImageHeight = inputImage.getHeight();
        int[] originalImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
        inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);
        originalImageRgbaBuf = ImageEditJNI.dehaze(originalImageRgbaBuf, originalImageWidth, originalImageHeight);
        return Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth, originalImageHeight,
            Bitmap.Config.ARGB_8888);
    }

    /**
     * Enhance adjust
     *
     * @param inputImage
     * @param enhancePara
     * @return Bitmap
     */
    public static Bitmap enhanceAdjust(Bitmap inputImage, List<Float> enhancePara) {
        if (inputImage == null) {
            return null;
        }

        /* Get original pictures */
        int originalImageWidth = inputImage.getWidth();
        int originalImageHeight = inputImage.getHeight();
        int[] originalImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
        inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);

        // Unboxing copies each list element into the float array, so a null element throws
        // NullPointerException.
        float[] exposurePara = new float[enhancePara.size()];
        for (int i = 0; i < exposurePara.length; i++) {
            exposurePara[i] = enhancePara.get(i);
        }

        if (useOpengl == 1) {
            originalImageRgbaBuf = ImageEditJNI.enhanceAdjustGles(originalImageRgbaBuf, originalImageWidth,
                originalImageHeight, exposurePara);
        } else {
            originalImageRgbaBuf = ImageEditJNI.enhanceAdjust(originalImageRgbaBuf, originalImageWidth,
                originalImageHeight, exposurePara);
        }

        return Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth, originalImageHeight,
            Bitmap.Config.ARGB_8888);
    }

    /**
     * imageEnhance
     *
     * @param inputImage
     * @return List<List < Float>>
     */
    public static List<List<Float>> imageEnhance(Bitmap inputImage) {
        if (inputImage == null) {
            return null;
        }

        /* Get original pictures */
        int originalImageWidth = inputImage.getWidth();
        int originalImageHeight = inputImage.getHeight();
        int[] originalImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
        inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);
        float[] enhancePara = ImageEditJNI.enhanceParams(originalImageRgbaBuf, originalImageWidth, originalImageHeight);

        // 3 enhancement cases with 7 terms each
        List<List<Float>> enhanceResult = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<Float> tempEnhanceTerm = new ArrayList<>();
            for (int j = 0; j < 7; j++) {
                // Element j of group i is index i*7+j, so group 2, term 3 is index 17; the native
                // array needs at least 21 entries or this loop throws.
                tempEnhanceTerm.add(enhancePara[i * 7 + j]);
            }
            enhanceResult.add(tempEnhanceTerm);
        }

        return enhanceResult;
    }

    /**
     * Initialize ime model buffer
     *
     * @param bufferGenerateFilter
     * @param bufferImitateFilter
     * @param baseData
     */
    public static void initialize(byte[] bufferGenerateFilter, byte[] bufferImitateFilter, byte[] baseData,
            boolean isSupOpegl) {
        if (bufferGenerateFilter != null && bufferImitateFilter != null && baseData != null) {
            ImageEditJNI.setModel(bufferGenerateFilter, bufferGenerateFilter.length, 0);

            // Set imitation filter models
            ImageEditJNI.setModel(bufferImitateFilter, bufferImitateFilter.length, 1);

            // Extract matching model variables
            baseBuffer = baseData;
        }

        // With GL support a pipeline is built only while useOpengl is 0, and 1 is kept as is;
        // without support useOpengl becomes 0 even if a pipeline was built earlier, and
        // releaseOpengl is not called here.
        if (isSupOpegl && useOpengl == 0) {
            useOpengl = ImageEditJNI.glesPipeBuild();
        } else if (isSupOpegl && useOpengl == 1) {
            useOpengl = 1;
        } else {
            useOpengl = 0;
        }
    }

    /**
     * Initialize art filter model buffer
     *
     * @param bufferArtFilter
     */
    public static void initializeArtFilter(byte[] bufferArtFilter) {
        // A null buffer is ignored, leaving any earlier art model loaded.
        if (bufferArtFilter != null) {
            ImageEditJNI.loadArtFilterModel(bufferArtFilter, bufferArtFilter.length);
        }
    }

    /**
     * Initialize image enhancement model and create opengl pipeline
     *
     * @param bufferEnhance
     * @param isSupOpegl
     */
    public static void initializeEnhance(byte[] bufferEnhance, boolean isSupOpegl) {
        if (bufferEnhance != null) {
            // Set enhancement model
            ImageEditJNI.loadEnhanceModel(bufferEnhance, bufferEnhance.length);
        }

        if (isSupOpegl && useOpengl == 0) {
            useOpengl = ImageEditJNI.glesPipeBuild();
        } else if (isSupOpegl && useOpengl == 1) {
            useOpengl = 1;
        } else {
            useOpengl = 0;
        }
    }

    /**
     * releaseAllModels
     */
    public static void releaseAllModels() {
        // Only the native models are deleted; useOpengl and baseBuffer keep their values.
        ImageEditJNI.deleteModel();
    }

    public static void deleteEnhanceModel() {
        ImageEditJNI.deleteEnhanceModel();
    }

    public static void deleteArtFilterModel() {
        ImageEditJNI.deleteArtFilterModel();
    }

    /**
     * releaseOpengl
     */
    public static void releaseOpengl() {
        // Releases the native GL pipeline; useOpengl is not changed here.
        ImageEditJNI.releaseOpengl();
    }

    /**
     * filterGenerate
     *
     * @param inputImage
     * @return byte[]
     */
    public static byte[] filterGenerate(Bitmap inputImage) {
        int inputImageWidth = inputImage.getWidth();
        int inputImageHeight = inputImage.getHeight();

        int[] inputImageBuf = new int[inputImageWidth * inputImageHeight];
        inputImage.getPixels(inputImageBuf, 0, inputImageWidth, 0, 0, inputImageWidth, inputImageHeight);

        byte[] filterParam = ImageEditJNI.generate(inputImageBuf, inputImageWidth, inputImageHeight);
        return filterParam;
    }

    /**
     * artFilterGenerate
     *
     * @param inputImage
     * @return byte[]
     */
    public static byte[] artFilterGenerate(Bitmap inputImage) {
        int inputImageWidth = inputImage.getWidth();
        int inputImageHeight = inputImage.getHeight();

        int[] inputImageBuf = new int[inputImageWidth * inputImageHeight];
        inputImage.getPixels(inputImageBuf, 0, inputImageWidth, 0, 0, inputImageWidth, inputImageHeight);

        byte[] filterParam = ImageEditJNI.artFilterGenerate(inputImageBuf, inputImageWidth, inputImageHeight);
        return filterParam;
    }

    /**
     * filterImitate
     *
     * @param originalImage
     * @param filteredImage
     * @return byte[]
     */
    public static byte[] filterImitate(Bitmap originalImage, Bitmap filteredImage) {
        int originalImageWidth = originalImage.getWidth();
        int originalImageHeight = originalImage.getHeight();

        int[] originalImageBuf = new int[originalImageWidth * originalImageHeight];
        originalImage.getPixels(originalImageBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);

        int filteredImageWidth = filteredImage.getWidth();
        int filteredImageHeight = filteredImage.getHeight();
        int[] filteredImageBuf = new int[filteredImageWidth * filteredImageHeight];
        filteredImage.getPixels(filteredImageBuf, 0, filteredImageWidth, 0, 0, filteredImageWidth,
            filteredImageHeight);

        byte[] filterParam = ImageEditJNI.imitate(originalImageBuf, originalImageWidth, originalImageHeight,
            filteredImageBuf, filteredImageWidth, filteredImageHeight, baseBuffer);
        return filterParam;
    }

    /**
     * apply filter
     *
     * @param inputImage
     * @param mParams
     * @return Bitmap
     */
    public static Bitmap applyArtFilter(Bitmap inputImage, byte[] mParams) {
        /* Get original pictures */
        int originalImageWidth = inputImage.getWidth();
        int originalImageHeight = inputImage.getHeight();
        int[] originalImageRgbaBuf = new int[originalImageWidth * originalImageHeight];
        inputImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);

        /* Image filter processing */
        originalImageRgbaBuf =
            ImageEditJNI.applyArtFilters(originalImageRgbaBuf, mParams, originalImageWidth, originalImageHeight);
        Bitmap imageMap = Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth,
            originalImageHeight, Bitmap.Config.ARGB_8888);

        return imageMap;
    }

    /**
     * Regulate
     *
     * @param originalImage
     * @param outImage
     * @param lamda
     * @param firstFlag
     * @return Bitmap
     */
    public static Bitmap regulate(Bitmap originalImage, Bitmap outImage, float lamda, int firstFlag) {
        int originalImageWidth = originalImage.getWidth();
        int originalImageHeight = originalImage.getHeight();
        int[] originalImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
        int[] outImageRgbaBuf = new int[originalImageHeight * originalImageWidth];
        originalImage.getPixels(originalImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth,
            originalImageHeight);
        outImage.getPixels(outImageRgbaBuf, 0, originalImageWidth, 0, 0, originalImageWidth, originalImageHeight);

        if (useOpengl == 1) {
            originalImageRgbaBuf = ImageEditJNI.regulateOpengl(originalImageRgbaBuf, outImageRgbaBuf,
                originalImage.getWidth(), originalImage.getHeight(), lamda, firstFlag);
        } else {
            originalImageRgbaBuf = ImageEditJNI.regulate(originalImageRgbaBuf, outImageRgbaBuf, originalImage.getWidth(),
                originalImage.getHeight(), lamda, firstFlag);
        }
        return Bitmap.createBitmap(originalImageRgbaBuf, 0, originalImageWidth, originalImageWidth, originalImageHeight,
            Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns the same mode value that applyFilter branches on.
     */
    public static int getMode(byte[] mParams) {
        return ImageEditJNI.getFilterMode(mParams);
    }
}
