/*
 * Shows a grid of local images to pick from, taken from one album bucket or from every bucket
 * merged, and keeps the preview and confirm buttons in step with the shared selection list
 * Bimp.tempSelectBitmap. onCreate may replace that list with one passed in the intent. It then
 * loads the buckets into the static contentList, picks the images to show and hands both the
 * images and the selection list to the grid adapter. isShowOkBt runs again in onRestart and the
 * grid is refreshed in onResume, so changes made to the selection while away show up.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.AlbumGridViewAdapter;
import cn.v6.sixrooms.photo.utils.AlbumHelper;
import cn.v6.sixrooms.photo.utils.Bimp;
import cn.v6.sixrooms.photo.utils.ImageBucket;
import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.sixrooms.photo.utils.Res;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示选择图的列表
 */
public class AlbumActivity extends BaseFragmentActivity{
	private GridView gridView;
	private AlbumGridViewAdapter adapter;
	private TextView noPhotoText;
	private AlbumHelper albumHelper;

	private Button previewButton;
	private Button okButton;
	List<ImageItem> imageList;
	public static List<ImageBucket> contentList;
	private String title;
	Context context;
	/**
	 * 当前点击的文件夹位置
	 */
	private int position;
	/**
	 * 显示文件夹名字
	 */
	private static final String TITLE = "title";
	/**
	 * 限制最大图片文件大小，20MB
	 */
	final long maxFileSize = 20 * 1024 * 1024;

	// 若图片已被选中则从已选列表中移除，返回是否移除
	static boolean removeSelectedItem(ImageItem item) {
		// Removal goes by the list's equality check; an item that is not in the selection leaves
		// the list unchanged and gives false.
		boolean removed;
		if (Bimp.tempSelectBitmap.contains(item)) {
			Bimp.tempSelectBitmap.remove(item);
			removed = true;
		} else {
			removed = false;
		}
		return removed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);

		title = getIntent().getStringExtra(TITLE);
		position = getIntent().getIntExtra("position", 0);

		// 获取传过来的已选图片列表
		@SuppressWarnings("unchecked")
		ArrayList<ImageItem> dataPhotoRequest = (ArrayList<ImageItem>) getIntent()
				.getSerializableExtra("data_photo_request");
		// Without a passed list, the earlier shared selection is kept.
		if (dataPhotoRequest != null) {
			Bimp.tempSelectBitmap = dataPhotoRequest;
		}

		Res.init(this);

		getWindow().setBackgroundDrawableResource(R.color.white);
		context = this;
		initDefaultTitleBar(null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, getResources().getDrawable(R.drawable.titlebar_album_photo_selector),
				TextUtils.isEmpty(title) ? "所有照片" : title, new AlbumBackListener(this),
				new AlbumPhotoListener(this));
		
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		
		contentList = albumHelper.getImagesBucketList(true);
		// position counts buckets from 1, so 2 picks contentList.get(1); 0, a negative value or
		// one past the bucket count (say 5 with 3 buckets) merges every bucket's images in bucket
		// order.
		if (position > 0 && position <= contentList.size()) {
			imageList = contentList.get(position - 1).imageList;
		} else {
			imageList = new ArrayList<ImageItem>();

			for (int i = 0; i < contentList.size(); i++) {
				imageList.addAll(contentList.get(i).imageList);
			}
		}
		previewButton = (Button) findViewById(R.id.preview);
		//默认不可点
		previewButton.setSelected(true);
		previewButton.setOnClickListener(new PreviewButtonListener(this));

		getIntent();

		gridView = (GridView) findViewById(R.id.myGrid);
		adapter = new AlbumGridViewAdapter(this, imageList, Bimp.tempSelectBitmap);
		gridView.setAdapter(adapter);
		noPhotoText = (TextView) findViewById(R.id.tv_no_photo);
		// With an empty image list, the grid shows the no-photo text instead.
		gridView.setEmptyView(noPhotoText);
		okButton = (Button) findViewById(R.id.ok_button);
		//默认不可点
		okButton.setSelected(true);
		
		//照片列表点击事件
		adapter.setOnItemClickListener(new AlbumItemClickListener(this));
		//点击确认按钮
		okButton.setOnClickListener(new OkButtonListener(this));
		isShowOkBt();

	}

	/**
	 * Selected true gives the buttons their disabled look, so it is set false once at least one
	 * image is chosen; the empty branch also resets both labels to their plain texts.
	 */
	public  void isShowOkBt() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			//可点
			previewButton.setSelected(false);
			okButton.setSelected(false);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(getResources().getColor(R.color.album_btn_confirm_color_checked));
			previewButton.setTextColor(getResources().getColor(R.color.album_btn_preview_color_checked));

		} else {
			okButton.setText(getResources().getString(R.string.finish));
			previewButton.setText(getResources().getString(R.string.preview));
			//不可点
			previewButton.setClickable(false);
			okButton.setClickable(false);
			previewButton.setSelected(true);
			okButton.setSelected(true);
			okButton.setTextColor(getResources().getColor(R.color.album_btn_confirm_color_unchecked));
			previewButton.setTextColor(getResources().getColor(R.color.album_btn_preview_color_unchecked));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every key returns false, and keys other than back are not passed to the superclass.
			finish();
		}
		return false;
	}

	@Override
	protected void onRestart() {
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//获取本地图片列表的适配器显示多张图片（gridView）
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}
}
