/*
 * Drives the gift layer's render manager step by step from the test. A GiftItemBean added to
 * SurfaceViewGift becomes a scene, MSG_ADD_SCENE is handled directly, and each render() then
 * onDraw() pair advances and paints one frame until hasAnimScene() turns false. Robolectric's
 * shadow canvas records what was drawn, and the test searches that record for the background,
 * icon, digit and sender parts. The second test checks that FPSDetectionUtil counts skipped frames
 * per interval between anchors rather than carrying them over.
 */
package cn.v6.sixrooms.surfaceanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.surfaceanim.util.FPSDetectionUtil;
import cn.v6.sixrooms.widgets.phone.SurfaceViewGift;

/** A received gift plays as a scene of the room's gift layer: it steps its frames, draws, then ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftAnimationTest {

	@Test
	public void giftScenePlaysItsFramesAndEnds() {
		SurfaceViewGift layer = new SurfaceViewGift(RuntimeEnvironment.getApplication());
		AnimRenderManager manager = layer.getRenderManager();
		// Same size as the bitmap canvas below, so the scene lays out inside the area that is
		// drawn.
		manager.setRenderRect(720, 1280);
		GiftItemBean gift = new GiftItemBean();
		gift.setId("7");
		gift.setName("rose");
		gift.setPrice("1");
		gift.setFrom("dave");
		// 25 is drawn as separate digit images, hence num_white_x, num_white_2 and num_white_5
		// among the parts checked below.
		gift.setNum(25);
		layer.addGiftAnimation(gift);
		assertTrue(manager.hasAnimScene());

		Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
		int frames = 0;
		// Handled in place rather than posted through a Handler, so the scene is admitted before
		// the loop starts.
		manager.handleRenderMessage(Message.obtain(null, AnimRenderManager.MSG_ADD_SCENE));
		// The 200-frame cap stops a scene that never ends from hanging the test; the assertion
		// after the loop still fails it.
		while (manager.hasAnimScene() && frames < 200) {
			manager.render();
			manager.onDraw(canvas);
			frames++;
		}
		assertFalse("the scene ends", manager.hasAnimScene());
		// Accepts 31 to 72 frames inclusive, pinning the scene's length to a range rather than an
		// exact count.
		assertTrue("played " + frames + " frames", frames > 30 && frames <= 72);
		// Drawn text events are appended one by one from the text history, so the drawing calls
		// and the text can be searched in one string.
		String drawn = shadowOf(canvas).getDescription();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			drawn += "\n" + shadowOf(canvas).getDrawnTextEvent(i).text;
		}
		for (String part : new String[] { "bg_black", "gift_default_icon", "num_white_x", "num_white_2",
				"num_white_5", "dave", "送 rose" }) {
			assertTrue(part + " drawn in: " + drawn, drawn.contains(part));
		}
	}

	@Test
	public void aLateFrameSkipsOnlyOnce() throws Exception {
		FPSDetectionUtil fps = new FPSDetectionUtil();
		fps.dropAnchor();
		// 150 ms between anchors is longer than a frame interval, so the next anchor reports
		// skipped frames.
		Thread.sleep(150);
		fps.dropAnchor();
		assertTrue(fps.getSkipFramesCount() > 0);
		// Called straight after, the interval is short, so the count falls back to zero instead of
		// keeping the earlier skip.
		fps.dropAnchor();
		assertEquals("an on-time frame skips none", 0, fps.getSkipFramesCount());
	}
}
