/*
 * Handles a game-status reply. On flag "001" it pushes per-game switch values to the engine's
 * gameSwitcherListener, then decides whether the callback should show or hide the game entry.
 * Replies that are not a success default to hide().
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.constants.GameDownloadUrls;
import cn.v6.sixrooms.utils.JsonParseUtils;
import cn.v6.sixrooms.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusResultHandler extends Handler {
	final StatusEngine engine;
	final StatusEngine.CallBack callBack;

	StatusResultHandler(StatusEngine engine, StatusEngine.CallBack callBack) {
		this.engine = engine;
		this.callBack = callBack;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogUtils.i("StatusEngine", "isAddOtherGameEngine" + result);
		if (!"fail".equals(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				if (json.getString("flag").equals("001")) {
					// From here json points at the "content" object. The listener values and the
					// game switch are both read from it.
					json = json.getJSONObject("content");
					// optInt yields 0 for a missing or non-numeric key, so an absent game reaches
					// the listener as status 0.
					if (this.engine.gameSwitcherListener != null) {

						//砸金蛋
						int zjdStatus = json.optInt("zjd");
						this.engine.gameSwitcherListener.onBreakEggStatus(zjdStatus);

						//哪有蛋
						int kxzdStatus = json.optInt("kxzd");
						this.engine.gameSwitcherListener.onWhereIsEggStatus(kxzdStatus);

                        //游乐场
                        int xfylyStatus = json.optInt("xfyly");
                        this.engine.gameSwitcherListener.onAmusementParkStatus(xfylyStatus);

						int dnfStatus = json.optInt("dnf");
						this.engine.gameSwitcherListener.onDnfStatus(dnfStatus);
					}
					if (json != null) {
						// getString throws when "game" is absent, which lands in the catch and
						// then the final hide().
						String gameSwitch = json.getString("game");
						if (!TextUtils.isEmpty(gameSwitch) && gameSwitch.equals("1")) {

							// st stays 0 when there is no "dzpk" object, which forces hide()
							// below.
							int st = 0;
							if (json.has("dzpk")) {
								JSONObject obj = json.getJSONObject("dzpk");
								// The URL goes into the static GameDownloadUrls.dzpkUrl. It is
								// overwritten only when "dzpk" is present, so a value stored by an
								// earlier reply can remain after a reply without it.
								GameDownloadUrls.dzpkUrl = JsonParseUtils.getString(obj, "url");
								st = JsonParseUtils.getInt(obj, "switch");
							}

							//如果switch为0时则表示不显示游戏
							if (TextUtils.isEmpty(GameDownloadUrls.dzpkUrl) || st == 0) {
								this.callBack.hide();
								return;
							}
							// Reached only with game "1", a non-empty stored URL and a non-zero
							// switch, e.g. {"game":"1","dzpk":{"url":"x","switch":1}}; switch 0
							// there would hide instead.
							this.callBack.show();
							return;
						}
						this.callBack.hide();
						return;
					}
					this.callBack.hide();
				} else {
					this.callBack.hide();
				}
				// A flag other than "001" calls hide() and returns here. Only a
				// "fail" reply or a parse error reaches the final hide().
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.callBack.hide();
	}
}
