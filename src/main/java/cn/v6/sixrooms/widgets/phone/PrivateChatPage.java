/*
 * Hosts the private chat list. The one-argument constructor inflates the page and finds the list
 * and its container, and the methods set the list's adapter, scroll to its last row and change the
 * container's visibility. The attribute constructor does no inflation or view lookup.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.ChatRecordAdapter;
import cn.v6.zpxcbvn.R;

public class PrivateChatPage extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private ListView chatList;
	private RelativeLayout pageLayout;

	public PrivateChatPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrivateChatPage(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.phone_room_prichat_page, this, true);
		this.context = context;
		chatList = (ListView) findViewById(R.id.lv_private_chat);
		pageLayout = (RelativeLayout) findViewById(R.id.ll_prichat_page);
	}


	@Override
	public void onClick(View v) {

	}

	public void setSelection() {
		// getCount() - 1 is the index of the last row. An empty list gives -1.
		chatList.setSelection(chatList.getCount() - 1);
	}
	
	public void setAdapter(ChatRecordAdapter adapter) {
		chatList.setAdapter(adapter);
	}

	public void setFansPageVisible(int visible){
		// visible takes View visibility constants such as VISIBLE or GONE.
		pageLayout.setVisibility(visible);
	}
	
}
