/*
 * Fills the upgrade popup's name, text and rank icon from a RoomUpgradeMsg, and starts loading the
 * blurred background while the manager has none. It reads the manager's activity, loadingView,
 * backgroundView and blurBitmap fields directly, so it must be built after those are assigned, as
 * the manager's constructor does.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.presenter.InroomPresenter;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 升级提示框中的文字与等级图标；背景为房间主播头像的模糊图
 */
final class RoomUpgradeViewHolder {
	final RoomUpgradePopupWindowManager host;
	final TextView nameText;
	final TextView contentText;
	final ImageView rankImage;

	RoomUpgradeViewHolder(RoomUpgradePopupWindowManager host, View root) {
		this.host = host;
		nameText = (TextView) root.findViewById(R.id.tv_upgrade_name);
		contentText = (TextView) root.findViewById(R.id.tv_upgrade_content);
		rankImage = (ImageView) root.findViewById(R.id.iv_upgrade_rank);
	}

	/**
	 * type为"star"时是明星等级，其他为财富等级
	 */
	void bind(RoomUpgradeMsg msg) {
		nameText.setText(msg.getName());
		boolean star = "star".equals(msg.getType());
		contentText.setText(host.activity.getString(star ? R.string.room_upgrade_star : R.string.room_upgrade_wealth,
				msg.getRank()));
		int res = star ? DrawableResourceUtils.getStarLevelImageResource(msg.getRank())
				: DrawableResourceUtils.getFortuneLevelImageResource(msg.getRank());
		// -1 means there is no icon for this rank, so the view is hidden instead of showing the
		// previous message's icon.
		if (res != -1) {
			rankImage.setVisibility(View.VISIBLE);
			rankImage.setImageResource(res);
		} else {
			rankImage.setVisibility(View.GONE);
		}
		// 背景只加载一次，之后用保存的模糊图
		if (host.blurBitmap == null) {
			WrapRoomInfo info = InroomPresenter.getInstance().getLocalRoomInfo();
			// A missing room info or room bean gives a null picture URL, which hides the loading
			// view and loads no background.
			String pic = info == null || info.getRoominfoBean() == null ? null : info.getRoominfoBean().getPicuser();
			if (!TextUtils.isEmpty(pic)) {
				host.loadingView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(pic, host.backgroundView, new BlurImageLoadingListener(this));
			} else {
				host.loadingView.setVisibility(View.GONE);
			}
		}
	}
}
