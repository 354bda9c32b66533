package cn.v6.sixrooms.constants;

/**
 * Outcomes of the pilgrimage dial game. The outer ring stops on a pilgrim or a demon, the inner
 * ring on one of the four sacred beasts.
 */
public class GameUtils {
	/** The master reaches the scriptures. */
	public static final int RESULT_SCRIPTURES = 0;
	/** A disciple defeats the demon. */
	public static final int RESULT_DEFEAT_DEMON = 1;
	/** A demon wins. */
	public static final int RESULT_DEMON_WINS = 2;

	private static final String[] OUTER_ROLES = { "唐僧", "孙悟空", "猪八戒", "沙僧", "白骨精", "牛魔王" };
	private static final String[] INNER_ROLES = { "青龙", "白虎", "朱雀", "玄武" };

	private GameUtils() {
	}

	/**
	 * Outcome for the outer ring's stop (1 to 6); -1 for any other value.
	 */
	public static int getGameResultStatus(int outer) {
		switch (outer) {
		case 1:
			return RESULT_SCRIPTURES;
		case 2:
		case 3:
		case 4:
			return RESULT_DEFEAT_DEMON;
		case 5:
		case 6:
			return RESULT_DEMON_WINS;
		default:
			return -1;
		}
	}

	/**
	 * Name of the role at a stop, counted from 1, on the inner ring (the beasts) or the outer
	 * ring; "" for an unknown stop.
	 */
	public static String getRoleName(int id, boolean inner) {
		String[] roles = inner ? INNER_ROLES : OUTER_ROLES;
		if (id < 1 || id > roles.length) {
			return "";
		}
		return roles[id - 1];
	}
}
