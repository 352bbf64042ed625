/*
 * Header callback that, when the larger side exceeds 4096 pixels, asks the decoder for a
 * proportionally smaller target size. In every case it requests premultiplied output and the
 * default allocator.
 */
package com.calrivik.library.image.decoders;

import android.graphics.ImageDecoder;

/** Downsamples images whose larger side exceeds 4096 pixels. */
public final class MaxSizeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    @Override
    public void onHeaderDecoded(
            ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        int w = info.getSize().getWidth();
        int h = info.getSize().getHeight();

        int maxSize = 4096;

        int m = Math.max(w, h);
        if (m > maxSize) {
            // For 8000x6000 the scale is 8000/4096 = 1.953125, giving 4096x3072. The compound
            // division truncates back to int.
            float scale = (float) m / maxSize;
            w /= scale;
            h /= scale;
            // The clamp keeps very thin images valid: for 10000x1, h becomes 0 and is raised to 1.
            decoder.setTargetSize(Math.max(w, 1), Math.max(h, 1));
        }

        decoder.setUnpremultipliedRequired(false);
        decoder.setAllocator(ImageDecoder.ALLOCATOR_DEFAULT);
    }
}
