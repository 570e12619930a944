/*
 * Part of the backend stand-in for the app's server (see BackendServer): the files the splash
 * fetches by the address the server gave it: the update's package (appVersions' downloadUrl, fetched
 * by app.DownloadService), a splash/plaque picture (homePageImages' fileFullPath, loaded by
 * Glide) and a magazine's or book's cover (tztsArticles' picUrl). The stand-in holds no real package or picture: it sends a small payload naming the version
 * it stands for, and a plain one-colour PNG.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class SplashApi {

    static void register(Router router, final Store store) {

        // 下载文件：地址是某个版本的 downloadUrl、某张图片的 fileFullPath 或某本期刊的封面 picUrl
        router.get("download/{file}", new Handler() {
            @Override
            public Object handle(Request request) {
                String suffix = "/" + request.path();
                for (JsonObject version : store.list("appVersions")) {
                    if (Store.str(version, "downloadUrl").endsWith(suffix)) {
                        String apk = "stand-in package " + Store.str(version, "versionName")
                                + " (" + Store.str(version, "versionNo") + ")";
                        return new RawBody("application/vnd.android.package-archive", apk.getBytes(StandardCharsets.UTF_8));
                    }
                }
                for (JsonObject image : store.list("homePageImages")) {
                    if (Store.str(image, "fileFullPath").endsWith(suffix)) {
                        return new RawBody("image/png", png(48, 48, 0x49b9df));
                    }
                }
                for (JsonObject book : store.list("tztsArticles")) {
                    if (Store.str(book, "picUrl").endsWith(suffix)) {
                        return new RawBody("image/png", png(48, 64, 0xf9a24a));
                    }
                }
                throw new ApiError("3404", "没有该文件");
            }
        });
    }

    /** A PNG of one colour (RGB). */
    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    deflater.write(rgb >> 16);
                    deflater.write(rgb >> 8);
                    deflater.write(rgb);
                }
            }
            deflater.close();
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        stream.writeInt(data.length);
        stream.write(name);
        stream.write(data);
        stream.writeInt((int) crc.getValue());
    }
}
