/*
 * Logs under the GPush tag and reads whole text files as trimmed UTF-8.
 */
package com.ralbelio.pushnotificationservice;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GPushBaseUtility {
	private static final String TAG = "GPush";

	public static void doPushServiceLogger(String strLog) {
		Log.d(TAG, strLog);
	}

	/** 读取文本文件内容（去掉首尾空白），文件不存在或读取失败返回null */
	public static String readTxtFile(String strFilePath) {
		File file = new File(strFilePath);
		// Missing paths and directories give null without any read being tried.
		if (!file.isFile()) {
			return null;
		}

		try {
			// The whole file is loaded into memory at once.
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			doPushServiceLogger("read file failed: " + strFilePath);
			return null;
		}
	}
}
