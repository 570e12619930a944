/*
 * Part of the backend stand-in for the app's server (see BackendServer): the common endpoints
 * (CommonApiInterface, and UserApiInterface's home-page image).
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CommonApi {

    static void register(Router router, final Store store) {

        // 最新版本：appType 与 channel 都相同的一条；该渠道没有时用同 appType、channel 为 "" 的那条。
        router.post("appapi/common/resource/appVersion", new Handler() {
            @Override
            public Object handle(Request request) {
                String appType = request.param("appType");
                String channel = request.param("channel");
                JsonObject chosen = null;
                for (JsonObject version : store.list("appVersions")) {
                    if (!Store.str(version, "appType").equals(appType)) {
                        continue;
                    }
                    String versionChannel = Store.str(version, "channel");
                    if (versionChannel.equals(channel)) {
                        chosen = version;
                        break;
                    }
                    if (versionChannel.isEmpty() && chosen == null) {
                        chosen = version;
                    }
                }
                if (chosen == null) {
                    throw new ApiError("3404", "没有该应用的版本信息");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("versionNo", chosen.get("versionNo").getAsInt());
                data.put("versionName", Store.str(chosen, "versionName"));
                data.put("downloadUrl", Store.str(chosen, "downloadUrl"));
                data.put("isForce", Store.str(chosen, "isForce"));
                data.put("updateReason", Store.str(chosen, "updateReason"));
                return data;
            }
        });

        // 闪屏/牌匾图片：imageType 相同、clientType 相同（没传时不限）的图片。
        router.get("appapi/common/getHomePageImage", new Handler() {
            @Override
            public Object handle(Request request) {
                String imageType = request.param("imageType");
                String clientType = request.param("clientType");
                List<Map<String, Object>> images = new ArrayList<>();
                for (JsonObject image : store.list("homePageImages")) {
                    if (!Store.str(image, "imageType").equals(imageType)) {
                        continue;
                    }
                    if (clientType != null && !Store.str(image, "clientType").equals(clientType)) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("imageUrl", Store.str(image, "imageUrl"));
                    item.put("imgEventKey", Store.str(image, "imgEventKey"));
                    item.put("fileFullPath", Store.str(image, "fileFullPath"));
                    images.add(item);
                }
                return images;
            }
        });
    }
}
