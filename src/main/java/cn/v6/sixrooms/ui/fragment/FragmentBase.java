package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.v6.sixrooms.utils.ViewUtil;

/**
 * 房间内播放、直播与游戏Fragment的基类
 */
public class FragmentBase extends Fragment {

	/**
	 * 按设计尺寸重设Views的大小
	 * 
	 * @param views 包含的View集合
	 * @param params 与views一一对应的尺寸参数
	 */
	protected void resetViewSize(View[] views, int[][] params) {
		ViewUtil.resetViewSize(getActivity(), views, params);
	}
}
