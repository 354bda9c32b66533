/*
 * Image-loader post-processing step that stretches a decoded bitmap to the gift icon width and
 * height dimensions read through the shared AnimSceneResManager. It returns null for a null or
 * recycled input, when no Resources are available, or when scaling throws.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Class description： 礼物图标缩放处理器
 * <p>
 * GiftIconScaler
 *
 */

final class GiftIconScaler implements BitmapProcessor {
    @Override
    public final Bitmap process(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Resources res = AnimSceneResManager.getInstance().getResources();
        if (res == null) {
            return null;
        }

        try {

            float sceneWidth = res.getDimension(R.dimen.gift_icon_width);
            float sceneHeight = AnimSceneResManager.getInstance().getResources().getDimension(R.dimen.gift_icon_height);

            // Width and height are scaled independently, so the aspect ratio is not kept: a
            // 200x100 source with 60x60 dimensions gets factors 0.3 and 0.6.
            float widthScale = sceneWidth / bitmap.getWidth();
            float heightScale = sceneHeight / bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // createBitmap can return the same object when no scaling is needed, and recycling it
            // then would invalidate the bitmap being returned.
            if(newBitmap != bitmap) {
                bitmap.recycle();
            }

            return newBitmap;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
