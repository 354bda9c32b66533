/*
 * Shows a floating panel for a two-boxer vote contest and keeps it in step with the server's push
 * messages. The constructor or initBoxing loads a BoxingBean, and later messages change the shared
 * fields: voteBoxing and setBoxingWinVictory/setBoxingClose move boxingState, flushBoxingVotes
 * updates the counts, and winningBoxing shows prize notices. Each state change ends in
 * refreshByState, which redraws the views for the current state. A message with no loaded contest,
 * or for another boxid, clears the panel and calls flushBoxingSocket so the listener can fetch
 * fresh data. Taps on the two vote covers go through onClick, which lets one vote through and then
 * blocks more until voting is re-enabled.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sixrooms.bean.BoxingBean;
import cn.v6.sixrooms.bean.BoxingBoxer;
import cn.v6.sixrooms.bean.BoxingBoxerVotes;
import cn.v6.sixrooms.bean.BoxingCloseBean;
import cn.v6.sixrooms.bean.BoxingVoteBean;
import cn.v6.sixrooms.bean.BoxingWinVictoryBean;
import cn.v6.sixrooms.bean.BoxingWinningBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

/**
 * 
 * 拳皇对决
 *
 */
public class BoxingFloatingLayer extends RelativeLayout implements android.view.View.OnClickListener{
	
	private View rootView;
	private RelativeLayout boxingLayout;
	private TextView titleText;
	private TextView name1Text;
	private TextView name2Text;
	private TextView age1Text;
	private TextView age2Text;
	private TextView votes1Text;
	private TextView votes2Text;
	private TextView ticket1Text;
	private TextView ticket2Text;
	private ImageView avatar1View;
	private ImageView avatar2View;
	private ImageView cover1View;
	private ImageView cover2View;
	private TextView coverText1;
	private TextView coverText2;
	private ImageView goldBelt1View;
	private ImageView goldBelt2View;
	private ImageView lost1View;
	private ImageView lost2View;
	private ImageView vsView;
	private ImageView win1View;
	private ImageView win2View;
	private ImageView tieView;
	
	/**
	 * Receives vote taps, "cannot vote" prompts and requests to refetch contest data; the reset
	 * paths call it without a null check, so it must be non-null.
	 */
	private BoxingClickListener clickListener;
	/**
	 * The contest currently shown; null means no contest, and refreshByState then does nothing.
	 */
	private BoxingBean boxingBean;
	Context context;
	/**
	 * Id of the contest open for voting, passed with each vote; it is set to empty when voting
	 * closes or the panel resets.
	 */
	public String boxid = "";
	/**
	 * Contest phase: 0 none, 1 waiting, 2 started, 3 voting open, 4 voting closed, 5 winner known,
	 * 6 finished.
	 */
	private int boxingState = 0;
	/**
	 * Result code used only in state 5: 1 boxer one won, 2 boxer two won, 3 tie.
	 */
	private int boxingWinner = 0;
	/**
	 * Which cover shows as voted: 1 or 2 for the boxer chosen, 3 for both greyed; any other value
	 * shows both as open to vote.
	 */
	private int isVote;
	/**
	 * Gate checked by onClick; it is cleared when a vote is sent or a voted state is drawn, and
	 * set again by initBoxing, resetBoxing and closing the covers.
	 */
	private boolean voteClickEnabled = true;

	/**
	 * open == 1 and any other value both end up in initBoxing, because startBoxing only forwards
	 * to it.
	 */
	public BoxingFloatingLayer(Context context, BoxingClickListener clickListener, BoxingBean item, int open) {
		super(context);
		
		this.context = context;
		// With a parent and attachToRoot true, inflate returns the parent itself, so rootView is
		// this layer and not the inner boxingLayout.
		rootView = LayoutInflater.from(context).inflate(R.layout.phone_room_boxing_floating_layer, this, true);
		
		//get control instances
		boxingLayout = (RelativeLayout) this.findViewById(R.id.rl_boxing_floating_layer);
		titleText = (TextView) this.findViewById(R.id.tv_boxing_title_name);
		name1Text = (TextView) this.findViewById(R.id.tv_1_name);
		name2Text = (TextView) this.findViewById(R.id.tv_2_name);
		age1Text = (TextView) this.findViewById(R.id.tv_1_age);
		age2Text = (TextView) this.findViewById(R.id.tv_2_age);
		votes1Text = (TextView) this.findViewById(R.id.tv_number_of_votes_1);
		votes2Text = (TextView) this.findViewById(R.id.tv_number_of_votes_2);
		ticket1Text = (TextView) this.findViewById(R.id.tv_ticket_text_1);
		ticket2Text = (TextView) this.findViewById(R.id.tv_ticket_text_2);
		avatar1View = (ImageView) this.findViewById(R.id.iv_avatar_1);
		avatar2View = (ImageView) this.findViewById(R.id.iv_avatar_2);
		cover1View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_cover_1);
		cover2View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_cover_2);
		coverText1 = (TextView) this.findViewById(R.id.tv_boxing_floating_layout_cover_1);
		coverText2 = (TextView) this.findViewById(R.id.tv_boxing_floating_layout_cover_2);
		goldBelt1View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_goldbelt_1);
		goldBelt2View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_goldbelt_2);
		lost1View = (ImageView) this.findViewById(R.id.boxing_floating_layer_lost_1per);
		lost2View = (ImageView) this.findViewById(R.id.boxing_floating_layer_lost_2per);
		vsView = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_vs);
		win1View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_win1);
		win2View = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_win2);
		tieView = (ImageView) this.findViewById(R.id.iv_boxing_floating_layer_tie);
		
		this.clickListener = clickListener;
		if(open == 1){
			initBoxing(item);
		}else{
			startBoxing(item);
		}
	}
	
	/**
	 * 清除拳皇对决
	 */
	public void cleanBoxing(){
		resetBoxing();
	}
	
	/**
	 * 初始化拳皇对决
	 * @param item
	 */
	public void initBoxing(BoxingBean item){
		/* 赢得人清0 */
		boxingWinner = 0;
		
		setVoteClickEnabled(true);
		if(item != null){
			boxingBean = item;
		}else{
			boxingLayout.setVisibility(View.GONE);
			return;
		}
		this.boxingState = boxingBean.getState();
		this.boxid = boxingBean.getBoxid();
		if(5 == boxingState){
			boxingWinner = boxingBean.getWin();
		}
		BoxingBoxer boxer1 = boxingBean.getBoxer1();
		BoxingBoxer boxer2 = boxingBean.getBoxer2();
		if(boxer1 != null && boxer2 != null){
			String avatar1 = boxer1.getPic();
			String avatar2 = boxer2.getPic();
			// Each avatar loads only when its URL is non-empty. Both boxers must be present, or
			// neither avatar loads.
			if(!TextUtils.isEmpty(avatar1) && avatar1View != null){
				ImageLoaderUtil.showRoundBitmap(avatar1View, avatar1);
			}
			if(!TextUtils.isEmpty(avatar2) && avatar2View != null){
				ImageLoaderUtil.showRoundBitmap(avatar2View, avatar2);
			}
		}
		int isVote = boxingBean.getIsVote();
		// -1 in the bean means "unknown", so the last known vote choice is kept. For example, a
		// user who already voted 2 keeps the voted cover after a fresh snapshot with isVote -1.
		if(isVote != -1){
			this.isVote = isVote;
		}
		refreshByState();
	}
	
	/**
	 * 初始化拳皇对决
	 * @param item
	 */
	public void startBoxing(BoxingBean item){
		initBoxing(item);
	}
	
	/**
	 * 根据投票消息更新拳皇对决状态
	 * @param item
	 */
	public void voteBoxing(BoxingVoteBean item){
		if(item == null || boxingBean == null){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String boxid = item.getBoxid();
		if(!boxingBean.getBoxid().equals(boxid)){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String flag = item.getFlag();
		if("open".equals(flag)){
			//open包体投
			this.boxingState = 3;
			this.boxid = boxid;
		}else if("close".equals(flag)){
			//close包体投票结束
			this.boxingState = 4;
			this.boxid = "";
		}
		refreshByState();
	}

	/**
	 * 拳皇对决中奖消息
	 * @param item
	 */
	public void winningBoxing(BoxingWinningBean item){
		if(item == null || boxingBean == null){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String msg = item.getMsg();
		String tuid = item.getTuid();
		item.getTrid();
		String url = item.getUrl();
		UserBean userBean = GlobleValue.getUserBean();
		// tuid is dereferenced directly, so a message without tuid throws here.
		if(userBean != null && tuid.equals(userBean.getId())){
			DialogUtils dialogUtils = new DialogUtils(context);
			if(!TextUtils.isEmpty(url)){
				/*中奖*/
				dialogUtils.createConfirmDialog(100, "提示", msg, "返回", "领奖", new WinningRewardListener(this, url)).show();
			}else{
				dialogUtils.createDiaglog(msg).show();
			}
		}else{
			Toast.makeText(context, msg.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 修改拳皇对决投票数
	 * @param item
	 */
	public void flushBoxingVotes(BoxingBoxerVotes item){
		if(item == null || boxingBean == null){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String boxid = item.getBoxid();
		if(boxingBean.getBoxid().equals(boxid)){
			long vote1 = item.getBoxer1();
			long vote2 = item.getBoxer2();
			votes1Text.setText(String.valueOf(vote1));
			votes2Text.setText(String.valueOf(vote2));
			BoxingBoxer boxer1 = boxingBean.getBoxer1();
			BoxingBoxer boxer2 = boxingBean.getBoxer2();
			// boxer1 and boxer2 are assumed non-null here; a bean whose boxers are missing throws
			// on a matching message.
			if(vote1 != boxer1.getVote()){
				boxer1.setVote(vote1);
				boxingBean.setBoxer1(boxer1);
			}
			if(vote2 != boxer2.getVote()){
				boxer2.setVote(vote2);
				boxingBean.setBoxer2(boxer2);
			}
		}else{
			/* 收到不是我的消息 */
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
	}

	/**
	 * 设置拳皇对决赢家
	 * @param item
	 */
	public void setBoxingWinVictory(BoxingWinVictoryBean item){
		if(item == null || boxingBean == null){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String boxid = item.getBoxid();
		if(boxingBean.getBoxid().equals(boxid)){
			this.boxingWinner = item.getWin();
			this.boxingState = 5;			
			refreshByState();
		}else{
			/* 收到不是我的消息 */
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
	}

	/**
	 * 结束拳皇对决
	 * @param item
	 */
	public void setBoxingClose(BoxingCloseBean item){
		if(item == null || boxingBean == null){
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
		String boxid = item.getBoxid();
		if(boxingBean.getBoxid().equals(boxid)){
			this.boxingState = 6;
			refreshByState();
		}else{
			/* 收到不是我的消息 */
			resetBoxing();
			clickListener.flushBoxingSocket();
			return;
		}
	}
	
	/**
	 * Draws the views for boxingState. Each drawn state first calls bindBoxingInfo to restore the
	 * neutral layout, then adds what that state needs. State 0 leaves the views as they are. State
	 * 6 and any unknown value reset the panel.
	 */
	private void refreshByState(){
		if(boxingBean == null){
			return;
		}
		switch (boxingState) {
		case 0:// null
			break;
		case 1:// wait 拳皇赛未开始
			bindBoxingInfo();
			break;
		case 2:// maintain 拳皇赛已开始未投票
			bindBoxingInfo();
			break;
		case 3:// open 拳皇赛已开始正在投票
			bindBoxingInfo();
			setVoteCoverVisible(true);
			break;
		case 4:// close 拳皇赛已开始投票结束
			bindBoxingInfo();
			setVoteCoverVisible(false);
			break;
		case 5:// once 拳皇赛出现赢家
			bindBoxingInfo();
			// A winner code other than 1, 2 or 3 leaves the neutral VS layout from bindBoxingInfo.
			switch (boxingWinner) {
			case 1://选手1获胜
				goldBelt1View.setVisibility(View.VISIBLE);
				goldBelt2View.setVisibility(View.INVISIBLE);
				lost1View.setVisibility(View.INVISIBLE);
				lost2View.setVisibility(View.VISIBLE);
				// The winning side keeps the general text style and the losing side gets the
				// failure style; a tie gives both sides the failure style.
				votes1Text.setTextAppearance(context, R.style.boxing_general_number_text_style);
				ticket1Text.setTextAppearance(context, R.style.boxing_general_ticket_text_style);
				votes2Text.setTextAppearance(context, R.style.boxing_failure_number_text_style);
				ticket2Text.setTextAppearance(context, R.style.boxing_failure_ticket_text_style);
				vsView.setVisibility(View.INVISIBLE);
				win1View.setVisibility(View.VISIBLE);
				win2View.setVisibility(View.INVISIBLE);
				tieView.setVisibility(View.INVISIBLE);
				break;
			case 2://选手2获胜
				goldBelt1View.setVisibility(View.INVISIBLE);
				goldBelt2View.setVisibility(View.VISIBLE);
				lost1View.setVisibility(View.VISIBLE);
				lost2View.setVisibility(View.INVISIBLE);
				votes1Text.setTextAppearance(context, R.style.boxing_failure_number_text_style);
				ticket1Text.setTextAppearance(context, R.style.boxing_failure_ticket_text_style);
				votes2Text.setTextAppearance(context, R.style.boxing_general_number_text_style);
				ticket2Text.setTextAppearance(context, R.style.boxing_general_ticket_text_style);
				vsView.setVisibility(View.INVISIBLE);
				win1View.setVisibility(View.INVISIBLE);
				win2View.setVisibility(View.VISIBLE);
				tieView.setVisibility(View.INVISIBLE);
				break;
			case 3://平局
				goldBelt1View.setVisibility(View.INVISIBLE);
				goldBelt2View.setVisibility(View.INVISIBLE);
				lost1View.setVisibility(View.INVISIBLE);
				lost2View.setVisibility(View.INVISIBLE);
				votes1Text.setTextAppearance(context, R.style.boxing_failure_number_text_style);
				ticket1Text.setTextAppearance(context, R.style.boxing_failure_ticket_text_style);
				votes2Text.setTextAppearance(context, R.style.boxing_failure_number_text_style);
				ticket2Text.setTextAppearance(context, R.style.boxing_failure_ticket_text_style);
				vsView.setVisibility(View.INVISIBLE);
				win1View.setVisibility(View.INVISIBLE);
				win2View.setVisibility(View.INVISIBLE);
				tieView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			break;
		case 6:// finish 拳皇赛已结束
			bindBoxingInfo();
			// fall through
		default:
			resetBoxing();
			break;
		}
	}

	/**
	 * 重置拳皇对决
	 */
	private void resetBoxing() {
		this.boxingWinner = 0;
		this.isVote = 0;
		this.boxingState = 0;
		this.boxid = "";
		
		flushBoxingVoteUi();
		setVoteClickEnabled(true);
		
		boxingLayout.setVisibility(View.INVISIBLE);
		this.boxingBean = null;
	}

	/**
	 * Fills the title, names, ages and counts from the bean and puts every marker back to neutral:
	 * VS shown, win, tie, lost and belt hidden, covers hidden, general text styles. Callers then
	 * show whatever their state adds.
	 */
	private void bindBoxingInfo() {
		if(boxingBean != null){
			boxingLayout.setVisibility(View.VISIBLE);
			titleText.setText(boxingBean.getTitle().trim());
			vsView.setVisibility(View.VISIBLE);
			win1View.setVisibility(View.INVISIBLE);
			win2View.setVisibility(View.INVISIBLE);
			tieView.setVisibility(View.INVISIBLE);
			
			BoxingBoxer boxer1 = boxingBean.getBoxer1();
			BoxingBoxer boxer2 = boxingBean.getBoxer2();
			name1Text.setText(boxer1.getName());
			name2Text.setText(boxer2.getName());
			try{
				// The ages show only when both parse as non-zero integers. For example, ages "0"
				// and "23" hide both labels, and a non-numeric age throws and is caught, which
				// also hides both.
				if(Integer.valueOf(boxer1.getAge()) == 0 
						|| Integer.valueOf(boxer2.getAge()) == 0){
					
				    age1Text.setVisibility(View.GONE);
				    age2Text.setVisibility(View.GONE);
				}else{
				    age1Text.setVisibility(View.VISIBLE);
				    age2Text.setVisibility(View.VISIBLE);
					age1Text.setText("(" + boxer1.getAge() + "岁)");
					age2Text.setText("(" + boxer2.getAge() + "岁)");
				}
			}catch(Exception e){
				age1Text.setVisibility(View.GONE);
				age2Text.setVisibility(View.GONE);
			}
			votes1Text.setText(String.valueOf(boxer1.getVote()));
			votes2Text.setText(String.valueOf(boxer2.getVote()));
			votes1Text.setTextAppearance(context, R.style.boxing_general_number_text_style);
			votes2Text.setTextAppearance(context, R.style.boxing_general_number_text_style);
			ticket1Text.setTextAppearance(context, R.style.boxing_general_ticket_text_style);
			ticket2Text.setTextAppearance(context, R.style.boxing_general_ticket_text_style);
			lost1View.setVisibility(View.GONE);
			lost2View.setVisibility(View.GONE);
			cover1View.setVisibility(View.GONE);
			cover2View.setVisibility(View.GONE);
			coverText1.setVisibility(View.GONE);
			coverText2.setVisibility(View.GONE);
			
			goldBelt1View.setVisibility(View.GONE);
			goldBelt2View.setVisibility(View.GONE);
			
		}else{
			boxingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Showing the covers first redraws them from isVote, which may disable voting if a vote is
	 * already recorded. Hiding them re-enables voting so the next contest starts open. In both
	 * cases the click listeners are attached or removed to match.
	 */
	private void setVoteCoverVisible(boolean isShow){
		if(isShow){
			flushBoxingVoteUi();
			
			cover1View.setVisibility(View.VISIBLE);
			cover2View.setVisibility(View.VISIBLE);
			coverText1.setVisibility(View.VISIBLE);
			coverText2.setVisibility(View.VISIBLE);
			
		}else{
			cover1View.setVisibility(View.GONE);
			cover2View.setVisibility(View.GONE);
			
			coverText1.setVisibility(View.GONE);
			coverText2.setVisibility(View.GONE);
			
			setVoteClickEnabled(true);
		}
		setBoxingVoteListener(isShow);
	}
	
	private void setBoxingVoteListener(boolean flag) {
		if(flag){
			cover1View.setOnClickListener(this);
			cover2View.setOnClickListener(this);
		}else{
			cover1View.setOnClickListener(null);
			cover2View.setOnClickListener(null);
		}
	}

	/**
	 * Sets the cover images and labels from isVote. Values 1, 2 and 3 all use the greyed style and
	 * block further votes, and 1 and 2 mark the chosen side as voted. The default branch is the
	 * normal style, but it does not turn voting back on.
	 */
	public void flushBoxingVoteUi(){
		switch (isVote) {
		default:
			cover1View.setImageResource(R.drawable.boxing_floating_layer_cover);
			coverText1.setText("投票");
			coverText1.setTextColor(Color.parseColor("#3a321b"));
			coverText1.setTextAppearance(context, R.style.boxing_floating_layout_cover_text_style);
			cover2View.setImageResource(R.drawable.boxing_floating_layer_cover);
			coverText2.setText("投票");
			coverText2.setTextColor(Color.parseColor("#3a321b"));
			coverText2.setTextAppearance(context, R.style.boxing_floating_layout_cover_text_style);
			break;
		case 1:
			cover1View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText1.setText("已投票");
			coverText1.setTextColor(Color.parseColor("#aaaaaa"));
			coverText1.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			cover2View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText2.setText("投票");
			coverText2.setTextColor(Color.parseColor("#aaaaaa"));
			coverText2.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			setVoteClickEnabled(false);
			break;
		case 2:
			cover1View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText1.setText("投票");
			coverText1.setTextColor(Color.parseColor("#aaaaaa"));
			coverText1.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			cover2View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText2.setText("已投票");
			coverText2.setTextColor(Color.parseColor("#aaaaaa"));
			coverText2.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			setVoteClickEnabled(false);
			break;
		case 3:
			cover1View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText1.setText("投票");
			coverText1.setTextColor(Color.parseColor("#aaaaaa"));
			coverText1.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			cover2View.setImageResource(R.drawable.boxing_floating_layer_cover_vote);
			coverText2.setText("投票");
			coverText2.setTextColor(Color.parseColor("#aaaaaa"));
			coverText2.setTextAppearance(context, R.style.boxing_floating_layout_covered_text_style);
			setVoteClickEnabled(false);
			break;
		}
	}
	
	public int getBoxingState() {
		return boxingState;
	}

	public void setBoxingState(int boxingState) {
		this.boxingState = boxingState;
	}

	public BoxingBean getBoxingInfo() {
		return boxingBean;
	}

	public void setBoxingInfo(BoxingBean boxingInfo) {
		this.boxingBean = boxingInfo;
	}

	public int getBoxingWiner() {
		return boxingWinner;
	}

	public void setBoxingWiner(int boxingWiner) {
		this.boxingWinner = boxingWiner;
	}

	public int getIsVote() {
		return isVote;
	}

	public void setIsVote(int voted) {
		this.isVote = voted;
	}

	@Override
	public void onClick(View v) {
		if(FastDoubleClickUtil.isFastDoubleClick()){
			/* 连续点击 */
			return;
		}
		if(!voteClickEnabled){
			clickListener.notVotePrompt("您当前不可以再次投票!");
			return;
		}
		setVoteClickEnabled(false);
		switch (v.getId()) {
		case R.id.iv_boxing_floating_layer_cover_1:
			if(clickListener != null)
				clickListener.onBoxingVoteClick(1, boxid);
			break;
		case R.id.iv_boxing_floating_layer_cover_2:
			if(clickListener != null)
				clickListener.onBoxingVoteClick(2, boxid);
			break;
		default:
			break;
		}
	}

	public void setVoteClickEnabled(boolean voteClickEnabled) {
		this.voteClickEnabled = voteClickEnabled;
	}
	
	/**
	 * Reports the visibility of this layer itself; it can still say true while the inner
	 * boxingLayout is hidden by a reset.
	 */
	public boolean getBoxingVisibility(){
		if(rootView.getVisibility() == View.INVISIBLE
				|| rootView.getVisibility() == View.GONE){
			return false;
		}
		return true;
	}

	public interface BoxingClickListener {
		/** number: 1 or 2, the boxer voted for */
		void onBoxingVoteClick(int number, String boxid);

		/** the layer is out of date and asks for fresh boxing data */
		void flushBoxingSocket();

		/**
		 * Called with the message text when a vote tap is refused because voting is blocked.
		 */
		void notVotePrompt(String msg);
	}
}
