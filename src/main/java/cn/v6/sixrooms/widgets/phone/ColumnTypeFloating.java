/*
 * Shows a full-screen popup holding a grid of column names. The close button and the bottom area
 * both dismiss it. Grid item clicks go to a ColumnTypeItemClickListener built around this popup,
 * which can reach the caller's ColumnTypeFloatingClickListener through the package-visible
 * clickListener field.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.ColumnTypeAdapter;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 直播厅栏目切换PopupWindow
 * 
 */
public class ColumnTypeFloating extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private ImageView closeButton;
	private RelativeLayout bottomLayout;
	private GridView gridView;
	private List<String> items;
	private ColumnTypeAdapter adapter;
	private Context context;
	ColumnTypeFloatingClickListener clickListener;

	/**
	 * 构造方法
	 * 
	 */
	public ColumnTypeFloating(Context context, List<String> items, ColumnTypeFloatingClickListener clickListener) {
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_hall_column_type, null);
		this.setContentView(contentView);
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Being focusable and outside-touchable, with a background drawable set below, lets
		// touches outside the content and the back key dismiss the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setAnimationStyle(0);
		this.setBackgroundDrawable(new BitmapDrawable());
		closeButton = (ImageView) contentView.findViewById(R.id.dialog_close);
		bottomLayout = (RelativeLayout) contentView.findViewById(R.id.column_type_bottom);
		gridView = (GridView) contentView.findViewById(R.id.gv_column_type);
		adapter = new ColumnTypeAdapter(this.context, this.items);
		gridView.setAdapter(adapter);
		closeButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		gridView.setOnItemClickListener(new ColumnTypeItemClickListener(this));
	}
	@Override
	public void onClick(View v) {
		// The close button and the bottom layout share this handler, and a click on either one
		// only dismisses the popup.
		this.dismiss();
	}

	public interface ColumnTypeFloatingClickListener {
		void onColumnTypeItemClick(int index);
	}
}
