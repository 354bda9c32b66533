/*
 * Three helpers that produce lowercase hex MD5 digests: two for strings and one for file contents.
 */
package cn.v6.sixrooms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	private static final String TAG =MD5Utils.class.getSimpleName();

	public static String encode(String inputStr){
		// Returns "" if MD5 is unavailable. The input is encoded with the platform default
		// charset, so non-ASCII text can hash differently from getMD5Str.
		String md5Str ="";// 32位md5加密
		try {
			MessageDigest md = MessageDigest.getInstance("md5");
			byte[] digest = md.digest(inputStr.getBytes());// 加密
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {// byte-->int-->16进制
				int i = b & 0xff;
				String str = Integer.toHexString(i);
				// Single-digit hex values are padded so each byte gives two characters; 0x0a
				// becomes "0a" rather than "a", keeping the result at 32 characters.
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			md5Str = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5Str;
	}


	public static String getMD5Str(String signBeforeStr) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			// Hashes the UTF-8 bytes of the input. If MD5 is missing, this logs the problem and
			// ends the process.
			messageDigest.update(signBeforeStr.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			LogUtils.i(TAG, "NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Uses the same two-characters-per-byte padding as encode.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				stringBuffer.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				stringBuffer.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}

		return stringBuffer.toString();
	}

	public static String getFileMD5(File file) {
		// Returns null for directories and for paths that do not exist.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reads and hashes the file in 1024-byte chunks, so large files are never fully held
			// in memory; any exception while reading returns null.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// BigInteger with signum 1 treats the digest as positive and drops leading zero bytes, so
		// %032x adds them back as zeros to keep 32 hex characters.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return String.format("%032x", bigInt);
	}
}
