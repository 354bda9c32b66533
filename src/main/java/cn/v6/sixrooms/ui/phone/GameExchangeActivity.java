/*
 * Exchanges the user's 六币 balance for a game's currency. onCreate reads uid and gid from the
 * intent. It then sends the user to login, or loads the game pay info at once if a user bean is
 * cached, or fetches user info first. Returning from login or recharge goes through
 * onActivityResult back to loadGameInfo or requestUserInfo. loadGameInfo checks the intent uid
 * against the logged-in id, sends the pay-info request and creates the engine that exchange later
 * uses. showGamePayInfo fills the title, rate and tier list, and builds a server picker popup when
 * the game has servers.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.adapter.ExchangeCoin6ToGoldAdapter;
import cn.v6.sixrooms.bean.GamePayInfoBean;
import cn.v6.sixrooms.engine.AuthCodeEngine;
import cn.v6.sixrooms.engine.ExchangeCoin6ToGoldEngine;
import cn.v6.sixrooms.engine.PayGameEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.MsgVerifyDialog;
import cn.v6.zpxcbvn.R;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingActivity;

import java.util.List;
import java.util.Map;

/**
 * 六币兑换游戏币
 */
public class GameExchangeActivity extends SlidingActivity implements View.OnClickListener {
    static final String TAG = GameExchangeActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult, which onActivityResult branches on.
     */
    public static final int LOGIN_REQUESTCODE = 10001;
    public static final int RECHARGE_REQUESTCODE = 10002;
    /**
     * Game id taken from the intent and sent with both the pay-info and the exchange requests.
     */
    String gid;
    /**
     * Server id sent by exchange, which only insists on it when sidList is non-empty.
     */
    String sid;
    /** 选中档位的游戏币数量 */
    String goldNum;
    ListView coinListView;
    TextView rateView;
    TextView currentCoin6View;
    TextView currentBeanView;
    LinearLayout coin6Layout;
    TextView userNameView;
    TextView selectSidView;
    PayGameEngine payGameEngine;
    private UserInfoEngine userInfoEngine;
    private ExchangeCoin6ToGoldEngine exchangeEngine;
    public Handler handler = new GameExchangeHandler(this);
    /**
     * Cleared on returning from login or recharge, and by clearFirstLoad.
     */
    boolean firstLoad = true;
    /**
     * Set to 1 once loadGameInfo has sent the pay-info request, and back to 0 by
     * resetRequestState.
     */
    int requestState = 0;
    /**
     * Account id from the intent; when it is set, it must match the logged-in user id or the
     * screen closes.
     */
    private String uid;
    PopupWindow sidPopup;
    String serverId;
    String roleId;
    ListView sidListView;
    List<Map<String, String>> sidList;
    private RelativeLayout progressBar;

    /**
     * 显示游戏充值信息，有分区时初始化分区选择弹窗
     */
    static void showGamePayInfo(GameExchangeActivity activity, GamePayInfoBean bean) {
        activity.setTitleText("六币兑换" + bean.getName() + "游戏币");
        activity.rateView.setText(bean.getMemo());
        // Integer.parseInt throws NumberFormatException unless the price is a plain integer: "10"
        // parses, but "10.5" or null does not.
        ExchangeCoin6ToGoldAdapter adapter = new ExchangeCoin6ToGoldAdapter(bean.getGoldNum(),
                Integer.parseInt(bean.getGoldPrice()), activity, bean.getGoldName());
        activity.coinListView.setAdapter(adapter);
        activity.sidList = bean.getSidList();
        // A null or empty server list leaves the selector grey and unclickable, and no popup is
        // built.
        if (activity.sidList != null && activity.sidList.size() != 0) {
            activity.selectSidView.setOnClickListener(activity);
            activity.selectSidView.setClickable(true);
            activity.selectSidView.setTextColor(activity.getResources().getColor(R.color.black));
            activity.sidListView = (ListView) View.inflate(activity, R.layout.game_select_sid_popwindow_view, null);
            activity.sidListView.setDivider(null);
            activity.sidListView.setVerticalScrollBarEnabled(false);
            // The popup is as wide as the screen and 200 dp tall, and the final true makes it
            // focusable, so it takes touches and the back key while open.
            activity.sidPopup = new PopupWindow(activity.sidListView, DensityUtil.getScreenWidth(),
                    DensityUtil.dip2px(200.0F), true);
            // With outside touch enabled and a background set, a tap outside the popup dismisses
            // it.
            activity.sidPopup.setOutsideTouchable(true);
            activity.sidPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.album_btn_gray_bg));
            activity.sidListView.setAdapter(new SidListAdapter(activity));
            activity.sidListView.setOnItemClickListener(new SidItemClickListener(activity));
        } else {
            activity.selectSidView.setClickable(false);
            activity.selectSidView.setTextColor(activity.getResources().getColor(R.color.gray));
        }
    }

    /**
     * Always returns false after clearing the flag.
     */
    static boolean clearFirstLoad(GameExchangeActivity activity) {
        activity.firstLoad = false;
        return false;
    }

    /**
     * Always returns 0 after resetting the state.
     */
    static int resetRequestState(GameExchangeActivity activity) {
        activity.requestState = 0;
        return 0;
    }

    static void enableClickListeners(GameExchangeActivity activity) {
        activity.selectSidView.setOnClickListener(activity);
        activity.coin6Layout.setOnClickListener(activity);
    }

    /**
     * 弹出短信验证码对话框并请求验证码
     */
    static void showMsgVerifyDialog(GameExchangeActivity activity) {
        MsgVerifyDialog dialog = new MsgVerifyDialog(activity);
        dialog.setOnDismissListener(new VerifyDialogDismissListener(activity));
        // One AuthCodeEngine is shared by the get-code button, the confirm button and the first
        // request below, all bound to this dialog.
        AuthCodeEngine engine = new AuthCodeEngine(new AuthCodeCallBack(activity, dialog));
        dialog.setCodeBtnOnclickListener(new GetCodeClickListener(activity, dialog, engine));
        dialog.setComfirmOnclickListener(new VerifyConfirmClickListener(activity, engine, dialog));
        // A code is requested immediately, before the user taps the get-code button.
        engine.getAuthCode(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity),
                new AuthCodeResultListener(activity, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_exchange_game_gold);
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        gid = intent.getStringExtra("gid");
        userNameView = (TextView) findViewById(R.id.userName);
        selectSidView = (TextView) findViewById(R.id.tv_select_sid);
        coinListView = (ListView) findViewById(R.id.listView);
        rateView = (TextView) findViewById(R.id.rate);
        currentCoin6View = (TextView) findViewById(R.id.current_coin6);
        currentBeanView = (TextView) findViewById(R.id.current_bean6);
        progressBar = (RelativeLayout) findViewById(R.id.rl_progressBar);
        coin6Layout = (LinearLayout) findViewById(R.id.ll_coin6);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, "六币兑换游戏币",
                new ExchangeBackListener(this), null);
        SlidingMenu slidingMenu = getSlidingMenu();
        setBehindContentView(R.layout.phone_room_behind);
        slidingMenu.setShadowWidth(20);
        slidingMenu.setShadowDrawable(R.drawable.shadowleft);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu
                .setOnOpenedListener(new RoomMenuOpenedListener(
                        this));
        // No stored encrypted password means no login, so login opens for a result and loading
        // waits for onActivityResult.
        String encpass = SaveUserInfoUtils.getEncpass(this);
        if (TextUtils.isEmpty(encpass)) {
            Intent loginIntent = new Intent(this, UserManagerActivity.class);
            startActivityForResult(loginIntent, LOGIN_REQUESTCODE);
        } else {
            showLoadingScreen(true);
            // With a cached user bean the pay info loads now; otherwise user info is fetched
            // first.
            if (GlobleValue.getUserBean() != null) {
                loadGameInfo();
            } else {
                LogUtils.e(TAG, "getUserInfo");
                requestUserInfo();
            }
        }
    }

    final void requestUserInfo() {
        LogUtils.e(TAG, "getUserInfo");
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new ExchangeUserInfoCallback(this));
        }
        // The engine is created once and reused on later calls, and the second argument is always
        // an empty string.
        userInfoEngine.getUserInfo(
                SaveUserInfoUtils.getEncpass(this), "");
    }

    final void loadGameInfo() {
        // Message 1 is posted before the account check, so it is sent even when the screen then
        // closes.
        handler.sendEmptyMessage(1);
        String encpass = SaveUserInfoUtils.getEncpass(this);
        String userId = GlobleValue.getUserBean().getId();
        // An empty intent uid skips the check; for example, uid "123" with logged-in id "456"
        // shows the toast and finishes.
        if (!TextUtils.isEmpty(uid) && !uid.equals(userId)) {

            Toast.makeText(this, "充值账号与登录游戏的账号不统一", Toast.LENGTH_LONG)
                    .show();
            finish();
        } else {
            payGameEngine = new PayGameEngine(new PayGameCallBack(this, encpass, userId));
            payGameEngine.getGamePayInfo(encpass, userId, gid);
            requestState = 1;
            // exchangeEngine exists only once this branch has run, so exchange depends on
            // loadGameInfo reaching it first.
            exchangeEngine = new ExchangeCoin6ToGoldEngine(new ExchangeCoin6Callback(this));
        }
    }

    public void showLoadingScreen(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public String getErrorCodeString(int statusCode) {
        // Status 1007 maps to the parse-error tip, and every other code maps to the network-error
        // tip.
        if (statusCode == 1007) {
            return getString(R.string.tip_json_parse_error_title);
        }
        return getString(R.string.tip_network_error_title);
    }

    public void exchange(String msgCode) {
        // Blocks only when the game has servers and none is chosen; a game without a server list
        // sends sid as it stands.
        if (sidList != null && !sidList.isEmpty() && TextUtils.isEmpty(sid)) {
            showToast("请先选择游戏分区");
        } else {
            showLoadingScreen(true);
            // Sends goldNum as the chosen tier amount and msgCode exactly as given.
            exchangeEngine.sendRequest(SaveUserInfoUtils.getEncpass(this), GlobleValue
                    .getUserBean().getId(), gid, sid, goldNum, msgCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_coin6:
                // Recharge opens for a result with the same uid, so returning from it triggers a
                // user-info refresh in onActivityResult.
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                rechargeIntent.putExtra("uid", uid);
                startActivityForResult(rechargeIntent, RECHARGE_REQUESTCODE);
                break;
            case R.id.tv_select_sid:
                sidPopup.showAsDropDown(selectSidView, 0, 0);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUESTCODE) {
            // resultCode is ignored, and login is judged only by whether a user bean and an
            // encrypted password now exist; if either is missing, the screen closes.
            if (GlobleValue.getUserBean() == null || TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(this))) {
                finish();
            } else {
                firstLoad = false;
                loadGameInfo();
            }
        } else if (requestCode == RECHARGE_REQUESTCODE) {
            // The recharge return also ignores resultCode and always fetches user info again.
            firstLoad = false;
            requestUserInfo();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back opens the sliding menu and consumes the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        intent.getStringExtra("");
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        LogUtils.e("rechargeactivity", "finish");
        super.finish();
    }
}
