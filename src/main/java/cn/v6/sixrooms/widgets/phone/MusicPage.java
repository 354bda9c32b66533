package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 点歌单: the anchor's song menu in a room. The host fills the list view with its adapter and
 * shows or hides ll_music_page; the close button hides it together with the soft keyboard.
 */
public class MusicPage extends RelativeLayout implements View.OnClickListener {
	private Context context;
	public LinearLayout ll_music_page;
	public TextView titleName;
	private ImageView closeView;
	private ListView lv_song_menu;
	private TextView emptyView;
	private List<SubLiveListBean> liveBeanData;
	private CallBack callBack;

	public interface CallBack {
		/** The page has hidden the soft keyboard. */
		void onMusicPageHideSoftInput();
	}

	public MusicPage(Context context, List<SubLiveListBean> liveBeanData, CallBack callBack) {
		super(context);
		this.context = context;
		this.callBack = callBack;
		LayoutInflater.from(context).inflate(R.layout.phone_room_music_page, this, true);
		ll_music_page = (LinearLayout) findViewById(R.id.ll_music_page);
		titleName = (TextView) findViewById(R.id.tv_music_title);
		closeView = (ImageView) findViewById(R.id.iv_music_close);
		lv_song_menu = (ListView) findViewById(R.id.lv_song_menu);
		emptyView = (TextView) findViewById(R.id.tv_song_menu_empty);
		lv_song_menu.setEmptyView(emptyView);
		closeView.setOnClickListener(this);
		updateLiveBeanData(liveBeanData);
	}

	public ListView getLv_song_menu() {
		return lv_song_menu;
	}

	/** Keeps the songs the list now shows; an empty menu shows the empty hint. */
	public void updateLiveBeanData(List<SubLiveListBean> liveBeanData) {
		this.liveBeanData = liveBeanData;
		emptyView.setText(liveBeanData == null || liveBeanData.isEmpty() ? "主播暂时没有歌单" : "");
	}

	private void hideSoftInput() {
		if (context instanceof Activity) {
			View focus = ((Activity) context).getCurrentFocus();
			if (focus != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
		if (callBack != null) {
			callBack.onMusicPageHideSoftInput();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_music_close) {
			hideSoftInput();
			ll_music_page.setVisibility(View.GONE);
		}
	}
}
