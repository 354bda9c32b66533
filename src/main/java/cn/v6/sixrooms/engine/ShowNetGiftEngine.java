/*
 * Network-image counterpart of the bitmap gift engine, with the same overlay, layers, queue and
 * cancel flag. Each ImageView is filled asynchronously through Universal Image Loader or
 * ImageLoaderUtil, and a load listener receives the view together with the target layer.
 * showTempAnim starts one load per image to show, while showIndepAnim starts one load for the
 * queue head on a fresh layer. IndepTask progress codes drive further loads or removals, and
 * clearAllGift cancels, resets state and hides the overlay.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * 礼物特效引擎（支持全屏同时播放）
 */
@SuppressLint("HandlerLeak")
public class ShowNetGiftEngine {
	public static final String TAG = "ShowNetGiftEngine";
	public static final int FINNISH = 999;
	public ShowNetGiftEngine.IndepTask indepTask;
	/**
	 * 全局礼物层控件
	 */
	FrameLayout container;
	/**
	 * 同时只有一个任务线程在运行
	 */
	boolean taskRunning;
	/**
	 * Extra message codes for the handler, alongside FINNISH.
	 */
	public static final int REMOVE_VIEW = 2;
	public static final int CLEAR_VIEW = 3;
	/**
	 * 随机数生成器
	 */
	Random random;
	/**
	 * 待显示的礼物集合
	 */
	ArrayList<GiftItemBean> pendingGifts;
	/**
	 * 外部环境传递进来的上下文
	 */
	Activity activity;
	/**
	 * 可视区域的顶部位置
	 */
	int visibleTop;

	/**
	 * Polled by IndepTask through engineCancelled; clearAllGift sets it back to false after
	 * cancelling.
	 */
	boolean cancelFlag;

	Handler handler = new NetGiftEngineHandler(this);
	
	public ShowNetGiftEngine(Activity activity, FrameLayout containerLayer) {
		this.activity = activity;
		this.container = containerLayer;
		this.random = new Random();
		pendingGifts = new ArrayList<GiftItemBean>();
		
		// 获取可视区域顶部位置
		View view = activity.getWindow().getDecorView();
		Rect outRect = new Rect();
		view.getWindowVisibleDisplayFrame(outRect);
		visibleTop = outRect.top;
	}

	/**
	 * 添加同屏动画显示的图层
	 */
	final FrameLayout addLayer() {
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
		container.setVisibility(View.VISIBLE);// 显示全局礼物层
		final FrameLayout tempLayer = addLayer();
		// Gift id "1" with num 250 starts 250 / 101 = 2 loads of the same asset image.
		if ("1".equals(bean.getId()) && num >= 101) {
			showCount = num / 101;
			for (int i = 0; i < showCount; i++) {
				final ImageView iv = new ImageView(activity);
				// The view is not added to the layer here; the layer goes to the listener so the
				// image can be placed after it has loaded.
				ImageLoader.getInstance().displayImage(
						"assets://pic/gift_1_101.png",
						iv,new TempGiftLoadListener(this,tempLayer));
			}
		} else{
			// Other gifts start one load per unit, capped at 20.
			if (num > 20) {
				showCount = 20;
			} else {
				showCount = num;
			}
			for (int i = 0; i < showCount; i++) {
				ImageView imageView = new ImageView(activity);
				ImageLoaderUtil.showGiftImage(imageView, bean.getOriginalName(), new NetTempGiftListener(this, tempLayer));
			}
		}
	}

	/**
	 * 独占动画播放，逐个队列处理礼物
	 * 
	 * @param bean
	 */
	public void showIndepAnim(GiftItemBean bean) {
		pendingGifts.add(bean);
		final GiftItemBean bean2 = pendingGifts.get(0);
		// While a task is marked running, further beans only queue; otherwise the head bean gets a
		// fresh layer.
		if (!taskRunning) {
			indepTask = new ShowNetGiftEngine.IndepTask(this);
			taskRunning = true;
			container.setVisibility(View.VISIBLE);// 显示全局礼物层
			final FrameLayout fl = addLayer();
			addGiftView(fl, bean2);
		}
	}

	/**
	 * 添加一个动画的礼物图片
	 * 
	 * @param containerLayer
	 */
	final void addGiftView(FrameLayout containerLayer, GiftItemBean bean) {
		final ImageView iv = new ImageView(activity);
		// Loading is asynchronous, so the image appears only after the listener receives it; the
		// layer and bean are passed along for placement.
		ImageLoaderUtil.showGiftImage(iv, bean.getOriginalName(), new IndepGiftLoadListener(this,containerLayer,bean));
	}



	/**
	 * 取消正在进行的播放任务
	 */
	public void cancelled() throws InterruptedException {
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
			cancelled();
			indepTask = null;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		pendingGifts.clear();
		// The flag is cleared here, so a later task does not read the old cancel.
		cancelFlag = false;
		taskRunning = false;
		container.removeAllViews();
		container.setVisibility(View.GONE);// 隐藏全局礼物层
		return container;
	}

	/**
	 * 独立的播放任务
	 */
	public static class IndepTask extends IndepGiftTask {
		final ShowNetGiftEngine engine;

		public IndepTask(ShowNetGiftEngine engine) {
			super(5000, 1000);
			this.engine = engine;
		}

		@Override
		boolean engineCancelled() {
			return engine.cancelFlag;
		}

		@Override
		protected void onPostExecute(Void result) {
			engine.handler.sendEmptyMessage(ShowNetGiftEngine.FINNISH);
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Ignores updates that arrive after cancel.
			if (isCancelled()) {
				return;
			}
			super.onProgressUpdate(values);
			int type = values[0];
			// Code 0 loads one more image into the layer. Code 1 removes the oldest image, or
			// detaches the layer once it is already empty. Code 2 removes the oldest image and
			// loads a replacement, and does nothing on an empty layer.
			if (type == 0) {
				final ImageView iv = new ImageView(engine.activity);
				ImageLoaderUtil.showGiftImage(iv, bean.getOriginalName(),new NetGiftLoadListener(engine,layout));
			} else if (type == 1) {
				if(layout != null){
					if(layout.getChildCount() == 0){
						engine.container.removeView(layout);
					}else{
						layout.removeViewAt(0);
					}
				}
			} else if (type == 2) {
				if(layout != null){
					if(layout.getChildCount() != 0){
						layout.removeViewAt(0);
						ImageView iv = new ImageView(engine.activity);
						ImageLoaderUtil.showGiftImage(iv, bean.getOriginalName(),new NetGiftLoadListener(engine,layout));
					}
				}
			}
		}
	}
}
