/*
 * Loads network images, local files or GIF resources into an ImageView with a single call to
 * Glide. Each short overload fills in defaults and forwards to a full version. The full version
 * builds a request tied to the given Activity, sets the scaling or shape, sets placeholder and
 * error drawables, and starts the load with into(). Every full version first returns without
 * loading when the Activity is finishing. No state is kept between calls; Glide handles caching
 * and cancelling.
 */
package com.mitatec.blemassagechair.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideUtil {

    /**
     *  普通加载网络图片
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     */
    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeHolder) {
        // Reuses the placeholder as the error drawable and defaults to center-crop. The short form
        // of loadFile defaults to fit-center instead.
        loadUrl(activity, imageView, url, placeHolder, placeHolder, true);
    }

    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeHolder, boolean centerCrop) {
        loadUrl(activity, imageView, url, placeHolder, placeHolder, centerCrop);
    }

    /**
     *  普通加载网络图片
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     * @param centerCrop 是否使用centerCrop
     */
    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeHolder, int error, boolean centerCrop) {
        // Skips the load once the Activity is finishing, so no new request starts for a screen
        // that is going away. The ImageView then keeps whatever it already showed.
        if(activity.isFinishing()) return;
        // Glide.with(activity) binds the request to the Activity's lifecycle, so Glide pauses and
        // clears it along with that screen.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(url);
        // centerCrop fills the view and trims the overflow. fitCenter shows the whole image,
        // leaving empty bands when the aspect ratios differ. The builder returned by each call is
        // kept, so later options build on it.
        if(centerCrop)
            requestBuilder = requestBuilder.centerCrop();
        else
            requestBuilder = requestBuilder.fitCenter();

        // placeHolder and error are drawable resource ids: the first shows while loading, the
        // second replaces it if the load fails. into() starts the request and cancels any earlier
        // request on the same ImageView.
        requestBuilder.placeholder(placeHolder)
                .error(error)
                .into(imageView);
    }

    /**
     *  普通加载网络图片沉行圆
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     */
    public static void loadUrlForCircle(Activity activity, ImageView imageView, String url, int placeHolder) {
        // Forwards with the placeholder doubling as the error drawable.
        loadUrlForCircle(activity, imageView, url, placeHolder, placeHolder);
    }

    /**
     *  普通加载网络图片沉行圆
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     */
    public static void loadUrlForCircle(Activity activity, ImageView imageView, String url, int placeHolder, int error) {
        if(activity.isFinishing()) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(url);
        requestBuilder = requestBuilder.centerCrop();

        // Crops the decoded bitmap to a circle, so a rectangular source shows as a round image
        // with transparent corners.
        requestBuilder.placeholder(placeHolder)
                .error(error)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     *  普通加载网络图片圆角圆
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     */
    public static void loadUrlForRound(Activity activity, ImageView imageView, String url, int placeHolder, int round) {
        loadUrlForRound(activity, imageView, url, placeHolder, placeHolder, round);
    }

    /**
     *  普通加载网络图片圆角圆
     * @param imageView 显示的ImageView
     * @param url 网络图片Url
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     */
    public static void loadUrlForRound(Activity activity, ImageView imageView, String url, int placeHolder, int error, int round) {
        if(activity.isFinishing()) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(url);
        requestBuilder = requestBuilder.centerCrop();

        // RoundedCorners takes the corner radius in pixels, not dp. It rejects a radius of zero or
        // less, so callers must pass a positive pixel value.
        requestBuilder.placeholder(placeHolder)
                .error(error)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(round)))
                .into(imageView);
    }

    /**
     *  普通加载本地的图片
     * @param imageView 显示的ImageView
     * @param file 本地的图片
     * @param placeHolder 等待时显示的的图片
     */
    public static void loadFile(Activity context, ImageView imageView, File file, int placeHolder) {
        // Defaults to fit-center, so the whole local image stays visible. The matching loadUrl
        // short form defaults to center-crop.
        loadFile(context, imageView, file, placeHolder, placeHolder, false);
    }

    public static void loadFile(Activity context, ImageView imageView, File file, int placeHolder, boolean centerCrop) {
        loadFile(context, imageView, file, placeHolder, placeHolder, centerCrop);
    }

    /**
     *  加载本地裁剪的图片
     * @param imageView 显示的ImageView
     * @param file 裁剪图片路径
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     */
    public static void loadFile(Activity context, ImageView imageView, File file, int placeHolder, int error, boolean centerCrop) {
        if(context.isFinishing()) return;
        // Reads from the given File; a missing or unreadable file ends with the error drawable
        // shown.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(file);
        if(centerCrop)
            requestBuilder = requestBuilder.centerCrop();
        else
            requestBuilder = requestBuilder.fitCenter();

        requestBuilder.placeholder(placeHolder)
                .error(error)
                .into(imageView);
    }

    /**
     *  加载本地裁剪的图片，沉行圆
     */
    public static void loadFileForCircle(Activity activity, ImageView imageView, File file, int placeHolder) {
        loadFileForCircle(activity, imageView, file, placeHolder, placeHolder);
    }

    /**
     *  加载本地裁剪的图片,沉行圆
     * @param imageView 显示的ImageView
     * @param file 裁剪图片路径
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     */
    public static void loadFileForCircle(Activity activity, ImageView imageView, File file, int placeHolder, int error) {
        // Same guard and placeholder and error handling as loadUrlForCircle, but the source is a
        // File.
        if(activity.isFinishing()) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(file);
        requestBuilder = requestBuilder.centerCrop();

        requestBuilder.placeholder(placeHolder)
                .error(error)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     *  加载本地裁剪的图片，圆角圆
     */
    public static void loadFileForRound(Activity activity, ImageView imageView, File file, int placeHolder, int round) {
        loadFileForRound(activity, imageView, file, placeHolder, placeHolder, round);
    }

    /**
     *  加载本地裁剪的图片
     * @param imageView 显示的ImageView
     * @param file 裁剪图片路径
     * @param placeHolder 等待时显示的的图片
     * @param error 加载失败显示的图片
     */
    public static void loadFileForRound(Activity activity, ImageView imageView, File file, int placeHolder, int error, int round) {
        if(activity.isFinishing()) return;
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(file);
        requestBuilder = requestBuilder.centerCrop();

        requestBuilder.placeholder(placeHolder)
                .error(error)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(round)))
                .into(imageView);
    }

    /**
     * 加载gif一直播放
     * <p>
     *
     * @param activity  上下文
     * @param imageView 要显示的图片控件
     * @param gif 要加载的gif，通常放在raw
     */
    public static void loadGif(Activity activity, ImageView imageView, int gif) {
        // -1 asks for endless looping; the full version treats any value of zero or less the same
        // way.
        loadGif(activity, imageView, gif, -1);
    }

    /**
     * 加载gif指定播放次数
     * <p>
     *
     * @param activity  上下文
     * @param imageView 要显示的图片控件
     * @param gif 要加载的gif，通常放在raw
     * @param loopCount 指定播放次数，-1为一直播放
     */
    public static void loadGif(Activity activity, ImageView imageView, int gif, final int loopCount) {
        if(activity.isFinishing()) return;
        // gif is a resource id. The listener adjusts playback when the drawable arrives.
        Glide.with(activity).load(gif).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only an animated result arrives as a GifDrawable; a static image passes through
                // untouched. For a GIF that is not yet running, loopCount is mapped so that 3
                // plays three times, while 0 or -1 both give LOOP_FOREVER. Playback then restarts
                // from the first frame.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    if (gifDrawable.isRunning()) {
                        //如果已经进行播放动画了，则后面的逻辑则不需要
                        return false;
                    }
                    //设置指定循环次数
                    gifDrawable.setLoopCount(loopCount<=0 ? GifDrawable.LOOP_FOREVER : loopCount);
                    //开始找第一帧开始播放
                    gifDrawable.startFromFirstFrame();
                }
                // Returning false, here and in onLoadFailed, lets Glide go on to put the drawable,
                // or its failure handling, on the ImageView.
                return false;
            }
        }).into(imageView);
    }
}
