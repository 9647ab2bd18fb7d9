/*
 * Wraps Glide behind a lazily built singleton so screens can load urls, resource ids and files
 * into ImageViews, or fetch bitmaps, sizes and files through callbacks. Every load path reaches
 * isContextInvalid before Glide is called, and it returns quietly for a null context or a
 * finishing or destroyed activity. Loads with a failure listener record ImageCacheManager's
 * current id before the request starts. On failure they pass the exception to handleLoadError,
 * which reports only network-class causes against that id. Shared state is the two reused option
 * sets and bitmapCallback, which setBitmapCallback must fill before preloadBitmap for the result
 * to be delivered.
 */
package com.garrevik.jiankemall.basemodule.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 工具类
 */
public class ImageLoader2 {

  // 图片加载单例...
  private static volatile ImageLoader2 instance;
  /**
   * Both option sets are built once and reused by every plain or circle load; circleOptions crops
   * each image to a circle.
   */
  private RequestOptions plainOptions;
  private RequestOptions circleOptions;
  /**
   * Set through setBitmapCallback and read only by preloadBitmap. A successful preload clears it,
   * so it must be set again before each preload.
   */
  private ImageLoader2.BitmapCallback bitmapCallback;

  private ImageLoader2() {
    plainOptions = new RequestOptions();
    circleOptions = RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation());
  }

  public static ImageLoader2 getInstance() {
    // The first null check skips the lock on the common path. The second check, inside the lock,
    // stops two threads that both saw null from each building an instance. The volatile field
    // makes the finished object visible to other threads.
    if (instance == null) {
      synchronized (ImageLoader2.class) {
        if (instance == null) {
          instance = new ImageLoader2();
        }
      }
    }
    return instance;
  }

  /**
   * 默认产品商品图占位图
   */
  public void load(Context context, ImageView imageView, String url) {
    if (isContextInvalid(context)) {
      return;
    }
    // Exceptions thrown while setting up the request are swallowed, such as one from reading the
    // product placeholder drawable.
    try {
      loadWithPlaceholders(context, imageView, url, context
        .getResources().getDrawable(R.drawable.icon_product_default), null, false);
    } catch (Exception e) {

    }
  }

  /** The older name of load, with the product placeholder. */
  public void loadImage(Context context, ImageView imageView, String url) {
    load(context, imageView, url);
  }

  /** The older name of loadWithPlaceholder. */
  public void loadImage(Context context, ImageView imageView, String url, Drawable placeholder) {
    loadWithPlaceholder(context, imageView, url, placeholder);
  }

  /** The older name of loadGifLooped: placeholder, error image and the gif's loop count. */
  public void loadImage(Context context, ImageView imageView, String url, Drawable placeHolder,
                        Drawable errorDrawable, int loopCount) {
    loadGifLooped(context, imageView, url, placeHolder, errorDrawable, loopCount);
  }

  /**
   * 填充loading图
   */
  public void loadWithPlaceholder(Context context, ImageView imageView, String url,
                                  Drawable placeholder) {
    if (isContextInvalid(context)) {
      return;
    }
    try {
      loadWithPlaceholders(context, imageView, url, placeholder, null, false);
    } catch (Exception e) {

    }
  }

  /**
   * 填充loading图和错误图，可选择圆形
   */
  public void loadWithPlaceholders(Context context, ImageView imageView, String url,
                                   Drawable placeHolder, Drawable errorDrawable, boolean useCircle) {
    // Only calls routed through this method rewrite the url through ImageUrlHelper, which includes
    // load, loadWithPlaceholder and two of the loadImage overloads. Every other method passes the
    // url to Glide as given.
    url = ImageUrlHelper.getImageUrl(url);
    loadWithCallback(context, imageView, url, placeHolder, errorDrawable, useCircle,
      null);
  }

  /**
   * 填充loading图和错误图，回调加载结果
   */
  public void loadWithCallback(Context context, ImageView imageView, String url, Drawable placeHolder,
                               Drawable errorDrawable, boolean useCircle,
                               final ImageLoader2.LoadSuccessListener listener) {
    if (isContextInvalid(context)) {
      return;
    }
    // Read before the request starts because the listener runs later, possibly after the current
    // id has changed. An error is therefore reported against the id in force when the load began.
    final int cid = ImageCacheManager.getInstance().getCurrentId();
    RequestOptions options = useCircle ? circleOptions : plainOptions;
    options = options.placeholder(placeHolder).error(errorDrawable);
    Glide.with(context).load(url).apply(options).addListener(new RequestListener<Drawable>() {

      @Override
      public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
        if (e != null) {
          LogUtils2.log(e.getMessage());
          // Only failures whose cause chain holds a network exception reach ImageCacheManager; all
          // others are just logged.
          handleLoadError(e, cid);
        }
        // Returning false leaves the failure unhandled, so Glide still shows the error drawable in
        // the view.
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        if (listener != null) {
          listener.onLoadSuccess();
        }
        // Returning false lets Glide go on to set the drawable on the view; the listener is only
        // notified.
        return false;
      }
    }).into(imageView);
  }

  /**
   * 填充loading图和错误图，使用圆角变换，回调加载结果
   */
  public void loadRounded(Context context, ImageView imageView, String url,
                          Drawable placeholder, Drawable errorDrawable,
                          int radius, int margin, final ImageLoader2.LoadSuccessListener listener) {
    if (isContextInvalid(context)) {
      return;
    }
    final int cid = ImageCacheManager.getInstance().getCurrentId();
    // radius and margin go to RoundedCornersTransformation in pixels. DATA caches the downloaded
    // source, so the rounding is redone on each decode.
    RequestOptions options =
      RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin))
        .placeholder(placeholder).error(errorDrawable).diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(context).load(url).apply(options).addListener(new RequestListener<Drawable>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (e != null) {
          LogUtils2.log(e.getMessage());
          handleLoadError(e, cid);
        }
        return false;
      }

      @Override
      public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (listener != null) {
          listener.onLoadSuccess();
        }
        return false;
      }
    }).into(imageView);
  }

  /**
   * 网络类错误时通知ImageCacheManager
   */
  private void handleLoadError(Exception e, int cid) {
    if (e != null) {
      boolean network = isNetworkError(e);
      // Checks the exception's own cause chain first, then the cause chain of each root cause
      // Glide collected. For example, a GlideException whose root cause is an IOException caused
      // by UnknownHostException counts as a network error.
      if (!network && e instanceof GlideException) {
        for (Throwable t : ((GlideException) e).getRootCauses()) {
          if (isNetworkError(t)) {
            network = true;
            break;
          }
        }
      }
      if (network) {
        ImageCacheManager.getInstance().reportNetworkError(cid);
      }
    }
  }

  private static boolean isNetworkError(Throwable t) {
    while (t != null) {
      // instanceof also matches subclasses. A SocketTimeoutException is none of these three types,
      // so a timeout is not reported as a network error.
      if (t instanceof SSLException
        || t instanceof UnknownHostException
        || t instanceof ConnectException) {
        return true;
      }
      // getCause returns null at the end of the chain, which ends the walk.
      t = t.getCause();
    }
    return false;
  }

  /**
   * 获取资源id图片
   */
  public void loadResource(Context context, ImageView imageView, int resId, boolean useCircle) {
    if (isContextInvalid(context)) {
      return;
    }
    RequestOptions options = useCircle ? circleOptions : plainOptions;
    // Boxing the id makes Glide treat it as an Android resource id.
    Glide.with(context).load(Integer.valueOf(resId))
      .apply(options.fallback((Drawable) null)).into(imageView);
  }

  /**
   * 预先把图片下载到glide的缓存里头，为后面加载这张图片节省时间。
   */
  public void preloadBitmap(Context context, String url, boolean saveTempFile) {
    if (isContextInvalid(context)) {
      return;
    }
    // A one-slot array, because the anonymous target cannot assign to a local variable of this
    // method.
    Bitmap[] bitmapHolder = new Bitmap[1];
    RequestOptions options = new RequestOptions();

    if (!saveTempFile) {
      //临时文件，则不进行磁盘存储
      options.diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    Glide.with(context).asBitmap().load(url).apply(options)
      .into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          bitmapHolder[0] = resource;

          // The shared callback fires once with the bitmap and is then cleared. If two preloads
          // are in flight, the first to succeed takes the callback and the second finds none.
          if (bitmapCallback != null && bitmapHolder[0] != null) {
            bitmapCallback.onBitmapLoaded(bitmapHolder[0]);
          }
          bitmapCallback = null;
          bitmapHolder[0] = null;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
          super.onLoadFailed(errorDrawable);
          // On failure the callback receives null but is not cleared, so it stays set for the next
          // preload.
          if (bitmapCallback != null) {
            bitmapCallback.onBitmapLoaded(null);
          }
        }
      });
  }

  /**
   * 预先把图片下载到glide的缓存里头，为后面加载这张图片节省时间。加载完成后回调callback
   */
  public void loadBitmapCallback(Context context, String url, ImageLoader2.BitmapCallback callback) {
    if (isContextInvalid(context)) {
      return;
    }
    Bitmap[] bitmapHolder = new Bitmap[1];
    RequestOptions options = new RequestOptions()
      .diskCacheStrategy(DiskCacheStrategy.DATA);

    // Unlike preloadBitmap, this uses the caller's own callback, and only a successful load calls
    // it; a failed load calls nothing.
    Glide.with(context).asBitmap().load(url).apply(options)
      .into(new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          bitmapHolder[0] = resource;

          if (callback != null && bitmapHolder[0] != null) {
            callback.onBitmapLoaded(bitmapHolder[0]);
          }
          bitmapHolder[0] = null;
        }
      });
  }

  public void setBitmapCallback(BitmapCallback bitmapCallback) {
    this.bitmapCallback = bitmapCallback;
  }

  public void loadNoCache(Context context, ImageView imageView, String url) {
    if (isContextInvalid(context)) {
      return;
    }
    RequestOptions options = new RequestOptions()
      .diskCacheStrategy(DiskCacheStrategy.DATA);
    // asGif requires the source to decode as a GIF, so a still image fails to load here. DATA
    // keeps the downloaded bytes in the disk cache.
    Glide.with(context).asGif().load(url).apply(options)
      .into(imageView);
  }

  public void loadResourceNoCache(Context context, ImageView imageView, int resId) {
    if (isContextInvalid(context)) {
      return;
    }
    RequestOptions options = new RequestOptions()
      .diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(context).asGif().load(Integer.valueOf(resId)).apply(options)
      .into(imageView);
  }

  public static String toFileUri(String path) {
    return "file://" + path;
  }

  public static String resourceUri(Context context, int resId) {
    if (context == null) {
      return null;
    }
    return ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
      + context.getPackageName() + "/drawable/" + resId;
  }

  /**
   * 图片下载完成并读取到图片宽高之后的回调
   */
  public interface ImageSizeCallback {
    void getImgWidthHeight(int imgeWidth, int imageHeight);
  }

  public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
  }

  public interface FileCallback<T> {
    void onFinish(T file);
  }

  public interface LoadSuccessListener {
    void onLoadSuccess();
  }

  /**
   * 图片下载完成并读取到图片宽高之后的回调
   */
  public void loadImageSize(Context context, String imgUrl, final ImageLoader2.ImageSizeCallback callback) {
    if (isContextInvalid(context)) {
      return;
    }
    /**
     * 根据图片路径，获取图片，
     * 图片获取时，动态设置宽高
     */
    Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        if (callback != null) {
          callback.getImgWidthHeight(resource.getWidth(), resource.getHeight());
        }
      }
    });

  }

  /**
   * 根据原始图宽、高，新的宽度，调整ImageView高度(适配图片下载完成之后的回调，网络加载图片显示不全)
   */
  public ImageView adjustHeight(ImageView imageView,
                                int imgWidth, int imgHeight, int newWidth) {
    ViewGroup.LayoutParams params = imageView.getLayoutParams();
    // Integer scaling that keeps the aspect ratio: a 750x500 image at newWidth 300 gives
    // 300*500/750 = 200. imgWidth must be nonzero or this throws ArithmeticException, and
    // newWidth*imgHeight must fit in an int.
    int height = newWidth * imgHeight / imgWidth;
    // Existing params are edited in place, which keeps their concrete subclass; a view without
    // params gets a plain ViewGroup.LayoutParams.
    if (params != null) {
      params.width = newWidth;
      params.height = height;
      imageView.setLayoutParams(params);
    } else {
      imageView.setLayoutParams(new ViewGroup.LayoutParams(newWidth, height));
    }
    return imageView;
  }

  /**
   * 只设置占位符图和错误图
   */
  public void loadWithPlaceholdersOnly(Context context, ImageView imageView, String url,
                                       Drawable placeHolder, Drawable errorDrawable) {
    if (isContextInvalid(context)) {
      return;
    }
    loadWithPlaceholdersAndCallback(context, imageView, url, placeHolder, errorDrawable, null);

  }

  /**
   * 填充loading图和错误图，回调加载结果
   */
  public void loadWithPlaceholdersAndCallback(Context context, ImageView imageView, String url,
                                              Drawable placeHolder, Drawable errorDrawable,
                                              final ImageLoader2.LoadSuccessListener listener) {
    if (isContextInvalid(context)) {
      return;
    }
    final int cid = ImageCacheManager.getInstance().getCurrentId();
    // IMMEDIATE puts this request ahead of lower-priority loads, and RESOURCE caches the decoded,
    // transformed result. With fallback cleared, a null url shows the error drawable, or the
    // placeholder if there is no error drawable.
    RequestOptions options = new RequestOptions()
      .placeholder(placeHolder)
      .error(errorDrawable)
      .fallback((Drawable) null)
      .priority(Priority.IMMEDIATE)
      .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    Glide.with(context)
      .load(url)
      .apply(options)
      .addListener(new RequestListener<Drawable>() {

        @Override
        public boolean onLoadFailed(GlideException e,
                                    Object o,
                                    Target<Drawable> target,
                                    boolean b) {
          if (e != null) {
            LogUtils2.log(e.getMessage());
            handleLoadError(e, cid);
          }
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource,
                                       Object o,
                                       Target<Drawable> target,
                                       DataSource dataSource,
                                       boolean b) {
          if (listener != null) {
            listener.onLoadSuccess();
          }
          return false;
        }
      })
      .into(imageView);
  }

  /**
   * 加载低优先级
   */
  public void loadLowPriority(Context context, ImageView imageView, String url,
                              Drawable defaultDrawable) {
    if (isContextInvalid(context)) {
      return;
    }
    // One drawable serves as both placeholder and error image, and LOW priority lets other
    // requests go first.
    RequestOptions options = new RequestOptions()
      .placeholder(defaultDrawable)
      .error(defaultDrawable)
      .fallback((Drawable) null)
      .priority(Priority.LOW)
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    Glide.with(context).load(url).apply(options).into(imageView);
  }

  /**
   * 加载gif图片
   */
  public void loadGifLooped(Context context, ImageView imageView, String url,
                            Drawable placeHolder, Drawable errorDrawable, final int loopCount) {
    if (isContextInvalid(context)) {
      return;
    }
    // Unlike the other loaders, this one skips a null or GONE view, so a hidden gif never starts
    // loading.
    if (imageView == null || imageView.getVisibility() == View.GONE) {
      return;
    }
    RequestOptions options = new RequestOptions()
      .placeholder(placeHolder)
      .error(errorDrawable)
      .fallback((Drawable) null)
      .diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {

      @Override
      public boolean onResourceReady(Drawable resource,
                                     Object o,
                                     Target<Drawable> target,
                                     DataSource dataSource,
                                     boolean b) {
        try {
          // Only GIF results get the loop count, and a still image is shown unchanged.
          // GifDrawable.setLoopCount throws for counts below -1, and the catch then leaves the
          // gif's own loop count in place.
          if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(loopCount);
          }
        } catch (Exception e) {

        }
        return false;
      }

      @Override
      public boolean onLoadFailed(GlideException e,
                                  Object o,
                                  Target<Drawable> target,
                                  boolean b) {
        return false;
      }
    }).into(imageView);
  }

  /**
   * 加载图片设置占位图时防止网络缓存
   */
  public void loadNoCacheWithPlaceholders(Context context, ImageView imageView, String url,
                                          Drawable placeHolder, Drawable errorDrawable) {
    if (isContextInvalid(context)) {
      return;
    }
    RequestOptions options = new RequestOptions()
      .placeholder(placeHolder)
      .error(errorDrawable)
      .fallback((Drawable) null)
      .diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(context).load(url).apply(options).into(imageView);
  }

  /**
   * 单一占位符。占位符，错误符，使用同一个
   */
  public void loadWithSinglePlaceholder(Context context, ImageView imageView, String url, Drawable placeHolder) {
    loadNoCacheWithPlaceholders(context, imageView, url, placeHolder, placeHolder);
  }

  /**
   * 下载图片文件，完成后回调文件
   */
  public void downloadFile(Context context, String url, final FileCallback callback) {
    if (isContextInvalid(context)) {
      return;
    }
    final int cid = ImageCacheManager.getInstance().getCurrentId();
    // The download runs without a view target; only the callback receives the file, on the main
    // thread, and never on failure.
    Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
      @Override
      public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        if (e != null) {
          // Failures are not logged here as they are in the view loads; only network errors are
          // reported.
          handleLoadError(e, cid);
        }
        return false;
      }

      @Override
      public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        if (callback != null) {
          callback.onFinish(file);
        }
        return false;
      }
    }).preload();
  }

  /**
   * 带有圆角且无占位符的加载
   */
  public void loadWithRadius(Context context, ImageView imageView, String url, int radius) {
    // No placeholder or error drawable is used; radius is in dp and is converted by
    // RoundedCornerTransform.
    loadRoundTransform(context, imageView, url, null, null, radius);
  }

  /**
   * 自定义圆角,URL
   */
  public void loadRoundTransform(Context context, ImageView imageView, String url,
                                 Drawable placeHolder, Drawable errorDrawable, int radius) {
    if (isContextInvalid(context)) {
      return;
    }
    final int cid = ImageCacheManager.getInstance().getCurrentId();
    // RoundedCornerTransform rounds the whole bitmap. DATA caches the source, not the rounded
    // result.
    RequestOptions options = RequestOptions
      .bitmapTransform(new RoundedCornerTransform(context, radius))
      .placeholder(placeHolder)
      .error(errorDrawable)
      .priority(Priority.NORMAL)
      .diskCacheStrategy(DiskCacheStrategy.DATA);
    Glide.with(context)
      .load(url)
      .apply(options)
      .listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          if (e != null) {
            LogUtils2.log(e.getMessage());
            handleLoadError(e, cid);
          }
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
          return false;
        }
      })
      .into(imageView);
  }


  /**
   * 判断Activity是否已销毁
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private boolean isActivityDestroyed(Activity activity) {
    // isDestroyed exists only from API 17, so on older devices only isFinishing counts.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
      && activity.isDestroyed();
  }

  private boolean isActivityFinishing(Activity activity) {
    return activity.isFinishing();
  }

  private boolean isActivityInvalid(Activity activity) {
    return isActivityFinishing(activity) || isActivityDestroyed(activity);
  }

  /**
   * 判断当前的context是否是有效的，防止使用已销毁的context导致图片加载错乱的问题
   */
  private boolean isContextInvalid(Context context) {
    if (context == null) {
      return true;
    }
    // An Activity is checked only on the main thread. An Application, any other context type, and
    // any call from a background thread are treated as valid, so a destroyed activity passed in
    // from a worker thread still returns false and the load goes ahead.
    if (Util.isOnMainThread() && !(context instanceof Application)) {
      if (context instanceof FragmentActivity) {
        return isActivityInvalid(((FragmentActivity) context));
      } else if (context instanceof Activity) {
        return isActivityInvalid((Activity) context);
      }
    }
    return false;
  }
}
