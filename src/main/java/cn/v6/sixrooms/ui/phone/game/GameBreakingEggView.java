/*
 * Runs the egg-breaking game panel inside a GameRoomActivity: the player cycles through four
 * hammer images with the arrows, taps start to send a break request through BreakingEggEngine, and
 * then watches a chain of rotate, frame and scale animations that ends in a result text or an
 * error. The chosen hammer lives in hammerIndex, read modulo 4 against the hammers list. The
 * server outcome lives in breakState, which processBreakResult checks to decide whether the hammer
 * keeps swinging, settles onto the egg, or the UI resets. The animation listeners and the engine
 * callback each receive this view, and showEggBreaking hands off to the handler with SHOW_RESULT
 * after 500 ms. While a break runs, the activity's notify list updates are paused; showResult and
 * both error branches unpause them.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.BreakingEggEngine;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.GameRoomActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;
import java.util.List;

public class GameBreakingEggView extends RelativeLayout implements View.OnClickListener, GameListener {
    /**
     * Message.what codes for this view's handler; showEggBreaking posts SHOW_RESULT with a 500 ms
     * delay.
     */
    public static final int MOVE_HAMMER = 0;
    public static final int START_HAMMER_ANIMATION = 2;
    public static final int SHOW_RESULT = 3;
    public static final int RESTORE = 4; // 恢复界面
    public static final int PROCESS_RESULT = 5;

    TextView startButton;
    private TextView hammerDescText;
    private ImageView eggImage;
    private RelativeLayout helpLayout;
    /**
     * Four hammers kept in the fixed order built in init; positions 0 to 3 are reached through
     * hammerIndex modulo 4.
     */
    private List<HammerItem> hammers;
    private TextView backButton;
    private TextView coin6Text;
    private TextView wealthText;
    RelativeLayout resultPart;
    private TextView resultText;
    private ImageView arrowLeft;
    private ImageView arrowRight;

    private ImageView hammerImage1;
    private ImageView hammerImage2;
    private ImageView hammerImage3;
    private ImageView hammerImage4;
    private Handler handler = new RefreshRankHandler(this);
    GameRoomActivity activity;
    private BreakingEggEngine engine;
    /**
     * Starts at 4, so 4 % 4 selects hammers[0], the only hammer init leaves visible. Descending
     * moves keep it in 1..4 by turning 0 back into 4. Ascending moves only increment it, and the
     * modulo maps any value back onto the list; for example, 5 gives hammers[1].
     */
    private int hammerIndex = 4;
    
    RotateAnimation rotateForward;
    RotateAnimation rotateWobble;
    RotateAnimation rotateSettle;
    TranslateAnimation hammerFlyAnimation;
    private ScaleAnimation scaleInPrevious;
    private ScaleAnimation scaleOutCurrentDesc;
    private ScaleAnimation scaleInNext;
    private ScaleAnimation scaleOutCurrentAsc;
    private AnimationSet resultAnimation;
    private AlphaAnimation resultFadeOut;
    /**
     * Striking hammer drawn beside the egg: the chosen hammer flies to its position, then this
     * image carries the rotate animations, and restoreUI hides it again.
     */
    ImageView hammerRight;

    int breakState = -1; // 砸蛋状态：-1 初始，0 已发出请求，1 成功，2 与 3 为出错
    /**
     * True once a successful break has settled; the next start tap then resets the panel instead
     * of sending another request.
     */
    boolean isBreaking = false;
    /**
     * errorCode and errorMessage feed the error branch of processBreakResult, toastErrorCode feeds
     * the toast branch, and resultMessage is the text showResult displays.
     */
    String errorCode;
    String resultMessage;
    int toastErrorCode;
    String errorMessage;

    // 根据砸蛋状态继续锤子动画或处理错误
    void processBreakResult() {
        // State 0 means the request from getBreakResult has not been answered yet, so the wobble
        // is replayed; any unlisted state, including the initial -1, does nothing.
        switch (breakState) {
        case 0:
            hammerRight.startAnimation(rotateWobble);
            break;
        case 1:
            // Success: the overshoot swing lands the hammer, and the panel enters the isBreaking
            // state that the start button later clears.
            hammerRight.startAnimation(rotateSettle);
            isBreaking = true;
            break;
        case 2:
            // Both error branches unpause the notify list paused by the start tap, report the
            // error, then reset the panel.
            activity.setPauseNotifyListUpdate(false);
            // Error code "105" opens the recharge prompt, whose message reports an insufficient
            // coin6 balance; every other code is passed to the activity together with its message.
            if ("105".equals(errorCode)) {
                showMoneyDialog();
            } else {
                activity.handleErrorResult(errorCode, errorMessage);
            }
            restoreUI();
            isBreaking = false;
            break;
        case 3:
            activity.setPauseNotifyListUpdate(false);
            activity.showErrorToast(toastErrorCode);
            restoreUI();
            isBreaking = false;
            break;
        default:
            break;
        }
    }

    public GameBreakingEggView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GameBreakingEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameBreakingEggView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Casts context to GameRoomActivity, so any other context throws ClassCastException. Field
     * initializers such as changeHammerDuration have already run when a constructor calls init, so
     * the scale animations get 300 ms.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_breakingegg, this, true);
        activity = (GameRoomActivity) context;

        hammers = new ArrayList<HammerItem>();
        engine = new BreakingEggEngine(new EngineCallback(this));

        TextView helpText = (TextView) findViewById(R.id.tv_help);
        helpText.setOnClickListener(this);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
        helpLayout.setOnClickListener(this);

        hammerRight = (ImageView) findViewById(R.id.hammerRight);

        // Only hammer1 stays visible because hammerIndex starts at 4, which maps to list position
        // 0. Each item pairs an image, its description drawable, the hammer type string sent to
        // the engine, and a second drawable.
        hammerImage1 = (ImageView) findViewById(R.id.hammer1);
        HammerItem item;
        item = new HammerItem(hammerImage1, R.drawable.game_breakingegg_hammer_des_100, "3",
                R.drawable.game_breakingegg_hammer_100);
        hammers.add(item);

        hammerImage2 = (ImageView) findViewById(R.id.hammer2);
        hammerImage2.setVisibility(View.INVISIBLE);
        item = new HammerItem(hammerImage2, R.drawable.game_breakingegg_hammer_des_250, "2",
                R.drawable.game_breakingegg_hammer_250);
        hammers.add(item);

        hammerImage3 = (ImageView) findViewById(R.id.hammer3);
        hammerImage3.setVisibility(View.INVISIBLE);
        item = new HammerItem(hammerImage3, R.drawable.game_breakingegg_hammer_des_500, "1",
                R.drawable.game_breakingegg_hammer_500);
        hammers.add(item);

        hammerImage4 = (ImageView) findViewById(R.id.hammer4);
        hammerImage4.setVisibility(View.INVISIBLE);
        item = new HammerItem(hammerImage4, R.drawable.game_breakingegg_hammer_des_1000, "4",
                R.drawable.game_breakingegg_hammer_1000);
        hammers.add(item);

        eggImage = (ImageView) findViewById(R.id.egg);
        hammerDescText = (TextView) findViewById(R.id.hammerDesc);

        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowLeft.setOnClickListener(this);

        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        arrowRight.setOnClickListener(this);

        startButton = (TextView) findViewById(R.id.start);
        startButton.setOnClickListener(this);

        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        coin6Text = (TextView) findViewById(R.id.tv_recharge);// 六币
        coin6Text.setOnClickListener(this);
        wealthText = (TextView) findViewById(R.id.tv_exchange);
        wealthText.setOnClickListener(this);
        resultPart = (RelativeLayout) findViewById(R.id.rl_resultPart);
        resultText = (TextView) findViewById(R.id.tv_result);

        ImageView halo = (ImageView) findViewById(R.id.iv_halo);
        // Linear interpolation gives the halo a constant rate; setAnimation attaches it so it runs
        // once the halo is drawn.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.game_breakingegg_halo_anim);
        anim.setInterpolator(new LinearInterpolator());
        halo.setAnimation(anim);
        
        // Without a user bean the activity is finished, but init still goes on to build the
        // animations below.
        if (GlobleValue.getUserBean() == null) {
            activity.finish();
        } else {
            updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(), GlobleValue.getUserBean().getWealth());
        }
        
        // Pivot (0.5, 1) relative to self is the bottom centre of the hammer, so it tips 30
        // degrees around its base in 200 ms. fillAfter holds it at 30 degrees so the wobble can
        // start from there.
        rotateForward = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        rotateForward.setDuration(200);
        rotateForward.setFillAfter(true);
        rotateForward.setAnimationListener(new ShakeStartListener(this));
        
        // Starts where rotateForward stops; one reverse repeat makes a 30 to -30 to 30 degree
        // swing lasting 600 ms in total.
        rotateWobble = new RotateAnimation(30, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        rotateWobble.setFillAfter(true);
        rotateWobble.setDuration(300);
        rotateWobble.setRepeatMode(Animation.REVERSE);
        rotateWobble.setRepeatCount(1);
        rotateWobble.setAnimationListener(new ShakeListener(this));
        
        // Same arc as the wobble, but a single 200 ms pass with overshoot that stays held at -30
        // degrees.
        rotateSettle = new RotateAnimation(30, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        rotateSettle.setDuration(200);
        rotateSettle.setFillAfter(true);
        rotateSettle.setInterpolator(new OvershootInterpolator());
        rotateSettle.setAnimationListener(new SettleListener(this));
        
        // scale 为缩放，pivotX -0.3 在左，1.3 在右
        scaleInPrevious = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, -0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInPrevious.setDuration(changeHammerDuration);
        // The scale animations work in pairs: the left arrow uses scaleOutCurrentDesc with
        // scaleInPrevious, and the right arrow uses scaleOutCurrentAsc with scaleInNext, so the
        // outgoing and incoming hammers move on opposite sides.
        scaleInPrevious.setAnimationListener(new HammerSwapListenerA(this));
        
        scaleOutCurrentDesc = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutCurrentDesc.setDuration(changeHammerDuration);
        scaleOutCurrentDesc.setAnimationListener(new HammerSwapListenerB(this));
        
        scaleInNext = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInNext.setDuration(changeHammerDuration);
        scaleInNext.setAnimationListener(new HammerSwapListenerC(this));
        
        scaleOutCurrentAsc = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, -0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleOutCurrentAsc.setDuration(changeHammerDuration);
        scaleOutCurrentAsc.setAnimationListener(new HammerSwapListenerD(this));

        // The rotation pivots one view width left of and two heights below the result part's
        // top-left corner, so the result swings in along an arc while the scale grows it from its
        // centre.
        RotateAnimation rotateLastPart = new RotateAnimation(-30, 0, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 2.0f);
        ScaleAnimation scalePart = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // false lets each child keep its own interpolator; the 300 ms set on the whole set is
        // applied to both children.
        resultAnimation = new AnimationSet(false);
        resultAnimation.addAnimation(rotateLastPart);
        resultAnimation.addAnimation(scalePart);
        resultAnimation.setDuration(300);
        resultAnimation.setAnimationListener(new ResultAnimationListener2(this));

        resultFadeOut = new AlphaAnimation(1.0f, 0.0f);
        resultFadeOut.setStartOffset(500);
        resultFadeOut.setDuration(500);
    }

    public HammerItem getCurrentHammer() {
        // With hammerIndex 4 this returns hammers[0]; with 7 it returns hammers[3].
        return hammers.get(Math.abs(hammerIndex % 4));
    }

    protected void showResult() {
        // Clears the pause set by the start tap, refreshes only the wealth text from the user
        // bean, then plays resultAnimation on the result part showing resultMessage.
        activity.setPauseNotifyListUpdate(false);
        if (GlobleValue.getUserBean() == null) {
            activity.finish();
        } else {
            String wealth = GlobleValue.getUserBean().getWealth();
            wealthText.setText(wealth);

            resultText.setText(resultMessage);
            resultPart.startAnimation(resultAnimation);
        }
    }

    public HammerItem getNextHammer() {
        // Example: hammerIndex 4 gives position 1, hammer2.
        return hammers.get(Math.abs((hammerIndex + 1) % 4));
    }

    public HammerItem getPreviousHammer() {
        // hammerIndex never falls below 1 through the descending swap, so hammerIndex - 1 is at
        // least 0; at 4 this returns position 3, hammer4.
        return hammers.get(Math.abs((hammerIndex - 1) % 4));
    }

    private void getBreakResult() {
        // breakState goes to 0 before the request, so processBreakResult keeps the hammer wobbling
        // until the state changes; it is set even when the activity is finished for lack of a
        // user.
        breakState = 0;
        if (GlobleValue.getUserBean() == null) {
            activity.finish();
        } else {
            String userId = GlobleValue.getUserBean().getId();
            String uid = CommonStrs.UID_GAME_BREAK_EGG;
            // The selected hammer's type string, for example "3" for the first hammer, tells the
            // engine which hammer was used.
            String hammerType = getCurrentHammer().hammerType;
            String encPass = SaveUserInfoUtils.getEncpass(activity);
            engine.getBreakResult(userId, uid, hammerType, encPass);
        }
    }

    protected void restoreUI() {
        // Clearing first drops the rotation held by fillAfter, so the striking hammer is hidden at
        // rest; the chosen hammer's fly animation is cleared the same way before that hammer is
        // shown again.
        hammerRight.clearAnimation();
        hammerRight.setVisibility(View.INVISIBLE);

        getCurrentHammer().imageView.clearAnimation();
        getCurrentHammer().imageView.setVisibility(View.VISIBLE);
        breakState = -1; // 初始
        resultMessage = "";
        resultPart.setVisibility(View.GONE);
        showUI();
        // Replacing the background drops the AnimationDrawable set by showEggBreaking and shows
        // the first egg frame again.
        eggImage.setBackgroundResource(R.drawable.game_breakingegg_egg_breaking_01);
    }

    protected void showMoneyDialog() {
        activity.mDialogUtils.createConfirmDialog(1, "提示", "六币不足.", "取消", "立即充值",
                new BreakingEggRechargeListener(this)).show();
    }

    protected void showEggBreaking() {
        // The resource is an animation list, so getBackground returns an AnimationDrawable that
        // must be started explicitly; the result follows 500 ms later through the SHOW_RESULT
        // message.
        eggImage.setBackgroundResource(R.anim.game_breakingegg_egg_breaking);
        AnimationDrawable animDrawable = (AnimationDrawable) eggImage.getBackground();
        animDrawable.start();
        Message msg = handler.obtainMessage();
        msg.what = SHOW_RESULT;
        handler.sendMessageDelayed(msg, 500);
    }

    public void hideUI() {
        arrowLeft.setVisibility(View.INVISIBLE);
        arrowRight.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        hammerDescText.setVisibility(View.INVISIBLE);
    }

    public void showUI() {
        // Also resets the start button to its selector background, besides showing the controls
        // that hideUI hid.
        startButton.setBackgroundResource(R.drawable.game_breakingegg_start_selector);
        arrowLeft.setVisibility(View.VISIBLE);
        arrowRight.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        hammerDescText.setVisibility(View.VISIBLE);
    }

    /**
     * Times of the last two clicks; onClick uses them to drop any click that comes within 300 ms
     * of the one before.
     */
    long[] mHits = new long[2];

    @Override
    public void onClick(final View v) {
        // Example: clicks at 1000 and 1200 ms leave [1000, 1200]; 1000 is not below 1200 - 300, so
        // the second click is ignored, yet its time still counts against the next click. The first
        // click passes because the array starts at 0.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // 实现数组的移位左移，移位之后最后一个位置待赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // 给数组最后一个赋值为当前时间
        if (mHits[0] < (SystemClock.uptimeMillis() - 300)) {
            switch (v.getId()) {
            case R.id.tv_back:
                activity.finish();
                break;

            case R.id.tv_recharge:
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;

            case R.id.tv_exchange:
                activity.startActivity(new Intent(activity, ExchangeBean6ToCoin6Activity.class));
                break;

            // Controls are hidden and disabled before the swap starts, and they stay disabled
            // until enableButtons is called.
            case R.id.arrow_right:
                hideAllHammers();
                disableButtons();
                changeHammerInAscendingOrder();
                break;

            case R.id.start:
                // After a successful break, the start button acts as a reset.
                if (isBreaking) {
                    restoreUI();
                    isBreaking = false;
                } else {
                    hideAllHammers();
                    hideUI();
                    // Pauses notify list updates for the whole break; showResult or the error
                    // branches of processBreakResult unpause them.
                    activity.setPauseNotifyListUpdate(true);

                    // The request goes out before the fly animation starts, so the answer can
                    // arrive while the hammer is still moving.
                    getBreakResult();

                    // Built lazily on the first tap because getLeft and getTop only hold real
                    // values after layout. The offset is measured from hammerImage1 and reused for
                    // whichever hammer is current. Example: hammerRight at (400, 120) and hammer1
                    // at (200, 300) give a move of (200, -180) over 300 ms.
                    if (hammerFlyAnimation == null) {
                        int dstX = hammerRight.getLeft();
                        int dstY = hammerRight.getTop();
                        int srcX = hammerImage1.getLeft();
                        int srcY = hammerImage1.getTop();
                        hammerFlyAnimation = new TranslateAnimation(0, dstX - srcX, 0, dstY - srcY);
                        hammerFlyAnimation.setDuration(300);
                        hammerFlyAnimation.setAnimationListener(new HammerFlyListener(this));
                    }
                    getCurrentHammer().imageView.startAnimation(hammerFlyAnimation);
                }
                break;

            case R.id.arrow_left:
                hideAllHammers();
                disableButtons();
                changeHammerInDescendingOrder();
                break;

            case R.id.tv_help:
                showHelp();
                break;
            case R.id.rl_help:
                hideHelp();
                break;
            default:
                break;
            }
        }
    }

    private void hideAllHammers() {
        for (HammerItem hammerItem : hammers) {
            hammerItem.imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Length in ms of each hammer-swap scale animation; init reads it once, so changing it later
     * does not affect animations already built.
     */
    public int changeHammerDuration = 300;

    /**
     * Both animations start before hammerIndex changes, so the outgoing animation runs on the old
     * current hammer and the incoming one on its predecessor. Example: from 4, hammer1 shrinks to
     * the right, hammer4 grows from the left, hammerIndex becomes 3, and
     * game_breakingegg_hammer_des_1000 becomes the description.
     */
    public void changeHammerInDescendingOrder() {
        // 首先将Scale动画应用到图片上
        getCurrentHammer().imageView.startAnimation(scaleOutCurrentDesc);
        getPreviousHammer().imageView.startAnimation(scaleInPrevious);
        hammerIndex--;
        // Wraps 0 back to 4 so descending moves keep the index between 1 and 4.
        hammerIndex = hammerIndex == 0 ? 4 : hammerIndex;
        // 更新文字
        hammerDescText.setBackgroundResource(getCurrentHammer().descResId);
    }

    /**
     * Mirror of the descending swap, except the index is only incremented: from 4 it becomes 5,
     * and hammers[1] with its des_250 description becomes current.
     */
    public void changeHammerInAscendingOrder() {
        // 首先将Scale动画应用到图片上
        getCurrentHammer().imageView.startAnimation(scaleOutCurrentAsc);
        getNextHammer().imageView.startAnimation(scaleInNext);
        hammerIndex++;
        hammerDescText.setBackgroundResource(getCurrentHammer().descResId);
    }

    public void disableButtons() {
        arrowLeft.setEnabled(false);
        arrowRight.setEnabled(false);
        startButton.setEnabled(false);
    }

    public void enableButtons() {
        arrowLeft.setEnabled(true);
        arrowRight.setEnabled(true);
        startButton.setEnabled(true);
    }

    @Override
    public void onSocketStart() {
    }

    private void updateCoinAndWealth(String coin6, String wealth) {
        coin6Text.setText(coin6);
        wealthText.setText(wealth);
    }

    /**
     * Replaces only the coin6 text and leaves the wealth text unchanged.
     */
    public void updateCoin6Only(String balance) {
        coin6Text.setText(balance);
    }

    @Override
    public void release() {}

    /**
     * Refreshes both balances from the global user bean each time it is called, and finishes the
     * activity if no user is set.
     */
    public void onResume() {
        if (GlobleValue.getUserBean() == null) {
            activity.finish();
        } else {
            updateCoinAndWealth(GlobleValue.getUserBean().getCoin6(), GlobleValue.getUserBean().getWealth());
        }
    }

    private void showHelp() {
        helpLayout.setVisibility(View.VISIBLE);
    }

    public void hideHelp() {
        helpLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isHelpShown() {
        // isShown is true only when the help layout and all of its ancestors are visible.
        return helpLayout.isShown();
    }

    @Override
    public void showHelpPart() {
        showHelp();
    }

    @Override
    public void hideHelpPart() {
        hideHelp();
    }
}
