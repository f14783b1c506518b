/*
 * Static wrappers around Glide that load a URL, resource id or file path into an ImageView with a
 * fixed transformation or scaling. Loads run asynchronously and are tied to the lifecycle of the
 * given context.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    /**
     * pix is passed as the corner radius and corner as the margin of RoundedCornersTransformation.
     */
    public static void showRadius(Context context, String url, ImageView imageView, int pix,int corner) {
        RequestOptions imageOptions = new RequestOptions();
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(pix, corner);
        imageOptions.transform(roundedCornersTransformation);
        // Only the given transformation is applied, with no separate centerCrop step.
        Glide.with(context).load(url).apply(imageOptions).into(imageView);
    }

    public static void showCircle(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        CircleCrop circleCrop = new CircleCrop();
        options.transform(circleCrop);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Same circle crop as showCircle, but loads a resource id instead of a URL.
     */
    public static void showCircleLocal(Context context, int reSource, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        CircleCrop circleCrop = new CircleCrop();
        options.transform(circleCrop);
        Glide.with(context).load(reSource).apply(options).into(imageView);
    }

    public static void showBlur(Context context, String url, ImageView imageView) {
        RequestOptions qOptions = new RequestOptions();
        // A blur radius of 10; larger values blur the image more.
        BlurTransformation bt = new BlurTransformation(10);//这里的值越大这张图就被模糊了。
        qOptions.transform(bt);
        Glide.with(context).load(url).apply(qOptions).into(imageView);
    }

    public static void show(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and crops the overflow.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void show(Context context, String url, ImageView imageView, int errorId) {
        // errorId is shown both while loading and when the load fails.
        Glide.with(context)
                .load(url)
                .error(errorId)
                .placeholder(errorId)
                .centerCrop()
                .into(imageView);
    }

    /**
     * fitCenter scales the whole image to fit inside the view; errorId appears only on failure.
     */
    public static void showFitCenter(Context context, String url, ImageView imageView, int errorId) {
        Glide.with(context)
                .load(url)
                .error(errorId)
                .fitCenter()
                .into(imageView);
    }

    public static void showFitCenter(Context context, String url, ImageView imageView, String errorId) {
        Glide.with(context)
                .load(url)
                .error(errorId)
                .fitCenter()
                .into(imageView);
    }

    public static void showLocal(Context context, String path, ImageView imageView) {
        // Builds a File from the path; a missing or unreadable file makes the load fail.
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }

    public static void showGif(Context context, int resId, ImageView imageView) {
        // High priority with AUTOMATIC disk caching; a failed load shows the system error icon.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(android.R.drawable.stat_notify_error)
                .priority(Priority.HIGH)//优先级
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//设置缓存策略
        Glide.with(context)
                .load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default handling, such as
                        // showing the error drawable or setting the resource.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);
    }


}
