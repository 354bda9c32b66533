/*
 * Maps the checked music radio button to a type string and highlights that button. It then reloads
 * the list through switchMusicType, scrolls to the top and allows both pull directions.
 */
package cn.v6.sixrooms.ui.fragment;

import android.widget.RadioGroup;

import cn.v6.zpxcbvn.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MusicRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final LiveHallPagerMusicFragment fragment;

	MusicRadioCheckListener(LiveHallPagerMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unrecognised id keeps the default "u0", the same type as rb_renqi, but no button is
		// highlighted.
		String type = "u0";
		switch (checkedId) {
		case R.id.rb_renqi:
			type = "u0";
			fragment.highlightRadio(R.id.rb_renqi);
			break;
		case R.id.rb_chixing:
			type = "r10";
			fragment.highlightRadio(R.id.rb_chixing);
			break;
		case R.id.rb_chaoxing:
			type = "r5";
			fragment.highlightRadio(R.id.rb_chaoxing);
			break;
		case R.id.rb_jvxing:
			type = "r4";
			fragment.highlightRadio(R.id.rb_jvxing);
			break;
		case R.id.rb_mingxing:
			type = "r1";
			fragment.highlightRadio(R.id.rb_mingxing);
			break;
		case R.id.rb_hongren:
			type = "r2";
			fragment.highlightRadio(R.id.rb_hongren);
			break;
		}
		LiveHallPagerMusicFragment.switchMusicType(fragment, type);
		fragment.scrollToTop();
		// Mode BOTH allows both pull-down and pull-up on the list for the new type.
		fragment.mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
}
