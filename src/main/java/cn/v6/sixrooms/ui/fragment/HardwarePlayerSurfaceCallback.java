/*
 * Ties the hardware player to its surface: destroying the surface releases the player, and
 * creating it resumes playback when playState is 1 and a url is set.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;
import android.view.SurfaceHolder;

import cn.v6.sixrooms.avsolution.common.SixPlayer;

final class HardwarePlayerSurfaceCallback implements SurfaceHolder.Callback {
	final FragmentHardwarePlayer player;

	HardwarePlayerSurfaceCallback(FragmentHardwarePlayer fragmentHardwarePlayer) {
		this.player = fragmentHardwarePlayer;
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		player.release();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (player.playState == 1) {
			if (TextUtils.isEmpty(player.url)) {
				return;
			}
			// State 2 attaches the new surface for rendering, and state 0 plays the url, where a
			// negative result reports error 2. Other states do nothing.
			int state = SixPlayer.getState();
			switch (state) {
			case 2:
				SixPlayer.openRender(holder.getSurface());
				break;
			case 0:
				int r = player.sixPlayer.play(player.url);
				if (r < 0) {
					player.onError(2);
				}
				break;
			}
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
}
