/*
 * Lists the user's props, each row with enable and disable buttons, on a sliding-menu page.
 * onCreate adds a non-selectable header that opens the shop, creates the list and action engines
 * with their callback classes, and starts the first load. Row buttons call setProp, which sends an
 * action request. The package-visible methods setLoadingVisibility, refreshData, refreshViews and
 * handleErrorInfo are the entry points those callbacks can reach. A return with request code 0
 * posts message 1 to the handler, and onDestroy empties the handler's queue.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropActionEngine;
import cn.v6.sixrooms.engine.PropListEngine;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的道具：列出道具，可启用、停用；列表头部进入商城。侧边栏打开即关闭本页
 */
public class MyPropActivity extends SlidingActivity {

	private ListView listView;
	View emptyView;
	private View loadingLayout;
	private TextView loadingText;
	PropAdapter propAdapter;

	private PropListEngine propListEngine;
	private PropActionEngine propActionEngine;
	/**
	 * Messages go to MyPropHandler. All pending ones are removed in onDestroy so none runs after
	 * the activity is gone.
	 */
	Handler handler = new MyPropHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_myprop);
		SlidingMenu menu = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		menu.setShadowWidth(20);
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setOnOpenedListener(new MyPropMenuOpenedListener(this));

		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getString(R.string.myprop_title), new MyPropMenuClickListener(this), null);

		listView = (ListView) findViewById(R.id.lv_myprop);
		emptyView = findViewById(R.id.tv_myprop_empty);
		loadingLayout = findViewById(R.id.rl_progressBar);
		loadingText = (TextView) findViewById(R.id.tv_loading);

		View header = LayoutInflater.from(this).inflate(R.layout.prop_list_header, listView, false);
		header.findViewById(R.id.rl_prop_shop).setOnClickListener(new MyPropShopClickListener(this));
		// The header is added before setAdapter, which older ListView versions require. Because of
		// it, list positions run one ahead of adapter positions.
		listView.addHeaderView(header, null, false);
		propAdapter = new PropAdapter(this);
		listView.setAdapter(propAdapter);

		propListEngine = new PropListEngine(new MyPropListCallback(this));
		propActionEngine = new PropActionEngine(new MyPropActionCallback(this));
		loadPropList();
	}

	final void loadPropList() {
		// The overlay comes up with the loading text; nothing in this file hides it again.
		setLoadingVisibility(View.VISIBLE, getString(R.string.loading));
		propListEngine.getPropList(SaveUserInfoUtils.getEncpass(this), LoginUtils.getLoginUID());
	}

	/**
	 * 启用或停用一件道具（座驾）
	 */
	final void setProp(PropBean prop, boolean isSet) {
		// isSet true enables the prop and false disables it. The row itself does not change here:
		// its buttons flip only after the adapter data is replaced or redrawn.
		propActionEngine.propAction(prop.getId(), isSet, SaveUserInfoUtils.getEncpass(this), LoginUtils.getLoginUID());
	}

	final void setLoadingVisibility(int visibility, String text) {
		loadingLayout.setVisibility(visibility);
		loadingText.setText(text);
	}

	final void handleErrorInfo(String code, String msg) {
		handleErrorResult(code, msg, this);
	}

	/**
	 * Reloads the whole list from the server instead of patching one row.
	 */
	final void refreshData() {
		loadPropList();
	}

	final void refreshViews() {
		// Redraws the rows from the adapter's current copy without a new request.
		propAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从商城回来，可能买了新道具
		if (requestCode == 0) {
			// Any return with request code 0 posts the message, whatever the result code.
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the page directly; it opens the menu instead.
		getSlidingMenu().showMenu();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 道具列表：道具名，守护道具另显示所属房间；每行可启用、停用
	 */
	static final class PropAdapter extends BaseAdapter {
		private final MyPropActivity activity;
		private final LayoutInflater inflater;
		/**
		 * The adapter keeps its own list. setDataChanged copies into it, so a caller's list can
		 * change later without affecting the rows.
		 */
		private final List<PropBean> props = new ArrayList<PropBean>();

		PropAdapter(MyPropActivity activity) {
			this.activity = activity;
			this.inflater = LayoutInflater.from((Context) activity);
		}

		/**
		 * A null list clears the rows. The adapter is notified in both cases.
		 */
		void setDataChanged(List<PropBean> list) {
			props.clear();
			if (list != null) {
				props.addAll(list);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return props.size();
		}

		@Override
		public Object getItem(int position) {
			return props.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_get_myxprop, parent, false);
				holder = new Holder();
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_prop_name);
				holder.roomView = (TextView) convertView.findViewById(R.id.tv_prop_room);
				holder.openView = convertView.findViewById(R.id.tv_prop_open);
				holder.closeView = convertView.findViewById(R.id.tv_prop_close);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final PropBean prop = props.get(position);
			holder.nameView.setText(prop.getName());
			// The room line appears only for props with a non-empty rid; it is hidden again when a
			// recycled row binds a prop without one.
			if (TextUtils.isEmpty(prop.getRid())) {
				holder.roomView.setVisibility(View.GONE);
			} else {
				holder.roomView.setVisibility(View.VISIBLE);
				holder.roomView.setText(activity.getString(R.string.myprop_item_room, prop.getRid()));
			}
			// Only "1" counts as in use. Any other value, null included, enables the open button.
			// Exactly one of the two buttons is enabled per row.
			boolean inUse = "1".equals(prop.getIsUse());
			holder.openView.setEnabled(!inUse);
			holder.closeView.setEnabled(inUse);
			// Listeners are set on every bind because rows are recycled. Each one captures the
			// prop of the current position.
			holder.openView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.setProp(prop, true);
				}
			});
			holder.closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.setProp(prop, false);
				}
			});
			return convertView;
		}

		static final class Holder {
			TextView nameView;
			TextView roomView;
			View openView;
			View closeView;
		}
	}
}
