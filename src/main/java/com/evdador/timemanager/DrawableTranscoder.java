/*
 * Converts a Drawable resource to bytes, choosing a transcoder by the drawable's runtime type. A
 * BitmapDrawable has its Bitmap rewrapped with the pool for the Bitmap transcoder. A GifDrawable's
 * resource is recast and given to the GIF transcoder. Any other drawable yields null. The pool and
 * both transcoders are injected once and reused on every call.
 */
package com.evdador.timemanager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * An {@link ResourceTranscoder} that can transcode from {@link Drawable} to {@code byte[]}
 * using one of two other transcoders depending on the type of the {@link Drawable}.
 */
public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableTranscoder(@NonNull BitmapPool bitmapPool,
                              @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                              @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
                                      @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Only this branch builds a new resource; the GIF branch reuses the caller's resource
            // as it is.
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(
                            ((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        } else {
            // Callers must handle null here. For example, a ColorDrawable matches neither check
            // and produces no bytes.
            return null;
        }
    }

    @NonNull
    @SuppressWarnings("unchecked")
    private static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toTranscode) {

        // Java forbids casting Resource<Drawable> straight to Resource<GifDrawable>, so the cast
        // goes through Resource<?>. It is valid only because transcode has already checked for
        // GifDrawable.
        return (Resource<GifDrawable>) (Resource<?>) toTranscode;
    }
}
