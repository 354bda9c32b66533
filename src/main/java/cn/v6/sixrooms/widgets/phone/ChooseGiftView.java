/*
 * Holds one gift group, and on each getView call builds a new TextView showing how many gift items
 * that group holds, such as "size:5". The returned TextView is separate from this View.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.bean.WrapGiftItem;

public class ChooseGiftView extends View {

	private WrapGiftItem wrapGiftItem;
	private Context context;
	private TextView textView;

	/**
	 * 构造方法
	 * 
	 */
	public ChooseGiftView(Context context, WrapGiftItem wrapGiftItem) {
		super(context);
		this.context=context;
		this.wrapGiftItem=wrapGiftItem;
		
	}
	
	public View getView(){
		textView = new TextView(context);
	
		int size=wrapGiftItem.getGiftItemBeans().size();
		textView.setText("size:"+size);
		
		return textView;
	}

}
