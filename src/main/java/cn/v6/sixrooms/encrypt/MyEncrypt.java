package cn.v6.sixrooms.encrypt;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通行证接口的加解密。AES/CBC/PKCS5Padding，Base64文本；
 * 密钥为 MD5(uuid + seed)，向量为 MD5(uuid)，seed 为密钥序号或验证码。
 */
public class MyEncrypt {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * 用设备uuid和验证码加密登录密码
	 */
	public String getPassword(String password, String uuid, String code) {
		try {
			Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, uuid, code);
			byte[] encrypted = cipher.doFinal(password.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return password;
		}
	}

	/**
	 * 用设备uuid和密钥序号解密服务器返回的数据，失败时返回空串
	 */
	public String decrypt(String data, String uuid, int key) {
		try {
			Cipher cipher = createCipher(Cipher.DECRYPT_MODE, uuid, String.valueOf(key));
			byte[] decrypted = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
			return new String(decrypted, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static Cipher createCipher(int mode, String uuid, String seed) throws Exception {
		String base = uuid == null ? "" : uuid;
		SecretKeySpec keySpec = new SecretKeySpec(md5(base + seed), "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(md5(base));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, keySpec, ivSpec);
		return cipher;
	}

	private static byte[] md5(String text) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		return digest.digest(text.getBytes("UTF-8"));
	}
}
