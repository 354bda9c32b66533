/*
 * Receives gift images from GiftEncUtils once they are decoded. With a target view it sets the
 * bitmap at once. With no view it redraws the whole GiftItemAdapter so that its cells bind again.
 */
package cn.v6.sixrooms.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.v6.sixrooms.utils.GiftEncUtils;

/**
 * 礼物图片解码完成后放进对应的格子；没有目标视图时整表重绘
 */
final class GiftItemImageLoadingListener implements GiftEncUtils.ImageLoadingListener {
	final GiftItemAdapter adapter;

	GiftItemImageLoadingListener(GiftItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, Bitmap bitmap, ImageView view) {
		if (view != null) {
			view.setImageBitmap(bitmap);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
