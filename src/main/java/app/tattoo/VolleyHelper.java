/*
 * Keeps one Volley request queue for the app, built lazily from the application context and
 * reached through a synchronized getInstance. Callers add requests with a tag through
 * addToRequestQueue. The constructor also builds a Volley ImageLoader over a small LRU bitmap
 * cache.
 */
package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {

    public Context context;
    public RequestQueue requestQueue;

    public VolleyHelper(Context context) {
        this.context = context;
        // Goes through the lazy getter, which creates the queue because the field is still null at
        // this point.
        requestQueue = getRequestQueue();

        // Image loader backed by a small in-memory bitmap cache
        new com.android.volley.toolbox.ImageLoader(requestQueue,
                new com.android.volley.toolbox.ImageLoader.ImageCache() {
                    // LruCache counts entries by default, so this keeps up to 20 bitmaps keyed by
                    // URL and drops the least recently used.
                    public final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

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

    private static VolleyHelper instance;

    // Creates the helper, and so the app's one request queue, on the first call only
    public static VolleyHelper getInstance(Context context) {
        synchronized (VolleyHelper.class) {
            if (instance == null) {
                // The application context is stored, so the singleton does not keep an Activity
                // alive.
                instance = new VolleyHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets these requests be cancelled as a group with RequestQueue.cancelAll.
        request.setTag(tag);
        getRequestQueue().add(request);
    }

}
