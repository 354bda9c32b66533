/*
 * Shows a discovery menu of six entries that open other screens, plus a new-dynamics notice drawn
 * as a face image and a spot. onCreate builds a DynamicNoticePresenter with this fragment as its
 * NewDynamicable view. onActivityCreated, and every unhide, ask the presenter for the notice, and
 * it answers through showNewDynamicNoticeView or hideNewDynamicNoticeView. onClick drops fast
 * repeated taps, then checks login, network, or both, before starting the target activity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.presenter.DynamicNoticePresenter;
import cn.v6.sixrooms.presenter.runnable.NewDynamicable;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.ui.phone.EventListActivity;
import cn.v6.sixrooms.ui.phone.GameCenterActivity;
import cn.v6.sixrooms.ui.phone.PersonMsgActivity;
import cn.v6.sixrooms.ui.phone.RankingListActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LoginUtils;
import cn.v6.zpxcbvn.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class FindFragment extends BaseFragment implements View.OnClickListener, NewDynamicable{
    private View rootView;
    private SimpleDraweeView faceImageView;
    private ImageView spotImageView;
    private DynamicNoticePresenter dynamicNoticePresenter;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        context = getActivity();
        // The host must be a BaseFragmentActivity, since the presenter receives it cast to that
        // type.
        dynamicNoticePresenter = new DynamicNoticePresenter((BaseFragmentActivity)getActivity(),this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment_find_layout, null);
        // All six rows share this fragment's onClick, which tells them apart by view id.
        rootView.findViewById(R.id.id_rl_find_guanzhu_dongtai).setOnClickListener(this);
        rootView.findViewById(R.id.id_rl_find_paihang).setOnClickListener(this);
        rootView.findViewById(R.id.id_rl_find_remen_huodong).setOnClickListener(this);
        rootView.findViewById(R.id.id_rl_find_youxi_zhongxin).setOnClickListener(this);
        rootView.findViewById(R.id.id_rl_find_shangcheng).setOnClickListener(this);
        rootView.findViewById(R.id.id_rl_find_chongzhi).setOnClickListener(this);
        faceImageView = (SimpleDraweeView)rootView.findViewById(R.id.id_image_find_face);
        spotImageView=(ImageView)rootView.findViewById(R.id.id_image_find_spot);
        return rootView;
    }	

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the left image and its search listener are set; the right side is left empty.
        initDefaultTitleBar(null, getActivity().getResources().getDrawable(R.drawable.rooms_fourth_hallright_search_selector), null, null, "发现",
                new OpenIMSearchClickListener(this), null);
        dynamicNoticePresenter.requestNewDynamicNotice();
    }

    private void hideNoticeViews(){
        faceImageView.setVisibility(View.GONE);
        spotImageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps judged to be a fast double click are ignored entirely.
        if(!FastDoubleClickUtil.isFastDoubleClick()){
            switch (v.getId()) {
                case R.id.id_rl_find_guanzhu_dongtai:
                    if (!LoginUtils.isLogin()) {
                        LoginUtils.showLoginDialog(this);
                    }else{
                        // Logged-in users open PersonMsgActivity with tuid "0" and all set to
                        // true.
                        Intent intent = new Intent(context,PersonMsgActivity.class);
                        intent.putExtra("tuid", "0");
                        intent.putExtra("nickname", "关注动态");
                        intent.putExtra("all", true);
                        startActivity(intent);
                    }
                    // The notice views are hidden whether or not the login dialog was shown.
                    hideNoticeViews();
                    break;
                case R.id.id_rl_find_paihang:
                    startActivity(new Intent(context,RankingListActivity.class));
                    // The custom transition applies to the ranking screen only.
                    getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
                    break;
                case R.id.id_rl_find_remen_huodong:
                    if(checkNetwork()){
                        startActivity(new Intent(context, EventListActivity.class));
                    }
                    break;
                case R.id.id_rl_find_youxi_zhongxin:
                    startActivity(new Intent(context,GameCenterActivity.class));
                    break;
                case R.id.id_rl_find_shangcheng:
                    // Network is checked before login, so an offline user gets the no-network
                    // dialog and never the login prompt; recharge below follows the same order.
                    if(checkNetwork()){
                        if (!LoginUtils.isLogin()) {
                            LoginUtils.showLoginDialog(this);
                        } else {
                            startActivity(new Intent(context, ShopActivity.class));
                        }
                    }
                    break;
                case R.id.id_rl_find_chongzhi:
                    if(checkNetwork()){
                        if (!LoginUtils.isLogin()) {
                            LoginUtils.showLoginDialog(this);
                        } else {
                            startActivity(new Intent(context, RechargeActivity.class));
                        }
                    }
                    break;
                default:
                    break;
                }
            }
    }

    private boolean checkNetwork(){
        // On failure a dialog is shown rather than a toast, and false is returned so the caller
        // skips the launch.
        if(!NetworkState.checkNet(context)){
            new DialogUtils(context).createDiaglog(getResources().getString(R.string.tip_no_network)).show();
            return false;
        }else{
            return true ;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Asks for new dynamics each time the fragment is shown again; hiding it makes no request.
        if(!hidden){
            dynamicNoticePresenter.requestNewDynamicNotice();
        }
    }

    @Override
    public void showNewDynamicNoticeView(String faceUrl) {
        // Both notice views become visible before the image is set from the parsed faceUrl.
        faceImageView.setVisibility(View.VISIBLE);
        spotImageView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(faceUrl);
        faceImageView.setImageURI(uri);
    }

    @Override
    public void hideNewDynamicNoticeView() {
        hideNoticeViews();
    }
}
