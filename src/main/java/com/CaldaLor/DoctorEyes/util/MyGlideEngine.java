/*
 * Adapts Glide to the picker's ImageEngine interface, so the picker's thumbnails and previews are
 * decoded and cached by Glide. Each method builds a RequestOptions with center-crop and a size
 * override, then starts a Glide request tied to the given Context that loads the Uri into the
 * ImageView. Thumbnails take the caller's placeholder and a square size, while full images take
 * separate width and height. No state is kept, so calls do not depend on each other.
 */
package com.CaldaLor.DoctorEyes.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(@NonNull Context context, int resize, @NonNull Drawable placeholder,
                              @NonNull ImageView imageView, @NonNull Uri uri) {
        // The square override makes Glide decode to resize by resize pixels, center-cropped; for
        // example, resize 200 gives a 200x200 cell whatever the source's aspect ratio.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        // asBitmap decodes a still image, so an animated source shows only one frame in this
        // thumbnail.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(@NonNull Context context, int resize,@NonNull Drawable placeholder,
                                 @NonNull ImageView imageView,@NonNull Uri uri) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }
    @Override
    public void loadImage(@NonNull Context context, int resizeX, int resizeY,
                          @NonNull ImageView imageView, @NonNull Uri uri) {
        // HIGH priority lets this full-size request start ahead of normal-priority loads, such as
        // grid thumbnails, that are already queued in Glide.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);

        // No asBitmap or asGif here, so Glide picks the resource type from the loaded data.
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(@NonNull Context context,int resizeX, int resizeY,
                             @NonNull ImageView imageView, @NonNull Uri uri) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(resizeX, resizeY);

        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // True tells the picker it may route animated items to loadGifThumbnail and loadGifImage.
        return true;
    }
}
