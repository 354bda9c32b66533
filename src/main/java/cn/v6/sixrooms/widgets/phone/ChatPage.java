/*
 * Wraps the public chat list. It inflates the chat page layout into itself, backs a ListView with
 * a ChatRecordAdapter over the caller's message list, and hands scroll events and the
 * scroll-to-bottom button to helper listeners that are each given this page. The caller keeps the
 * list, calls notifyAdapter after changing it, and calls setSelection to jump to the newest row.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.adapter.ChatRecordAdapter;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.listener.OnChatOnlickListener;
import cn.v6.sixrooms.listener.OnScrollToBottomListener;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

public class ChatPage extends RelativeLayout implements View.OnClickListener {

	private final String tag = ChatPage.class.getSimpleName();
	private Context context;
	/**
	 * Package-visible, like scrollBottomView, autoScrollEnabled and the two listener fields, so
	 * the helper classes that receive this page can reach them.
	 */
	ListView listView;
	private RelativeLayout fansPageLayout;
	private ChatRecordAdapter adapter;
	View scrollBottomView;
	boolean autoScrollEnabled;
	OnChatOnlickListener chatOnClickListener;
	OnScrollToBottomListener scrollToBottomListener;

	/**
	 * 构造方法
	 * 
	 */
	public ChatPage(Context context,List<RoommsgBean> list,String custom_host, String custom_ruid,OnScrollToBottomListener scrollToBottomListener) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.phone_room_pubchat_page, this, true);
		this.context = context;
		listView = (ListView) findViewById(R.id.lv_public_chat);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

		fansPageLayout = (RelativeLayout) findViewById(R.id.ll_pubchat_page);
		scrollBottomView =findViewById(R.id.iv_scroll_bootom);

		// The adapter is given the caller's list itself, so later changes to that list appear once
		// notifyAdapter runs.
		adapter = new ChatRecordAdapter(list, this.context,custom_host,custom_ruid,new ChatRecordListener(this));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new PubChatScrollListener(this));
		scrollBottomView.setOnClickListener(new ScrollBottomClickListener(this));
		this.scrollToBottomListener = scrollToBottomListener;
	}
	
	public void setOnChatOnlickListener(OnChatOnlickListener chatOnClickListener){
		this.chatOnClickListener=chatOnClickListener;
		
	}

	public void setSelection(){
		if (listView!=null) {
			// Moves to the last row, at index count minus one: with 30 messages the selection is
			// row 29.
			listView.setSelection(listView.getCount() - 1);
		}		
	}
	
	public void notifyAdapter(){
		adapter.notifyDataSetChanged();
	}
	
	public void setFansPageVisible(int visibility){
		fansPageLayout.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		
	}
}
