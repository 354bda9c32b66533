/*
 * Subclassing TypeToken keeps List<ImMessageChatBean> in the class signature, so getType() gives
 * Gson the full generic type.
 */
package cn.v6.sixrooms.db.IM;

import cn.v6.sixrooms.bean.im.ImMessageChatBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ChatBeanListToken extends TypeToken<List<ImMessageChatBean>> {
	final IMChatModel model;

    ChatBeanListToken(IMChatModel model) {
        super();
        this.model = model;
    }


}
