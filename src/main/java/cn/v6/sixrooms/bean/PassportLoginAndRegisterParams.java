/*
 * Serializable holder for login or registration fields. getPassword(true) combines the password
 * with AppInfoUtils.getUUID() and the verification code through MyEncrypt.
 */
package cn.v6.sixrooms.bean;

import android.text.TextUtils;

import cn.v6.sixrooms.encrypt.MyEncrypt;
import cn.v6.sixrooms.utils.AppInfoUtils;

import java.io.Serializable;

public class PassportLoginAndRegisterParams implements Serializable {
	/**
	 * Fixed so that the serialized form keeps its class version id.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 登陆用户名
	 */
	private String username;
	/**
	 * 登陆密码
	 */
	private String password;
	private String pck;

	/**
	 * 验证码，参与密码加密
	 */
	private String code;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPck() {
		return pck;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}


	/**
	 * Returns the stored password unchanged if isEncrypt is false, or if code or password is null
	 * or empty. Otherwise it returns MyEncrypt's result for the password, the UUID and the code,
	 * built fresh on each call.
	 */
	public String getPassword(boolean isEncrypt) {
		if (!isEncrypt) {
			return password;
		}else{
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
				return password;
			}else {
				return new MyEncrypt().getPassword(password,AppInfoUtils.getUUID(), code);
			}
		}
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "PassportLoginParams [username=" + username + ", password="
				+ password + ", pck=" + pck + ", code=" + code + "]";
	}

}
