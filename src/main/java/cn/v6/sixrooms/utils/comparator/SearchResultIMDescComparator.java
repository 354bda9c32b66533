/*
 * Sorts IM search results in descending order of wealth rank, and when two wealth ranks are equal,
 * in descending order of coin6 rank.
 */
package cn.v6.sixrooms.utils.comparator;

import cn.v6.sixrooms.bean.im.IMSearchResultUserInfoBean;

import java.util.Comparator;

/**
 * <p>Title:SearchResultIMDescComparator.java<／p>
 * <p>Description: 搜索结果排序方式，从大到小<／p>
 */
public class SearchResultIMDescComparator implements Comparator<IMSearchResultUserInfoBean> {

	@Override
	public int compare(IMSearchResultUserInfoBean left,IMSearchResultUserInfoBean right) {

		int result = 0;
		
		if(right.getWealthrank() == left.getWealthrank()){
			result =  right.getCoin6rank() -left.getCoin6rank() ;
		}else{
			// The difference is right minus left, so higher ranks sort first: a right rank of 5
			// against a left rank of 3 gives 2, placing right ahead.
			result =  right.getWealthrank() -left.getWealthrank() ;	
		}
		
		return result;
	}

}
