package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * The exclusive gift schedule both ShowGiftEngine.IndepTask and ShowNetGiftEngine.IndepTask play:
 * progress 0 adds an image to the layer, 1 removes one, 2 swaps the oldest for a new one; each
 * engine's task does that in onProgressUpdate. Images come 1 s apart; holdMillis is how long a
 * full layer stays before the removals, roundMillis the wait before each later round of swaps.
 * The engine's cancel flag and isCancelled() stop every loop.
 */
abstract class IndepGiftTask extends AsyncTask<GiftItemBean, Integer, Void> {
	GiftItemBean bean;
	FrameLayout layout;
	private final long holdMillis;
	private final long roundMillis;

	IndepGiftTask(long holdMillis, long roundMillis) {
		this.holdMillis = holdMillis;
		this.roundMillis = roundMillis;
	}

	final void setLayout(FrameLayout layout) {
		this.layout = layout;
	}

	final void setBean(GiftItemBean bean) {
		this.bean = bean;
	}

	/** The engine's cancelled() has been called. */
	abstract boolean engineCancelled();

	@Override
	protected Void doInBackground(GiftItemBean... params) {
		// Up to 3 pieces: add num-1 more images 1 s apart (the engine placed the first), hold,
		// then remove num images 1 s apart. The last removal drops the layer.
		int num = params[0].getNum();
		if (num <= 3) {
			for (int i = 1; i < num; i++) {
				if (engineCancelled()) {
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
					Thread.sleep(holdMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int i = 0; i < num; i++) {
					if (engineCancelled()) {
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
			// Larger counts keep three images on screen: fill to 3, replace all three after each
			// round wait for num/3-1 rounds, replace the remainder, then remove the rest. E.g. num 7:
			// 3 shown, one round of 3, 1 replaced, 2 removed, hold, 1 removed, so 7 images are
			// shown in total.
			for (int i = 1; i < 3; i++) {
				if (engineCancelled()) {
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
				if (engineCancelled()) {
					break;
				}
				if (isCancelled()) {
					break;
				}
				try {
					Thread.sleep(roundMillis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int j = 0; j < 3;) {
					if (engineCancelled()) {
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
						Thread.sleep(roundMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				for (int j = 0; j < residueNum; j++) {
					if (engineCancelled()) {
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
				// fresh ones go after the hold. With no remainder, all three go after it.
				int needLeft = 3 - residueNum;
				if (needLeft != 3) {
					for (int i = 0; i < needLeft; i++) {
						if (engineCancelled()) {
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
						Thread.sleep(holdMillis);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					for (int i = 0; i < residueNum; i++) {
						if (engineCancelled()) {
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
	protected void onCancelled() {
		// 当task被取消时，会回调onCancelled函数，此时onPostExecute不会被调用
		super.onCancelled();
	}
}
