/*
 * Appends one line, "time tag: msg", to the file at filePath. The file is created if missing, but
 * its parent directory must already exist. The writer is closed in finally even when the write
 * fails, and every IOException goes to the caller.
 */
package cn.dorsavex.hlbase.log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写入文件。
 */
public class PLog {

    public static void write2file(String tag, String msg, String filePath) throws IOException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileWriter writer = new FileWriter(filePath, true);
        try {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } finally {
            writer.close();
        }
    }
}
