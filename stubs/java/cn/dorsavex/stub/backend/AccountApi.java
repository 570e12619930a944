/*
 * Part of the backend stand-in for the app's server (see BackendServer): the account area —
 * registration, password reset, areas and schools, entry years, completing the school and entry
 * year (ApiInterface / UserApiInterface). Seed: backend/seed-account.json ("areas", "schools",
 * and a student whose school and entry year are still empty).
 *
 * SMS: the stand-in sends no message; it keeps the code it made for that phone and purpose in the
 * collection "smsCodes" ({mobile, purpose, code}) and prints it in its log. A code serves once.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Router router, final Store store) {

        // 地区树：根（全国）→ 省 → 市 → 区，字段与 AreaBean 相同（id、name、child）。
        router.get("appapi/area/areaTree", new Handler() {
            @Override
            public Object handle(Request request) {
                return store.list("areas");
            }
        });

        // 某个区县里的学校。
        router.get("appapi/user/school/getSchoolList", new Handler() {
            @Override
            public Object handle(Request request) {
                List<Map<String, Object>> schools = new ArrayList<>();
                for (JsonObject school : store.list("schools")) {
                    if (Store.str(school, "provinceId").equals(request.param("provinceId"))
                            && Store.str(school, "cityId").equals(request.param("cityId"))
                            && Store.str(school, "countyId").equals(request.param("countyId"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", Store.str(school, "id"));
                        item.put("schoolName", Store.str(school, "schoolName"));
                        schools.add(item);
                    }
                }
                return schools;
            }
        });

        // 学校可选的入学年份。
        router.get("appapi/user/getSchoolJoinYear", new Handler() {
            @Override
            public Object handle(Request request) {
                List<String> years = new ArrayList<>();
                for (JsonElement year : school(store, request.param("schoolId")).getAsJsonArray("joinYears")) {
                    years.add(year.getAsString());
                }
                return years;
            }
        });

        // 注册验证码：手机号已注册的不发。
        router.post("appapi/user/register/send/sms", new Handler() {
            @Override
            public Object handle(Request request) {
                String mobile = request.param("mobile");
                if (store.find("students", "mobile", mobile) != null) {
                    throw new ApiError("3003", "该手机号已注册");
                }
                sendCode(store, mobile, "register");
                return null;
            }
        });

        // 学生注册（JSON 体 RegisterBean）：验证码对、手机号未注册、学校存在，才加入学生。
        router.post("appapi/user/register/student", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject bean = new Gson().fromJson(request.body(), JsonObject.class);
                String mobile = Store.str(bean, "mobile");
                if (store.find("students", "mobile", mobile) != null) {
                    throw new ApiError("3003", "该手机号已注册");
                }
                useCode(store, mobile, "register", Store.str(bean, "smsCaptcha"));
                JsonObject school = school(store, Store.str(bean, "schoolId"));
                int n = store.list("students").size() + 1;
                while (store.find("students", "userId", String.format("stu%04d", n)) != null) {
                    n++;
                }
                JsonObject student = new JsonObject();
                student.addProperty("userId", String.format("stu%04d", n));
                student.addProperty("userType", "2");
                student.addProperty("mobile", mobile);
                student.addProperty("password", Store.str(bean, "password"));
                student.addProperty("loginId", mobile);
                student.addProperty("name", Store.str(bean, "name"));
                student.addProperty("avatar", "");
                student.addProperty("sex", "");
                student.addProperty("schoolId", Store.str(school, "id"));
                student.addProperty("schoolName", Store.str(school, "schoolName"));
                student.addProperty("joinYear", Store.str(bean, "joinYear"));
                student.addProperty("vipEndDate", "");
                student.addProperty("channel", Store.str(bean, "channel"));
                store.add("students", student);
                return null;
            }
        });

        // 找回密码验证码：只发给已注册的手机号。
        router.post("appapi/user/findpwd/sms", new Handler() {
            @Override
            public Object handle(Request request) {
                String mobile = request.param("mobile");
                if (store.find("students", "mobile", mobile) == null) {
                    throw new ApiError("3004", "该手机号未注册");
                }
                sendCode(store, mobile, "findpwd");
                return null;
            }
        });

        // 用验证码设新密码（password 为新密码的 md5）。
        router.post("appapi/user/findpwd/forgetUpdatePwd", new Handler() {
            @Override
            public Object handle(Request request) {
                String mobile = request.param("mobile");
                JsonObject student = store.find("students", "mobile", mobile);
                if (student == null) {
                    throw new ApiError("3004", "该手机号未注册");
                }
                useCode(store, mobile, "findpwd", request.param("smsCaptcha"));
                student.addProperty("password", request.param("password"));
                return null;
            }
        });

        // 登录后补全学校与入学年份。
        router.post("appapi/student/classinfo/updateStudentSchoolIdAndJoinYear", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject student = store.student(request.param("uuid"));
                JsonObject school = school(store, request.param("schoolId"));
                String joinYear = request.param("joinYear");
                if (!school.getAsJsonArray("joinYears").contains(new Gson().toJsonTree(joinYear))) {
                    throw new ApiError("3012", "入学年份不正确");
                }
                student.addProperty("schoolId", Store.str(school, "id"));
                student.addProperty("schoolName", Store.str(school, "schoolName"));
                student.addProperty("joinYear", joinYear);
                return null;
            }
        });
    }

    private static JsonObject school(Store store, String schoolId) {
        JsonObject school = store.find("schools", "id", schoolId);
        if (school == null) {
            throw new ApiError("3011", "学校不存在");
        }
        return school;
    }

    /** Makes a six-digit code for the phone and purpose (replacing an earlier one) and logs it. */
    static void sendCode(Store store, String mobile, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = smsCode(store, mobile, purpose);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("purpose", purpose);
            store.add("smsCodes", sms);
        }
        sms.addProperty("code", code);
        System.out.println("[backend] SMS " + purpose + " code for " + mobile + ": " + code);
    }

    /** Checks the code sent to the phone for this purpose; a right code is used up. */
    static void useCode(Store store, String mobile, String purpose, String code) {
        JsonObject sms = smsCode(store, mobile, purpose);
        if (sms == null || code == null || Store.str(sms, "code").isEmpty() || !Store.str(sms, "code").equals(code)) {
            throw new ApiError("3001", "验证码错误");
        }
        sms.remove("code");
    }

    private static JsonObject smsCode(Store store, String mobile, String purpose) {
        for (JsonObject sms : store.list("smsCodes")) {
            if (Store.str(sms, "mobile").equals(mobile) && Store.str(sms, "purpose").equals(purpose)) {
                return sms;
            }
        }
        return null;
    }
}
