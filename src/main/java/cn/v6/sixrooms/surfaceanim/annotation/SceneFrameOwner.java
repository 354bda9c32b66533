package cn.v6.sixrooms.surfaceanim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明场景所属的帧类（完整类名），用于FrameType.NONE的场景
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneFrameOwner {

	/**
	 * 帧类的完整类名，该类需继承AnimSceneFrame并有无参构造
	 */
	String value();
}
