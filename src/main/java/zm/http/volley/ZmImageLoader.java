/*
 * Loads network images into ImageViews through Volley's ImageLoader, built lazily over ZmVolley's
 * request queue. The loader uses an in-memory LruCache sized to an eighth of the maximum heap.
 * Each call cancels the view's earlier pending request, so a reused view does not receive the
 * image of its previous url. Only requests still waiting for a bitmap are remembered.
 */
package zm.http.volley;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import cn.melvirio.aframework.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 网络图片加载：经 ZmVolley 的请求队列下载，内存缓存，加载中与失败时显示占位图
 */
public class ZmImageLoader {

    private ImageLoader mImageLoader;
    /** 每个 ImageView 当前的请求，复用的控件换地址时取消旧请求 */
    private final Map<ImageView, ImageLoader.ImageContainer> mContainers = new WeakHashMap<ImageView, ImageLoader.ImageContainer>();

    private ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The cache limit and sizeOf are both in bytes: a 256 MB heap gives a 32 MB cache, and
            // a 1000 by 1000 ARGB_8888 bitmap counts 4,000,000 bytes.
            final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
            // Reached only after loadImage has checked that the request queue is not null.
            mImageLoader = new ImageLoader(ZmVolley.getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    /**
     * 把 url 的图片显示到 imageView 上，url 为空时显示占位图
     */
    public void loadImage(String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // WeakHashMap keys let a discarded ImageView drop out of the map without an explicit
        // removal.
        ImageLoader.ImageContainer old = mContainers.remove(imageView);
        if (old != null) {
            old.cancelRequest();
        }
        // An empty url or a missing queue shows the default image and starts no request.
        if (TextUtils.isEmpty(url) || ZmVolley.getRequestQueue() == null) {
            imageView.setImageResource(R.drawable.af_image_default);
            return;
        }
        ImageLoader.ImageContainer container = getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                } else {
                    // Volley calls onResponse at once with a null bitmap when the image is not
                    // cached, so this branch shows the placeholder while the download runs.
                    imageView.setImageResource(R.drawable.af_image_default);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageResource(R.drawable.af_image_error);
            }
        });
        // A cache hit has already delivered its bitmap and has no request to cancel, so only
        // pending loads are kept.
        if (container.getBitmap() == null) {
            mContainers.put(imageView, container);
        }
    }
}
