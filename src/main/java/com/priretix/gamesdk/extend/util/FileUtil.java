/*
 * Small static helpers for files: writing and reading whole text files, turning a byte count into
 * a short size label, and hashing a file to lowercase hex MD5. writerFile and readFile share the
 * class lock through synchronized, so a read never overlaps a write made through this class.
 */
package com.priretix.gamesdk.extend.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.DecimalFormat;

import org.apache.http.util.EncodingUtils;

public class FileUtil {
	private final static String TAG = FileUtil.class.getName();

	/**
	 * Replaces the file's whole contents and creates missing parent folders first; null content
	 * returns true without touching the file.
	 */
	public static synchronized boolean writerFile(String filePath, String fileContent) {
		if (fileContent == null) {
			return true;
		}
		FileWriter writer = null;
		try {
			File file = new File(filePath);
			File parentFile = file.getParentFile();
			if (parentFile != null) {
				parentFile.mkdirs();
			}
			// FileWriter truncates any existing file and writes in the platform default charset.
			writer = new FileWriter(file);
			writer.write(fileContent);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					LogDebugger.error(TAG, "put " + e.toString());
					// Returning from finally replaces an earlier true, so a failed close reports
					// false.
					return false;
				}
			}
		}
	}

	/**
	 * Returns "" when the file does not exist or cannot be read.
	 */
	public static synchronized String readFile(String filePath) {
		File file = new File(filePath);
		String result = "";
		if (file.exists()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int readBytes = 0;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				while ((readBytes = inputStream.read(buffer)) != -1) {
					bytes.write(buffer, 0, readBytes);
				}
				// 整体解码，多字节字符不会被 1024 字节的分块截断
				result = EncodingUtils.getString(bytes.toByteArray(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						LogDebugger.error(TAG, "get " + e.toString());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Picks the largest unit the size reaches and keeps two decimals, for example 1536 gives
	 * "1.50K", 500 gives "500.00B", and 1073741824 gives "1.00G".
	 */
	public static String FormetFileSize(long fileS) {
		// 定义SIZE类型
		String sizeText;
		// 定义GB的计算常量
		long GB = 1024 * 1024 * 1024;
		// 定义MB的计算常量
		long MB = 1024 * 1024;
		// 定义KB的计算常量
		long KB = 1024;
		DecimalFormat df = new DecimalFormat("0.00");
		if (fileS < KB) {
			// 格式化小数
			sizeText = df.format((double) fileS) + "B";
		} else if (fileS < MB) {
			sizeText = df.format((double) fileS / KB) + "K";
		} else if (fileS < GB) {
			sizeText = df.format((double) fileS / MB) + "M";
		} else {
			// 如果超过GB 则用G来作为单位
			sizeText = df.format((double) fileS / GB) + "G";
		}
		return sizeText;
	}

	/**
	 * Returns null for anything that is not a regular file or when reading or hashing fails;
	 * otherwise a 32-character hex string.
	 */
	public static String getFileMD5(File file) {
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

			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}

			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return bytesToHexString(digest.digest());

	}

	/**
	 * Null or empty input gives null; each byte becomes two lowercase hex digits.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// The mask turns a signed byte into 0..255, so -1 becomes 255 and prints as "ff".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);

			// Single-digit values get a leading zero, so 10 prints as "0a" rather than "a".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}

			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
}
