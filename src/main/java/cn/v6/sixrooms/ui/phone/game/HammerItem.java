/*
 * Fixed record of one hammer: its selection-area ImageView, a description image, the type string
 * sent in the break request and the striking image.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.widget.ImageView;

/**
 * 一把锤子：选择区的图片、说明文字图、砸蛋请求用的类型和砸蛋时的锤子图
 */
final class HammerItem {
	final ImageView imageView;
	final int descResId;
	final String hammerType;
	final int hammerResId;

	HammerItem(ImageView imageView, int descResId, String hammerType, int hammerResId) {
		this.imageView = imageView;
		this.descResId = descResId;
		this.hammerType = hammerType;
		this.hammerResId = hammerResId;
	}
}
