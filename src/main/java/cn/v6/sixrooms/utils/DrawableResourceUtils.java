package cn.v6.sixrooms.utils;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.CarBean;
import cn.v6.zpxcbvn.R;

/**
 * Drawables for user levels and mounts.
 */
public class DrawableResourceUtils {
	/** Star levels 0 to 25. */
	private static final int[] STAR_LEVELS = {
			R.drawable.level_star_0, R.drawable.level_star_1, R.drawable.level_star_2, R.drawable.level_star_3,
			R.drawable.level_star_4, R.drawable.level_star_5, R.drawable.level_star_6, R.drawable.level_star_7,
			R.drawable.level_star_8, R.drawable.level_star_9, R.drawable.level_star_10, R.drawable.level_star_11,
			R.drawable.level_star_12, R.drawable.level_star_13, R.drawable.level_star_14, R.drawable.level_star_15,
			R.drawable.level_star_16, R.drawable.level_star_17, R.drawable.level_star_18, R.drawable.level_star_19,
			R.drawable.level_star_20, R.drawable.level_star_21, R.drawable.level_star_22, R.drawable.level_star_23,
			R.drawable.level_star_24, R.drawable.level_star_25 };

	/** Fortune (wealth) levels 0 to 27. */
	private static final int[] FORTUNE_LEVELS = {
			R.drawable.level_wealth_0, R.drawable.level_wealth_1, R.drawable.level_wealth_2, R.drawable.level_wealth_3,
			R.drawable.level_wealth_4, R.drawable.level_wealth_5, R.drawable.level_wealth_6, R.drawable.level_wealth_7,
			R.drawable.level_wealth_8, R.drawable.level_wealth_9, R.drawable.level_wealth_10, R.drawable.level_wealth_11,
			R.drawable.level_wealth_12, R.drawable.level_wealth_13, R.drawable.level_wealth_14, R.drawable.level_wealth_15,
			R.drawable.level_wealth_16, R.drawable.level_wealth_17, R.drawable.level_wealth_18, R.drawable.level_wealth_19,
			R.drawable.level_wealth_20, R.drawable.level_wealth_21, R.drawable.level_wealth_22, R.drawable.level_wealth_23,
			R.drawable.level_wealth_24, R.drawable.level_wealth_25, R.drawable.level_wealth_26, R.drawable.level_wealth_27 };

	/** Mounts by their id; the VIP props 7551, 7894 and 7904 come with a mount of their own. */
	private static final String[][] CARS = {
			{ "1", "自行车" }, { "2", "摩托车" }, { "3", "小轿车" }, { "4", "越野车" }, { "5", "跑车" },
			{ "6", "房车" }, { "7", "敞篷跑车" }, { "8", "加长轿车" }, { "9", "游艇" }, { "10", "私人飞机" },
			{ "7551", "紫色VIP座驾" }, { "7894", "黄色VIP座驾" }, { "7904", "至尊座驾" } };

	private DrawableResourceUtils() {
	}

	/** The star level icon, or -1 when there is none for that level. */
	public static int getStarLevelImageResource(int level) {
		if (level < 0 || level >= STAR_LEVELS.length) {
			return -1;
		}
		return STAR_LEVELS[level];
	}

	/** The fortune level icon, or -1 when there is none for that level. */
	public static int getFortuneLevelImageResource(int level) {
		if (level < 0 || level >= FORTUNE_LEVELS.length) {
			return -1;
		}
		return FORTUNE_LEVELS[level];
	}

	/**
	 * The mount with the given id (a mount id or a VIP prop) for the user with room id rid, or
	 * null for an unknown id.
	 */
	public static CarBean getCarType(String carId, String rid) {
		if (TextUtils.isEmpty(carId)) {
			return null;
		}
		for (String[] car : CARS) {
			if (car[0].equals(carId)) {
				CarBean bean = new CarBean();
				bean.setCarName(car[1]);
				bean.setRid(rid);
				bean.setCar(R.drawable.room_car);
				bean.setCarLogo(R.drawable.room_car_logo);
				bean.setCarLarge(R.drawable.room_car);
				bean.setCarLogoLarge(R.drawable.room_car_logo);
				return bean;
			}
		}
		return null;
	}
}
