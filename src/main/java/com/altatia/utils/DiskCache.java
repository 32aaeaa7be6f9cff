/*
 * Stores Java-serialized objects in the application's cache directory, one file per key, named by
 * the key's MD5 hex digest. saveObject writes and loadObject reads back, and both build the path
 * the same way, so the same fileName maps to the same file. Errors are printed and swallowed: a
 * failed save writes nothing and a failed load returns null.
 */
package com.altatia.utils;

import com.altatia.activity.AltatiaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;

/**
 * 缓存机制
 *
 */
public final class DiskCache {


	/**
	 * 计算字符串的MD5摘要（十六进制）
	 */
	public static String md5(String string) {
		byte[] hash;
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(string.getBytes("UTF-8"));
				hash = digest.digest();
				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < hash.length; i++) {
					// Masking with 0xFF turns the signed byte into 0–255, and a one-digit result
					// is zero-padded. Byte 0x0A becomes "0a", so the digest is always 32 hex
					// characters.
					String h = Integer.toHexString(0xFF & hash[i]);
					if (h.length() == 1)
						hexString.append("0" + h);
					else
						hexString.append(h);
				}
				return hexString.toString();
			} catch (Exception e) {
				e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将对象序列化到 指定的缓存文件夹中
	 */
	public static void saveObject(Object object, String fileName) {
		String mAppCacheDir = AltatiaApplication.fileCacheDirectory;
		// The digest is appended directly to the directory string with no separator. This method
		// creates no directory, so if the directory is missing the open fails and nothing is
		// saved.
		try (FileOutputStream fos = new FileOutputStream(new File(mAppCacheDir
					+ md5(fileName)));
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(object);
			oos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取以md5命名的cache文件并且反序列化成对象
	 */
	public static Object loadObject(String fileName) {
		Object obj = null;
		String mAppCacheDir = AltatiaApplication.fileCacheDirectory;
		try {
			File dir = new File(mAppCacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(mAppCacheDir + md5(fileName));
			if (!file.exists()) {
				// A missing file is created empty, and the length check below then leaves the
				// result null.
				file.createNewFile();
			}
			if (file.length() != 0) {
				try (InputStream fis = new FileInputStream(file);
						ObjectInputStream ois = new ObjectInputStream(fis)) {
					obj = ois.readObject();
				}
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return obj;
	}

}
