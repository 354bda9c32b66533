/*
 * Draws one gift notification as a scene of layered elements that share the layout and timing held
 * by the enclosing scene. initResources turns dimension resources into rectangles relative to the
 * scene and starts the icon download. initSceneElement then creates elements only if that layout
 * succeeded, and adds the sweep, fu and flash elements only when a subclass supplies their images.
 * On every frame each element calls prepare, which combines the scene offset, the slide-in offset
 * and the fade-out alpha, and then positions itself; drawElement paints bitmaps looked up through
 * the scene. Subclasses choose the background, digit images, colours and optional effects by
 * overriding the resource getters.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneElement;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftIconLoader;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * Class description： 礼物场景
 * <p>
 * 背景条从左侧滑入，显示送礼人、礼物名和礼物图标，随后数量“x N”弹出，最后淡出。
 * 各等级的场景决定配色、时长和附加效果（流光、闪光、福字）。
 *
 */

public abstract class GiftScene extends AnimScene {

	private static final long serialVersionUID = 1L;

	/**
	 * 礼物场景参数
	 */
	public static class GiftSceneParameter implements Serializable {

		private static final long serialVersionUID = 1L;

		private String fromUserName;
		private String giftName;
		private String iconUrl;
		/**
		 * May be zero or negative; getNumText clamps negatives to 0 before display.
		 */
		private int giftNum;

		public String getFromUserName() {
			return fromUserName;
		}

		public void setFromUserName(String fromUserName) {
			this.fromUserName = fromUserName;
		}

		public String getGiftName() {
			return giftName;
		}

		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public int getGiftNum() {
			return giftNum;
		}

		public void setGiftNum(int giftNum) {
			this.giftNum = giftNum;
		}
	}

	/**
	 * 滑入的帧数
	 */
	protected static final int ENTER_FRAMES = 6;

	/**
	 * 数量弹出的起始帧和持续帧数
	 */
	protected static final int NUM_START_FRAME = ENTER_FRAMES + 2;
	/**
	 * The icon, number and fu pops all use this; with NUM_START_FRAME = 8 the number shrinks over
	 * frames 8 to 11 and is at full size from frame 12.
	 */
	protected static final int NUM_POP_FRAMES = 4;

	/**
	 * 淡出的帧数
	 */
	protected static final int EXIT_FRAMES = 6;

	/**
	 * Never null, because the constructor substitutes an empty parameter, but its getters may
	 * still return null strings or 0, which TextElement and getNumText handle. It is serialized
	 * with the scene, while the transient fields below are not.
	 */
	protected final GiftSceneParameter mParameter;

	/**
	 * Written on the image loader's callback thread and read while drawing, hence volatile; while
	 * it is null, IconElement draws the default icon.
	 */
	protected transient volatile Bitmap mIconBitmap;

	/**
	 * 场景内布局（相对场景左上角），在initResources中按dimen计算
	 */
	protected transient RectF mBgRect;
	protected transient RectF mIconRect;
	protected transient float mTextLeft;
	protected transient float mTextMaxWidth;
	protected transient float mTextSize;
	protected transient float mLineSpacing;
	protected transient float mTextMarginTop;
	protected transient float mNumLeft;
	protected transient float mHitLeft;
	protected transient float mRunLeft;
	/**
	 * Defaults to false, also after deserialization, so elements are created only once
	 * initResources has rebuilt the layout.
	 */
	protected transient boolean mLayoutReady;

	public GiftScene(GiftSceneParameter parameter) {
		mParameter = parameter == null ? new GiftSceneParameter() : parameter;
	}

	public GiftSceneParameter getSceneParameter() {
		return mParameter;
	}

	@Override
	public FrameType getFrameType() {
		return FrameType.GIFT_FRAME;
	}

	/**
	 * 背景图
	 */
	protected abstract int getBgResId();

	/**
	 * 数字图片num_xxx_0的id，1~9依次加1，x为加10
	 */
	protected abstract int getNumZeroResId();

	/**
	 * 流光图，0表示没有
	 */
	protected int getRunResId() {
		return 0;
	}

	/**
	 * 闪光图，0表示没有
	 */
	protected int getHitResId() {
		return 0;
	}

	/**
	 * 闪光重复的间隔帧数，0表示只闪一次
	 */
	protected int getHitRepeatFrames() {
		return 0;
	}

	/**
	 * 福字的两帧图，null表示没有
	 */
	protected int[] getFuResIds() {
		return null;
	}

	/**
	 * 送礼人名字的颜色
	 */
	protected int getNameColor() {
		return Color.rgb(0xff, 0xe3, 0x6b);
	}

	@Override
	protected void initResources() {
		Resources res = getResources();
		// Without Resources no layout can be computed; leaving mLayoutReady false makes
		// initSceneElement add no elements, so the scene draws nothing.
		if (res == null) {
			mLayoutReady = false;
			return;
		}
		// A missing dimension resource is handled the same way instead of propagating.
		try {
			initLayout(res);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			mLayoutReady = false;
			return;
		}

		// Cleared first so a repeated initResources does not keep an older icon; if loadIcon
		// declines (empty URL or uninitialised loader), the field stays null and the default icon
		// is drawn.
		mIconBitmap = null;
		// The callback runs on the loader thread and only stores the bitmap; the next drawn frame
		// picks it up.
		GiftIconLoader.loadIcon(mParameter.getIconUrl(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				mIconBitmap = loadedImage;
			}
		});
	}

	/**
	 * The background bar starts at gift_bg_margin_left, ends at the icon's right edge and takes
	 * the icon's height; the icon rectangle shares its top, so the icon sits at the bar's right
	 * end. Text may use the width between its own left margin and the icon, clamped at 0 when the
	 * icon margin is smaller. The sweep start is measured from the bar's left edge, while the
	 * number and flash positions are measured from the scene's left.
	 */
	private void initLayout(Resources res) {
		float bgLeft = res.getDimension(R.dimen.gift_bg_margin_left);
		float bgTop = res.getDimension(R.dimen.gift_bg_margin_top);
		float iconLeft = res.getDimension(R.dimen.gift_icon_margin_left);
		float iconWidth = res.getDimension(R.dimen.gift_icon_width);
		float iconHeight = res.getDimension(R.dimen.gift_icon_height);
		mBgRect = new RectF(bgLeft, bgTop, iconLeft + iconWidth, bgTop + iconHeight);
		mIconRect = new RectF(iconLeft, bgTop, iconLeft + iconWidth, bgTop + iconHeight);
		mTextLeft = res.getDimension(R.dimen.gift_text_margin_left);
		mTextSize = res.getDimension(R.dimen.gift_text_size);
		mTextMarginTop = res.getDimension(R.dimen.gift_text_margin_top);
		mLineSpacing = res.getDimension(R.dimen.gift_text_line_spacing);
		mTextMaxWidth = Math.max(0, iconLeft - mTextLeft);
		mNumLeft = res.getDimension(R.dimen.gift_num_margin_left);
		mHitLeft = res.getDimension(R.dimen.gift_hit_margin_left);
		mRunLeft = bgLeft + res.getDimension(R.dimen.gift_run_margin_left);
		mLayoutReady = true;
	}

	@Override
	protected void initSceneElement() {
		// Depends on initResources having succeeded earlier; otherwise the scene gets no elements
		// at all.
		if (!mLayoutReady) {
			return;
		}
		addElement(new BgElement(this));
		// Optional effects are added only when the subclass returns a nonzero image id or a
		// non-empty fu array; FuElement relies on that when it indexes the array.
		if (getRunResId() != 0) {
			addElement(new RunElement(this));
		}
		addElement(new TextElement(this));
		addElement(new IconElement(this));
		int[] fu = getFuResIds();
		if (fu != null && fu.length > 0) {
			addElement(new FuElement(this));
		}
		addElement(new NumElement(this));
		if (getHitResId() != 0) {
			addElement(new HitElement(this));
		}
	}

	/**
	 * 当前帧整个场景的透明度，最后EXIT_FRAMES帧淡出
	 */
	public int getSceneAlpha(int frameIndex) {
		// Example with EXIT_FRAMES 6: three frames before getMaxFrame, left is 3 and alpha is 255
		// * 3 / 6 = 127 with integer division; at or past the last frame it is 0.
		int left = getMaxFrame() - frameIndex;
		if (left >= EXIT_FRAMES) {
			return 255;
		}
		if (left <= 0) {
			return 0;
		}
		return 255 * left / EXIT_FRAMES;
	}

	/**
	 * 当前帧场景的水平偏移，滑入阶段从左侧画布外减速移入
	 */
	public float getEnterOffset(int frameIndex) {
		// Also returns 0 before initLayout has set mBgRect.
		if (frameIndex >= ENTER_FRAMES || mBgRect == null) {
			return 0;
		}
		float t = (float) frameIndex / ENTER_FRAMES;
		// Quadratic ease-out. Frame 0 gives an offset of -mBgRect.right, which puts the bar's
		// right edge at the scene's left. Frame 3 gives t 0.5, eased 0.75 and an offset of a
		// quarter of -mBgRect.right. Frame 6 onward gives 0.
		float eased = 1 - (1 - t) * (1 - t);
		return -mBgRect.right * (1 - eased);
	}

	/**
	 * 送礼数量的显示文字，例如 99
	 */
	public String getNumText() {
		// Clamped so the text holds only digits, which NumElement needs because it maps each
		// character to an image id by subtracting '0'.
		return String.valueOf(Math.max(0, mParameter.getGiftNum()));
	}

	/**
	 * 礼物场景元素的基类：位置相对场景并随滑入偏移，透明度随场景淡出
	 */
	protected abstract static class GiftElement extends AnimSceneElement {

		/**
		 * Each element uses this paint for all its bitmaps; prepare resets its alpha every frame,
		 * so a subclass that changes the alpha while drawing does not carry that change into the
		 * next frame.
		 */
		protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		/**
		 * Reused every frame rather than allocated while drawing.
		 */
		protected final RectF mDrawRect = new RectF();
		protected float mDx;
		protected float mDy;
		protected int mAlpha;

		public GiftElement(GiftScene scene) {
			super(scene);
		}

		protected GiftScene getScene() {
			return (GiftScene) mAnimScene;
		}

		/**
		 * 计算本帧的公共状态，子类在frameControl中先调用
		 */
		protected boolean prepare(int frameIndex) {
			GiftScene scene = getScene();
			// The horizontal offset is the scene position plus the slide-in offset; the vertical
			// offset has no slide.
			mDx = scene.getOffsetX() + scene.getEnterOffset(frameIndex);
			mDy = scene.getOffsetY();
			mAlpha = scene.getSceneAlpha(frameIndex);
			mPaint.setAlpha(mAlpha);
			// False once the scene has fully faded; subclasses return that from frameControl
			// without positioning themselves.
			return mAlpha > 0;
		}

		protected void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dst) {
			// Skips missing or recycled bitmaps, so an absent resource leaves a gap rather than
			// failing.
			if (bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, null, dst, mPaint);
			}
		}

		@Override
		public void releaseResources() {
		}
	}

	/**
	 * 背景条
	 */
	protected static class BgElement extends GiftElement {

		public BgElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (!prepare(frameIndex)) {
				return false;
			}
			// Copied before offsetting, so the scene's mBgRect itself is never moved.
			mDrawRect.set(getScene().mBgRect);
			mDrawRect.offset(mDx, mDy);
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			drawBitmap(canvas, getScene().getBitmap(getScene().getBgResId()), mDrawRect);
		}
	}

	/**
	 * 流光：从背景左端扫到右端，循环
	 */
	protected static class RunElement extends GiftElement {

		/**
		 * One full sweep takes 16 frames, then it restarts.
		 */
		private static final int SWEEP_FRAMES = 16;

		private final RectF mClipRect = new RectF();
		private final RectF mShadeRect = new RectF();

		public RunElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (frameIndex < ENTER_FRAMES || !prepare(frameIndex)) {
				return false;
			}
			GiftScene scene = getScene();
			RectF bg = scene.mBgRect;
			// The light image is drawn as a square whose side is the bar height.
			float width = bg.height();
			// Counts from the end of the slide-in; frame 14 gives (8 % 16) / 16 = 0.5.
			float progress = (float) ((frameIndex - ENTER_FRAMES) % SWEEP_FRAMES) / SWEEP_FRAMES;
			// Moves from one width left of mRunLeft at progress 0 toward the bar's right end;
			// progress tops out at 15/16, so the light never quite reaches that end.
			float left = scene.mRunLeft - width + (bg.right - scene.mRunLeft + width) * progress;
			mDrawRect.set(left, bg.top, left + width, bg.bottom);
			mDrawRect.offset(mDx, mDy);
			// The shade trails directly left of the light and has the same size.
			mShadeRect.set(mDrawRect.left - width, mDrawRect.top, mDrawRect.left, mDrawRect.bottom);
			// Clips to the offset bar so neither image spills outside it.
			mClipRect.set(bg);
			mClipRect.offset(mDx, mDy);
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			GiftScene scene = getScene();
			// save and restore confine the clip to this element's drawing.
			canvas.save();
			canvas.clipRect(mClipRect);
			// The shade is drawn at half the scene alpha, then the paint goes back to the scene
			// alpha for the light.
			mPaint.setAlpha(mAlpha / 2);
			drawBitmap(canvas, scene.getBitmap(R.drawable.run_shade), mShadeRect);
			mPaint.setAlpha(mAlpha);
			drawBitmap(canvas, scene.getBitmap(scene.getRunResId()), mDrawRect);
			canvas.restore();
		}
	}

	/**
	 * 两行文字：送礼人；“送 礼物名”
	 */
	protected static class TextElement extends GiftElement {

		private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		private String mLine1;
		private String mLine2;
		private float mBaseline1;
		private float mBaseline2;
		private float mX;

		public TextElement(GiftScene scene) {
			super(scene);
			mTextPaint.setTextSize(scene.mTextSize);
			mTextPaint.setShadowLayer(2, 1, 1, Color.argb(0x99, 0, 0, 0));
			GiftSceneParameter parameter = scene.getSceneParameter();
			// Lines are ellipsized once here, not per frame; null names become empty strings, and
			// anything wider than mTextMaxWidth ends in an ellipsis.
			String from = parameter.getFromUserName() == null ? "" : parameter.getFromUserName();
			String gift = parameter.getGiftName() == null ? "" : parameter.getGiftName();
			float maxWidth = scene.mTextMaxWidth;
			mLine1 = TextUtils.ellipsize(from, mTextPaint, maxWidth, TextUtils.TruncateAt.END).toString();
			mLine2 = TextUtils.ellipsize("送 " + gift, mTextPaint, maxWidth, TextUtils.TruncateAt.END).toString();
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (!prepare(frameIndex)) {
				return false;
			}
			GiftScene scene = getScene();
			mX = scene.mTextLeft + mDx;
			// The baseline is bar top + text top margin + text size; the second line sits one text
			// size plus the line spacing lower.
			mBaseline1 = mDy + scene.mBgRect.top + scene.mTextMarginTop + scene.mTextSize;
			mBaseline2 = mBaseline1 + scene.mTextSize + scene.mLineSpacing;
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			// The colour is set before the alpha because setColor also replaces the alpha.
			mTextPaint.setColor(getScene().getNameColor());
			mTextPaint.setAlpha(mAlpha);
			canvas.drawText(mLine1, mX, mBaseline1, mTextPaint);
			mTextPaint.setColor(Color.WHITE);
			mTextPaint.setAlpha(mAlpha);
			canvas.drawText(mLine2, mX, mBaseline2, mTextPaint);
		}
	}

	/**
	 * 礼物图标，未加载完时显示默认图标；滑入结束时轻微放大
	 */
	protected static class IconElement extends GiftElement {

		public IconElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (!prepare(frameIndex)) {
				return false;
			}
			RectF icon = getScene().mIconRect;
			float scale = 1f;
			// Pops as the slide-in ends: frames 6 to 9 give scale 1.2, 1.15, 1.1 and 1.05, then 1,
			// scaled about the icon's centre.
			int popFrame = frameIndex - ENTER_FRAMES;
			if (popFrame >= 0 && popFrame < NUM_POP_FRAMES) {
				scale = 1.2f - 0.2f * popFrame / NUM_POP_FRAMES;
			}
			float halfW = icon.width() * scale / 2;
			float halfH = icon.height() * scale / 2;
			mDrawRect.set(icon.centerX() - halfW, icon.centerY() - halfH, icon.centerX() + halfW, icon.centerY() + halfH);
			mDrawRect.offset(mDx, mDy);
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			GiftScene scene = getScene();
			Bitmap icon = scene.mIconBitmap;
			// Falls back to the default icon while the download is pending or failed, or when the
			// bitmap was recycled.
			if (icon == null || icon.isRecycled()) {
				icon = scene.getBitmap(R.drawable.gift_default_icon);
			}
			drawBitmap(canvas, icon, mDrawRect);
		}
	}

	/**
	 * 数量：“x”加数字图片，从NUM_START_FRAME起由大缩小弹出
	 */
	protected static class NumElement extends GiftElement {

		private final RectF mCharRect = new RectF();
		private float mScale;
		private float mDigitHeight;

		public NumElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			// Hidden until NUM_START_FRAME (8), which is two frames after the slide-in.
			if (frameIndex < NUM_START_FRAME || !prepare(frameIndex)) {
				return false;
			}
			int popFrame = frameIndex - NUM_START_FRAME;
			// Shrinks from double size: frames 8 to 11 give 2, 1.75, 1.5 and 1.25, then 1.
			mScale = popFrame < NUM_POP_FRAMES ? 2f - (float) popFrame / NUM_POP_FRAMES : 1f;
			// At scale 1 the digits are 80% of the bar height.
			mDigitHeight = getScene().mBgRect.height() * 0.8f;
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			GiftScene scene = getScene();
			int zero = scene.getNumZeroResId();
			String num = scene.getNumText();
			float height = mDigitHeight * mScale;
			float centerY = mDy + scene.mBgRect.centerY();
			float x = scene.mNumLeft + mDx;
			// Index -1 draws the "x" image (zero id + 10) before the digits; for example, 99 draws
			// ids zero+10, zero+9 and zero+9 from left to right.
			for (int i = -1; i < num.length(); i++) {
				int resId = i < 0 ? zero + 10 : zero + (num.charAt(i) - '0');
				Bitmap bitmap = scene.getBitmap(resId);
				// A missing image is skipped without advancing x, so the following images close
				// the gap.
				if (bitmap == null || bitmap.isRecycled()) {
					continue;
				}
				// The width keeps the image's aspect ratio at the target height; Math.max guards
				// against a zero-height bitmap.
				float width = height * bitmap.getWidth() / Math.max(1, bitmap.getHeight());
				mCharRect.set(x, centerY - height / 2, x + width, centerY + height / 2);
				// Draws with mPaint directly, so the scene alpha set in prepare applies.
				canvas.drawBitmap(bitmap, null, mCharRect, mPaint);
				x += width;
			}
		}
	}

	/**
	 * 闪光：数量弹出时在数字处放大并淡出，可按间隔重复
	 */
	protected static class HitElement extends GiftElement {

		/**
		 * The flash lasts 8 frames in each cycle.
		 */
		private static final int HIT_FRAMES = 8;

		private int mHitAlpha;

		public HitElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (frameIndex < NUM_START_FRAME || !prepare(frameIndex)) {
				return false;
			}
			GiftScene scene = getScene();
			int hitFrame = frameIndex - NUM_START_FRAME;
			int repeat = scene.getHitRepeatFrames();
			// With a repeat interval, the flash restarts every repeat frames counted from the
			// number's start; with 0 it plays once and then stays hidden.
			if (repeat > 0) {
				hitFrame %= repeat;
			}
			if (hitFrame >= HIT_FRAMES) {
				return false;
			}
			// Example: hitFrame 4 at full scene alpha gives scale 0.6 + 0.5 = 1.1 and alpha 255 *
			// 4 / 8 = 127; the side is 1.2 bar heights times the scale.
			float scale = 0.6f + 1.0f * hitFrame / HIT_FRAMES;
			float size = scene.mBgRect.height() * 1.2f * scale;
			float centerX = scene.mHitLeft + mDx;
			float centerY = scene.mBgRect.centerY() + mDy;
			mDrawRect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
			// Fades linearly over the cycle, on top of the scene fade, and returns false once the
			// result reaches 0.
			mHitAlpha = mAlpha * (HIT_FRAMES - hitFrame) / HIT_FRAMES;
			return mHitAlpha > 0;
		}

		@Override
		public void drawElement(Canvas canvas) {
			// Overrides the alpha set in prepare; the next prepare restores it.
			mPaint.setAlpha(mHitAlpha);
			drawBitmap(canvas, getScene().getBitmap(getScene().getHitResId()), mDrawRect);
		}
	}

	/**
	 * 福字：数量弹出后显示在背景左端，两张图每4帧交替
	 */
	protected static class FuElement extends GiftElement {

		private static final int SWAP_FRAMES = 4;

		private int mResId;

		public FuElement(GiftScene scene) {
			super(scene);
		}

		@Override
		public boolean frameControl(int frameIndex) {
			if (frameIndex < NUM_START_FRAME || !prepare(frameIndex)) {
				return false;
			}
			GiftScene scene = getScene();
			int[] ids = scene.getFuResIds();
			int fuFrame = frameIndex - NUM_START_FRAME;
			// Fu frames 0 to 3 use ids[0] and frames 4 to 7 use ids[1]; with two images, frame 8
			// wraps back to ids[0], and the modulo handles arrays of any length.
			mResId = ids[(fuFrame / SWAP_FRAMES) % ids.length];
			RectF bg = scene.mBgRect;
			float size = bg.height();
			// Starts at 1.5 times the bar height and shrinks to 1 over the pop frames, centred in
			// a square at the bar's left end.
			float scale = fuFrame < NUM_POP_FRAMES ? 1.5f - 0.5f * fuFrame / NUM_POP_FRAMES : 1f;
			float centerX = bg.left + size / 2 + mDx;
			float centerY = bg.centerY() + mDy;
			float half = size * scale / 2;
			mDrawRect.set(centerX - half, centerY - half, centerX + half, centerY + half);
			return true;
		}

		@Override
		public void drawElement(Canvas canvas) {
			drawBitmap(canvas, getScene().getBitmap(mResId), mDrawRect);
		}
	}
}
