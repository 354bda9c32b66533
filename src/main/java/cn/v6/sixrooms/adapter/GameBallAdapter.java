/*
 * Places ball images in a grid inside a container view; it is not a list adapter. The constructor
 * adds one SimpleDraweeView per image, in index order. Each view's margins come from its column
 * (positionX) and row (rowMargin, topMargin), converted by DisPlayUtil.getPix. refresh reuses the
 * existing children and swaps only their placeholder drawables, which are the images shown, scaled
 * FIT_XY.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.utils.DisPlayUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameBallAdapter {

	ViewGroup container;
	int columns = 3;
	public static final int[] positionX = { 170, 300, 425 };
	public static final int topMargin = 60;
	public static final int rowMargin = 110;

	public static final int[][] ballPosition = {
			{ 70, 105, positionX[0] + 25, 90 },
			{ 70, 105, positionX[1] + 25, 90 },
			{ 70, 105, positionX[2] + 25, 90 },
			{ 70, 105, positionX[0] + 25, 200 },
			{ 70, 105, positionX[1] + 25, 200 },
			{ 70, 105, positionX[2] + 25, 200 },
			{ 70, 105, positionX[0] + 25, 310 },
			{ 70, 105, positionX[1] + 25, 310 },
			{ 70, 105, positionX[2] + 25, 310 } };
	int[] ballImages;
	Context context;

	public GameBallAdapter(Context context, ViewGroup container,
			int[] ballImages) {
		this.ballImages = ballImages;
		this.container = container;
		this.context = context;

		for (int i = 0; i < ballImages.length; i++) {
			// Views are added in index order, so child i always pairs with ballImages[i].
			container.addView(getView(i, null));
		}
	}

	/**
	 * Updates only the children that already exist. A longer array adds no views. An array shorter
	 * than the child count throws ArrayIndexOutOfBoundsException.
	 */
	public void refresh(int[] ballImages) {
		this.ballImages = ballImages;
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = container.getChildAt(i);
			getView(i, v);
		}

	}

	public View getView(int position, View convertView) {
		// A new view is built only when none is given. A given view keeps its size and margins and
		// gets only the new image.
		if (convertView == null) {
			SimpleDraweeView dv = new SimpleDraweeView(context);
			// Uses FrameLayout params, so the margins take effect when the container is a
			// FrameLayout.
			FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(
					DisPlayUtil.getPix(context, 172),
					DisPlayUtil.getPix(context, 175));
			// 求列
			int i = position % columns;
			// Column is position % 3 and row is position / 3. For position 4, that is column 1, so
			// left is getPix(300), and row 1, so top is getPix(110) * 1 + getPix(60).
			parames.leftMargin = DisPlayUtil.getPix(context, positionX[i]);
			parames.topMargin = DisPlayUtil.getPix(context, rowMargin)
					* (position / columns)
					+ DisPlayUtil.getPix(context, topMargin);

			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
					context.getResources());
			Drawable placeHolder = context.getResources().getDrawable(
					ballImages[position]);
			dv.setHierarchy(builder
					.setPlaceholderImage(placeHolder, ScalingUtils.ScaleType.FIT_XY)
					.build());
			dv.setLayoutParams(parames);
			convertView = dv;
		} else {
			((SimpleDraweeView) convertView).getHierarchy().setPlaceholderImage(
					ballImages[position]);
		}
		return convertView;
	}
}
