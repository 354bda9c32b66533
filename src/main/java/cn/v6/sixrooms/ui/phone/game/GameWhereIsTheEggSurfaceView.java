/*
 * Animates three eggs on three slots. startShuffle queues random pairwise swaps. drawFrame, on the
 * draw thread and under the object lock, moves the two swapping eggs along opposite arcs and, when
 * a swap's 400 ms pass, exchanges their slots and starts the next swap. showResult paints the egg
 * standing at a given position gold, and reset puts every egg back in its own slot.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.Random;

/**
 * 找蛋游戏的画面：三个蛋，开局时两两交换位置洗蛋，开奖时亮出中奖的蛋。
 * 画面在自己的线程上绘制，release 后线程结束。
 */
public class GameWhereIsTheEggSurfaceView extends GameSurfaceView {
	/** 一次交换的时间 */
	private static final long SWAP_MILLIS = 400;

	private final Paint eggPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint goldenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF eggRect = new RectF();
	private final Random random = new Random();

	// 每个蛋当前所在的槽位（0~2）
	private final int[] slots = { 0, 1, 2 };
	/**
	 * swapA and swapB are egg indices; -1 means no swap is running.
	 */
	private int swapA = -1;
	private int swapB = -1;
	private long swapStart;
	private int swapsLeft;
	/**
	 * 0 highlights nothing. Otherwise it is compared with slot + 1, so it picks the egg currently
	 * standing at that position from the left, whichever egg that is.
	 */
	private int resultEgg = 0;

	public GameWhereIsTheEggSurfaceView(Context context) {
		this(context, null);
	}

	public GameWhereIsTheEggSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GameWhereIsTheEggSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, "where-is-egg");
		setZOrderOnTop(true);
		eggPaint.setColor(Color.parseColor("#FFF3E0"));
		goldenPaint.setColor(Color.parseColor("#FFC107"));
		numberPaint.setColor(Color.parseColor("#8D6E63"));
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setFakeBoldText(true);
	}

	/**
	 * 开始洗蛋
	 *
	 * @param rounds 交换的次数
	 * @return 洗蛋用的总时间（毫秒）
	 */
	public synchronized long startShuffle(int rounds) {
		resultEgg = 0;
		swapsLeft = rounds;
		// The first swap starts at once, and rounds of zero or less start none.
		nextSwap();
		// 5 rounds give 2000 ms. The animation can run slightly longer, because each swap starts
		// on the frame that notices the previous one finished.
		return rounds * SWAP_MILLIS;
	}

	/**
	 * 亮出中奖的蛋，egg 为 1~3，其它值不亮出
	 */
	public synchronized void showResult(int egg) {
		swapsLeft = 0;
		swapA = -1;
		swapB = -1;
		resultEgg = egg;
	}

	/**
	 * 回到初始摆放
	 */
	public synchronized void reset() {
		swapsLeft = 0;
		swapA = -1;
		swapB = -1;
		resultEgg = 0;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i;
		}
	}

	private void nextSwap() {
		if (swapsLeft <= 0) {
			swapA = -1;
			swapB = -1;
			return;
		}
		swapsLeft--;
		swapA = random.nextInt(3);
		// Adding 1 or 2 modulo 3 always picks a different egg: swapA 2 with nextInt 1 gives (2 + 1
		// + 1) % 3 = 1.
		swapB = (swapA + 1 + random.nextInt(2)) % 3;
		swapStart = System.currentTimeMillis();
	}

	@Override
	void drawFrame(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
		int width = getWidth();
		int height = getHeight();
		float slotWidth = width / 3f;
		float eggWidth = slotWidth * 0.5f;
		// Height is 1.3× the width but capped at 60% of the view height, so eggs fit in short
		// views.
		float eggHeight = Math.min(eggWidth * 1.3f, height * 0.6f);
		float baseY = height * 0.5f;
		numberPaint.setTextSize(eggWidth * 0.4f);

		float progress = 1f;
		if (swapA >= 0) {
			progress = (System.currentTimeMillis() - swapStart) / (float) SWAP_MILLIS;
			// When a swap completes, the slots are exchanged and the next swap starts with
			// progress 0, so the eggs do not jump past the end of the move.
			if (progress >= 1f) {
				int slot = slots[swapA];
				slots[swapA] = slots[swapB];
				slots[swapB] = slot;
				nextSwap();
				progress = 0f;
			}
		}
		for (int egg = 0; egg < 3; egg++) {
			float centerX = slotWidth * slots[egg] + slotWidth / 2;
			float centerY = baseY;
			if (swapA >= 0 && (egg == swapA || egg == swapB)) {
				int other = egg == swapA ? swapB : swapA;
				float targetX = slotWidth * slots[other] + slotWidth / 2;
				// Linear move between the two slots: at progress 0.5 the egg is halfway.
				centerX = centerX + (targetX - centerX) * progress;
				// 交换时一个从上面绕，一个从下面绕
				float lift = (float) Math.sin(progress * Math.PI) * eggHeight * 0.4f;
				centerY = egg == swapA ? baseY - lift : baseY + lift;
			}
			eggRect.set(centerX - eggWidth / 2, centerY - eggHeight / 2, centerX + eggWidth / 2, centerY + eggHeight / 2);
			boolean golden = resultEgg == slots[egg] + 1;
			canvas.drawOval(eggRect, golden ? goldenPaint : eggPaint);
			// The label is the slot number, so the numbers follow positions rather than eggs.
			// Adding a third of the text size roughly centres the text vertically.
			canvas.drawText(String.valueOf(slots[egg] + 1), centerX, centerY + numberPaint.getTextSize() / 3, numberPaint);
		}
	}
}
