/*
 * Static helpers for files on external storage and the device partitions. They delete, measure,
 * copy, cut and rename file trees; write text, PNG bitmaps and streams to paths under the external
 * storage root and read them back; report free and total space through StatFs; and turn content
 * URIs into filesystem paths through DocumentsContract and MediaStore queries. The copy, cut and
 * delete helpers report their result through shared static flags that every recursive call
 * overwrites, so the value returned is whatever the last assignment during the whole walk left
 * there. Most methods log and swallow I/O errors instead of throwing; readFileByLine and writeFile
 * throw.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import cn.dorsavex.hlbase.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * All members are static except writeInputStreamToSdCard, getSdCardAllSize and
 * getInputStreamByStringURL, which need an instance of the class to call.
 */
public class FileUtil {

	// 根目录
	public static final String CACHE_PATH = "appStudent/";
	// 缓存的文件路径
	public static final String CACHE_DIR = "";
	// 缓存的图片的路径
	public static final String CACHE_IMAGE_PATH = "cache/images/";
	// 缓存文件的父路径
	public static final String CACHE_DIRECTORY = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator;
	/**
	 * Holds the result of the latest copy made by cutFile, or false after an exception in it;
	 * cutFile returns this value, and it persists between calls.
	 */
	public static boolean CUT_FALG = false;
	/**
	 * Set true after each regular file is copied and false on any exception or close failure; a
	 * directory copy returns whatever its last nested file copy left, and an empty directory
	 * returns the value from an earlier call.
	 */
	public static boolean COPY_FALG = false;
	/**
	 * Shared result slot for deleteFile; for a directory it ends as the result of deleting the
	 * directory itself, not of its children.
	 */
	public static boolean DELETE_FALG = false;
	public static final int ERROR = -1;

	/**
	 * Empties a directory recursively but keeps the directory itself; a missing path, a null
	 * argument or a plain file only logs.
	 */
	public static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {

			// 文件夹为空时直接返回
			if (directory.listFiles() == null
					|| directory.listFiles().length == 0) {
				return;
			}

			for (File item : directory.listFiles()) {
				if (item.isDirectory()) {
					// Subdirectories are emptied first because File.delete() removes a directory
					// only when it is empty, so the delete below would fail otherwise.
					deleteFilesByDirectory(item);
				}

				item.delete();
			}

			LogUtils.i("FileUtil-->>deleteFilesByDirectory",
					"This directory is not file, execute delete");

		} else {
			LogUtils.i("FileUtil-->>deleteFilesByDirectory",
					"This directory is file, not execute delete");
		}
	}

	/**
	 * Sums length() of every regular file beneath a directory, recursing into subdirectories; e.g.
	 * a.txt of 100 bytes plus sub/b.txt of 50 gives 150. A null, missing or plain-file argument
	 * returns 0, since only directories enter the branch.
	 */
	public static long getFileSize(File f) {
		long size = 0;
		if (f != null && f.exists() && f.isDirectory()) {
			File flist[] = f.listFiles();
			if (flist != null && flist.length > 0) {
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getFileSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			}
		}

		LogUtils.i("FileUtil-->>getFileSize", "This file size: " + size);
		return size;
	}

	/**
	 * fileName is a full path, not relative to the storage root; parent directories are created
	 * before the null-bitmap check, so they can appear even when false is returned.
	 */
	public static boolean saveFileToSdcard(Bitmap bitmap, String fileName) {
		File file = new File(fileName);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		byte[] byteArray = null;
		if (bitmap == null) {
			return false;
		}
		FileOutputStream fos = null;
		try {
			// Opening the stream creates the file or truncates an existing one before any bytes
			// are written.
			fos = new FileOutputStream(file);

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The whole image is encoded as lossless PNG into memory first and then written in one
			// call; the quality value has no effect for PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			byteArray = outputStream.toByteArray();
			outputStream.close();

			fos.write(byteArray);
			fos.flush();
			// The stream is closed here on success and again in finally; a second close on a
			// FileOutputStream has no effect.
			fos.close();

			LogUtils.i("FileUtil-->>saveFileToSdcard-->>bitmap:",
					bitmap.toString());
			LogUtils.i("FileUtil-->>saveFileToSdcard-->>path:", fileName);
			LogUtils.i("FileUtil-->>saveFileToSdcard:", "将File写入到指定路径下成功！");
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>saveFileToSdcard:", "将File写入到指定路径下失败！"
					+ e.getMessage());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>saveFileToSdcard:", "将File写入到指定路径下失败！"
					+ e.getMessage());
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 判断文件是否超过指定时间
	 * 
	 * @param timeout
	 *            缓存时间:秒
	 */
	public static boolean checkFileExists(String filePath, String timeout) {
		// With no timeout this is a plain existence check.
		if (timeout == null) {
			return new File(filePath).exists();
		}
		File file = new File(filePath);
		// lastModified() returns 0 for a missing file, but the exists() test below still makes the
		// result false in that case.
		long currentTime = new Date(file.lastModified()).getTime();
		// timeout is in seconds and is converted to milliseconds; a non-numeric string throws
		// NumberFormatException, which is not caught here.
		Long timeoutLong = Long.valueOf(timeout) * 1000;
		// True means the file exists and is at least timeout old; e.g. timeout "60" gives 60000
		// ms, and a file modified 90 s ago gives 90000 >= 60000, so true.
		return new File(filePath).exists()
				&& (new Date().getTime() - currentTime >= timeoutLong);
	}

	/**
	 * 根据url获取缓存文件
	 */
	public static File getCacheFile(String imageUrl) {
		File cacheFile = null;
		try {
			// When external storage is not mounted, or the canonical path lookup fails, cacheFile
			// stays null and null is returned.
			if (getSdCardIsEnable()) {
				// 获取SD卡的根目录
				File sdCardDirFile = Environment.getExternalStorageDirectory();

				// 获取缓存文件名字
				String fileName = CACHE_DIR + getFileName(imageUrl);
				// The cache directory here is the storage root itself, because CACHE_DIR adds
				// nothing to the name.
				File file = new File("" + sdCardDirFile.getCanonicalPath());
				// 如果目录不存在，在SD卡上创建目录
				if (!file.exists()) {
					file.mkdirs();
				}

				// e.g. an imageUrl ending in "x/y/b.png" maps to the file b.png directly under the
				// external storage root.
				cacheFile = new File(file, fileName);
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>getCacheFile:",
					"获取Sdcard指定目录下缓存文件失败！" + e.getMessage());
		}

		// The success messages are logged on every path, including when null is returned.
		LogUtils.i("FileUtil-->>getCacheFile-->>imageUri:", imageUrl);
		LogUtils.i("FileUtil-->>getCacheFile:", "获取Sdcard指定目录下缓存文件成功！");
		return cacheFile;
	}

	/**
	 * 获取缓存文件名
	 */
	public static String getFileName(String path) {
		// With no slash lastIndexOf gives -1, so index + 1 is 0 and the whole path is returned;
		// "a/b/c.jpg" gives "c.jpg", and a trailing slash gives "".
		int index = path.lastIndexOf("/");
		LogUtils.i("FileUtil-->>getFileName-->>path:", path);
		return path.substring(index + 1);
	}

	/**
	 * cacheFileName is relative to CACHE_DIRECTORY, which already ends with a separator; any
	 * existing file is replaced, and nothing is written unless storage is mounted.
	 */
	public static void writeFileToSdCard(String fileContent, String cacheFileName) {
		String sdCardExist = Environment.getExternalStorageState();
		boolean isReadWriteStorage = sdCardExist != null && sdCardExist
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if (isReadWriteStorage) {
			LogUtils.i("FileUtil-->>writeFileToSdCard-->>fileContent:",
					fileContent);
			LogUtils.i("FileUtil-->>writeFileToSdCard-->>fileName:",
					cacheFileName);

			File cacheFile = new File(CACHE_DIRECTORY + cacheFileName);
			if (!cacheFile.getParentFile().exists()) {
				cacheFile.getParentFile().mkdirs();
			}

			// Deleting and then recreating the file guarantees the new content is not appended to
			// or mixed with old bytes.
			if (cacheFile.exists()) {
				// 删除已存在的旧文件
				cacheFile.delete();
			}

			OutputStream outputStream = null;
			try {
				// 创建新的缓存文件
				cacheFile.createNewFile();

				// Content is encoded as UTF-8 and copied from an in-memory stream in 1024-byte
				// chunks.
				byte[] contentBytes = fileContent.getBytes("UTF-8");
				InputStream inputStream = new ByteArrayInputStream(contentBytes);

				byte[] buffer;
				outputStream = new FileOutputStream(cacheFile);
				buffer = new byte[1024];
				int len = 0;
				while (((len = inputStream.read(buffer)) != -1)) {
					outputStream.write(buffer, 0, len);
				}

				outputStream.flush();
				outputStream.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.e("FileUtil-->>writeFileToSdCard:", "把内容写在SdCard卡上指定目录失败！"
						+ e.getMessage());
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			LogUtils.e("FileUtil-->>writeFileToSdCard:",
					"该SdCard不存在或不永许读写操作,写入失败！");
		}
	}

	/**
	 * Writes to storage root + directoryName + cacheFileName joined with no separator, so
	 * directoryName must end with one; parent directories are not created. The caller keeps
	 * ownership of inputStream, which is not closed here.
	 */
	public File writeInputStreamToSdCard(String directoryName,
			String cacheFileName, InputStream inputStream) {
		byte[] buffer;
		OutputStream outputStream = null;
		File cacheFile = null;

		try {
			LogUtils.i("FileUtil-->>writeInputStreamToSdCard-->>path:",
					directoryName);
			LogUtils.i("FileUtil-->>writeInputStreamToSdCard-->>fileName:",
					cacheFileName);

			LogUtils.i("FileUtil-->>writeInputStreamToSdCard-->>inputStream:",
					inputStream + "");

			// createSDFile returns a File object even when creating it failed, so the returned
			// cacheFile is non-null even after a failed or partial copy.
			cacheFile = createSDFile(directoryName + cacheFileName);

			// 打开缓存文件的输出流
			outputStream = new FileOutputStream(cacheFile);

			buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>writeInputStreamToSdCard:",
					"将InputStream写入SdCard指定目录下失败！" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>writeInputStreamToSdCard:",
					"将InputStream写入SdCard指定目录下失败！" + e.getMessage());
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				LogUtils.e("FileUtil-->>writeInputStreamToSdCard:",
						"将InputStream写入SdCard指定目录下失败！" + e.getMessage());
			}
		}

		return cacheFile;
	}

	/**
	 * Reads a file relative to CACHE_DIRECTORY; readLine() strips line terminators and lines are
	 * joined with nothing, so "a\nb" comes back as "ab". A missing file gives "".
	 */
	public static String readFileFromSdCard(String cacheFileName) {
		String fileContent = "";
		BufferedReader bufferedReader = null;
		try {
			FileReader fileReader = new FileReader(CACHE_DIRECTORY
					+ cacheFileName);
			bufferedReader = new BufferedReader(fileReader);
			String buffer;
			while ((buffer = bufferedReader.readLine()) != null) {
				fileContent += buffer;
			}

			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>readFileFromSdCard:", "从SdCard中读取文件内容失败！"
					+ e.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		LogUtils.i("FileUtil-->>readFileFromSdCard-->>cacheFileName:",
				cacheFileName);
		LogUtils.i("FileUtil-->>readFileFromSdCard:", "从SdCard中读取文件内容成功！");
		return fileContent;
	}

	/**
	 * path is appended directly to the chosen root, so it should begin with a separator; only the
	 * last directory level is created, because mkdir() does not create parents.
	 */
	public static String getRootFilePath(Context context, String path) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 判断SdCard是否存在

			String file = Environment.getExternalStorageDirectory().getPath()
					+ path;
			LogUtils.i("FileUtil-->>getRootFilePath", "SdCard已存在, 在SdCard中创建文件夹！");
			LogUtils.i("FileUtil-->>getRootFilePath-->>file", "创建文件夹路径为"
					+ file);

			File mfile = new File(file);

			if (mfile == null || !mfile.exists()) {
				mfile.mkdir();
			}

			return file;
		} else {
			// When external storage is not mounted, the folder is placed under the system root
			// directory instead.
			String file = Environment.getRootDirectory().getPath() + path;
			LogUtils.i("FileUtil-->>getRootFilePath", "SdCard卡不存在, 在手机中创建文件夹！");
			LogUtils.i("FileUtil-->>getRootFilePath-->>file:", "创建文件夹的路径为"
					+ file);

			File mfile = new File(file);

			if (mfile == null || !mfile.exists()) {
				mfile.mkdir();
			}

			return file;
		}
	}

	/**
	 * Returns available bytes, not total capacity: block size times available blocks.
	 */
	public static long getSdCardSize() {
		String path = Environment.getExternalStorageDirectory().getPath();

		StatFs fs = new StatFs(path);
		// The cast to long comes before the multiply because both StatFs getters return int; e.g.
		// 4096 × 1,000,000 = 4,096,000,000 would overflow int.
		long count = (long) fs.getBlockSize() * fs.getAvailableBlocks();

		return count;
	}

	public static String getSdCardAbsolutePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getPath()
				+ File.separator;
	}

	/**
	 * Free external bytes minus a reserve of four blocks; e.g. 1000 available blocks of 4096 bytes
	 * give 996 × 4096 = 4,079,616. Returns 0 when not mounted.
	 */
	public static long getSdCardEnableSize() {
		if (getSdCardIsEnable()) {
			StatFs fs = new StatFs(FileUtil.getSdCardAbsolutePath());

			// 获取SDCard可用区块数
			long availableBlocks = fs.getAvailableBlocks() - 4;

			// 获取SDCard的区块（block）大小
			long sdCardBlockSize = fs.getBlockSize();

			// 计算并返回SDCard的可用大小
			long sdCardEnableSize = availableBlocks * sdCardBlockSize;
			return sdCardEnableSize;
		} else {
			return 0;
		}
	}

	/**
	 * Total external capacity in bytes, as block size times block count; 0 when not mounted.
	 */
	public long getSdCardAllSize() {
		if (getSdCardIsEnable()) {
			// 获取SD卡根目录
			File sdCardDirFile = Environment.getExternalStorageDirectory();

			StatFs fs = new StatFs(sdCardDirFile.getPath());

			// 获取SDCard的区块大小
			long sdCardBlockSize = fs.getBlockSize();

			// 获取SDCard的区块总数
			long sdCardBlockCount = fs.getBlockCount();
			long sdCardAllSize = sdCardBlockSize * sdCardBlockCount;

			return sdCardAllSize;
		} else {
			return 0;
		}
	}

	/**
	 * The root variants point at Environment.getRootDirectory() and the data variants at
	 * Environment.getDataDirectory(); each appends a trailing separator so a name can be
	 * concatenated directly.
	 */
	public static String getRootAbsolutePath() {

		return Environment.getRootDirectory().getAbsolutePath()
				+ File.separator;
	}

	public static String getRootPath() {
		return Environment.getRootDirectory().getPath() + File.separator;
	}

	public static String getDataPath() {
		return Environment.getDataDirectory().getPath() + File.separator;
	}

	public static String getDataAbsolutePath() {
		return Environment.getDataDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
	 */
	public static boolean getSdCardIsEnable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Measures free bytes on the data partition through StatFs, not memory, keeping the same
	 * four-block reserve as getSdCardEnableSize.
	 */
	public static long getMobileEnableRAM() {
		StatFs staFs = new StatFs(FileUtil.getDataPath());
		long blockSize = staFs.getBlockSize();
		long blockCount = staFs.getAvailableBlocks() - 4;
		long size = blockSize * blockCount;
		return size;
	}

	/**
	 * Total bytes of the data partition, as block size times block count.
	 */
	public static long getMobileAllRAM() {
		StatFs staFs = new StatFs(FileUtil.getDataPath());
		long blockSize = staFs.getBlockSize();
		long blockCount = staFs.getBlockCount();
		long size = blockSize * blockCount;
		return size;
	}

	/**
	 * fileName is relative to the storage root; an existing file is left unchanged, and a missing
	 * parent directory makes createNewFile throw, which is logged while the File is still
	 * returned.
	 */
	public static File createSDFile(String fileName) {
		File file = null;
		try {
			file = new File(FileUtil.getSdCardAbsolutePath() + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>createSDFile:", "创建文件失败！" + e.getMessage());
		}

		return file;
	}

	/**
	 * mkdir() creates only the last level, so this does nothing when a parent is missing;
	 * createSDDirectorys below uses mkdirs() to create the parents too.
	 */
	public static void createSDDirectory(String dirName) {
		File dir = new File(FileUtil.getSdCardAbsolutePath() + dirName);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}

	public static void createSDDirectorys(String dirName) {
		File dir = new File(FileUtil.getSdCardAbsolutePath() + dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Resolved against getSdCardPath(), the getPath() form of the root rather than the absolute
	 * one.
	 */
	public static boolean isFileExistSdCard(String fileName) {
		File file = new File(getSdCardPath() + fileName);
		return file.exists();
	}

	/**
	 * 删除过期的缓存
	 * 
	 * @param path
	 *            缓存的路径
	 */
	public static void removeExpiredCache(String path) {
		// Deletes the file whenever it exists, because the one-argument overload checks existence
		// only, not age.
		boolean isExist = checkFileExists(path);
		if (isExist) {
			File file = new File(path);
			file.delete();
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 */
	public static boolean checkFileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Returns only the last line of a UTF-8 file, or null when the file is empty; a missing file
	 * throws FileNotFoundException.
	 */
	public static String readFileByLine(String fileName) throws IOException {
		FileInputStream fis = new FileInputStream(fileName);
		InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		String result = null;
		String line = null;
		while ((line = br.readLine()) != null) {
			result = line;
		}
		br.close();
		isr.close();
		fis.close();
		return result;
	}

	/**
	 * Creates or truncates fileName and writes content as UTF-8; the parent directory must exist.
	 * Closing the BufferedWriter closes the wrapped streams, so the later closes have no further
	 * effect.
	 */
	public static void writeFile(String fileName, String content)
			throws IOException {
		FileOutputStream fos = new FileOutputStream(new File(fileName));
		OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
		BufferedWriter bw = new BufferedWriter(osw);
		bw.write(content);
		bw.close();
		osw.close();
		fos.close();
	}

	/**
	 * Returns null on a malformed URL or a connection failure; otherwise the caller owns the open
	 * stream and must close it.
	 */
	public InputStream getInputStreamByStringURL(String strURL) {
		InputStream inputStream = null;

		try {
			URL url = new URL(strURL);
			URLConnection connection = url.openConnection();
			inputStream = connection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>getInputStreamByStringURL:",
					"根据地址获取InputStream失败！" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.e("FileUtil-->>getInputStreamByStringURL:",
					"根据地址获取InputStream失败！" + e.getMessage());
		}

		return inputStream;
	}

	/**
	 * Copies source to target and, when cutFalg is set and the copy succeeded, deletes the source;
	 * directories are handled recursively with mirrored relative paths.
	 */
	public static boolean cutFile(File source, File target, boolean coverFile,
			boolean cutFalg) {
		try {
			if (source.isFile()) {
				// 判断是否覆盖相同的文件名文件
				if (!target.isFile() || coverFile) {
					// createNewFile() does nothing when the target already exists, so coverFile
					// only decides whether this call is made.
					target.createNewFile();
				}
				CUT_FALG = copyFile(source, target);
				// 判断剪切完成，是否删除原文件
				if (cutFalg && CUT_FALG) {
					source.delete();
				}
			} else if (source.isDirectory()) {
				target.mkdirs();
				File[] cfile = source.listFiles();
				for (int i = 0; i < cfile.length; i++) {
					// The child's path after the source prefix is appended to target; e.g. source
					// /a with child /a/x gives target + "/x".
					String tempTargetPath = cfile[i].getAbsolutePath()
							.substring(source.getAbsolutePath().length(),
									cfile[i].getAbsolutePath().length());
					File tempTargetFile = new File(target.getAbsolutePath()
							+ tempTargetPath);
					cutFile(cfile[i], tempTargetFile, coverFile, cutFalg);
				}
				// 判断剪切完成，是否删除原文件
				if (cutFalg) {
					source.delete();
				}
			}
		} catch (Exception e) {
			CUT_FALG = false;
			e.printStackTrace();
			LogUtils.e("FileUtil-->>cutFile:", "文件剪切操作出现异常！" + e.getMessage());
		}

		return CUT_FALG;
	}

	public static boolean copyFile(File sourceFile, File target) {
		if (sourceFile.isFile()) {
			BufferedInputStream input = null;
			BufferedOutputStream output = null;
			try {
				boolean isExist = false;// 判断文件名是否已经重复
				int CopyCount = 0;// 副本数
				// listFiles() returns null when target is not a directory, and then no name clash
				// is detected.
				File[] files = target.listFiles();// listFiles()该方法返回一组File对象的路径名列表
				String name = sourceFile
						.toString()
						.substring(
								sourceFile.toString().lastIndexOf(File.separator) + 1,
								sourceFile.toString().length()).trim();// 获取源文件的名字
				if (files != null && files.length > 0) {
					for (int i = 0; i < files.length; i++) {
						// 为每个文件的名字
						String fileName = files[i]
								.toString()
								.substring(
										files[i].toString().lastIndexOf(File.separator) + 1,
										files[i].toString().length()).trim();

						if (name.equals(fileName)) {
							isExist = true;
							CopyCount++;// 获取副本的数量
						}
						// 获取副本的数量(主要解决文件名已存在副本的情况)
						if (fileName.indexOf("复件") != -1) {
							if (fileName.indexOf(name.substring(name
									.indexOf(")") + 1, name.length())) != -1) {
								CopyCount++;
							}
						}
					}
				}
				FileOutputStream fileOutput;
				// e.g. name "a.txt" with "a.txt" and "复件 a.txt" already in target gives isExist
				// true and CopyCount 2, so a dotless target writes "复件 (2) a.txt" inside it.
				if (isExist) { // 如果文件名称已经存在
					if (CopyCount == 1) { // 如果名称存在则加(复件)等
						if (target.toString().indexOf(".") != -1) {
							fileOutput = new FileOutputStream(
									target.toString() + File.separator + "复件 ");
						} else {
							fileOutput = new FileOutputStream(
									target.toString() + File.separator + "复件 " + name);
						}
					} else {
						if (target.toString().indexOf(".") != -1) {
							fileOutput = new FileOutputStream(
									target.toString() + File.separator + "复件 "
											+ "(" + CopyCount + ") ");
						} else {
							fileOutput = new FileOutputStream(
									target.toString() + File.separator + "复件 " + "("
											+ CopyCount + ") " + name);
						}
					}
				} else {
					// A target path that contains a dot is treated as the destination file itself;
					// otherwise it is treated as a directory and the source name is appended.
					if (target.toString().indexOf(".") != -1) {
						fileOutput = new FileOutputStream(target.toString());
					} else {
						fileOutput = new FileOutputStream(target.toString()
								+ File.separator + name);
					}

				}

				// With a one-byte buffer each successful read fills exactly one byte, so writing
				// the whole buffer never repeats stale data.
				byte[] buffer = new byte[1];
				FileInputStream fileInput = new FileInputStream(sourceFile);
				input = new BufferedInputStream(fileInput);// 对文件输入流进行缓冲
				output = new BufferedOutputStream(fileOutput);// 对文件输出流进行缓冲
				while (input.read(buffer) != -1) {
					output.write(buffer);
					output.flush();// 刷新输出流，即立即将缓冲区中的内容写到输出流中
				}
				COPY_FALG = true;
			} catch (Exception e) {
				COPY_FALG = false;
				e.printStackTrace();
				LogUtils.e("FileUtil-->>copyFile:", "文件复制操作出现异常！" + e.getMessage());
			} finally {
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					COPY_FALG = false;
					e.printStackTrace();
					LogUtils.e("FileUtil-->>copyFile:",
							"文件复制操作，数据流关闭出现异常！" + e.getMessage());
				}
			}
		} else if (sourceFile.isDirectory()) {

			// Only the last level is created; children are copied to mirrored paths, and their
			// results overwrite COPY_FALG in turn.
			target.mkdir();

			File[] cfile = sourceFile.listFiles();

			for (int i = 0; i < cfile.length; i++) {
				String tempTargetPath = cfile[i].getAbsolutePath()
						.substring(sourceFile.getAbsolutePath().length(),
								cfile[i].getAbsolutePath().length());
				File tempTargetFile = new File(target.getAbsolutePath()
						+ tempTargetPath);
				copyFile(cfile[i], tempTargetFile);
			}
		}

		return COPY_FALG;
	}

	/**
	 * Renames within the same parent directory; the success message is logged before the result of
	 * renameTo is known.
	 */
	public static boolean renameFile(File sourceFile, String toFileName) {
		String p = sourceFile.getParent();

		if (!p.endsWith(File.separator)) {
			p += File.separator;
		}

		LogUtils.i("FileUtil-->>renameFile:", "文件重命名操作成功！");
		return sourceFile.renameTo(new File(p + toFileName));
	}

	public static boolean deleteFile(File sourceFile) {
		try {
			// 如果是文件则直接删除，如果是文件夹则递归删除其下所有文件后再删除文件夹
			if (sourceFile.isFile()) {
				// The flag holds the result of this delete.
				DELETE_FALG = sourceFile.delete();
			} else if (sourceFile.isDirectory()) {
				File[] cfile = sourceFile.listFiles();
				// The results of deleting the children are not checked; the directory's own delete
				// below fails if any child remains.
				for (int i = 0; i < cfile.length; i++) {
					deleteFile(cfile[i]);
				}
				DELETE_FALG = sourceFile.delete();
			}
		} catch (Exception e) {
			DELETE_FALG = false;
			e.printStackTrace();
			LogUtils.i("FileUtil-->>deleteFile", "文件删除出现异常！" + e.getMessage());
		}

		return DELETE_FALG;
	} 
	
	/**
	 * 根据Uri获取文件路径
	 */
	public static String getFilePathFromContentUri(Context context, Uri uri) {

		if (context == null || uri == null) {
			return "";
		}
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			// 判断是否为externalStorage文档类型
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// e.g. a document id "primary:DCIM/x.jpg" gives split[1] "DCIM/x.jpg", resolved
				// under the external storage root; the volume part before the colon is not used.
				String[] split = docId.split(":");
				if (split.length >= 2) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			}
			// 判断是否为downloadsDocument文档类型
			else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// The document id is parsed as a long, and a non-numeric id gives "".
				try {
					// The numeric id is appended to the public downloads content URI, and that
					// row's data column is queried.
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
				} catch (NumberFormatException e) {
					return "";
				}
				return getDataColumn(context, uri, null, null);
			}
			// 判断是否为mediaDocument类型
			else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				if (split.length >= 2) {
					// The part before the colon selects the media table; e.g. "image:42" queries
					// the external images table for the row with _id 42.
					String type = split[0];

					Uri contentUri = null;
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(type)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(type)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}

					// Any type other than image, video or audio gives "".
					if (contentUri == null) {
						return "";
					}
					String selection = "_id=?";
					String[] selectionArgs = new String[] { split[1] };
					return getDataColumn(context, contentUri, selection, selectionArgs);
				}
			}
		} else {
			// 判断是否为file类型Uri
			if ("file".equalsIgnoreCase(uri.getScheme())) {
				return uri.getPath();
			} else {
				return getDataColumn(context, uri, null, null);
			}
		}
		// Reached for document URIs with an unrecognised authority or an id that has no colon.
		return "";
	}

	
	/**
	 * True only when the authority is the external storage documents provider.
	 */
	private static boolean isExternalStorageDocument(Uri uri) {
		final String EXTERNAL_STORAGE_DOCUMENT_AUTHORITY = "com.android.externalstorage.documents";
		return EXTERNAL_STORAGE_DOCUMENT_AUTHORITY.equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	private static boolean isDownloadsDocument(Uri uri) {
		final String DOWNLOADS_DOCUMENT_AUTHORITY = "com.android.providers.downloads.documents";
		return DOWNLOADS_DOCUMENT_AUTHORITY.equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	private static boolean isMediaDocument(Uri uri) {
		final String MEDIA_DOCUMENT_AUTHORITY = "com.android.providers.media.documents";
		return MEDIA_DOCUMENT_AUTHORITY.equals(uri.getAuthority());
	}

	/**
	 * Queries only the MediaStore data column and returns the first row's value; null when the
	 * cursor is null or empty. getColumnIndexOrThrow throws IllegalArgumentException if the column
	 * is absent, and the cursor is closed in finally on every path.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;
		String column = MediaStore.MediaColumns.DATA;
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
}
