package cn.v6.sixrooms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.ui.phone.GameExchangeActivity;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 六币兑换游戏币的档位：每行一档游戏币数量和需要的六币（数量乘单价）
 */
public class ExchangeCoin6ToGoldAdapter extends BaseAdapter {
	private List<String> goldNums;
	private int goldPrice;
	private String goldName;
	private LayoutInflater inflater;

	/**
	 * @param goldNums  the amounts on offer, as decimal text
	 * @param goldPrice 六币 per unit of the game's currency
	 * @param goldName  the game's currency name
	 */
	public ExchangeCoin6ToGoldAdapter(List<String> goldNums, int goldPrice, GameExchangeActivity activity,
			String goldName) {
		this.goldNums = goldNums;
		this.goldPrice = goldPrice;
		this.goldName = goldName;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return goldNums == null ? 0 : goldNums.size();
	}

	@Override
	public Object getItem(int position) {
		return goldNums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_exchange_gold_item, parent, false);
		}
		TextView goldView = (TextView) convertView.findViewById(R.id.tv_gold_num);
		TextView coin6View = (TextView) convertView.findViewById(R.id.tv_coin6_num);
		String num = goldNums.get(position);
		goldView.setText(num + goldName);
		String cost;
		try {
			cost = String.valueOf(Long.parseLong(num.trim()) * goldPrice);
		} catch (NumberFormatException e) {
			// An amount that is not a number is shown without its cost.
			cost = "";
		}
		coin6View.setText(cost + "六币");
		return convertView;
	}
}
