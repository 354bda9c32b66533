package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 独立的播放任务（独占礼物效果）
 */
public class ShowGiftEngine$IndepTask extends AsyncTask<GiftItemBean, Integer, Void> {
	private GiftItemBean bean;
	private FrameLayout layout;
	final ShowGiftEngine engine;

	public ShowGiftEngine$IndepTask(ShowGiftEngine engine) {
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
		// Up to 3 pieces: add num-1 more images 1 s apart (showIndepAnim placed the first), hold
		// 10 s, then remove num images 1 s apart. The last removal drops the layer.
		int num = params[0].getNum();
		if (num <= 3) {
			for (int i = 1; i < num; i++) {
				 if (engine.cancelFlag) {
					 break;
				 }
				if (isCancelled()) {
					return null;
				}
				// cancel(true) interrupts this sleep; the exception is swallowed and the next
				// isCancelled check ends the loop.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				publishProgress(0);
			}

			if (!isCancelled()) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int i = 0; i < num; i++) {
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
			return null;
		} else {
			// Larger counts keep three images on screen: fill to 3, replace all three every 10 s
			// for num/3-1 rounds, replace the remainder, then remove the rest. E.g. num 7: 3
			// shown, one round of 3, 1 replaced, 2 removed, 10 s, 1 removed, so 7 images are shown
			// in total.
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

			for (int i = 1; i < num / 3; i++) {
				 if (engine.cancelFlag) {
					 break;
				 }
				if (isCancelled()) {
					break;
				}
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int j = 0; j < 3;) {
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
					j++;
				}
			}
			
			int residueNum = num % 3;
			if (!isCancelled()) {
				if (residueNum != 0) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				for (int j = 0; j < residueNum; j++) {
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

				// With a remainder r, the 3-r images that were not refreshed go now and the r
				// fresh ones go after another 10 s. With no remainder, all three go after that
				// wait.
				int needLeft = 3 - residueNum;
				if (needLeft != 3) {
					for (int i = 0; i < needLeft; i++) {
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

				residueNum = residueNum == 0 ? 3 : residueNum;
				
				if (!isCancelled()) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					for (int i = 0; i < residueNum; i++) {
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
			return null;
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		// Once a task is cancelled AsyncTask calls onCancelled instead, so FINNISH is sent only
		// for uncancelled runs.
		engine.handler.sendEmptyMessage(ShowGiftEngine.FINNISH);
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		// 当task被取消时，会回调onCancelled函数，此时onPostExecute不会被调用
		super.onCancelled();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Progress queued before a cancel is ignored, so no view is touched afterwards.
		if (isCancelled()) {
			return;
		}
		super.onProgressUpdate(values);
		// Runs on the UI thread. Index 0 is the oldest child because addView appends. 0 adds an
		// image, 1 removes the oldest and drops the layer once it is empty, 2 swaps the oldest for
		// a new image.
		int type = values[0];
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
