package cn.v6.sixrooms.utils;

import android.os.Build;

/**
 * The player and audio libraries are built for ARM; this tells whether the device can run them.
 */
public class CheckIsCompatibleCPU {

	private CheckIsCompatibleCPU() {
	}

	public static boolean hasCompatibleCPU() {
		String[] abis = Build.SUPPORTED_ABIS;
		if (abis != null) {
			for (String abi : abis) {
				if (abi != null && abi.toLowerCase().startsWith("arm")) {
					return true;
				}
			}
		}
		String abi = Build.CPU_ABI;
		return abi != null && abi.toLowerCase().startsWith("arm");
	}
}
