package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

/**
 * Class description： 扩充设计
 * <p>
 * GiftSceneType
 *
 */

public enum GiftSceneType {

    /**
     * NONE has no scene class, so createScene returns null for it.
     */
    NONE, // 空
    SCENE_LEVEL1, // 普通礼物场景
    SCENE_LEVEL2, // 华丽礼物场景
    SCENE_LEVEL3, // 华丽礼物场景

    SCENE_LEVEL2_SP,    // 特殊礼物场景
    SCENE_LEVEL3_SP    // 特殊礼物场景

}
