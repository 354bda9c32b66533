/*
 * Plays gift animations as bitmap ImageViews scattered at random positions over a shared
 * FrameLayout overlay. Each playback gets its own full-size child layer from addLayer, so several
 * can run at once. showTempAnim fills a layer in one go and posts it to the handler after a 10
 * second delay. showIndepAnim plays the head of a pending queue through an IndepTask, whose
 * progress updates add, remove or swap images on its layer. clearAllGift cancels the task, empties
 * the queue, removes every layer and hides the overlay.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 礼物特效引擎（支持全屏同时播放）
 */
@SuppressLint("HandlerLeak")
public class ShowGiftEngine {
	public static final String TAG = "ShowGiftEngine";
	/**
	 * Message code the task posts to the handler when its background work completes.
	 */
	public static final int FINNISH = 999;
	public ShowGiftEngine.IndepTask indepTask;
	/**
	 * 全局礼物层控件
	 */
	FrameLayout container;
	/**
	 * 同时只有一个任务线程在运行
	 */
	boolean taskRunning;
	/**
	 * 随机数生成器
	 */
	private Random random;
	/**
	 * 待显示的礼物集合
	 */
	ArrayList<GiftItemBean> pendingGifts;
	/**
	 * 外部环境传递进来的上下文
	 */
	private Activity activity;
	/**
	 * 可视区域的顶部位置
	 */
	private int visibleTop;

	/**
	 * Read by IndepTask through engineCancelled; showIndepAnim resets it before starting a task
	 * and cancelled sets it.
	 */
	boolean cancelFlag;

	/**
	 * Receives the delayed what=1 message from showTempAnim and the FINNISH message from
	 * IndepTask; it is built with this engine.
	 */
	Handler handler = new GiftEngineHandler(this);

	public ShowGiftEngine(Activity activity, FrameLayout containerLayer) {
		this.activity = activity;
		this.container = containerLayer;
		this.random = new Random();
		pendingGifts = new ArrayList<GiftItemBean>();
		
		// 获取可视区域顶部位置
		View view = activity.getWindow().getDecorView();
		Rect outRect = new Rect();
		// The top of the window's visible frame is later subtracted from the screen height when
		// vertical positions are chosen.
		view.getWindowVisibleDisplayFrame(outRect);
		visibleTop = outRect.top;
	}

	/**
	 * 添加同屏动画显示的图层
	 */
	final FrameLayout addLayer() {
		// Each layer fills the container and sits above earlier ones, so removing one layer clears
		// only its own images.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		final FrameLayout tempLayer = new FrameLayout(activity);
		container.addView(tempLayer, params);
		return tempLayer;
	}

	/**
	 * 临时动画播放，播放完毕随即消失
	 * 
	 * @param bean
	 */
	public void showTempAnim(GiftItemBean bean) {
		int num = bean.getNum();
		int showCount = 0;
		Message msg = Message.obtain();
		container.setVisibility(View.VISIBLE);// 显示全局礼物层
		final FrameLayout tempLayer = addLayer();
		msg.obj = tempLayer;
		// Gift id "1" sent in batches of 101 or more shows one special image per full batch: num
		// 250 gives 250 / 101 = 2 images, and the remainder adds nothing.
		if ("1".equals(bean.getId()) && num >= 101) {
			showCount = num / 101;
			for (int i = 0; i < showCount; i++) {
				final ImageView iv = new ImageView(activity);
				Bitmap bm = GiftEncUtils.getInstance().getGiftByFileName(
						bean.getSpecialName());
				iv.setImageBitmap(bm);
				int width = 0,height = 0;
				// Sizes are tuned for a 1920-pixel-high screen: the bitmap is doubled there and
				// scaled by height/1920 elsewhere, e.g. a 60-pixel bitmap on a 1280-high screen
				// gives 60 * 2 * 0.667 = 80.
				if(DisPlayUtil.getHeight(PhoneApplication.mContext) == 1920){
					width = bm.getWidth() * 2;
					height = bm.getHeight() * 2;
				}else{
					float temp = (float) (DisPlayUtil.getHeight(PhoneApplication.mContext)/1920.0);
					width = (int) (bm.getWidth() * 2 * temp);
					height = (int) (bm.getHeight() * 2 * temp);
				}
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						width, height);
				// nextInt needs a positive bound, so this branch assumes the scaled image is
				// smaller than the free area on both axes.
				int top = random.nextInt(DisPlayUtil.getHeight(PhoneApplication.mContext) - height
						- visibleTop);
				int left = random.nextInt(DisPlayUtil.getWidth(PhoneApplication.mContext) - width);
				params.topMargin = top;
				params.leftMargin = left;
				params.bottomMargin = height + params.topMargin;
				params.rightMargin = width + params.leftMargin;
				tempLayer.addView(iv, params);
			}
			msg.arg1 = showCount;
		} else{
			// Other gifts show one image per unit, capped at 20 so a large num cannot flood the
			// layer.
			if (num > 20) {
				showCount = 20;
			} else {
				showCount = num;
			}
			for (int i = 0; i < showCount; i++) {
				addGiftView(tempLayer, bean);
			}
			msg.arg1 = showCount;
		}
		// The layer in obj and the image count in arg1 reach the handler after 10 seconds.
		msg.what = 1;
		handler.sendMessageDelayed(msg, 10000);
	}

	/**
	 * 独占动画播放，逐个队列处理礼物
	 * 
	 * @param bean
	 */
	public void showIndepAnim(GiftItemBean bean) {
		// The bean is queued first, but playback takes the head of the queue, so a new bean waits
		// behind earlier ones.
		pendingGifts.add(bean);
		final GiftItemBean bean2 = pendingGifts.get(0);
		// Only one task runs at a time; while taskRunning is set, later beans just accumulate in
		// pendingGifts.
		if (!taskRunning) {
			indepTask = new ShowGiftEngine.IndepTask(this);
			cancelFlag = false;
			taskRunning = true;
			container.setVisibility(View.VISIBLE);// 显示全局礼物层
			// 每次添加新的图层来播放礼物
			final FrameLayout fl = addLayer();
			// The first image is placed before execute, so the layer already holds one view when
			// progress updates start.
			addGiftView(fl, bean2);
			indepTask.setLayout(fl);
			indepTask.setBean(bean2);
			indepTask.execute(bean2);
		} 
	}

	/**
	 * 在随机位置添加一个动画的礼物图片
	 * 
	 * @param containerLayer
	 */
	final void addGiftView(FrameLayout containerLayer, GiftItemBean bean) {
		final ImageView iv = new ImageView(activity);
		Bitmap temp = GiftEncUtils.getInstance().getGiftByFileName(bean.getOriginalName());
		iv.setImageBitmap(temp);
		int width = 0,height = 0;
		if(DisPlayUtil.getHeight(PhoneApplication.mContext) == 1920){
			width = temp.getWidth() * 2;
			height = temp.getHeight() * 2;
		}else{
			float tempDim = (float) (DisPlayUtil.getHeight(PhoneApplication.mContext)/1920.0);
			width = (int) (temp.getWidth() * 2 * tempDim);
			height = (int) (temp.getHeight() * 2 * tempDim);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				height);
		// This is the free space left after the image; it goes negative when the scaled image is
		// bigger than the screen.
		final int top = DisPlayUtil.getHeight(PhoneApplication.mContext) - height
				- visibleTop;
		final int left = DisPlayUtil.getWidth(PhoneApplication.mContext) - width;
		// abs keeps the bound positive: for a free height of -30 the offset comes from 0..29 and
		// is then negated to -29..0, letting the image overhang instead. A free space of exactly
		// zero makes nextInt throw.
		int randomTop = random.nextInt(Math.abs(top));
		int randomLeft = random.nextInt(Math.abs(left));
		randomTop = top < 0 ? -randomTop : randomTop;// 可用范围为负时取负值
		randomLeft = left < 0 ? -randomLeft : randomLeft;// 可用范围为负时取负值
		params.topMargin = randomTop;
		params.leftMargin = randomLeft;
		params.bottomMargin = height + params.topMargin;
		params.rightMargin = params.leftMargin + width;

		containerLayer.addView(iv, params);
	}

	/**
	 * 取消正在进行的播放任务
	 */
	public void cancelled() throws InterruptedException {
		// Sets the flag the task polls and interrupts the task unless it has finished, then throws
		// unconditionally, so every caller must catch InterruptedException as clearAllGift does.
		cancelFlag = true;
		if (indepTask != null && indepTask.getStatus() != AsyncTask.Status.FINISHED) {
			indepTask.cancel(true);
		}
		throw new InterruptedException();
	}

	/**
	 * 清空画面所有的礼物
	 */
	public View clearAllGift() {
		try {
			// cancelled always throws, so control passes to the catch block and the clearing below
			// still runs.
			cancelled();
			indepTask = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		pendingGifts.clear();
		// Resetting taskRunning lets the next showIndepAnim start a new task.
		taskRunning = false;
		container.removeAllViews();
		container.setVisibility(View.GONE);// 隐藏全局礼物层
		return container;
	}

	/**
	 * 独立的播放任务（独占礼物效果）
	 */
	public static class IndepTask extends IndepGiftTask {
		/**
		 * This back-reference is used to read the cancel flag, post FINNISH and add images through
		 * the engine's own placement logic.
		 */
		final ShowGiftEngine engine;

		public IndepTask(ShowGiftEngine engine) {
			super(10000, 10000);
			this.engine = engine;
		}

		/**
		 * Lets the base task stop once the engine's cancelFlag is set.
		 */
		@Override
		boolean engineCancelled() {
			return engine.cancelFlag;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Tells the handler the task is done before running the base class completion.
			engine.handler.sendEmptyMessage(ShowGiftEngine.FINNISH);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Updates that arrive after cancel are dropped, so a cleared container is not touched.
			if (isCancelled()) {
				return;
			}
			super.onProgressUpdate(values);
			int type = values[0];
			// Code 0 adds another image. Code 1 removes the oldest image and detaches the layer
			// once it is empty. Code 2 swaps the oldest image for a fresh one at a new random
			// spot.
			if (type == 0) {
				engine.addGiftView(layout, bean);
			} else if (type == 1) {
				layout.removeViewAt(0);
				if (layout.getChildCount() == 0) {
					engine.container.removeView(layout);
				}
			} else if (type == 2) {
				layout.removeViewAt(0);
				engine.addGiftView(layout, bean);
			}
		}
	}
}
