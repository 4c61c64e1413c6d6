/*
 * Reads and writes UTF-8 text files at paths relative to the external storage root, which is
 * captured once at construction. The context argument is unused.
 */
package com.bf.io;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD 卡上的文件读写，路径相对于 SD 卡根目录。
 */
public class FileHelper {

	private String SDPATH;

	public FileHelper(Context context) {
		SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
	}

	public boolean hasSDFile(String fileName) throws IOException {
		return new File(SDPATH + fileName).exists();
	}

	public String readSDFile(String fileName) throws IOException {
		FileInputStream fis = new FileInputStream(new File(SDPATH + fileName));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = fis.read(buf)) > 0) {
			bos.write(buf, 0, len);
		}
		fis.close();
		// Decodes as UTF-8, to match what insertSDFile writes.
		return bos.toString("UTF-8");
	}

	public void insertSDFile(String fileName, String content) throws IOException {
		File file = new File(SDPATH + fileName);
		// Creates missing parent folders, so a path such as dir/sub/file.txt can be written in one
		// call.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// FileOutputStream truncates an existing file, so the content replaces it instead of being
		// appended.
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(content.getBytes("UTF-8"));
		fos.close();
	}
}
