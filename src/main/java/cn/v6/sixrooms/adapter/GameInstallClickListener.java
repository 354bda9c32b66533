package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.utils.DownLoadUtils;
import cn.v6.sixrooms.utils.ToastUtils;

/**
 * 推荐游戏未安装时下载安装包，下载中再点只提示
 */
final class GameInstallClickListener implements View.OnClickListener {
	final GameCenterAdapter adapter;
	final GameCenterBean game;
	final GameItemViewHolder holder;

	GameInstallClickListener(GameCenterAdapter adapter, GameCenterBean game, GameItemViewHolder holder) {
		this.adapter = adapter;
		this.game = game;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Status 1 is a download already running for this URL.
		if (adapter.downLoadUtils.getDownloadStatus(game.getDownLoadUrl()) == 1) {
			ToastUtils.showToast("正在下载");
			return;
		}
		adapter.downLoadUtils.startDownLoad(game.getDownLoadUrl(), game.getPackageName() + ".apk",
				new DownLoadUtils.OnLoadingStatusListener() {
					@Override
					public void onLoadingStart() {
						holder.arrow.setText("正在下载");
					}

					@Override
					public void onLoadingCompleted() {
						// The installer opens next; the row shows its installed state once the
						// package list is read again.
						adapter.updateAppInfo();
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onLoadingCancle() {
						holder.arrow.setText("安装应用");
					}
				});
	}
}
