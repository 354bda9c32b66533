/*
 * Factory that maps each GiftSceneType to a concrete GiftScene subclass, passing the same
 * parameter object to whichever constructor is chosen.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftLevel1Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftLevel2Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftLevel2SceneSp;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftLevel3Scene;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftLevel3SceneSp;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftScene;

/**
 * Class description： 礼物场景构造工具方法
 * <p>
 * GiftSceneBuilder
 *
 */

public abstract class GiftSceneBuilder {


    /**
     * Builds a new scene for the five level types. NONE matches no case, so the result is null and
     * callers have to check for it. A null sceneType throws when the switch runs.
     */
    public static GiftScene createScene(GiftSceneType sceneType, GiftScene.GiftSceneParameter parameter) {

        GiftScene giftScene = null;
        switch (sceneType) {

            case SCENE_LEVEL1:
                giftScene = new GiftLevel1Scene(parameter);
                break;
            case SCENE_LEVEL2:
                giftScene = new GiftLevel2Scene(parameter);
                break;
            case SCENE_LEVEL3:
                giftScene = new GiftLevel3Scene(parameter);
                break;
            case SCENE_LEVEL2_SP:
                giftScene = new GiftLevel2SceneSp(parameter);
                break;
            case SCENE_LEVEL3_SP:
                giftScene = new GiftLevel3SceneSp(parameter);
                break;

        }
        return giftScene;
    }
}
