/*
 * Writes a BitmapDrawable to a file by taking out its Bitmap and handing it to a Bitmap encoder,
 * so drawables and bitmaps share one encoding path. getEncodeStrategy returns the delegate's
 * strategy, so the reported strategy matches how encode actually writes.
 */
package com.evdador.timemanager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import androidx.annotation.NonNull;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

/**
 * An {@link ResourceEncoder} for encoding {@link android.graphics.drawable.BitmapDrawable}s.
 */
public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    /**
     * The pool given to each BitmapResource wrapper that encode creates.
     */
    private final BitmapPool bitmapPool;
    private final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(
            @NonNull Options options) {
        return bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull Resource<BitmapDrawable> resource, @NonNull File file,
                          @NonNull Options options) {
        // Wraps the drawable's Bitmap in a new BitmapResource so the delegate receives the type it
        // accepts. Its boolean result is returned unchanged.
        BitmapResource bitmapResource =
                new BitmapResource(resource.get().getBitmap(), bitmapPool);
        return bitmapEncoder.encode(bitmapResource, file, options);
    }
}
