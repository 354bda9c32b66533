/*
 * Routes poster page actions to the live room fragment. Uploads and photo capture go to static
 * fragment helpers, and camera switching goes to the publisher. Showing or hiding the poster
 * screen toggles the room's overlay views.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.LivePosterPage.PosterListenter;

final class PosterListener implements PosterListenter {
	final LiveRoomOfFullScreenFragment fragment;

	PosterListener(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void uploadPic() {
		LiveRoomOfFullScreenFragment.uploadLiveCover(fragment);
	}

	@Override
	public final void takePic() {
		LiveRoomOfFullScreenFragment.catchPhoto(fragment);
	}

	@Override
	public final void onPostTakeShow(boolean show) {
		// The activity wrapper is visible exactly when the poster is not.
		fragment.activity.showWraper(!show);
		// While the poster shows, the operation grid, chat background, host info and bottom bar
		// are all hidden.
		if (show) {
			fragment.operationGrid.setVisibility(View.GONE);
			fragment.chatBgDownView.setVisibility(View.GONE);
			fragment.hostInfoView.setVisibility(View.GONE);
			fragment.bottomWrapper.setVisibility(View.GONE);
		} else {
			// When the poster hides again, the overlays come back only if connected is true;
			// otherwise they stay hidden.
			if (fragment.connected) {
				fragment.operationGrid.setVisibility(View.VISIBLE);
				fragment.chatBgDownView.setVisibility(View.VISIBLE);
				fragment.hostInfoView.setVisibility(View.VISIBLE);
				fragment.bottomWrapper.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onChangeCamera() {
		fragment.publish.changeCamera();
	}
}
