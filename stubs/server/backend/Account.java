/*
 * Part of the backend stand-in: accounts. SMS codes (one per phone number, written to the
 * server's output as an SMS gateway would send them), registration, login by password or by SMS
 * code, the session cookie, the logged-in user's data, and changing password, phone and region.
 * The server starts with no users.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Account {

    public static class User {
        public final int id;
        public String telephone;
        String password;
        public String nickname;
        public String name = "";
        public String gender = "0";
        public String birthday = "";
        public String icon = "";
        public String province = "";
        public String city = "";
        public String country = "";
        public String invitationCode = "";
        public String isTeacher = "0";
        public int teacherOrgId;
        public int teacherOrgStatus;
        public String teacherDesc = "";
        public String certifiedImage = "";
        public List<Map<String, Object>> subjects = new ArrayList<>();

        User(int id, String telephone, String password) {
            this.id = id;
            this.telephone = telephone;
            this.password = password;
            this.nickname = "用户" + telephone.substring(Math.max(0, telephone.length() - 4));
        }

        public boolean passwordIs(String password) {
            return this.password.equals(password);
        }

        /** The user as LoginBean.DataBean.UserBean and LoginBean1.DataBean.UserBean read it. */
        Map<String, Object> toJson() {
            return map("id", id, "telephone", telephone, "nickname", nickname, "name", name, "gender", gender,
                    "birthday", birthday, "icon", icon, "province", province, "city", city, "country", country,
                    "province_name", nameOf(province), "city_name", nameOf(city), "country_name", nameOf(country),
                    "invitation_code", invitationCode, "is_teacher", isTeacher, "is_auth", 0, "status", 1,
                    "teacher_org_id", teacherOrgId, "teacher_org_status", teacherOrgStatus, "use_group", 1, "use_paper", 1,
                    "teacher", map("id", id, "user_id", id, "name", name, "desc", teacherDesc, "image", icon,
                            "subject", subjects, "teacher_certified_image", certifiedImage,
                            "teacher_certified_image_url", certifiedImage));
        }

        private static String nameOf(String regionId) {
            String name = Site.regionName(regionId);
            return name == null ? "" : name;
        }
    }

    private final Backend backend;
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    Account(Backend backend) {
        this.backend = backend;
    }

    public User byId(int id) {
        return users.get(id);
    }

    public User byPhone(String telephone) {
        for (User user : users.values()) {
            if (user.telephone.equals(telephone)) {
                return user;
            }
        }
        return null;
    }

    /** The code last sent to this phone number, as the user would read it from the SMS. */
    public String smsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    /** A registered user, as if signed up in the app. */
    public synchronized User create(String telephone, String password) {
        User user = new User(nextId++, telephone, password);
        users.put(user.id, user);
        return user;
    }

    private boolean codeMatches(String telephone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(telephone));
    }

    private static Map<String, Object> userData(User user) {
        return ok(map("user", user.toJson()));
    }

    void register() {
        backend.route(call -> {
            String telephone = call.param("telephone");
            if (!telephone.matches("1\\d{10}")) {
                return fail(FAIL, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(telephone, code);
            Backend.log("SMS to " + telephone + ": 您的验证码是 " + code);
            return ok(null);
        }, "site/send-sms-code");

        backend.route(call -> codeMatches(call.param("telephone"), call.param("sms_code"))
                ? ok(null) : fail(FAIL, "验证码错误"), "site/validate-sms");

        backend.route(call -> {
            String telephone = call.param("telephone");
            if (!codeMatches(telephone, call.param("sms_code"))) {
                return fail(FAIL, "验证码错误");
            }
            if (byPhone(telephone) != null) {
                return fail(FAIL, "该手机号已注册");
            }
            if (call.param("password").length() < 6) {
                return fail(FAIL, "密码至少6位");
            }
            User user = create(telephone, call.param("password"));
            user.province = call.param("province");
            user.city = call.param("city");
            user.country = call.param("country");
            user.invitationCode = call.param("invitation_code");
            smsCodes.remove(telephone);
            call.login(user, backend.sessions);
            return userData(user);
        }, "user/sign");

        backend.route(call -> {
            User user = byPhone(call.param("telephone"));
            if (user == null || !user.password.equals(call.param("password"))) {
                return fail(FAIL, "账号或密码错误");
            }
            call.login(user, backend.sessions);
            return userData(user);
        }, "app/v3/user/login");

        backend.route(call -> {
            String telephone = call.param("telephone");
            if (!codeMatches(telephone, call.param("sms_code"))) {
                return fail(FAIL, "验证码错误");
            }
            User user = byPhone(telephone);
            if (user == null) {
                return fail(FAIL, "该手机号未注册");
            }
            smsCodes.remove(telephone);
            call.login(user, backend.sessions);
            return userData(user);
        }, "site/sms-login");

        backend.route(call -> {
            String telephone = call.param("telephone");
            if (!codeMatches(telephone, call.param("sms_code"))) {
                return fail(FAIL, "验证码错误");
            }
            User user = byPhone(telephone);
            if (user == null) {
                return fail(FAIL, "该手机号未注册");
            }
            String error = passwordError(call.param("new_password"), call.param("password_repeat"));
            if (error != null) {
                return fail(FAIL, error);
            }
            user.password = call.param("new_password");
            smsCodes.remove(telephone);
            return ok(null);
        }, "user/reset-password");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            if (!call.user.telephone.equals(call.param("telephone"))) {
                return fail(FAIL, "手机号与当前账号不符");
            }
            String error = passwordError(call.param("new_password"), call.param("password_repeat"));
            if (error != null) {
                return fail(FAIL, error);
            }
            call.user.password = call.param("new_password");
            return ok(null);
        }, "user/edit-password");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            String mobile = call.param("mobile");
            if (!call.user.telephone.equals(call.param("old_mobile"))) {
                return fail(FAIL, "原手机号不正确");
            }
            if (!codeMatches(mobile, call.param("sms_code"))) {
                return fail(FAIL, "验证码错误");
            }
            if (byPhone(mobile) != null) {
                return fail(FAIL, "该手机号已被使用");
            }
            call.user.telephone = mobile;
            smsCodes.remove(mobile);
            return ok(null);
        }, "user/edit-mobile");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            String telephone = call.param("telephone");
            if (!codeMatches(telephone, call.param("sms_code"))) {
                return fail(FAIL, "验证码错误");
            }
            User other = byPhone(telephone);
            if (other != null && other != call.user) {
                return fail(FAIL, "该手机号已被使用");
            }
            call.user.telephone = telephone;
            call.user.invitationCode = call.param("invitation_code");
            smsCodes.remove(telephone);
            return ok(null);
        }, "user/bind-mobile");

        backend.route(call -> call.user == null ? fail(NOT_LOGGED_IN, "请先登录") : userData(call.user),
                "app/v3/user/auto-info");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            User user = call.user;
            Map<String, String> p = call.params;
            if (p.containsKey("province")) {
                if (Site.regionName(call.param("province")) == null) {
                    return fail(FAIL, "所在地区不存在");
                }
                user.province = call.param("province");
                user.city = call.param("city");
                user.country = call.param("country");
            }
            if (p.containsKey("nickname")) {
                user.nickname = call.param("nickname");
            }
            if (p.containsKey("name")) {
                user.name = call.param("name");
            }
            if (p.containsKey("gender")) {
                user.gender = call.param("gender");
            }
            if (p.containsKey("birthday")) {
                user.birthday = call.param("birthday");
            }
            if (p.containsKey("image")) {
                user.icon = call.param("image");
            }
            if (p.containsKey("subject")) {
                Map<String, Object> subject = Mine.subjectById(call.param("subject"));
                if (subject == null) {
                    return fail(FAIL, "学科不存在");
                }
                user.subjects = new ArrayList<>(Backend.list(subject));
            }
            if (p.containsKey("teacher_certified_image")) {
                user.certifiedImage = call.param("teacher_certified_image");
            }
            if (p.containsKey("teacher_desc")) {
                user.teacherDesc = call.param("teacher_desc");
            }
            return userData(user);
        }, "app/v4/user/edit");

        backend.route(call -> {
            backend.sessions.values().removeIf(id -> call.user != null && id == call.user.id);
            return ok(null);
        }, "user/logout");
    }

    private static String passwordError(String password, String repeat) {
        if (password.length() < 6 || password.length() > 16) {
            return "请输入6-16位密码";
        }
        if (!password.equals(repeat)) {
            return "两次输入的密码不一致";
        }
        return null;
    }
}
