/*
 * Builds the game center list from a reply whose content holds "6room", an object of on/off
 * switches, and "yunying", an array of entries. Each switch equal to 1 adds a fixed local entry of
 * type "A", in a set order, then each array element adds a type "B" entry built from its own
 * fields, and the combined list goes to callBack.onGetGame. Failures go to callBack.getFail with
 * the server content, a fixed parse-failure message or a fixed network message.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.zpxcbvn.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GameListHandler extends Handler {
		private final GameListEngine engine;
		/**
		 * The callback supplied at construction; all results and failures here go through it
		 * rather than through the engine's callback.
		 */
		private final GameListEngine.CallBack callBack;

		GameListHandler(GameListEngine gameListEngine, GameListEngine.CallBack callBack) {
			engine = gameListEngine;
			this.callBack = callBack;
		}


		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = msg.getData().getString("result");
			if (!"fail".equals(result)) {
				try {
					JSONObject jo = new JSONObject(result);
					String flag = jo.getString("flag");
					if (flag.equals("001")) {
						// getJSONObject throws rather than returning null when content is missing
						// or not an object, so that reply ends at the parse-failure message;
						// "6room" and "yunying" are required in the same way.
						JSONObject contentObj = jo.getJSONObject("content");
						if (contentObj != null) {
							//官方游戏
							JSONObject official = contentObj.getJSONObject("6room");
							//运营游戏yunying
							JSONArray operate = contentObj.getJSONArray("yunying");
							ArrayList<GameCenterBean> gameList = new ArrayList<GameCenterBean>();
							if(callBack!=null && official != null){
								//添加砸金蛋游戏
								if (official.optInt("zjd") == 1) {
									// Each enabled switch adds an entry with a name, description,
									// room id and uid constants, type "A" and a bundled drawable;
									// list order follows the checks: zjd, kxzd, xfyly, dnf, asqbt,
									// xydb, dhxy. Example: {"zjd":1,"dhxy":1} with an empty array
									// gives two entries, zjd first.
									GameCenterBean gameBean_zjd = new GameCenterBean();
									gameBean_zjd.setGameName("砸金蛋");
									gameBean_zjd.setGameDescription("砰~砰~砰~");
									gameBean_zjd.setRid(CommonStrs.RID_GAME_BREAK_EGG);
									gameBean_zjd.setRuid(CommonStrs.UID_GAME_BREAK_EGG);
									gameBean_zjd.setGameType("A");
									// 设置本地资源所需图片
									gameBean_zjd.setGameImageResource(R.drawable.ic_rooms_third_game_center_egg);
									gameList.add(gameBean_zjd);
								}
								//添加开心找蛋游戏
								if (official.optInt("kxzd") == 1) {
									GameCenterBean gameBean_zd = new GameCenterBean();
									gameBean_zd.setGameName("开心找蛋");
									gameBean_zd.setGameDescription("一起开心找蛋吧!!");
									gameBean_zd.setRid(CommonStrs.RID_GAME_WHERE_IS_THE_EGG);
									gameBean_zd.setRuid(CommonStrs.UID_GAME_WHERE_IS_THE_EGG);
									gameBean_zd.setGameType("A");
									// 设置本地资源所需图片
									gameBean_zd.setGameImageResource(R.drawable.game_where_is_egg_icon);
									gameList.add(gameBean_zd);
								}
								//添加幸福游乐园游戏
								if (official.optInt("xfyly") == 1) {
									GameCenterBean gameBean_zd = new GameCenterBean();
									gameBean_zd.setGameName("幸福游乐园");
									gameBean_zd.setGameDescription("幸福游乐园!!");
									gameBean_zd.setRid(CommonStrs.RID_GAME_AMUSEMENT_PARK);
									gameBean_zd.setRuid(CommonStrs.UID_GAME_AMUSEMENT_PARK);
									gameBean_zd.setGameType("A");
									// 设置本地资源所需图片
									gameBean_zd.setGameImageResource(R.drawable.game_amusement_park_icon);
									gameList.add(gameBean_zd);
								}
								//添加带你飞游戏
								if (official.optInt("dnf") == 1) {
									GameCenterBean gameBean_zjd = new GameCenterBean();
									gameBean_zjd.setGameName("带你飞");
									gameBean_zjd.setGameDescription("选择目的地，准备起飞~");
									gameBean_zjd.setRid(CommonStrs.RID_GAME_TAKE_YOU_FLY);
									gameBean_zjd.setRuid(CommonStrs.UID_GAME_TAKE_YOU_FLY);
									gameBean_zjd.setGameType("A");
									// 设置本地资源所需图片
									gameBean_zjd.setGameImageResource(R.drawable.game_take_fly_icon);
									gameList.add(gameBean_zjd);
								}
								//添加爱神丘比特游戏
								if (official.optInt("asqbt") == 1) {
									GameCenterBean gameBean_zjd = new GameCenterBean();
									gameBean_zjd.setGameName("爱神丘比特");
									gameBean_zjd.setGameDescription("一“箭”倾心!");
									gameBean_zjd.setRid(CommonStrs.RID_GAME_CUPID);
									gameBean_zjd.setRuid(CommonStrs.UID_GAME_CUPID);
									gameBean_zjd.setGameType("A");
									// 设置本地资源所需图片
									gameBean_zjd.setGameImageResource(R.drawable.game_cupid_icon);
									gameList.add(gameBean_zjd);
								}
								//添加幸运夺宝游戏
								if (official.optInt("xydb") == 1) {
									GameCenterBean gameBean_xydb = new GameCenterBean();
									gameBean_xydb.setGameName("幸运夺宝");
									gameBean_xydb.setGameDescription("人应该有梦想，万一实现了呢!!");
									gameBean_xydb.setRid(CommonStrs.RID_GAME_LUCK_INDIANA);
									gameBean_xydb.setRuid(CommonStrs.UID_GAME_LUCK_INDIANA);
									gameBean_xydb.setGameType("A");
									// 设置本地资源所需图片
									gameBean_xydb.setGameImageResource(R.drawable.game_luck_indiana_icon);
									gameList.add(gameBean_xydb);
								}
								//添加大话西游游戏
								if (official.optInt("dhxy") == 1) {
									GameCenterBean gameBean_dhxy = new GameCenterBean();
									gameBean_dhxy.setGameName("大话西游");
									gameBean_dhxy.setGameDescription("押中西游人物赢六币!");
									gameBean_dhxy.setRid(CommonStrs.RID_GAME_CHINESE_ODYSSEY);
									gameBean_dhxy.setRuid(CommonStrs.UID_GAME_CHINESE_ODYSSEY);
									gameBean_dhxy.setGameType("A");
									// 设置本地资源所需图片
									gameBean_dhxy.setGameImageResource(R.drawable.game_chinese_odyssey_icon);
									gameList.add(gameBean_dhxy);
								}
								
								
								
								
							}
							
							// Each array element must carry all seven string keys gid, apkurl,
							// name, desc, package, classname and picurl; one missing key throws,
							// drops the whole list and reports the parse-failure message.
							if (callBack != null && operate != null) {
								for (int i = 0; i < operate.length(); i++) {
									JSONObject temp = operate.getJSONObject(i);
									GameCenterBean gameBean = new GameCenterBean();
									// Type "B" entries carry a download URL, package and class
									// name and an image URL in place of the room ids and drawable
									// set on type "A" entries.
									gameBean.setGameType("B");
									gameBean.setGid(temp.getString("gid"));
									gameBean.setDownLoadUrl(temp.getString("apkurl"));
									gameBean.setGameName(temp.getString("name"));
									gameBean.setGameDescription(temp.getString("desc"));
									gameBean.setPackageName(temp.getString("package"));
									gameBean.setClassName(temp.getString("classname"));
									gameBean.setImgUrl(temp.getString("picurl"));
									gameList.add(gameBean);
								}
								// onGetGame is called only here; a flag other than "001"
								// is reported through getFail.
								callBack.onGetGame(gameList);
							}

						}
					} else {
						// optString yields "" when content is absent, so getFail always receives a
						// non-null message.
						callBack.getFail(jo.optString("content"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any missing key or wrong type anywhere above ends here with the fixed
					// parse-failure message and no list.
					callBack.getFail("解析数据失败");
				}
			}else {
				// Reached when the request reported "fail"; a fixed network message is passed
				// instead of server text.
				callBack.getFail("网络超时");
			}
		
		
	}
}
