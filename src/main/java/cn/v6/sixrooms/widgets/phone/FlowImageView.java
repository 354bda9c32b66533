/*
 * Draws a cloud bitmap sliding from past the right edge of the view to beyond its left edge under
 * a darkening grey veil, and can overlay a pop item that scales down and fades in. startFlow sets
 * the per-frame step from the current width and triggers drawing. Each onDraw pass draws one
 * frame, advances the offset and invalidates again until the offset reaches twice the width. The
 * flowing flag and offset are shared by startFlow, stopFlow and onDraw, and the listener hears
 * flowEnd either from stopFlow or from the last frame.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

/**
 * 云层飘动的view
 * 
 */
public class FlowImageView extends RelativeLayout {
	private static final String logTag = FlowImageView.class.getSimpleName();
	private Matrix matrix;
	private float flowOffset = 0; // 当前累计的偏移量
	private Bitmap cloudBitmap;
	private boolean flowing; // 是否在飘动中
	private Paint paint;
	private float flowHeight;// 云飘动区域的高度
	private float flowStep; // 每个时间片增加的偏移量

	private OnCloudFlowListener flowListener; // 飘动监听接口

	private ImageView popItemView;
	private int popItemMarginLeft; // 飞入动画左边距
	private int popItemMarginTop;// 飞入动画上边距

	public interface OnCloudFlowListener {
		public void flowStart(); // 开始飘动的实现

		public void flowEnd(); // 结束飘动的实现
	}

	public FlowImageView(Context context) {
		super(context);
		init(context);
	}

	public FlowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		paint = new Paint();

		cloudBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.game_xiyou_stake_cloud);

		// 51 dp in pixels: at density 2.0 the band is 102 px tall, and the cloud is centred
		// vertically within it.
		flowHeight = 51 * GlobleValue.density;

		popItemMarginLeft = (int) (34 * GlobleValue.density);
		popItemMarginTop = (int) (30 * GlobleValue.density);
	}

	/**
	 * 开始飘动 需要传入总的时间片数
	 * 
	 * @param times
	 *            总的时间片数
	 */
	public void startFlow(int times) {
		// 每次偏移量是view的宽度除以时间片数
		flowStep = getWidth() / times;
		// 重置累计偏移量
		flowOffset = 0;
		// The step above is int division, so times must be non-zero or an ArithmeticException is
		// thrown, and the result is truncated: a width of 300 over 7 slices gives 42. Call it
		// after layout, because before that getWidth is 0.
		flowing = true;
		invalidate();
		if (null != flowListener) {
			flowListener.flowStart();
		}
	}

	/**
	 * 飘动结束 重置偏移量为0
	 */
	public void stopFlow() {
		// Nothing is invalidated here; the next onDraw simply draws no cloud because flowing is
		// false.
		flowing = false;
		flowOffset = 0;
		if (null != flowListener) {
			flowListener.flowEnd();
		}
		if (null != popItemView) {
			popItemView.clearAnimation();
		}
	}

	public boolean getFlowStatus() {
		return flowing;
	}

	/**
	 * @param resId
	 *            popBitmap的资源ID
	 */
	public void addPopItem(int resId) {
		// Each call adds a new child. Earlier pop items stay in the layout, and only the newest is
		// kept for stopFlow to clear.
		popItemView = new ImageView(getContext());

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(popItemMarginLeft, popItemMarginTop, 0, 0);
		popItemView.setLayoutParams(params);
		popItemView.setBackgroundResource(resId);

		AnimationSet set = new AnimationSet(true);
		// Starts at 1.5x size around its centre and shrinks to normal size while fading from half
		// to full opacity. Both run for 500 ms with a shared interpolator.
		ScaleAnimation scaleAnim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.5f, 1.0f);

		set.addAnimation(scaleAnim); // 向set中添加动画
		set.addAnimation(alphaAnim); // 向set中添加动画
		set.setDuration(500);

		addView(popItemView);
		popItemView.startAnimation(set);
	}

	/**
	 * 绘图函数
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 正在飘动
		if (flowing) {
			if (null == cloudBitmap) {
				LogUtils.e(logTag, "bitmap为null");
				return;
			}

			int width = getWidth();

			// 绘制偏移，绘制，偏移，再绘制
			if (flowOffset < width * 2) { // 当移动距离小于view宽度的两倍的时候
				// x starts at width, off the right edge, and moves left. At an offset of 2*width
				// the bitmap's left edge sits at -width, so a bitmap no wider than the view has
				// fully left. With width 300 the frames end once the offset reaches 600.
				matrix.setTranslate(width - flowOffset,
						(flowHeight - cloudBitmap.getHeight()) / 2);
				canvas.drawBitmap(cloudBitmap, matrix, null);
				// 添加灰色背景

				// The grey grows with the offset up to opaque; alpha takes 0 to 255 only.
				int alpha = Math.min((int) flowOffset, 255);

				paint.setARGB(alpha, 128, 128, 128);
				// Drawn after the cloud, so the grey covers the cloud as well as the band.
				canvas.drawRect(0, 0, width, flowHeight, paint);

				flowOffset += flowStep;
				invalidate(); // 再次绘制
			} else {
				// 停止飘动
				flowing = false;
				// Ending here leaves flowOffset as it is; the next startFlow resets it.
				if (null != flowListener) {
					flowListener.flowEnd();
				}
			}
		}
	}

	public OnCloudFlowListener getFlowListener() {
		return flowListener;
	}

	public void setOnFlowListener(OnCloudFlowListener flowListener) {
		this.flowListener = flowListener;
	}
}
