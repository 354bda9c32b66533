/*
 * Shows a game-rules prompt as a dialog whose text comes from the "content" argument. onCreateView
 * inflates the layout and trims one trailing newline from the text. It then counts the line breaks
 * to choose between two text views. After that it pins the window to the top center without
 * dimming, resizes the inner views through resetViewSize and sizes the root to the screen width
 * and player height. Any click on the close button dismisses it.
 */
package cn.v6.sixrooms.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DisPlayUtil;
import cn.v6.zpxcbvn.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 游戏玩法提示框
 */
public class DialogPromt extends DialogBase implements View.OnClickListener {

	
	View rootView = null;
	
	View scrollView;
	View textGroupView;
	TextView promtText;
	TextView promtSecondText;
	View gameContentView;
	View backgroundView = null;
	View closeButton = null;
	
	String content = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_game_ball_promt, null);
		scrollView = rootView.findViewById(R.id.scroll_text);
		textGroupView = rootView.findViewById(R.id.group_text);
		promtText = (TextView) rootView.findViewById(R.id.tv_promt);
		promtSecondText = (TextView) rootView.findViewById(R.id.tv_promt2);
		gameContentView = rootView.findViewById(R.id.game_content);
		backgroundView = rootView.findViewById(R.id.img_bg);
		closeButton = rootView.findViewById(R.id.bt_close);
		closeButton.setOnClickListener(this);
		
		// Precondition: the arguments hold a non-null "content" string.
		content = getArguments().getString("content");
		
		// Only one trailing newline is removed, so it is not counted as a line break below.
		if (content.endsWith("\n")) content = content.substring(0, content.length() - 1);
		
		String regex = "\n";
		String input = content;
		
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		int count = 0;
		while (matcher.find()) count++;
		// More than three breaks go to promtText and fewer to promtSecondText; for example,
		// "a\nb\nc\nd" has three breaks and goes to promtSecondText.
		if (count > 3) promtText.setText(content);
		else promtSecondText.setText(content);
		
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		// No dimming behind the prompt, and it spans the full width at its content's height.
		params.dimAmount=0f;
		params.width=WindowManager.LayoutParams.MATCH_PARENT; 
		params.height=WindowManager.LayoutParams.WRAP_CONTENT; 
		
		resetViewSize(new View[]{backgroundView, gameContentView, scrollView, textGroupView, closeButton},
				new int[][]{{400, 300, -1, -1, -1}, {400, 300, -1, 140, -1}, {400, 130, -1, 85, -1}, {400, 130, -1, 85, -1}, {-1, -1, -1, 225, -1}});
		
		rootView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), DisPlayUtil.getPlayerHeight(getActivity())));
		
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		// Dismissing with state loss allowed also works after the activity has saved its state.
		dismissAllowingStateLoss();
	}
	
}
