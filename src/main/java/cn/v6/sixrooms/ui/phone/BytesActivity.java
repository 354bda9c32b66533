package cn.v6.sixrooms.ui.phone;

/**
 * 游戏房间里六币不足时打开的充值页，与充值页相同
 */
public class BytesActivity extends RechargeActivity {
}
