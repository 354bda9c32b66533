/*
 * Shows one user's profile page: nickname, avatar, room number, fan and follow counts, two level
 * progress bars, the first three album photos, and follow and friend buttons, all filled from a
 * UserBean that UserInfoEngine loads on every onResume and on each refresh broadcast. Server
 * requests go through engines built in onCreate, each handed a callback object that holds this
 * activity, and updateUserInfo spreads a loaded bean over every view. When the profile belongs to
 * the logged-in user, the same screen also lets them edit the nickname and replace the avatar,
 * using camera, crop and upload steps linked by request codes 1, 2 and 3 in onActivityResult.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.RoomManage;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.dialog.DialogChoiceAvatar;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.NameModifyEngine;
import cn.v6.sixrooms.engine.PictureEngine;
import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.pojo.HistroyWatch;
import cn.v6.sixrooms.socket.IM.IMListener;
import cn.v6.sixrooms.socket.IM.IMMsgSocket;
import cn.v6.sixrooms.ui.view.UserInfoProgressBar;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.ImageViewUtils;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen hosted in a SlidingActivity, so closePersonal opens the behind menu rather than
 * calling finish directly.
 */
public class PersonalActivity extends SlidingActivity {
    /**
     * Request code for the room screen; a result code of 1 from it flips the local follow state.
     */
    public static final int PERSON2ROOM = 100;
    /**
     * Request code for the post list; its result may ask for the album thumbnails to be reloaded.
     */
    public static final int PERSON2BLOG = 6;

    /**
     * Values for the byte extra under TAG; each one decides which other extras onCreate reads.
     */
    public static final byte TAG_DEFAULT = -1;
    public static final byte TAG_ROOM = -2;
    public static final byte TAG_HISTORY = -3;
    public static final String TAG = "tag";

    /**
     * Extra keys: HISTROYWATCH carries a serializable HistroyWatch, UID the profile owner's id,
     * CURRENT_LIVE_ROOMID the room the caller is watching.
     */
    public static final String HISTROYWATCH = "histroywatch";
    public static final String UID = "uid";
    public static final String CURRENT_LIVE_ROOMID = "live_roomid";

    /**
     * 个人信息参数
     */
    private String uid;// uid
    /**
     * Set only when opened with TAG_ROOM; enterRoom compares it with the user's rid to decide
     * whether to close this screen or open the room.
     */
    private String liveRoomId;// 直播关联房间号
    private HistroyWatch histroyWatch;

    /**
     * 网络请求
     */
    private UserInfoEngine userInfoEngine;
    private PictureEngine pictureEngine;
    CancelFollowEngine cancelFollowEngine;
    AddFollowEngine addFollowEngine;
    NameModifyEngine nameModifyEngine;
    private UploadHeadPortraitEngine uploadHeadPortraitEngine;

    /**
     * 布局定义
     */
    private RelativeLayout roomIdLayout;//房间号布局
    TextView roomIdText;//房间号
    private RelativeLayout dynamicLayout;//动态布局
    TextView dynamicText;//动态数
    private RelativeLayout seeFansLayout;//粉丝布局
    TextView fansNumberText;//粉丝数
    private RelativeLayout followLayout;//喜欢布局
    TextView followNumberText;//喜欢数
    private RelativeLayout photoAlbumLayout;//相册布局
    ImageView galleryFirst;//相册第一张
    ImageView gallerySecond;//相册第二张
    ImageView galleryThird;//相册第三张
    TextView notPhotoAlbumText;// 没有相册提示文字
    private RelativeLayout addFriendLayout;//加好友布局
    private TextView addFriendText;//加好友文字

    TextView addFollowText;//关注按钮
    private RelativeLayout addFollowLayout;//关注布局

    EditText nicknameEdit;//昵称
    ImageView editIcon;//编辑图标
    ImageView clearIcon;//清空图标

    private ImageView profilePhoto;//头像
    private ImageView profilePhotoTag;//头像标签
    View progressBarLayout;//进度条
    TextView liveingText;//直播提示文本

    /**
     * 控件引用
     */
    private ImageView backImage;//个人中心关闭图标
    TextView titleText;//个人中心标题

    /**
     * 其它
     */
    UserBean userBean;//用户信息（服务端）
    /**
     * Local follow state that drives updateFollowButton; toggleFollow picks add or cancel from it.
     */
    boolean isFollowing;
    boolean isFlagged;
    InputMethodManager inputMethodManager;
    /**
     * Becomes true only through showPictureViews; until then a tap on the album row does nothing.
     */
    boolean isBlogPicLoaded;
    /**
     * Passed to the album screen as the "total" extra.
     */
    int blogPicTotal;
    /**
     * Target of the latest camera shot; onActivityResult reads it for request code 1.
     */
    File photoFile;
    /**
     * Every file takePhoto has created, kept so that onDestroy can delete them.
     */
    List<File> photoFiles;


    /**
     * Registered with the IM socket in connectIM and removed in onStop.
     */
    private IMListener imListener = new PersonalImListener(this);
    private UserInfoProgressBar userLevelProgressBar;//个人财富等级进度条
    private ImageView levelIcon;//个人财富等级图标
    private ImageView levelNextIcon;//个人财富等级下一等级图标
    private TextView levelDescText;//个人财富等级升级描述

    private UserInfoProgressBar coinLevelProgressBar;//个人消费等级进度条
    private ImageView coinLevelIcon;//个人消费等级图标
    private ImageView coinLevelNextIcon;//个人消费等级下一等级图标
    private TextView coinLevelDescText;//个人消费等级升级描述
    /**
     * Created anew and registered in each onStart, then unregistered in onStop, so registration
     * follows the visible lifetime.
     */
    private RefreshBroadcastReceiver userInfoReceiver;

    /**
     * Groups digits with commas, for example 1234567 formats as "1,234,567".
     */
    private DecimalFormat numberFormat;

    /**
     * Reads which user to show from the intent, binds views, sets the layout for self or for
     * another user, builds the request engines and attaches listeners. The user data itself is
     * fetched later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_personal);
        // configure the SlidingMenu
        SlidingMenu menu = getSlidingMenu();
        // The behind view is the menu that closePersonal slides open; MenuOpenedFinisher reacts
        // once it is fully opened.
        setBehindContentView(R.layout.phone_room_behind);
        menu.setShadowWidth(20);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setOnOpenedListener(new MenuOpenedFinisher(this));

        // 从前一Activity得到传入的数据
        Intent intent = getIntent();
        // A missing TAG extra reads as 0, which matches no case, so uid stays null.
        switch (intent.getByteExtra(TAG, (byte) 0)) {
            // TAG_DEFAULT and TAG_ROOM both read uid directly; only TAG_ROOM also records the live
            // room id.
            case TAG_DEFAULT:// 默认
                uid = intent.getStringExtra(UID);
                break;
            case TAG_ROOM:// 房间
                uid = intent.getStringExtra(UID);
                liveRoomId = intent.getStringExtra(CURRENT_LIVE_ROOMID);
                break;
            // With TAG_HISTORY the uid comes from the serialized history entry, so that extra must
            // be present.
            case TAG_HISTORY:// 历史浏览
                histroyWatch = (HistroyWatch) intent.getSerializableExtra(HISTROYWATCH);
                uid = histroyWatch.getUid();
                break;
        }

        /**
         * 初始化控件
         */
        progressBarLayout = findViewById(R.id.rl_progressBar);
        // All views must be bound before isSelf decides what to hide, because both branches below
        // touch them.
        backImage = (ImageView) findViewById(R.id.id_iv_personal_goback);
        titleText = (TextView) findViewById(R.id.id_tv_personal_title_name);
        profilePhoto = (ImageView) findViewById(R.id.id_iv_personal_profile_photo);
        profilePhotoTag = (ImageView) findViewById(R.id.id_iv_personal_profile_photo_tag);
        liveingText = (TextView) findViewById(R.id.liveing_personal);
        followLayout = (RelativeLayout) findViewById(R.id.see_follow_personal);// 喜欢
        seeFansLayout = (RelativeLayout) findViewById(R.id.see_fans_personal);// 粉丝
        addFollowLayout = (RelativeLayout) findViewById(R.id.id_rl_add_follow_personal_layout);
        addFollowText = (TextView) findViewById(R.id.id_tv_add_follow_personal);
        // Stays unclickable until updateUserInfo has a loaded bean, since toggleFollow reads
        // userBean.getId().
        addFollowText.setClickable(false);
        followNumberText = (TextView) findViewById(R.id.follow_number_personal);
        fansNumberText = (TextView) findViewById(R.id.fans_number_personal);
        nicknameEdit = (EditText) findViewById(R.id.nickname_personal);
        editIcon = (ImageView) findViewById(R.id.id_ivEdit);
        clearIcon = (ImageView) findViewById(R.id.id_ivClear);
        roomIdLayout = (RelativeLayout) findViewById(R.id.roomid_layout_personal);
        roomIdText = (TextView) findViewById(R.id.roomid_text_personal);
        dynamicLayout = (RelativeLayout) findViewById(R.id.dynamic_layout_personal);
        dynamicText = (TextView) findViewById(R.id.dynamic_text_personal);
        photoAlbumLayout = (RelativeLayout) findViewById(R.id.photo_album_layout_personal);
        notPhotoAlbumText = (TextView) findViewById(R.id.not_photo_album_text);
        galleryFirst = (ImageView) findViewById(R.id.imageview_gallery_first);
        gallerySecond = (ImageView) findViewById(R.id.imageview_gallery_second);
        galleryThird = (ImageView) findViewById(R.id.imageview_gallery_third);
        addFriendText = (TextView) findViewById(R.id.addfriend_personal);
        // Left padding is half the screen width minus 70 dp; on a screen 1080 px wide where 70 dp
        // is 210 px, that gives 540 - 210 = 330 px.
        addFriendText.setPadding(DensityUtil.getScreenWidth() / 2 - DensityUtil.dip2px(70), DensityUtil.dip2px(1.5f), DensityUtil.dip2px(1.5f), DensityUtil.dip2px(1.5f));
        addFriendLayout = (RelativeLayout) findViewById(R.id.addfriend_layout_personal);


        userLevelProgressBar = (UserInfoProgressBar) findViewById(R.id.user_level_progressBar);
        levelIcon = (ImageView) findViewById(R.id.iv_level);
        levelNextIcon = (ImageView) findViewById(R.id.iv_level_next);
        levelDescText = (TextView) findViewById(R.id.tv_level_desc);

        coinLevelProgressBar = (UserInfoProgressBar) findViewById(R.id.user_coin_level_progressBar);
        coinLevelIcon = (ImageView) findViewById(R.id.iv_coin_level);
        coinLevelNextIcon = (ImageView) findViewById(R.id.iv_coin_level_next);
        coinLevelDescText = (TextView) findViewById(R.id.tv_coin_level_desc);
        /**
         * 初始化个人中心ui
         */
        progressBarLayout.setVisibility(View.VISIBLE);
        // The progress layout starts visible and the edit, clear and live views start hidden until
        // data arrives.
        editIcon.setVisibility(View.GONE);
        clearIcon.setVisibility(View.GONE);
        liveingText.setVisibility(View.GONE);

        // 判断是自己，还是他人
        if (isSelf()) {
            // Own profile: shows the avatar tag and hides the follow and friend rows, since
            // neither applies to oneself.
            profilePhotoTag.setVisibility(View.VISIBLE);
            addFollowLayout.setVisibility(View.GONE);
            addFriendLayout.setVisibility(View.GONE);
            titleText.setText("我的资料");
        } else {
            // Someone else's profile: the nickname box cannot take focus, so it is read-only.
            nicknameEdit.setFocusable(false);
            nicknameEdit.setFocusableInTouchMode(false);
        }

        /**
         * 初始化网络请求
         */
        //获取用户信息
        userInfoEngine = new UserInfoEngine(new PersonalUserInfoCallback(this));
        //获取用户相册照片url
        pictureEngine = new PictureEngine(new PersonalPictureCallback(this));
        //关注用户
        addFollowEngine = new AddFollowEngine(new AddFollowCallback(this));
        //取消关注
        cancelFollowEngine = new CancelFollowEngine(new CancelFollowCallback(this));
        //修改昵称
        nameModifyEngine = new NameModifyEngine(new NameModifyCallback(this));

        // 连接IM
        connectIM();

        /**
         * 设置监听器
         */
        findViewById(R.id.personal_layout).setOnTouchListener(
                new FocusResetTouchListener(this));
        // Each listener holds this activity and calls back into its package-private methods.
        backImage.setOnClickListener(new ClosePersonalClickListener(this));
        profilePhoto.setOnClickListener(new PersonalActionClickListener(this));
        roomIdLayout.setOnClickListener(new PersonalFirstClickListener(this));
        dynamicLayout.setOnClickListener(new PersonalSecondClickListener(this));
        photoAlbumLayout.setOnClickListener(new PersonalThirdClickListener(this));
        addFriendText.setOnClickListener(new PersonalFourthClickListener(this));
        addFollowText.setOnClickListener(new PersonalFifthClickListener(this));
        // setOnClickListener makes a view clickable again, so the follow button has to be disabled
        // once more after its listener is set.
        addFollowText.setClickable(false);
        liveingText.setOnClickListener(new PersonalSixthClickListener(this));
        // Nickname editing and the follow and fan lists are wired only for one's own profile.
        if (isSelf()) {
            // 自己添加的内容
            nicknameEdit.setOnClickListener(new PersonalNickFocusClickListener(this));
            nicknameEdit.setOnFocusChangeListener(new PersonalFocusChangeListener(this));
            nicknameEdit.addTextChangedListener(new PersonalInputTextWatcher(this));
            clearIcon.setOnClickListener(new PersonalClearTextClickListener(this));
            followLayout.setOnClickListener(new PersonalSeventhClickListener(this));
            seeFansLayout.setOnClickListener(new PersonalEighthClickListener(this));
        }
        numberFormat = new DecimalFormat("###,###");
    }

    /**
     * Attaches the IM listener under the logged-in account, not under the profile's uid (the local
     * uid shadows the field); nothing happens unless the user is logged in and both uid and
     * encpass are non-empty.
     */
    final void connectIM() {
        if (LoginUtils.isLogin()) {
            String uid = LoginUtils.getLoginUID();
            String encpass = SaveUserInfoUtils.getEncpass(PhoneApplication.mContext);
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(encpass)) {
                IMMsgSocket
                        .createInstance(uid, encpass)
                        .setImListener(imListener);
            }
        }

    }


    /**
     * Fetches the profile each time the screen comes to the front, so changes made on other
     * screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userInfoEngine.getUserInfo(
                SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
                uid);
    }

    /**
     * Reattaches the IM listener that onStop removed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        connectIM();
    }

    /**
     * Listens for the user-info action broadcast; RefreshBroadcastReceiver holds this activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userInfoReceiver = new RefreshBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.v6.broadcast.receiver.USER_INFO_ACTION");
        registerReceiver(userInfoReceiver, intentFilter);
    }

    /**
     * Removes the IM listener only if a socket instance exists, then unregisters the receiver
     * added in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (IMMsgSocket.getInstanceForStop() != null) {
            IMMsgSocket.getInstanceForStop().removeImListener(imListener);
        }
        unregisterReceiver(userInfoReceiver);
    }

    /**
     * Deletes every temporary photo file recorded by takePhoto that still exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoFiles != null && photoFiles.size() > 0) {
            for (File tmpFile : photoFiles) {
                if (tmpFile != null && tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
        }
    }

    /**
     * Fills both level rows from userBean, which must be non-null with numeric rank, step and
     * remaining strings; Integer.valueOf and Long.valueOf throw NumberFormatException otherwise.
     */
    final void updateWealthInfo() {
        // 消费等级
        Integer coin6Rank = Integer.valueOf(userBean.getCoin6rank());
        // When the god-picture flag is 1, the level icon uses that picture and the next-level icon
        // is hidden; INVISIBLE keeps its space in the layout.
        ImageViewUtils.setWealthImageView(userBean.getId(), coin6Rank, coinLevelIcon, userBean.getIsGodPic() == 1);
        if (userBean.getIsGodPic() == 1) {
            coinLevelNextIcon.setVisibility(View.INVISIBLE);
        } else {
            coinLevelNextIcon.setVisibility(View.VISIBLE);
            ImageViewUtils.setWealthImageView(userBean.getId(), coin6Rank + 1, coinLevelNextIcon, false);
        }
        // The remaining coins are formatted with grouping, for example "还差1,500六币".
        coinLevelDescText.setText("还差" + numberFormat.format(Long.valueOf(userBean.getCoin6late())) + "六币");
        long coinStep = Long.valueOf(userBean.getCoinstep());
        long coin6late = Long.valueOf(userBean.getCoin6late());
        // A step of zero would divide by zero, so the bar keeps its old progress in that case.
        if (coinStep != 0) {
            // Progress is the share of the step already earned, multiplying before dividing to
            // keep integer precision; with step 1000, remaining 250 and max 100, (750 × 100) /
            // 1000 = 75.
            int progress = (int) (((coinStep - coin6late) * coinLevelProgressBar.getMax()) / coinStep);
            coinLevelProgressBar.setProgress(progress);
        }

        // 财富等级
        Integer wealthRank = Integer.valueOf(userBean.getWealthrank());
        // The wealth row takes its current and next star images from the rank and the rank plus
        // one.
        int imageResource = DrawableResourceUtils.getStarLevelImageResource(wealthRank);
        levelIcon.setImageResource(imageResource);
        int imageResource2 = DrawableResourceUtils.getStarLevelImageResource(wealthRank + 1);
        levelNextIcon.setImageResource(imageResource2);
        levelDescText.setText("还差" + numberFormat.format(Long.valueOf(userBean.getWealtlate())) + "六豆");
        long wealthstep = Long.valueOf(userBean.getWealthstep());
        // Same zero guard and formula as the coin bar, using the wealth step and the wealth amount
        // still to go.
        if (wealthstep != 0) {
            int progress = (int) (((wealthstep - Long.valueOf(userBean.getWealtlate())) * userLevelProgressBar.getMax()) / wealthstep);
            userLevelProgressBar.setProgress(progress);
        }
    }

    /**
     * Resets the box to the server alias, which also discards any unsent edit; only one's own
     * profile shows the edit icon.
     */
    final void updateNickname() {
        // 用户名
        nicknameEdit.setText(userBean.getAlias());
        if (isSelf()) {
            clearIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the album thumbnails for the shown user, sending the logged-in uid and encpass with
     * it.
     */
    final void loadBlogPics() {
        pictureEngine.getMBlogPic(userBean.getId(), "1", "3", LoginUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(PhoneApplication.mContext));
    }

    /**
     * Makes the view visible before loading, which matters because showBlogPics may have left it
     * INVISIBLE.
     */
    final void showImage(ImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderUtil.showDefaultImage(imageView, url, new FadeInImageListener(this));
    }

    /**
     * Text "1" from getIsfriend disables the button and labels it as already friends; any other
     * value enables it.
     */
    final void updateFriendButton() {
        if (userBean != null) {
            if (userBean.getIsfriend().equals("1")) {
                addFriendText.setEnabled(false);
                addFriendText.setText("已经是好友");
            } else {
                addFriendText.setEnabled(true);
                addFriendText.setTextAppearance(this, R.style.personal_add_friend_style);
                addFriendText.setText("加好友");
            }
        }
    }

    // 相册有照片：允许进入相册页
    final void showPictureViews() {
        // Opens the gate that openBlogPics checks.
        isBlogPicLoaded = true;
    }

    // 收到用户信息变化的广播，重新获取个人资料
    final void refreshUserInfo() {
        // Same request as onResume, run when the user-info broadcast arrives.
        userInfoEngine.getUserInfo(
                SaveUserInfoUtils.getEncpass(PhoneApplication.mContext),
                uid);
    }

    // 昵称框失去焦点前：收起软键盘并提交修改
    final void setEditFocus(EditText editText) {
        // The keyboard is hidden before the nickname is submitted.
        hideSoftInput(editText);
        modifyNickname();
    }

    /**
     * Loads the avatar URL with the round-cropping cached options.
     */
    final void loadProfilePhoto() {
        ImageLoader.getInstance().displayImage(
                userBean.getPicuser(),
                profilePhoto,
                ImageLoaderUtil.ROUND_CACHE_BITMAP_OPTIONS);
    }

    //进入房间
    final void enterRoom() {
        // Nothing happens before the user bean has loaded.
        if (userBean != null) {
            if (isSelf()) {
                // Going live needs API level 18 or higher; older systems only get a dialog.
                if (Build.VERSION.SDK_INT < 18) {
                    new DialogUtils(this).createDiaglog("系统版本过低，暂不支持开启直播。").show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LiveRoomActivity.class);
                    intent.putExtra("rid", userBean.getRid());
                    intent.putExtra("ruid", userBean.getId());
                    startActivity(intent);
                }
            } else {
                // Another user's room opens unless the last screen is a RoomActivity already
                // showing this user's rid; any open room is exited first. Otherwise the profile is
                // closed, which returns to that room.
                if (!(RoomManage.getInstance().getLastActivity() instanceof RoomActivity) || TextUtils.isEmpty(liveRoomId) || !liveRoomId.equals(userBean.getRid())) {
                    RoomManage.getInstance().exit();
                    Intent intent = new Intent(this, RoomActivity.class);
                    intent.putExtra("rid", userBean.getRid());
                    intent.putExtra("ruid", userBean.getId());
                    startActivityForResult(intent, PERSON2ROOM);
                } else {
                    closePersonal();
                }
            }
        }
    }

    /**
     * Builds the upload engine on first use, then sends a Bitmap as it is or any other object as
     * its toString(), which is how a file path is passed.
     */
    private void uploadHeadPortrait(Object obj) {
        if (uploadHeadPortraitEngine == null) {
            uploadHeadPortraitEngine = new UploadHeadPortraitEngine(new PersonalUploadHeadCallback(this));
        }

        if (obj instanceof Bitmap) {
            uploadHeadPortraitEngine.sendPic((Bitmap) obj, SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), LoginUtils.getLoginUID());
        } else {
            uploadHeadPortraitEngine.sendPic(obj.toString(), SaveUserInfoUtils.getEncpass(PhoneApplication.mContext), LoginUtils.getLoginUID());
        }
    }

    /**
     * Not following shows "关注" on one background; following shows "已关注" on the other.
     */
    final void updateFollowButton() {
        if (!isFollowing) {
            addFollowText.setBackgroundResource(R.drawable.act_personal_on_follow_bg);
            addFollowText.setText("关注");
        } else {
            addFollowText.setBackgroundResource(R.drawable.act_personal_not_follow_bg);
            addFollowText.setText("已关注");
        }
    }

    /**
     * False when nobody is logged in; otherwise compares the logged-in uid with the shown uid.
     */
    final boolean isSelf() {
        return LoginUtils.getLoginUID() != null && LoginUtils.getLoginUID().equals(uid);
    }

    /**
     * Closing works by opening the sliding menu; the listener set in onCreate reacts once it is
     * open.
     */
    public void closePersonal() {
        getSlidingMenu().showMenu();
    }

    /**
     * Handles the camera, crop, post-list and room results; for one's own profile the bean is
     * first replaced by the logged-in user's bean and the level rows redrawn, whatever the request
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This refresh happens before the switch, so it also runs when a result is cancelled.
        if (isSelf()) {
            userBean = LoginUtils.getLoginUserBean();
            updateWealthInfo();
        }

        switch (requestCode) {
            case 1:// 相机拍照返回
                // With an SD card the camera wrote straight to photoFile, so a file longer than
                // zero bytes goes on to cropping; a cancelled shot leaves length 0 (File.length is
                // 0 for a missing file) and nothing happens.
                if (FileUtil.isSdCard()) {
                    if (photoFile.length() > 0) {
                        cropAvatar(Uri.fromFile(photoFile));
                    }
                } else {
                    // Without an SD card the camera returns only a thumbnail in the "data" extra,
                    // which is saved to photoFile and uploaded by path with no crop step.
                    if (data == null) {
                        ToastUtils.showToast(getResources().getString(R.string.thereIsNoPhoto));
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        if (bitmap != null) {
                            // Upload by absolute path, taking the non-Bitmap branch of
                            // uploadHeadPortrait.
                            FileUtil.saveBitmap(bitmap, photoFile);
                            uploadHeadPortrait(photoFile.getAbsolutePath());
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
                        }
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
                    }
                }
                break;
            // A returned content URI under request code 2 goes to the same crop step as a camera
            // file.
            case 2:
                if (data != null)
                    cropAvatar(data.getData());
                break;
            // The crop was asked for return-data, so the cropped Bitmap comes back in the extras
            // and is uploaded directly.
            case 3:// 调用系统剪辑返回
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // 获取剪辑后的bitmap
                        Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                        if (bitmap != null) {
                            uploadHeadPortrait(bitmap);
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
                        }
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.saveFailedPlaeseRetry));
                    }
                }
                break;
            // Thumbnails are reloaded only when the post list reports that a post was deleted.
            case PERSON2BLOG:
                if (data != null) {
                    if (data.getBooleanExtra("hasDeletedBlog", false)) {
                        loadBlogPics();
                    }
                }
                break;
            case PERSON2ROOM:
                // Result code 1 from the room means the follow state changed there, so it is
                // flipped here to match.
                if (resultCode == 1) {
                    isFollowing = !isFollowing;
                    updateFollowButton();
                }
                break;
        }
    }

    /**
     * 调用系统裁剪
     */
    private void cropAvatar(Uri data) {
        // Asks the system crop activity for a square 150 × 150 image returned inline; its result
        // comes back under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 4 to 4 is simply 1:1, which keeps the crop square.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data puts the Bitmap into the result extras, which request code 3 reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    // 隐藏软键盘
    final void hideSoftInput(View view) {
        // The input manager is fetched once and cached; "input_method" is the input method service
        // name.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService("input_method");
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 判断触摸点是否落在控件范围内
    static boolean isTouchInView(MotionEvent event, View view) {
        // Takes the view's position on screen and tests the raw touch point against it with both
        // edges included; for a view at (100, 200) sized 50 × 30, x = 150 counts as inside and x =
        // 151 does not.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        return !(event.getRawX() < left) && !(event.getRawX() > left + view.getWidth()) && !(event.getRawY() < top)
                && !(event.getRawY() > top + view.getHeight());
    }

    // 显示软键盘
    final void showSoftInput(View view) {
        // Uses the same cached input manager as hideSoftInput.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService("input_method");
        }
        inputMethodManager.showSoftInput(view, 0);
    }

    // 刷新个人资料
    final void updateUserInfo() {
        // Copies the loaded bean into every section; userBean must be non-null. Another user's
        // alias goes into the title, while one's own title was set in onCreate.
        if (!isSelf()) {
            titleText.setText(userBean.getAlias() + "的资料");
        }
        // loadBlogPics sends a new request, so thumbnails arrive later through the picture
        // callback.
        updateWealthInfo();
        updateNickname();
        loadBlogPics();
        updateFriendButton();
        loadProfilePhoto();
        updateFollowButton();
        roomIdText.setText(userBean.getRid());
        fansNumberText.setText(userBean.getFansnum());
        followNumberText.setText(userBean.getFollownum());
        dynamicText.setText("( " + userBean.getWeiboall() + " )");
        // Only now that userBean is set can toggleFollow use it, so the follow button is enabled
        // here.
        addFollowText.setClickable(true);
        // The live label is shown for another user who is live and is not hidden again here.
        if (!isSelf() && "1".equals(userBean.getIsLive())) {
            liveingText.setVisibility(View.VISIBLE);
        }
    }

    // 点击头像：自己则更换头像，他人则进入房间
    final void onProfilePhotoClick() {
        // One's own avatar opens the avatar chooser; another user's avatar goes to enterRoom.
        if (isSelf()) {
            DialogChoiceAvatar dialogChoiceAvatar = new DialogChoiceAvatar();
            dialogChoiceAvatar.setOnChoiceAvatarClickListener(new PersonalChoiceAvatarListener(this));
            dialogChoiceAvatar.show(getSupportFragmentManager(), dialogChoiceAvatar.getClass().getSimpleName());
        } else {
            enterRoom();
        }
    }

    // 查看动态
    final void openPersonMsg() {
        // Opens the post list for a result so that a deletion there can trigger loadBlogPics.
        if (userBean != null) {
            Intent intent = new Intent(this, PersonMsgActivity.class);
            intent.putExtra("tuid", userBean.getId());
            // The alias is trimmed before it is passed on, so it must not be null.
            intent.putExtra("nickname", userBean.getAlias().trim());
            startActivityForResult(intent, PERSON2BLOG);
        } else {
            ToastUtils.showToast(getString(R.string.cantFindUser));
        }
    }

    // 查看相册
    final void openBlogPics() {
        // Stays silent until thumbnails have loaded and showPictureViews has run.
        if (isBlogPicLoaded) {
            if (userBean != null) {
                Intent intent = new Intent(this, MBlogPicActivity.class);
                intent.putExtra("rid", userBean.getId());
                intent.putExtra("alias", userBean.getAlias());
                intent.putExtra("total", blogPicTotal);
                startActivity(intent);
            } else {
                ToastUtils.showToast(getString(R.string.cantFindUser));
            }
        }
    }

    // 修改昵称
    final void modifyNickname() {
        // Does nothing before the bean has loaded.
        if (userBean == null) {
            return;
        }
        String nickname = nicknameEdit.getText().toString().trim();
        // Sends a request only for a non-empty trimmed name that differs from the alias; for
        // example "  Tom " trims to "Tom", and if that equals the alias no request is sent.
        if (!TextUtils.isEmpty(nickname) && !nickname.equals(userBean.getAlias())) {
            nameModifyEngine.modifyNewName(nickname, userBean.getId(), SaveUserInfoUtils.getEncpass(PhoneApplication.mContext));
        } else {
            // An empty or unchanged name puts the server alias back into the box and restores the
            // icons.
            updateNickname();
        }
    }

    /**
     * Opens the follow list with a slide-in animation; it is wired only for one's own profile.
     */
    final void openFollowList() {
        startActivity(new Intent(this, FollowActivity.class));
        overridePendingTransition(R.anim.activity_in, 0);
    }

    /**
     * Opens the fan list with the same animation; it is wired only for one's own profile.
     */
    final void openFansList() {
        startActivity(new Intent(this, FansActivity.class));
        overridePendingTransition(R.anim.activity_in, 0);
    }

    // 调用相机拍照
    final void takePhoto() {
        // Names each shot after the current milliseconds so that files do not overwrite one
        // another.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With an SD card the camera is told to write to this file through the "output" extra;
        // otherwise no output is given and the camera returns a thumbnail instead.
        if (FileUtil.isSdCard()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/"
                    + System.currentTimeMillis() + ".jpg";
            photoFile = new File(path);
            intent.putExtra("output", Uri.fromFile(photoFile));
        } else {
            // The private "photo" directory is used when there is no SD card.
            String path = getDir("photo", 0).getAbsolutePath() + System.currentTimeMillis() + ".jpg";
            photoFile = new File(path);
        }
        // Each file is recorded so that onDestroy can delete it.
        if (photoFiles == null) {
            photoFiles = new ArrayList<>();
        }
        photoFiles.add(photoFile);
        // Request code 1 routes the result to the camera branch of onActivityResult.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1);
    }

    // 显示相册前三张照片
    final void showBlogPics(List list) {
        // Fills the three thumbnail slots from a list of UserPictureBean; unused slots become
        // INVISIBLE so the filled ones keep their places.
        switch (list.size()) {
            // An empty list hides all three slots and shows the empty-album hint.
            case 0:
                galleryFirst.setVisibility(View.GONE);
                gallerySecond.setVisibility(View.GONE);
                galleryThird.setVisibility(View.GONE);
                notPhotoAlbumText.setVisibility(View.VISIBLE);
                break;
            case 1:
                notPhotoAlbumText.setVisibility(View.GONE);
                // One photo fills the first slot and leaves the other two as blank space.
                galleryThird.setVisibility(View.INVISIBLE);
                gallerySecond.setVisibility(View.INVISIBLE);
                showImage(galleryFirst, ((UserPictureBean) list.get(0)).getSourcepath());
                break;
            case 2:
                notPhotoAlbumText.setVisibility(View.GONE);
                galleryThird.setVisibility(View.INVISIBLE);
                showImage(galleryFirst, ((UserPictureBean) list.get(0)).getSourcepath());
                showImage(gallerySecond, ((UserPictureBean) list.get(1)).getSourcepath());
                break;
            case 3:
                notPhotoAlbumText.setVisibility(View.GONE);
                showImage(galleryFirst, ((UserPictureBean) list.get(0)).getSourcepath());
                showImage(gallerySecond, ((UserPictureBean) list.get(1)).getSourcepath());
                showImage(galleryThird, ((UserPictureBean) list.get(2)).getSourcepath());
                break;
            // More than three photos matches no case, so the slots keep whatever they showed
            // before.
            default:
                break;
        }
    }

    // 发送好友请求
    final void sendFriendRequest() {
        // A logged-out user is shown the login dialog; a logged-in one sends the request through
        // the IM socket once the bean has loaded.
        if (!LoginUtils.isLogin()) {
            showLoginDialog();
        } else if (userBean != null) {
            IMMsgSocket.createInstance(LoginUtils.getLoginUID(),
                    SaveUserInfoUtils.getEncpass(PhoneApplication.mContext)).imSendFriendRequest(userBean.getId());
        }
    }

    // 关注或取消关注
    final void toggleFollow() {
        // A logged-out user is sent to UserManagerActivity instead of following.
        if (!LoginUtils.isLogin()) {
            startActivity(new Intent(this, UserManagerActivity.class));
            overridePendingTransition(R.anim.activity_in, 0);
        } else {
            // Disabled so that a second tap cannot send another request; the button stays
            // unclickable until something enables it again, as updateUserInfo does.
            addFollowText.setClickable(false);
            if (isFollowing) {
                cancelFollowEngine.cancelFollow(userBean.getId(), LoginUtils.getLoginUID(),
                        SaveUserInfoUtils.getEncpass(PhoneApplication.mContext));
            } else {
                addFollowEngine.addFollow(userBean.getId(), LoginUtils.getLoginUID(),
                        SaveUserInfoUtils.getEncpass(PhoneApplication.mContext));
            }
        }
    }


}
