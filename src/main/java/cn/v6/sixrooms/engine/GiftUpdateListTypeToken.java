/*
 * Subclassing TypeToken keeps the full generic type List<GiftUpdateBean> at runtime, so Gson can
 * use it in GiftUpdateHandler's array parsing.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.GiftUpdateBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GiftUpdateListTypeToken extends TypeToken<List<GiftUpdateBean>> {
    final GiftUpdateHandler outerHandler;

    GiftUpdateListTypeToken(GiftUpdateHandler giftUpdateHandler) {
        this.outerHandler = giftUpdateHandler;
    }

}
