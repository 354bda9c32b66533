/*
 * Builds the on-screen animation for a received gift, choosing its scene tier from total price
 * (unit price times count) and count. Below 1000 it uses level 1. Below 5000 it uses level 2, and
 * from 5000 up it uses level 3. In tiers 2 and 3, a count listed in specialNumbers picks the SP
 * variant. The chosen type and the gift's sender, name, icon and count go to GiftSceneBuilder.
 * Gifts with IGNORE_ID get no scene and return null.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftScene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftScene.GiftSceneParameter;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneBuilder;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneType;

import java.util.Arrays;

public class GiftSceneFactory extends AnimSceneFactory {
	public final String IGNORE_ID = "463";
	/**
	 * Counts that select an SP scene; keep it sorted ascending, since Arrays.binarySearch gives
	 * undefined results on unsorted input.
	 */
	private int[] specialNumbers=new int[]{50,99,100,300,520,999,1314,2345,3344,5200,9999};

	@Override
	public AnimScene generateAnimScene(Object object) {
		GiftItemBean giftItemBean = (GiftItemBean) object;
		GiftScene giftScene = null;

		if (IGNORE_ID.equals(giftItemBean.getId()))
			return giftScene;

		GiftSceneParameter giftSceneParameter = new GiftSceneParameter();
		giftSceneParameter.setFromUserName(giftItemBean.getFrom());
		giftSceneParameter.setGiftName(giftItemBean.getName());
		giftSceneParameter.setIconUrl(giftItemBean.getLargeName3x());
		giftSceneParameter.setGiftNum(giftItemBean.getNum());

		GiftSceneType type;

		// Example: price "10" and count 520 give 5200, which is the top tier; 520 is listed, so
		// SCENE_LEVEL3_SP. A non-numeric price throws NumberFormatException here.
		int totalPrice = Integer.parseInt(giftItemBean.getPrice())
				* giftItemBean.getNum();
		if (totalPrice < 1000) {
			// 总价1000以下
			type = GiftSceneType.SCENE_LEVEL1;
		} else if (totalPrice < 5000) {
			// 总价5000以下，特殊送礼数量使用SP场景
			int position = Arrays.binarySearch(specialNumbers, giftItemBean.getNum());
			if ( position>= 0 ) {
				type = GiftSceneType.SCENE_LEVEL2_SP;
			} else {
				type = GiftSceneType.SCENE_LEVEL2;
			}
		} else {
			// 总价5000及以上，特殊送礼数量使用SP场景
			int position = Arrays.binarySearch(specialNumbers, giftItemBean.getNum());
			if (position    >= 0) {
				type = GiftSceneType.SCENE_LEVEL3_SP;
			} else {
				type = GiftSceneType.SCENE_LEVEL3;
			}
		}

		if (type != GiftSceneType.NONE) {
			giftScene = GiftSceneBuilder.createScene(type, giftSceneParameter);
		}
		return giftScene;
	}

}
