/*
 * Handler owned by an AnimService that turns messages whose what is 1 into animation beans and
 * adds them to the service's scene manager. It ignores all other message codes.
 */
package cn.v6.sixrooms.surfaceanim.service;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.surfaceanim.util.AnimBeanHelper;

final class AnimServiceHandler extends Handler {

    final AnimService animService;

    AnimServiceHandler(AnimService service){
        animService = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 1:
                // 从消息数据中取出动画对象并加入场景
                animService.animSceneManager.addAnimScene(AnimBeanHelper.getAnimBeanFromBundle(msg.getData()));
                break;
        }

    }
}
