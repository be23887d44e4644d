/*
 * Stand-in for the shrunk image loader: t.a(context).a(url) builds a request that fetches the
 * image off the main thread, decodes it, fits it to the size given by a(width, height) and sets it
 * on an ImageView on the main thread.
 */
package com.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.a.j;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class t {

    private static t instance;
    private final Map<String, Bitmap> memoryCache = new HashMap<>();

    public static synchronized t a(Context context) {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }

    public Request a(String url) {
        return new Request(url);
    }

    public final class Request {
        private final String url;
        private int width;
        private int height;
        private boolean centerCrop;
        private boolean onlyScaleDown;
        private boolean skipMemoryCache;

        Request(String url) {
            this.url = url;
        }

        /** The size the image is fitted to. */
        public Request a(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Crops the image to the size's aspect, around its centre, instead of stretching it. */
        public Request c() {
            centerCrop = true;
            return this;
        }

        /** An image smaller than the size is left as it is. */
        public Request a() {
            onlyScaleDown = true;
            return this;
        }

        /** Fetches the image anew even when it was loaded before. */
        public Request b() {
            skipMemoryCache = true;
            return this;
        }

        public void a(final ImageView view, final e callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try {
                        bitmap = load();
                    } catch (IOException e) {
                        bitmap = null;
                    }
                    final Bitmap result = bitmap;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null) {
                                view.setImageBitmap(result);
                                if (callback != null) {
                                    callback.a();
                                }
                            } else if (callback != null) {
                                callback.b();
                            }
                        }
                    });
                }
            });
            worker.setDaemon(true);
            worker.start();
        }

        private Bitmap load() throws IOException {
            Bitmap bitmap;
            synchronized (memoryCache) {
                bitmap = skipMemoryCache ? null : memoryCache.get(url);
            }
            if (bitmap == null) {
                byte[] data = j.fetch(url);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    throw new IOException("not an image: " + url);
                }
                synchronized (memoryCache) {
                    memoryCache.put(url, bitmap);
                }
            }
            return fit(bitmap);
        }

        private Bitmap fit(Bitmap source) {
            if (width <= 0 || height <= 0
                    || (onlyScaleDown && source.getWidth() <= width && source.getHeight() <= height)) {
                return source;
            }
            if (centerCrop) {
                float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
                int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
                int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
                source = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                        (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            }
            return Bitmap.createScaledBitmap(source, width, height, true);
        }
    }
}
