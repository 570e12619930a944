/*
 * Part of the backend stand-in for the app's server (see BackendServer): student endpoints
 * ("appapi/student/...").
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class StudentApi {

    static void register(Router router, final Store store) {

        // 当前登录学生（按 uuid 的会话）的基本信息。
        router.get("appapi/student/classinfo/getUserStudentInfoById", new Handler() {
            @Override
            public Object handle(Request request) {
                String uuid = request.param("uuid");
                JsonObject student = store.student(uuid);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uuid", uuid);
                for (String field : new String[]{"loginId", "name", "mobile", "avatar", "sex",
                        "schoolName", "joinYear", "vipEndDate"}) {
                    data.put(field, Store.str(student, field));
                }
                return data;
            }
        });
    }
}
