package app.tattoo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import c.c.a.n;
import c.c.a.o;
import c.c.a.w.r;

public class VolleyHelper {

    public Context context;
    public o requestQueue;

    public VolleyHelper(Context context) {
        this.context = context;
        requestQueue = getRequestQueue();

        // Image loader backed by a small in-memory bitmap cache
        new c.c.a.w.k_2(requestQueue,
                new c.c.a.w.k_2.e_2() {
                    // LruCache without a sizeOf override counts each entry as 1, so at most 20
                    // bitmaps are kept. Beyond that the least recently used one is dropped.
                    public final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap a(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void a(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    // Creates a new helper on every call
    public static VolleyHelper getInstance(Context context) {
        VolleyHelper instance;
        synchronized (VolleyHelper.class) {
            synchronized (VolleyHelper.class) {
                instance = new VolleyHelper(context);
            }
        }
        return instance;
    }

    public o getRequestQueue() {
        // Built from the application context, not the passed context, and only once per helper;
        // later calls return the same object.
        if (requestQueue == null) {
            requestQueue = r.a(context.getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(n<T> request, String TAG) {
        request.b((Object) TAG);
        getRequestQueue().a(request);
    }

}
