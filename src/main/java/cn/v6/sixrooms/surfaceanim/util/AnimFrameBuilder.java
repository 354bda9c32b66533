/*
 * Maps an AnimScene's frame type to a new frame instance and to an integer key. The key is the
 * hash code of the frame class, so scenes that share a frame class share a key.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.sixrooms.surfaceanim.flyframe.FlySceneFrame;
import cn.v6.sixrooms.surfaceanim.giftframe.GiftSceneFrame;

public class AnimFrameBuilder {

    /**
     * NONE, or any type not listed here, yields null.
     */
    public static AnimSceneFrame createAnimFrame(AnimScene scene) {
        AnimSceneFrame frame = null;
        switch (scene.getFrameType()) {

            case GIFT_FRAME:
                frame = new GiftSceneFrame();
                break;
            case FLY_FRAME:
                frame = new FlySceneFrame();
                break;
        }

        return frame;
    }

    /**
     * Uses the same hash rule as the scene overload, so a key computed from a frame class matches
     * the key computed from a scene drawn in that frame.
     */
    public static int getAnimFrameKey(Class<? extends AnimSceneFrame> clazz) {

        return clazz.hashCode();
    }

    public static int getAnimFrameKey(AnimScene scene) {
        int key = -1;
        switch (scene.getFrameType()) {

            case GIFT_FRAME:
                key = GiftSceneFrame.class.hashCode();
                break;

            case FLY_FRAME:
                key = FlySceneFrame.class.hashCode();
                break;

            default:
                // 其他类型通过注解中声明的帧类名反射获取
                SceneFrameOwner ann = scene.getClass().getAnnotation(SceneFrameOwner.class);
                // A missing annotation or a class name that cannot be loaded throws inside the try
                // and is caught, which leaves the key at -1.
                try {
                    key = Class.forName(ann.value()).hashCode();
                } catch (Exception e) {

                    e.hashCode();
                }
        }
        return key;
    }
}
