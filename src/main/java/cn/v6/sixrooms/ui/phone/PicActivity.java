/*
 * Shows one zoomable image, with a progress dialog up while it loads. If the "uid" extra equals
 * "no_2", the "url" extra is loaded directly with Universal Image Loader and imageLoadingListener.
 * Otherwise the "pid" extra is requested through MBlogPicBigEngine with a PicLoadCallback. An
 * empty url or pid dismisses the dialog and shows a network-error toast. A tap on the photo is
 * handled by a FinishOnTapListener.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.MBlogPicBigEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PicActivity extends BaseFragmentActivity{
	PhotoView photoView;
	protected static final String TAG = PicActivity.class.getSimpleName();
	
	private int screenWidth;
	
	private LinearLayout bgLayout;
	
	ImprovedProgressDialog progressDialog;
	
	DisplayImageOptions displayOptions;

	// Passes an error result on to handleErrorResult for the given activity.
	static void handleError(PicActivity activity, String errorCode, String errorMessage) {
		activity.handleErrorResult(errorCode, errorMessage, activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pic_activity);
		
		// Caches in memory and on disk, and decodes as RGB_565, which takes 2 bytes per pixel
		// instead of 4 for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		
		bgLayout = (LinearLayout)findViewById(R.id.ll_pic_bg);
		
		photoView = (PhotoView)findViewById(R.id.div_main);
		photoView.setOnViewTapListener(new FinishOnTapListener(this));
		
		progressDialog = new ImprovedProgressDialog(this, "图片加载中！");
		// Shown before either load path starts. On the empty url or pid paths, this method
		// dismisses it and adds a toast.
		progressDialog.show();
		
		String uid = getIntent().getStringExtra("uid");
		// Calling equals on the literal keeps a missing uid extra from throwing.
		if ("no_2".equals(uid)) {
			String url = getIntent().getStringExtra("url");
			// String.valueOf turns a missing url into the text "null" rather than failing.
			Log.e("url", String.valueOf(url));
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, photoView, displayOptions, imageLoadingListener);
			} else {
				progressDialog.dismiss();
				showToast(getResources().getString(R.string.tip_network_error_title));
			}
			
		} else {
			
			String pid = getIntent().getStringExtra("pid");
			
			if (!TextUtils.isEmpty(pid)) {
				MBlogPicBigEngine engine = new MBlogPicBigEngine(new PicLoadCallback(this));
				UserBean userBean = GlobleValue.getUserBean();
				// Without a logged-in user the request goes out with empty id and encpass strings.
				String userInfoId = "";
				String encpass = "";
				if (userBean != null) {
					userInfoId = userBean.getId();
					encpass = SaveUserInfoUtils.getEncpass(this);
				}
				// The uid extra is passed as received, including null when absent.
				engine.getMBlogPic(uid, userInfoId, encpass, pid);
			} else {
				progressDialog.dismiss();
				showToast(getResources().getString(R.string.tip_network_error_title));
			}
			
			
		}
		
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these objects
	 * exist by the time the load starts.
	 */
	Handler handler = new PicMessageHandler(this);
	
	ImageLoadingListener imageLoadingListener = new PicLoadingListener(this);
	
}
