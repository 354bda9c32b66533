/*
 * Runs a command through Runtime.exec and reads its output to find the line that follows a header
 * row. It then returns the last space-separated field of that line; the command is built around
 * the pid from Native.getPid.
 */
package com.example.interphone.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PackageName {
	public synchronized static String run(String[] cmd) {
		String result = null;
		try {
			Process ps = Runtime.getRuntime().exec(cmd);
			InputStream input = ps.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			// Skips output lines until one starts with USER; the line after it becomes the result.
			do {
				result = reader.readLine();
			} while (!result.startsWith("USER"));
			result = reader.readLine();
			if (input != null) {
				reader.close();
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getName() {
		String ret = run(new String[]{"", "|grep", "", String.valueOf(Native.getPid())});
		String[] res = ret.split(" ");
		return res[res.length - 1];
	}
}
