package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;

/**
 * 独立的播放任务
 */
public class ShowNetGiftEngine$IndepTask extends AsyncTask<GiftItemBean, Integer, Void> {
	private GiftItemBean bean;
	private FrameLayout layout;
	final ShowNetGiftEngine engine;
	
	public ShowNetGiftEngine$IndepTask(ShowNetGiftEngine engine) {
		this.engine = engine;
	}

	final void setLayout(FrameLayout layout) {
		this.layout = layout;
	}

	final void setBean(GiftItemBean bean) {
		this.bean = bean;
	}
	
	@Override
	protected Void doInBackground(GiftItemBean... params) {
		// Same shape as ShowGiftEngine$IndepTask, but holds 5 s instead of 10 s and waits only 1 s
		// between full rounds. E.g. num 2: one add, 5 s, then two removal ticks.
		int num = params[0].getNum();
		if(num <= 3){
			for (int i = 1; i < num; i++) {
				 if (engine.cancelFlag) {
					 break;
				 }
				if (isCancelled()) {
					return null;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Type 0 only starts an image load, so the image appears some time after the tick.
				publishProgress(0);
			}

			// A cancel during the adding loop skips all holds and removals.
			if (!isCancelled()) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int i = 0; i < num; i++) {
					if(engine.cancelFlag){
						break;
					}
					if(isCancelled()){
						break;
					}
					publishProgress(1);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}else{
			for (int i = 1; i < 3; i++) {
				 if (engine.cancelFlag) {
					 break;
				 }
				if (isCancelled()) {
					break;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				publishProgress(0);
			}
			
			for(int i = 1; i<num/3 ; i++){
				 if (engine.cancelFlag) {
					 break;
				 }
				 if (isCancelled()) {
					 break;
				 }
				 try {
					 Thread.sleep(1000);
				 } catch (InterruptedException e) {
					 e.printStackTrace();
				 }
				 
				 for(int j = 0;j<3;){
					 if (engine.cancelFlag) {
						 break;
					 }
					 if(isCancelled()){
						 break;
					 }
					 publishProgress(2);
					 try {
						 Thread.sleep(1000);
					 } catch (InterruptedException e) {
						 e.printStackTrace();
					 }
					 j++;
				 }
			 }
			 int residueNum = num%3;
			 if (!isCancelled()) {
				if(residueNum != 0){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				for(int j = 0;j < residueNum;j++){
					 if (engine.cancelFlag) {
						 break;
					 }
					 if (isCancelled()) {
						 break;
					 }
					 
					 publishProgress(2);
					 try {
						 Thread.sleep(1000);
					 } catch (InterruptedException e) {
						 e.printStackTrace();
					 }
				}
				 
				int needLeft = 3-residueNum;
				if(needLeft != 3){
					for(int i =0;i<needLeft;i++){
						 if (engine.cancelFlag) {
							 break;
						 }
						 if (isCancelled()) {
							 break;
						 }
						 publishProgress(1);
						 try {
							 Thread.sleep(1000);
						 } catch (InterruptedException e) {
							 e.printStackTrace();
						 }
					}
				}
				 
				residueNum = residueNum == 0?3:residueNum;
				if (!isCancelled()) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					for(int i = 0;i<residueNum;i++){
						if (engine.cancelFlag) {
							break;
						}
						if (isCancelled()) {
							break;
						}
						publishProgress(1);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Not called after a cancel; onCancelled runs instead.
		engine.handler.sendEmptyMessage(ShowNetGiftEngine.FINNISH);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// 当task被取消时，会回调onCancelled函数，此时onPostExecute不会被调用
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Progress queued before a cancel is ignored, so no load starts and no view is removed.
		if (isCancelled()) {
			return;
		}
		super.onProgressUpdate(values);
		int type = values[0];
		if (type == 0) {
			final ImageView iv = new ImageView(engine.activity);
			ImageLoaderUtil.showGiftImage(iv, bean.getOriginalName(),new NetGiftLoadListener(engine,layout));
		} else if (type == 1) {
			// layout stays null unless setLayout was called; in that case types 1 and 2 do
			// nothing. A removal tick drops the layer only when it is already empty, so a layer
			// with n images needs n+1 type-1 ticks to disappear.
			if(layout != null){
				if(layout.getChildCount() == 0){
					engine.container.removeView(layout);
				}else{
					layout.removeViewAt(0);
				}
			}
		} else if (type == 2) {
			if(layout != null){
				// Skipped entirely on an empty layer, so no replacement image is loaded either.
				if(layout.getChildCount() != 0){
					layout.removeViewAt(0);
					ImageView iv = new ImageView(engine.activity);
					ImageLoaderUtil.showGiftImage(iv, bean.getOriginalName(),new NetGiftLoadListener(engine,layout));
				}
			}
		}
	}
}
