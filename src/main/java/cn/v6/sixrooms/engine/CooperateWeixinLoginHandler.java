/*
 * Reuses CooperateLoginHandler's parsing unchanged and only labels its log line "doWeixinLogin".
 */
package cn.v6.sixrooms.engine;

/**
 * 微信登录(以授权code换取账号)结果，答复与第三方登录相同：content含uid、cookie_uid、nickname、type
 */
final class CooperateWeixinLoginHandler extends CooperateLoginHandler {

	CooperateWeixinLoginHandler(CooperateLoginEngine engine) {
		super(engine, "doWeixinLogin");
	}
}
