/*
 * Shows a user's dynamic pictures in a paged grid, plus a full-screen pager kept in a separately
 * inflated view with share, comment-count and save controls. onCreate reads total, rid and alias
 * from the intent, builds the grid adapter over picList and the pager adapter, then requests page
 * 1 through MBlogPicEngine. Footer refresh, grid item clicks, page changes, comment clicks and
 * save clicks are all handed to listener classes that receive this activity. Static helpers show
 * request errors, finish a picture save and prompt for login. Pages hold 18 pictures, or 6 below
 * API 11, where pull-up loading is also turned off.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.adapter.MBlogPicAdapter;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.MBlogPicEngine;
import cn.v6.sixrooms.pojo.NetPic;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImprovedProgressDialog;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.phone.DrawableUtils;
import cn.v6.sixrooms.widgets.phone.HackyViewPager;
import cn.v6.sixrooms.widgets.phone.SharePicPage;
import cn.v6.sixrooms.widgets.phone.WeiBoListView;
import cn.v6.zpxcbvn.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 动态图片
 * @ClassName MBlogPicActivity
 *
 */
public class MBlogPicActivity extends BaseFragmentActivity {
//	static final: 修饰成员变量和成员方法，常量， 可简单理解为C/C++中const的功能（仅供参考）
//	被static final修饰的常量必须在声明的同时赋值,如果在声明的时候没有赋值,那么只能在静态代码块中进行赋值
//	初始化完成后，就再也不会改变
//	如果在程序中改变了该常量的值,那么就会有编译错误
// 综上,利用该属性代表一个始终不变的值,最合适不过了

	public static final String TAG = "MBlogPicActivity";
//    初始化总数
	int total;
//	接收的rid参数
	private String rid;
//	GridView 
	private GridView photoGrid;
//	engine
	private MBlogPicEngine engine;
//	list
	ArrayList<NetPic> picList;
	MBlogPicAdapter adapter;
//	GridView 刷新
	WeiBoListView pullToRefreshView;
	HackyViewPager photoPager;
	PopupWindow sharePopup;
//	传入layout获取view
	View windowView;
//	存放MBlogPicPagerAdapter
	MBlogPicPagerAdapter pagerAdapter;
	DialogUtils dialogUtils;
	ImprovedProgressDialog progressDialog;
//	download
	private ImageView downloadButton;
//	评论数目
	TextView commentNumberView;
	TextView currentTotalView;
	NetPic currentPic;
	RelativeLayout progressBarLayout;
	int currentPosition;
	Dialog loginDialog;
	
	SharePicPage sharePage;
	
	/**
	 * The page size is sent to the engine as a string. onCreate lowers it to "6" on API levels
	 * below 11.
	 */
	public String maxPerPage = "18";
	int  page=1;
	Handler handler = new Handler();
	
	/**
	 * 处理请求错误
	 */
	static void handleError(MBlogPicActivity activity, String errorCode, String errorMsg) {
		// Passes the code and message to the inherited handleErrorResult, with this activity as
		// the context.
		activity.handleErrorResult(errorCode, errorMsg, activity);
	}

	/**
	 * 保存图片结束后关闭进度框，成功时通知媒体库扫描，并提示结果
	 */
	static void onSavePicResult(MBlogPicActivity activity, boolean success, String path) {
		// The progress dialog is dismissed only if it is showing, and the field is then cleared so
		// a later save can create a new one. A dialog that exists but is not showing is left as it
		// is.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}
		if (success) {
			try {
				// After a successful save, a media-scanner broadcast is sent for the saved file so
				// other apps can list it. Any exception here is caught so the result dialog below
				// still appears.
				Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				intent.setData(Uri.fromFile(new File(path)));
				activity.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A result message is shown on both success and failure.
		activity.dialogUtils.createDiaglog(success ? activity.getString(R.string.save_pic_success)
				: activity.getString(R.string.save_pic_fail)).show();
	}

	/**
	 * 显示需要登录的提示框
	 */
	static void showLoginDialog(MBlogPicActivity activity) {
		// The login prompt is created the first time it is needed and reused afterwards. It is
		// shown only if it is not already visible, so repeated taps do not stack dialogs.
		if (activity.loginDialog == null) {
			activity.loginDialog = activity.dialogUtils.createConfirmDialog(1,
					activity.getResources().getString(R.string.InfoAbout),
					activity.getResources().getString(R.string.tip_this_function_need_login),
					activity.getResources().getString(R.string.tip_login_after),
					activity.getResources().getString(R.string.tip_login_now),
					new MBlogPicUserManagerDialogListener(activity));
		}
		if (!activity.loginDialog.isShowing()) {
			activity.loginDialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_mblogpic);
		String txtTitle = null;
		Drawable iconLeft = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
		String txtRight = null;
		Drawable iconRight = null;
		String titleLocation = getResources().getString(R.string.personal_dynamic_pic_text);
		initDefaultTitleBar(txtTitle, iconLeft, txtRight, iconRight, titleLocation,
				new MBlogPicBackClickListener(this), null);
		// total defaults to 0 if the caller did not supply it.
		total = getIntent().getIntExtra("total", 0);
		rid = getIntent().getStringExtra("rid");
		photoGrid = (GridView) findViewById(R.id.blog_photo);
		progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		pullToRefreshView = (WeiBoListView) findViewById(R.id.pullToRefresh);
		// This view is inflated without a parent and is not part of the activity layout, so its
		// pager, counters, download button and share page are found through windowView.
		windowView = View.inflate(this, R.layout.phone_activity_mblogpic_window, null);
		photoPager = (HackyViewPager) windowView
				.findViewById(R.id.photoPager);
		commentNumberView = (TextView) windowView
				.findViewById(R.id.tv_comment_number);
		currentTotalView = (TextView) windowView
				.findViewById(R.id.tv_current_total);
		downloadButton = (ImageView) windowView.findViewById(R.id.iv_download);
		
		String alias = getIntent().getStringExtra("alias");
		sharePage = (SharePicPage) windowView.findViewById(R.id.picShare);
		sharePage.setTitle(alias);
		sharePage.setDataForShare(new SharePicDataProvider(this));
		TextView shareBtn = (TextView) windowView.findViewById(R.id.tv_share);
		DrawableUtils.setSelector(shareBtn, R.drawable.rooms_fourth_room_blog_pic_normal,
				R.drawable.rooms_fourth_room_blog_pic_pressed,-1);
		
		//底部分享部分
		RelativeLayout rl_shareBtn = (RelativeLayout) windowView.findViewById(R.id.rl_shareBtn);
		rl_shareBtn.setOnClickListener(new PicShareClickListener(this));
		// Pull-down refresh is turned off on the grid, so new pages arrive only through the
		// footer.
		pullToRefreshView.isBanPullToRefresh(true);
		
		picList = new ArrayList<NetPic>();
		adapter = new MBlogPicAdapter(this, picList, rid);
		photoGrid.setAdapter(adapter);
		// The grid and pager adapters are both in place before the first request goes out.
		initPagerAdapter();
		
		// Below API 11, pages are cut to 6 pictures and pull-up loading is turned off, so only the
		// first page is ever loaded there.
		if (Build.VERSION.SDK_INT < 11) {
			maxPerPage = "6";
			pullToRefreshView.isBanPullUpRefresh(true);
		}

		// 获取缩略图
		
		engine = new MBlogPicEngine(new MBlogPicDataCallBack(this));
		// 请求第一页
		requestPics(1 + "");
		
		// The engine has to exist before requestPics runs, since requestPics calls it. The first
		// page, "1", has already been requested before any listeners are attached.
		pullToRefreshView.setOnFooterRefreshListener(new MBlogPicFooterRefreshListener(this));
		photoGrid.setOnItemClickListener(new MBlogPicItemClickListener(this));
		
		photoPager.setOnPageChangeListener(new MBlogPicPageChangeListener(this));
		
		commentNumberView.setOnClickListener(new MBlogPicReplyClickListener(this));
		downloadButton.setOnClickListener(new MBlogPicSaveClickListener(this));
		
		// onSavePicResult and showLoginDialog both use this DialogUtils instance. It is created
		// last in onCreate.
		dialogUtils = new DialogUtils(this);
	}
	
	//加载view pager
    final  void initPagerAdapter(){
    	pagerAdapter= new MBlogPicPagerAdapter(this);
		photoPager.setAdapter(pagerAdapter);
    }

    /**
	 * 请求动态图片
	 * @param index 所请求的页数
	 */
	 final void requestPics(String index) {
		// 获取用户信息
		UserBean userBean = GlobleValue.getUserBean();
		// Without a logged-in user, uid and encpass stay empty strings and the request is still
		// sent.
		String uid = "";
		String encpass = "";
		if (userBean != null) {
			// 如果用户不为空，以用户身份请求相关信息
			uid = userBean.getId();
			encpass = SaveUserInfoUtils.getEncpass(this);
		}
		// 获取相关信息
		engine.getMBlogPic(rid, index, this.maxPerPage, uid, encpass);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the share page, then the share popup if it is showing, and only after
		// both does it fall through to default back handling.
		if (sharePage != null && sharePage.isShown()) {
			sharePage.hide();
		} else if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

}
