/*
 * Static logging helpers send each level method through printLog to the matching android.util.Log
 * call, and BaseConfig.PRENTF_LOG gates all of them. w and e prefix the caller's file, line and
 * method. w2file writes to a text file under AppConfigs.LOG_PATH, named from
 * FileStringUtil.getNewFileName2HH plus "00.txt".
 */
package cn.dorsavex.hlbase.utils;

import android.util.Log;

import cn.dorsavex.hlbase.base.AppConfigs;
import cn.dorsavex.hlbase.base.BaseConfig;
import cn.dorsavex.hlbase.log.PLog;

public class LogUtils {
	private static final int LEVEL_ERROR = 1;
	private static final int LEVEL_VERBOSE = 2;
	private static final int LEVEL_INFO = 3;
	private static final int LEVEL_WARN = 4;
	private static final int LEVEL_DEBUG = 5;

	public static void v(String logTag, Object m) {
		// The "" + m concatenation turns a null message into the text "null" instead of throwing.
		printLog(logTag, "" + m, LEVEL_VERBOSE);
	}

	public static void d(String logTag, Object m) {
		printLog(logTag, "" + m, LEVEL_DEBUG);
	}

	public static void i(String logTag, Object m) {
		printLog(logTag, "" + m, LEVEL_INFO);
	}

	public static void w(String logTag, Object m) {
		// Index 2 skips getLineInfo's own frame and this method's frame, so the prefix names the
		// code that called w.
		printLog(logTag, getLineInfo(2) + m, LEVEL_WARN);
	}

	public static void e(String logTag, Object m) {
		printLog(logTag, getLineInfo(2) + m, LEVEL_ERROR);
	}

	public static String getLineInfo(int index) {
		try {
			StackTraceElement ste = new Throwable().getStackTrace()[index];
			return ste.getFileName() + "_" + ste.getLineNumber() + "_"
					+ ste.getMethodName() + "\n ";
		} catch (Exception e) {
			// If the stack is shorter than index, this retries one frame nearer the top.
			return getLineInfo(index - 1);

		}
	}

	public static void printLog(String Tag, String msg, int level) {
		if (!BaseConfig.PRENTF_LOG) {
			return;
		}
		switch (level) {
		case LEVEL_ERROR:
			Log.e(Tag, msg);
			break;

		case LEVEL_VERBOSE:
			Log.v(Tag, msg);
			break;
		case LEVEL_INFO:
			Log.i(Tag, msg);
			break;
		case LEVEL_WARN:
			Log.w(Tag, msg);
			break;
		case LEVEL_DEBUG:
			Log.d(Tag, msg);
			break;
		// An unknown level value logs nothing.
		default:
			break;
		}
	}

	public static void w2file(String tag, String message) {
		if (!BaseConfig.PRENTF_LOG) {
			return;
		}
		try {
			// The empty catch below swallows exceptions from building the path or writing, so none
			// reach the caller.
			PLog.write2file(
					tag,
					message,
					FileUtils.getSDCardDirectory(AppConfigs.LOG_PATH)
							.getAbsolutePath()
							+ "/app_"
							+ FileStringUtil.getNewFileName2HH()
							+ "00.txt");
		} catch (Exception e) {
		}
	}
}
