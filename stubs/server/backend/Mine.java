/*
 * Part of the backend stand-in: the teacher's own pages: profile, wallet, orders, settings and verification.
 *
 * Per teacher it keeps the wallet (contribution value 贡献值 from sales, coins 鼠币, their records,
 * Alipay accounts and withdrawals), the orders of the teacher's courses, the identity and teacher
 * verification with its review state, feedback, and the upload credentials for OSS. Orders and the
 * income they bring come from purchases students make in the student app, which this app can't
 * make: they are seeded per teacher (see seedSales). The review of a verification is done by staff
 * in a back office, which is not part of the app either: review(...) stands for it.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Mine {
    /** The teacher's share of what a student paid, as contribution value. */
    static final BigDecimal TEACHER_SHARE = new BigDecimal("0.70");
    /** Coins given for one unit of contribution value when exchanging. */
    static final BigDecimal COINS_PER_UNIT = BigDecimal.ONE;
    /** Longest feedback text, as the feedback screen counts it down. */
    static final int MAX_FEEDBACK = 150;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One row of the contribution-value records (IncomeDetailBean): status 1 income, 2 spent. */
    static class IncomeRecord {
        final BigDecimal amount;
        final String time;
        final String type;
        final int status;

        IncomeRecord(BigDecimal amount, String time, String type, int status) {
            this.amount = amount;
            this.time = time;
            this.type = type;
            this.status = status;
        }
    }

    /** One row of the coin records (DetailBean): class "1" spent, "2" received. */
    static class CoinRecord {
        final BigDecimal amount;
        final String time;
        final String type;
        final String cls;

        CoinRecord(BigDecimal amount, String time, String type, String cls) {
            this.amount = amount;
            this.time = time;
            this.type = type;
            this.cls = cls;
        }
    }

    /** An order of one of the teacher's courses, placed by a student. */
    static class Order {
        int id;
        String no;
        String courseName;
        String courseClass;
        String courseImage;
        String student;
        boolean aloneVideo;
        int videoCount;
        int saleCount;
        boolean paid;
        String createTime;
        String paidTime = "";
        BigDecimal amount;
        BigDecimal discount = BigDecimal.ZERO.setScale(2);
        String paidClass = "99";
        List<Map<String, Object>> goods = new ArrayList<>();

        BigDecimal amountPaid() {
            return amount.subtract(discount);
        }
    }

    /** A verification: identity (实名) and teacher (教师) parts, each with its review state. */
    static class Verification {
        Map<String, String> identity = new HashMap<>();
        Map<String, String> teacher = new HashMap<>();
        /** null: never submitted; "-1" waiting for review; "0" refused; "1" passed */
        String identityChecked;
        String teacherChecked;
        String reason = "";
    }

    /** What Mine keeps for one teacher. */
    static class Teacher {
        BigDecimal income = BigDecimal.ZERO.setScale(2);
        BigDecimal coins = BigDecimal.ZERO.setScale(2);
        final List<IncomeRecord> incomeRecords = new ArrayList<>();
        final List<CoinRecord> coinRecords = new ArrayList<>();
        final List<Map<String, Object>> accounts = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final Verification verification = new Verification();
        final List<Map<String, Object>> certificates = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    private static final Map<Backend, Mine> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend backend;
    private final Map<Integer, Teacher> teachers = new HashMap<>();
    private int nextId = 1;

    private Mine(Backend backend) {
        this.backend = backend;
    }

    /** The part of this backend that keeps the teachers' own pages. */
    public static Mine of(Backend backend) {
        return INSTANCES.get(backend);
    }

    static void register(Backend backend) {
        Mine mine = new Mine(backend);
        INSTANCES.put(backend, mine);
        mine.routes();
    }

    private synchronized Teacher teacher(Account.User user) {
        Teacher teacher = teachers.get(user.id);
        if (teacher == null) {
            teacher = new Teacher();
            teachers.put(user.id, teacher);
            seedSales(user, teacher);
        }
        return teacher;
    }

    /**
     * Sales made in the student app, where students buy the teacher's courses and single videos:
     * sixteen orders, twelve paid and four left unpaid. Each paid order brings the teacher
     * TEACHER_SHARE of what was paid as contribution value.
     */
    private void seedSales(Account.User user, Teacher teacher) {
        String[][] courses = {
                {"分数的加减法", "小学数学", "0", "8"},
                {"一元一次方程", "初中数学", "0", "12"},
                {"阅读理解专项", "初中语文", "1", "1"},
                {"几何初步", "小学数学", "0", "6"}};
        String[] students = {"小明", "小红", "小刚", "小丽", "小华", "小军"};
        String[] prices = {"99.00", "128.00", "19.90", "68.00"};
        for (int i = 0; i < 16; i++) {
            String[] course = courses[i % courses.length];
            Order order = new Order();
            order.id = nextId++;
            order.no = String.format("T%08d", order.id);
            order.courseName = course[0];
            order.courseClass = course[1];
            order.courseImage = "";
            order.student = students[i % students.length];
            order.aloneVideo = "1".equals(course[2]);
            order.videoCount = Integer.parseInt(course[3]);
            order.saleCount = order.aloneVideo ? 1 : 1 + i % order.videoCount;
            order.amount = new BigDecimal(prices[i % prices.length]);
            order.createTime = String.format("2026-03-%02d 09:%02d:00", 1 + i, 10 + i);
            order.paid = i % 4 != 3;
            if (order.paid) {
                order.paidTime = String.format("2026-03-%02d 09:%02d:30", 1 + i, 10 + i);
                order.paidClass = String.valueOf(i % 4);
                if (i % 5 == 0) {
                    order.discount = new BigDecimal("5.00");
                }
            }
            for (int v = 0; v < (order.aloneVideo ? 1 : 2); v++) {
                order.goods.add(map("video_name", order.courseName + (order.aloneVideo ? "" : " 第" + (v + 1) + "讲"),
                        "days", order.aloneVideo ? "30" : "365",
                        "amount", order.amount.divide(new BigDecimal(order.aloneVideo ? 1 : 2), 2, RoundingMode.HALF_UP).toPlainString()));
            }
            teacher.orders.add(0, order);
            if (order.paid) {
                BigDecimal share = order.amountPaid().multiply(TEACHER_SHARE).setScale(2, RoundingMode.HALF_UP);
                teacher.income = teacher.income.add(share);
                teacher.incomeRecords.add(0, new IncomeRecord(share, order.paidTime, "课程收益", 1));
            }
        }
    }

    // ---- the back office ----

    /**
     * A reviewer's decision on what the teacher submitted and is waiting for review: passing the
     * identity makes the user a verified teacher (is_teacher "1"); a refusal keeps the reason.
     */
    public synchronized void review(Account.User user, boolean pass, String reason) {
        Verification v = teacher(user).verification;
        if ("-1".equals(v.identityChecked)) {
            v.identityChecked = pass ? "1" : "0";
            if (pass) {
                user.isTeacher = "1";
            }
        }
        if ("-1".equals(v.teacherChecked)) {
            v.teacherChecked = pass ? "1" : "0";
        }
        v.reason = pass ? "" : reason;
    }

    /**
     * A verification the teacher sent earlier, with its photos, as the app sends one (the photos
     * uploaded to the storage stand-in first), put in place at once for tests and demos that start
     * from its review. checked: "-1" waiting, "0" refused (with the reason), "1" passed.
     */
    public synchronized void seedVerification(Account.User user, String identityChecked, String teacherChecked, String reason) {
        Verification v = teacher(user).verification;
        v.identity.put("surname", "张");
        v.identity.put("name", "老师");
        v.identity.put("cardId", "330106199001011234");
        v.identity.put("telephone", user.telephone);
        v.identity.put("province", "330000");
        v.identity.put("city", "330100");
        v.identity.put("country", "330106");
        v.identity.put("hand_certified_image", "upload/hand.jpg");
        v.identity.put("certified_image", "upload/face.jpg");
        v.identity.put("certified_image_back", "upload/back.jpg");
        v.teacher.put("education", "本科");
        v.teacher.put("graduate_school", "浙江师范大学");
        v.teacher.put("major", "数学与应用数学");
        v.teacher.put("teacher_certified_image", "upload/teacher.jpg");
        v.identityChecked = identityChecked;
        v.teacherChecked = teacherChecked;
        v.reason = reason;
        if ("1".equals(identityChecked)) {
            user.isTeacher = "1";
        }
    }

    /** The review states of the identity and teacher verification, as the server holds them. */
    public synchronized String[] checked(Account.User user) {
        Verification v = teacher(user).verification;
        return new String[]{v.identityChecked, v.teacherChecked};
    }

    /** The teacher's contribution value, as the server holds it. */
    public synchronized BigDecimal income(Account.User user) {
        return teacher(user).income;
    }

    /** The teacher's coins, as the server holds it. */
    public synchronized BigDecimal coins(Account.User user) {
        return teacher(user).coins;
    }

    /** The feedback the teacher sent, oldest first. */
    public synchronized List<String> feedback(Account.User user) {
        return new ArrayList<>(teacher(user).feedback);
    }

    // ---- helpers ----

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Amounts as the app shows them: thousands separated, two decimals. */
    static String money(BigDecimal value) {
        return String.format("%,.2f", value);
    }

    /** A positive amount with at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            if (value.signum() <= 0 || value.scale() > 2) {
                return null;
            }
            return value.setScale(2);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One page of rows: page counts from 1; a page past the end is empty. */
    private static <T> List<T> page(List<T> rows, Backend.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static Map<String, Object> paged(List<?> all, List<?> rows, Backend.Call call) {
        return map("total", all.size(), "current_page", Math.max(1, call.intParam("page", 1)),
                "per_page", Math.max(1, call.intParam("limit", 10)), "data", rows);
    }

    private Map<String, Object> amounts(Teacher teacher) {
        return map("amount_coin", money(teacher.coins), "teacher_income", money(teacher.income));
    }

    /** An identity card number: 15 digits, or 17 digits and a digit or X. */
    static boolean cardIdValid(String cardId) {
        return cardId.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    private interface UserRoute {
        Object handle(Backend.Call call, Account.User user, Teacher teacher);
    }

    /** A route for the logged-in teacher; the answer 20002 without one. */
    private void route(UserRoute route, String... paths) {
        backend.route(this, (call, user) -> route.handle(call, user, teacher(user)), paths);
    }

    private void routes() {
        wallet();
        orders();
        verification();
        others();
    }

    // ---- wallet: contribution value, coins, Alipay accounts ----

    private void wallet() {
        route((call, user, t) -> ok(amounts(t)), "app/v2/user/get-amount");

        route((call, user, t) -> {
            String type = call.param("type");
            List<Map<String, Object>> all = new ArrayList<>();
            for (IncomeRecord r : t.incomeRecords) {
                if ("1".equals(type) && r.status != 1 || "2".equals(type) && r.status == 1) {
                    continue;
                }
                all.add(map("amount", r.amount.toPlainString(), "create_time", r.time, "type", r.type, "status", r.status));
            }
            return ok(paged(all, page(all, call), call));
        }, "teacher/income-list");

        route((call, user, t) -> {
            String type = call.param("type");
            List<Map<String, Object>> all = new ArrayList<>();
            for (CoinRecord r : t.coinRecords) {
                if ("1".equals(type) && "1".equals(r.cls) || "2".equals(type) && !"1".equals(r.cls)) {
                    continue;
                }
                all.add(map("amount_coin", r.amount.toPlainString(), "create_time", r.time, "type", r.type, "class", r.cls));
            }
            return ok(map("total", all.size(), "list", page(all, call)));
        }, "user/coin-detail");

        route((call, user, t) -> ok(new ArrayList<>(t.accounts)), "user/account-list");

        route((call, user, t) -> {
            String name = call.param("name");
            String username = call.param("username");
            if (name.isEmpty()) {
                return fail(FAIL, "姓名不能为空");
            }
            if (!username.matches("1\\d{10}") && !username.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                return fail(FAIL, "支付宝账号应为手机号或邮箱");
            }
            for (Map<String, Object> a : t.accounts) {
                if (username.equals(a.get("username"))) {
                    return fail(FAIL, "该支付宝账号已添加");
                }
            }
            t.accounts.add(map("id", String.valueOf(nextId++), "name", name, "username", username));
            return ok(null);
        }, "user/account-add");

        route((call, user, t) -> {
            Map<String, Object> account = null;
            for (Map<String, Object> a : t.accounts) {
                if (a.get("id").equals(call.param("user_account_id"))) {
                    account = a;
                }
            }
            if (account == null) {
                return fail(FAIL, "请选择提现账户");
            }
            BigDecimal amount = amount(call.param("amount"));
            if (amount == null) {
                return fail(FAIL, "请输入正确的提现数额");
            }
            if (amount.compareTo(t.income) > 0) {
                return fail(FAIL, "数额已超出可提现贡献值");
            }
            t.income = t.income.subtract(amount);
            String time = now();
            t.incomeRecords.add(0, new IncomeRecord(amount, time, "提现", 2));
            t.withdrawals.add(map("amount", amount.toPlainString(), "user_account_id", account.get("id"),
                    "create_time", time, "status", "审核中"));
            return ok(null);
        }, "user/withdraw-apply");

        route((call, user, t) -> {
            BigDecimal amount = amount(call.param("coin"));
            if (amount == null) {
                return fail(FAIL, "请输入数额大于0");
            }
            if (amount.compareTo(t.income) > 0) {
                return fail(FAIL, "数额已超出可兑换贡献值");
            }
            BigDecimal coins = amount.multiply(COINS_PER_UNIT).setScale(2, RoundingMode.DOWN);
            t.income = t.income.subtract(amount);
            t.coins = t.coins.add(coins);
            String time = now();
            t.incomeRecords.add(0, new IncomeRecord(amount, time, "兑换鼠币", 2));
            t.coinRecords.add(0, new CoinRecord(coins, time, "贡献值兑换", "2"));
            return ok(amounts(t));
        }, "app/v2/user/exchange");
    }

    // ---- orders of the teacher's courses ----

    private static Map<String, Object> listRow(Order o, Account.User user) {
        return map("id", String.valueOf(o.id), "amount", o.amountPaid().toPlainString(), "course_name", o.courseName,
                "course_class", o.courseClass, "course_image", o.courseImage, "teacher_nickname", user.nickname,
                "student_nickname", o.student, "sale_count", String.valueOf(o.saleCount),
                "video_count", String.valueOf(o.videoCount), "is_alone_video", o.aloneVideo ? 1 : 0,
                "is_paid", o.paid ? "1" : "0", "paid_time", o.paid ? o.paidTime : o.createTime);
    }

    private void orders() {
        route((call, user, t) -> {
            String paid = call.param("is_paid");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Order o : t.orders) {
                // 1: completed (paid); 2: not completed
                if ("1".equals(paid) && !o.paid || "2".equals(paid) && o.paid) {
                    continue;
                }
                all.add(listRow(o, user));
            }
            return ok(paged(all, page(all, call), call));
        }, "teacher/order");

        route((call, user, t) -> {
            for (Order o : t.orders) {
                if (String.valueOf(o.id).equals(call.param("id"))) {
                    // teacher_name is what the order screen shows as the buyer (购买人)
                    return ok(map("no", o.no, "course_name", o.courseName, "class", o.courseClass,
                            "teacher_name", o.student, "create_time", o.createTime, "paid_time", o.paidTime,
                            "is_paid", o.paid ? "1" : "0", "amount", o.amount, "amount_paid", o.paid ? o.amountPaid() : BigDecimal.ZERO,
                            "discount_price", o.discount.toPlainString(), "paid_class", o.paidClass, "goods", o.goods));
                }
            }
            return fail(FAIL, "订单不存在");
        }, "teacher/order-detail");
    }

    // ---- identity and teacher verification ----

    private static final String[] IDENTITY_FIELDS = {"surname", "name", "cardId", "telephone", "province", "city",
            "country", "hand_certified_image", "certified_image", "certified_image_back"};
    private static final String[] TEACHER_FIELDS = {"education", "graduate_school", "major", "start_date", "end_date",
            "company_name", "job_desc", "teacher_certified_image", "credentials_image"};

    /** Keeps the fields a submission sends; what it leaves out stays as sent before. */
    private static void keep(Map<String, String> into, Backend.Call call, String... fields) {
        for (String field : fields) {
            if (call.params.containsKey(field)) {
                into.put(field, call.param(field));
            }
        }
    }

    private static String blocked(String checked) {
        if ("-1".equals(checked)) {
            return "资料审核中,请耐心等待";
        }
        if ("1".equals(checked)) {
            return "已通过认证,无需重复提交";
        }
        return null;
    }

    /** The identity part a submission must hold; the error message, or null. */
    private static String identityError(Backend.Call call) {
        if (call.param("surname").isEmpty() || call.param("name").isEmpty()) {
            return "请输入姓名";
        }
        if (!cardIdValid(call.param("cardId"))) {
            return "请输入正确的身份证号码";
        }
        if (call.param("hand_certified_image").isEmpty() || call.param("certified_image").isEmpty()
                || call.param("certified_image_back").isEmpty()) {
            return "请上传证件照片";
        }
        return null;
    }

    private static String teacherError(Backend.Call call) {
        if (call.param("education").isEmpty() || call.param("graduate_school").isEmpty() || call.param("major").isEmpty()) {
            return "请填写学历信息";
        }
        if (call.param("teacher_certified_image").isEmpty()) {
            return "请上传教师资格证";
        }
        return dateError(call);
    }

    private static String dateError(Backend.Call call) {
        String start = call.param("start_date");
        String end = call.param("end_date");
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return "离职时间不能早于入职时间";
        }
        return null;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Everything submitted, as TeacherAuthResultBean reads it; is_checked as given. */
    private static Map<String, Object> authResult(Account.User user, Verification v, String checked) {
        Map<String, Object> data = new HashMap<>();
        for (String field : IDENTITY_FIELDS) {
            data.put(field, v.identity.getOrDefault(field, ""));
        }
        for (String field : TEACHER_FIELDS) {
            data.put(field, v.teacher.getOrDefault(field, ""));
        }
        for (String image : new String[]{"certified_image", "certified_image_back", "hand_certified_image",
                "teacher_certified_image", "credentials_image"}) {
            data.put(image + "_original", data.get(image));
        }
        for (String region : new String[]{"province", "city", "country"}) {
            String id = v.identity.getOrDefault(region, "");
            String name = Site.regionName(id);
            data.put(region, intOf(id));
            data.put(region + "_name", name == null ? "" : name);
        }
        data.put("is_checked", checked);
        data.put("is_teacher", "1".equals(user.isTeacher) ? 1 : 0);
        data.put("certified_desc", "0".equals(checked) ? v.reason : "");
        return data;
    }

    private void verification() {
        route((call, user, t) -> {
            Verification v = t.verification;
            return ok(map("info", map("info", v.identityChecked == null ? 0 : intOf(v.identityChecked)),
                    "teacher", map("teacher", v.teacherChecked == null ? 0 : intOf(v.teacherChecked))));
        }, "teacher/auth-status");

        route((call, user, t) -> {
            Verification v = t.verification;
            return ok(map("surname", v.identity.getOrDefault("surname", ""), "name", v.identity.getOrDefault("name", ""),
                    "cardId", v.identity.getOrDefault("cardId", ""), "is_checked", v.identityChecked,
                    "certified_desc", "0".equals(v.identityChecked) ? v.reason : ""));
        }, "teacher/auth-info");

        // identity verification on its own: name, card, a phone checked by SMS code, region, photos
        route((call, user, t) -> {
            Verification v = t.verification;
            String error = blocked(v.identityChecked);
            if (error == null) {
                error = identityError(call);
            }
            String telephone = call.param("telephone");
            if (error == null && (call.param("sms_code").isEmpty()
                    || !call.param("sms_code").equals(backend.account.smsCode(telephone)))) {
                error = "验证码错误";
            }
            if (error == null && Site.regionName(call.param("province")) == null) {
                error = "请选择地区";
            }
            if (error != null) {
                return fail(FAIL, error);
            }
            keep(v.identity, call, IDENTITY_FIELDS);
            v.identityChecked = "-1";
            return ok(null);
        }, "teacher/auth");

        // the single-page verification: identity and teacher parts together
        route((call, user, t) -> ok(authResult(user, t.verification, t.verification.identityChecked)),
                "app/v4/teacher/authen-info");
        route((call, user, t) -> {
            Verification v = t.verification;
            String error = blocked(v.identityChecked);
            if (error == null) {
                error = identityError(call);
            }
            if (error == null) {
                error = dateError(call);
            }
            if (error != null) {
                return fail(FAIL, error);
            }
            keep(v.identity, call, IDENTITY_FIELDS);
            keep(v.teacher, call, TEACHER_FIELDS);
            v.identityChecked = "-1";
            v.teacherChecked = "-1";
            return ok(authResult(user, v, v.identityChecked));
        }, "app/v4/teacher/authentications");

        // the teacher part on its own, once the identity passed
        route((call, user, t) -> ok(authResult(user, t.verification, t.verification.teacherChecked)),
                "app/v2/teacher/authen-info");
        route((call, user, t) -> {
            Verification v = t.verification;
            String error = blocked(v.teacherChecked);
            if (error == null && !"1".equals(v.identityChecked)) {
                error = "请先实名认证";
            }
            if (error == null) {
                error = teacherError(call);
            }
            if (error != null) {
                return fail(FAIL, error);
            }
            keep(v.teacher, call, TEACHER_FIELDS);
            v.teacherChecked = "-1";
            return ok(null);
        }, "app/v2/teacher/authen-teacher-add");

        // certificate photos, one by one
        route((call, user, t) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : t.certificates) {
                rows.add(map("p", 1, "id", c.get("id"), "image", c.get("image"), "status_name", c.get("status_name")));
            }
            return ok(map("list", rows));
        }, "teacher/auth-teachers");
        route((call, user, t) -> {
            if (call.param("image").isEmpty()) {
                return fail(FAIL, "请上传证书照片");
            }
            t.certificates.add(map("id", String.valueOf(nextId++), "image", call.param("image"), "status_name", "审核中"));
            return ok(null);
        }, "teacher/auth-teacher");
        route((call, user, t) -> t.certificates.removeIf(c -> c.get("id").equals(call.param("id")))
                ? ok(null) : fail(FAIL, "证书不存在"), "teacher/del-teacher");
    }

    // ---- invitation, feedback, uploads, subjects ----

    /** The stages and their subjects, which the site's staff keep (seeded). */
    static final List<Map<String, Object>> SUBJECTS = list(
            map("name", "小学", "list", list(subject(101, 1, "数学"), subject(102, 1, "语文"), subject(103, 1, "英语"))),
            map("name", "初中", "list", list(subject(201, 2, "数学"), subject(202, 2, "语文"), subject(203, 2, "物理"))),
            map("name", "高中", "list", list(subject(301, 3, "数学"), subject(302, 3, "化学"))));

    private static Map<String, Object> subject(int id, int studyType, String name) {
        return map("id", id, "study_type", studyType, "class_name", name);
    }

    /** The subject with this id, as the user's teacher.subject lists it; null if there is none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> subjectById(String id) {
        for (Map<String, Object> stage : SUBJECTS) {
            for (Map<String, Object> subject : (List<Map<String, Object>>) stage.get("list")) {
                if (String.valueOf(subject.get("id")).equals(id)) {
                    return subject;
                }
            }
        }
        return null;
    }

    /** The teacher's own invitation code, which students and teachers enter when they register. */
    public static String inviteCode(Account.User user) {
        return "T" + Integer.toString(user.id * 7919 % 1000003, 36).toUpperCase();
    }

    private void others() {
        route((call, user, t) -> {
            String code = inviteCode(user);
            return ok(map("code", code, "invite_url", "https://teacher-app.example/invite?source=" + call.intParam("source", 1)
                    + "&code=" + code));
        }, "user/qrcode");

        route((call, user, t) -> {
            String content = call.param("content");
            if (content.isEmpty()) {
                return fail(FAIL, "请输入反馈内容");
            }
            if (content.length() > MAX_FEEDBACK) {
                return fail(FAIL, "反馈内容最多" + MAX_FEEDBACK + "字");
            }
            t.feedback.add(content + (call.param("contact_info").isEmpty() ? "" : " / " + call.param("contact_info")));
            return ok(null);
        }, "user/feedback");

        // temporary credentials for the OSS upload service (STS), good for an hour
        route((call, user, t) -> ok(map("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16),
                "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "SecurityToken", UUID.randomUUID().toString(),
                "Expiration", LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z")),
                "site/upload-sts");

        backend.route(call -> ok(map("list", SUBJECTS)), "app/v2/site/stage-class-list");
    }
}
