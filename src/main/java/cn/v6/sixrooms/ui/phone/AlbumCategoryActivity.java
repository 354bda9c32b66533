/*
 * Shows the list of photo albums in a ListView filled by FolderAdapter, with a white window and a
 * titled bar whose back button is handled by CategoryBackListener; taps on an album go to
 * CategoryItemClickListener.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import cn.v6.sixrooms.adapter.FolderAdapter;
import cn.v6.sixrooms.photo.utils.Res;
import cn.v6.zpxcbvn.R;

/**
 * 相册列表
 */
public class AlbumCategoryActivity extends BaseFragmentActivity{

	private FolderAdapter folderAdapter;

	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_category_album);

		Res.init(this);
		getWindow().setBackgroundDrawableResource(R.color.white);
		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, "相册", new CategoryBackListener(this), null);
		
		context = this;
		
		ListView listView = (ListView) findViewById(R.id.listview);
		// When the adapter has no albums, the no-photo text is shown in place of the list.
		listView.setEmptyView(findViewById(R.id.tv_no_photo));
		folderAdapter = new FolderAdapter(this);
		listView.setAdapter(folderAdapter);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
	}
}
