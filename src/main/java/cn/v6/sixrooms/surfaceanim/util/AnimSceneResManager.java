/*
 * Process-wide singleton that holds the app Context and initialises the image loader once with
 * memory and disk caching. It also keeps locally decoded drawable bitmaps in a two-level map from
 * scene key to resource id to bitmap. That map is filled lazily and freed per scene or all at
 * once. setContext must run before the resource methods, which otherwise return 0 or null, or do
 * nothing.
 */
package cn.v6.sixrooms.surfaceanim.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AnimSceneResManager {

    private Context context;

    /**
     * The outer key is the scene key and the inner key is the drawable resource id. The map is
     * created on the first add or lookup.
     */
    private SparseArray<SparseArray<Bitmap>> bitmapsByScene;

    /**
     * These options serve both as the loader's defaults and for the one-argument getBitmap, so
     * both cache in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    /**
     * 单例
     */
    private static volatile AnimSceneResManager instance;

    /**
     * 获取单例
     */
    public static AnimSceneResManager getInstance() {

        // Double-checked locking, where the volatile field makes the instance built inside the
        // lock visible to threads that skip the lock.
        if (instance == null) {

            synchronized (AnimSceneResManager.class) {

                if (instance == null) {
                    instance = new AnimSceneResManager();
                }
            }
        }

        return instance;
    }

    private AnimSceneResManager() {}

    /**
     * 设置上下文
     */
    public synchronized void setContext(Context ctx) {

        context = ctx;

        // Only the first call configures the loader. Later calls replace the stored context but
        // keep the earlier configuration.
        if(!ImageLoader.getInstance().isInited()) {

            ImageLoaderConfiguration builder = new ImageLoaderConfiguration.Builder(ctx)
                    .defaultDisplayImageOptions(displayOptions)
                    .build();

            ImageLoader.getInstance().init(builder);
        }
    }

    /**
     * 获取上下文
     */
    public synchronized Context getContext() {
        return context;
    }


    public Bitmap getBitmap(String urlOrPath) {
        // Blocks the calling thread until the load finishes.
        return ImageLoader.getInstance().loadImageSync(urlOrPath, displayOptions);
    }

    public Bitmap getBitmap(String urlOrPath, DisplayImageOptions options) {
        return ImageLoader.getInstance().loadImageSync(urlOrPath, options);
    }

    public void addSceneBitmaps(int sceneKey, int[] resIds) {

        for (int resId : resIds) {
            addBitmap(sceneKey, resId);
        }
    }

    public boolean saveBitmap(String imageUri, Bitmap bitmap) {

        try {

            // The memory cache is written first, but only the disk save result is returned. An
            // exception from either cache gives false.
            ImageLoader.getInstance().getMemoryCache().put(imageUri, bitmap);
            return ImageLoader.getInstance().getDiskCache().save(imageUri, bitmap);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public synchronized int getResourceId(String resName) {

        if(context == null) {
            return 0;
        }

        // Searches the drawable resources of the app's own package, and an unknown name gives 0.
        return getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public synchronized void addBitmap(int sceneKey, int resId) {

        if(context == null) {
            return;
        }

        if(bitmapsByScene == null) {
            bitmapsByScene = new SparseArray<>();
        }

        SparseArray<Bitmap> bitmaps = bitmapsByScene.get(sceneKey);
        if(bitmaps == null) {
            bitmaps = new SparseArray<>();
            bitmapsByScene.put(sceneKey, bitmaps);
        }

        // A resource already decoded for this scene is not decoded again, so repeated adds keep
        // the first bitmap.
        if(bitmaps.indexOfKey(resId) < 0) {
            bitmaps.put(resId, BitmapFactory.decodeResource(context.getResources(), resId));
        }
    }

    public synchronized Bitmap getBitmap(int sceneKey, int key) {

        if(context == null) {
            return null;
        }

        if(bitmapsByScene == null) {
            bitmapsByScene = new SparseArray<>();
        }

        Bitmap bitmap = null;
        SparseArray<Bitmap> bitmaps = null;
        if(bitmapsByScene != null) {

            bitmaps = bitmapsByScene.get(sceneKey);
            if(bitmaps != null) {
                bitmap = bitmaps.get(key);
            }
            else {
                // 无则先创建
                bitmaps = new SparseArray<>();
                bitmapsByScene.put(sceneKey, bitmaps);
            }
        }

        // A miss, including a null stored after a failed decode, decodes the resource again and
        // stores the result under the scene.
        if(bitmap == null) {

            bitmap = BitmapFactory.decodeResource(context.getResources(), key);
            bitmaps.put(key, bitmap);
        }

        return bitmap;
    }

    public synchronized void clearSceneBitmaps(int sceneKey) {

        if(bitmapsByScene == null) {
            return;
        }

        SparseArray<Bitmap> bitmaps = bitmapsByScene.get(sceneKey);
        if(bitmaps != null) {

            // Recycles every bitmap in the scene before dropping its map, so bitmaps obtained
            // earlier for that scene cannot be drawn afterwards.
            int count = bitmaps.size();
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = bitmaps.get(bitmaps.keyAt(i));
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            bitmaps.clear();
            bitmapsByScene.remove(sceneKey);
        }
    }

    public synchronized void clearAllBitmaps() {

        if(bitmapsByScene == null) {
            return;
        }

        // clearSceneBitmaps 会移除条目，因此从后往前遍历
        for (int i = bitmapsByScene.size() - 1; i >= 0; i--) {
            int key = bitmapsByScene.keyAt(i);
            clearSceneBitmaps(key);
        }

        bitmapsByScene.clear();
    }

    public synchronized Resources getResources() {

        return context == null ? null :context.getResources();
    }

    public synchronized void release() {
        clearAllBitmaps();
        // With the instance cleared, the next getInstance builds a new manager with no context, so
        // setContext has to be called again.
        instance = null;
    }
}
