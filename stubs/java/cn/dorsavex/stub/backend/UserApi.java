/*
 * Part of the backend stand-in for the app's server (see BackendServer): account endpoints
 * (ApiInterface / UserApiInterface "appapi/user/...").
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

class UserApi {

    static void register(Router router, final Store store) {

        // 登录：mobile + userType 找到学生，password 是密码的 md5，与存的 md5 比较；
        // 成功后这个 uuid 就是该学生的会话（他在别的 uuid 上的会话失效）。
        router.post("appapi/user/login", new Handler() {
            @Override
            public Object handle(Request request) {
                String mobile = request.param("mobile");
                String password = request.param("password");
                String userType = request.param("userType");
                JsonObject student = store.find("students", "mobile", mobile);
                if (student == null || !Store.str(student, "userType").equals(userType)
                        || password == null || !Store.str(student, "password").equalsIgnoreCase(password)) {
                    throw new ApiError("3002", "账号或密码错误");
                }
                String registrationId = request.param("registrationId");
                if (registrationId != null) {
                    student.addProperty("registrationId", registrationId);
                }
                store.login(request.param("uuid"), Store.str(student, "userId"));
                return null;
            }
        });
    }
}
