/*
 * A horizontal bar of four seats whose views are kept in parallel arrays, indexed 0 to 3 for sites
 * "1" to "4". initSofa rebuilds every seat from a map, and kickSofa replaces a single seat. Both
 * store into sofas and then redraw through bindSeat. A seat tap reports the site and its current
 * occupant to the OnKickSofaListener.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import java.util.Map;

/**
 * The room's four sofa seats (sites "1" to "4"): each shows who sits there and how many sofas
 * they paid; an empty seat invites "抢沙发". A tap on a seat asks the host to kick it.
 */
public class SofaView extends LinearLayout implements View.OnClickListener {

	public static final int SOFA_COUNT = 4;

	/**
	 * Index i of every array belongs to site i + 1.
	 */
	private final View[] seatViews = new View[SOFA_COUNT];
	private final ImageView[] avatarViews = new ImageView[SOFA_COUNT];
	private final TextView[] nameViews = new TextView[SOFA_COUNT];
	private final TextView[] numViews = new TextView[SOFA_COUNT];
	private final SofaBean[] sofas = new SofaBean[SOFA_COUNT];
	private OnKickSofaListener kickSofaListener;

	public interface OnKickSofaListener {
		/**
		 * @param site the seat, "1" to "4"
		 * @param sofaBean who sits there now, null for an empty seat
		 */
		void onKickSofa(String site, SofaBean sofaBean);
	}

	public SofaView(Context context) {
		super(context);
		init(context);
	}

	public SofaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.room_sofa, this, true);
		int[] seatIds = { R.id.rl_sofa_1, R.id.rl_sofa_2, R.id.rl_sofa_3, R.id.rl_sofa_4 };
		int[] avatarIds = { R.id.iv_sofa_1, R.id.iv_sofa_2, R.id.iv_sofa_3, R.id.iv_sofa_4 };
		int[] nameIds = { R.id.tv_sofa_name_1, R.id.tv_sofa_name_2, R.id.tv_sofa_name_3, R.id.tv_sofa_name_4 };
		int[] numIds = { R.id.tv_sofa_num_1, R.id.tv_sofa_num_2, R.id.tv_sofa_num_3, R.id.tv_sofa_num_4 };
		for (int i = 0; i < SOFA_COUNT; i++) {
			seatViews[i] = findViewById(seatIds[i]);
			avatarViews[i] = (ImageView) findViewById(avatarIds[i]);
			nameViews[i] = (TextView) findViewById(nameIds[i]);
			numViews[i] = (TextView) findViewById(numIds[i]);
			// onClick reads this index back to find the seat's site and occupant.
			seatViews[i].setTag(i);
			seatViews[i].setOnClickListener(this);
			// sofas is still all null here, so every seat starts as an empty "抢沙发" seat.
			bindSeat(i);
		}
	}

	public void setOnKickSofaListener(OnKickSofaListener listener) {
		this.kickSofaListener = listener;
	}

	/** The room's sofas keyed by site; seats missing from the map are empty. */
	public void initSofa(Map<String, SofaBean> sofaMap) {
		for (int i = 0; i < SOFA_COUNT; i++) {
			// Map keys are the sites "1" to "4". A null map, or a missing key, leaves that seat
			// empty.
			sofas[i] = sofaMap == null ? null : sofaMap.get(String.valueOf(i + 1));
			bindSeat(i);
		}
	}

	/** Someone took the seat sofaBean.getSite(). */
	public void kickSofa(SofaBean sofaBean) {
		// A null bean, or a site that does not map to a seat, is ignored and no seat changes.
		int index = indexOf(sofaBean == null ? null : sofaBean.getSite());
		if (index < 0) {
			return;
		}
		sofas[index] = sofaBean;
		bindSeat(index);
	}

	private static int indexOf(String site) {
		if (TextUtils.isEmpty(site)) {
			return -1;
		}
		try {
			int value = Integer.parseInt(site.trim());
			// " 3 " gives index 2; "0", "5" or "-1" give -1.
			return value >= 1 && value <= SOFA_COUNT ? value - 1 : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private void bindSeat(int index) {
		SofaBean sofa = sofas[index];
		// A bean with no uid also counts as an empty seat.
		if (sofa == null || TextUtils.isEmpty(sofa.getUid())) {
			avatarViews[index].setImageResource(R.drawable.sofa_empty);
			nameViews[index].setText("抢沙发");
			numViews[index].setText("");
		} else {
			ImageLoaderUtil.showRoundCacheBitmap(avatarViews[index], sofa.getPicuser());
			nameViews[index].setText(sofa.getAlias());
			// A num of "2" shows "2个"; an empty num shows nothing.
			numViews[index].setText(TextUtils.isEmpty(sofa.getNum()) ? "" : sofa.getNum() + "个");
		}
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Integer && kickSofaListener != null) {
			int index = (Integer) tag;
			// The site is rebuilt from the index, so seat 0 reports "1"; an empty seat passes
			// null.
			kickSofaListener.onKickSofa(String.valueOf(index + 1), sofas[index]);
		}
	}
}
