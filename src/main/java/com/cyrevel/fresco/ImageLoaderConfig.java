package com.cyrevel.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.soloader.SoLoader;

/**
 * Fresco's image pipeline for the app: down-sampling, RGB_565 bitmaps and a disk cache in the
 * app's cache folder.
 */
public class ImageLoaderConfig {

    private static final String IMAGE_CACHE_DIR = "image_cache";
    private static final long MAX_DISK_CACHE_SIZE = 100L * 1024 * 1024;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        // The pipeline runs on Java code only: memory chunks on Java byte buffers, the Java JPEG
        // transcoder and no native code, so it also works where Fresco's native libraries can't
        // be loaded (the JVM under Robolectric). Decoding goes through the platform's
        // BitmapFactory either way.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true);
        if (context.getApplicationInfo().nativeLibraryDir == null) {
            // No native library folder, as on the JVM: Fresco.initialize would fail to start
            // SoLoader on it, so SoLoader gets no sources to search (nothing native is asked
            // for). That BitmapFactory does not decode into a bitmap it is given, which Fresco's
            // own decoder needs, so images are decoded into new bitmaps there.
            SoLoader.setInTestMode();
            builder.setImageDecoder(new NewBitmapDecoder());
        }
        return builder.build();
    }

    /**
     * Decodes a still image with BitmapFactory into a new bitmap, at the sample size the pipeline
     * chose.
     */
    private static class NewBitmapDecoder implements ImageDecoder {
        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = Math.max(1, encodedImage.getSampleSize());
            decodeOptions.inPreferredConfig = options.bitmapConfig;
            Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, decodeOptions);
            if (bitmap == null) {
                throw new IllegalStateException("The image could not be decoded");
            }
            return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo,
                    encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
        }
    }
}
