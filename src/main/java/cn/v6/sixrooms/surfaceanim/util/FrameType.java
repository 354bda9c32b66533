package cn.v6.sixrooms.surfaceanim.util;

/**
 * NONE has no case in AnimFrameBuilder, so no frame is created for it.
 */
public enum FrameType {

    NONE, // 不可用

    GIFT_FRAME, // 送礼框

    FLY_FRAME // 飞行特效框

}
