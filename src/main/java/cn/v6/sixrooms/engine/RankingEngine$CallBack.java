package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.RankingBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface RankingEngine$CallBack {
	/**
	 * 控制层处理结果
	 * 
	 * @param mainMap
	 */
	void rankingLiveList(HashMap<Integer, HashMap<Integer, ArrayList<RankingBean>>> mainMap);

	/**
	 * 错误
	 * 
	 * @param errCode
	 */
	void error(int errCode);

	/**
	 * Unlike error(int), this takes the code as a string along with a message.
	 */
	void handleErrorInfo(String errCode, String errMessage);
}
