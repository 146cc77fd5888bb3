/*
 * Part of the backend stand-in: classes (grades) and organizations.
 *
 * Classes: a teacher creates a class in a school and grade and is its manager (role 1 in the class
 * list, type 1 among its teachers); other teachers find it by its class number, or among the
 * classes of a school and grade, and apply to join; the manager approves or deletes applications,
 * renames the class, moves it up a grade, removes members and hands the management to another
 * teacher of the class. Students join from the students' app, which isn't here: studentApplies()
 * stands in for it.
 *
 * Organizations: an organization invites the teachers of its city from its own back office, which
 * isn't here either; a teacher accepts (and is then a contracted teacher of it, teacher_org_id and
 * teacher_org_status on the user) or deletes invitations, and unlinks an organization.
 *
 * Other backend files read the classes through classesOf(), byId(), studentsOf() and classJson();
 * tests (of any area) make classes and members as if made in the apps with create(), join(),
 * addStudent() and studentApplies().
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.FAIL;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Classes {

    /** A grade a class can be in; period 1 is primary school, 2 junior middle school. */
    public static final class Grade {
        public final int id;
        public final String name;
        public final int period;

        Grade(int id, String name, int period) {
            this.id = id;
            this.name = name;
            this.period = period;
        }
    }

    /** A school of a district; letter is the initial the school list is grouped under. */
    public static final class School {
        public final int id;
        public final String name;
        public final int province;
        public final int city;
        public final int country;
        public final String letter;

        School(int id, String name, int province, int city, int country, String letter) {
            this.id = id;
            this.name = name;
            this.province = province;
            this.city = city;
            this.country = country;
            this.letter = letter;
        }
    }

    /** An organization (training institution) that invites the teachers of its city. */
    static final class Organization {
        final int id;
        final String name;
        final int city;

        Organization(int id, String name, int city) {
            this.id = id;
            this.name = name;
            this.city = city;
        }
    }

    /**
     * Seed data: the grades, schools and organizations. No call of the app creates them (they are
     * kept by the site's own back office).
     */
    static final List<Grade> GRADES = list(
            new Grade(1, "一年级", 1), new Grade(2, "二年级", 1), new Grade(3, "三年级", 1),
            new Grade(4, "四年级", 1), new Grade(5, "五年级", 1), new Grade(6, "六年级", 1),
            new Grade(7, "七年级", 2), new Grade(8, "八年级", 2), new Grade(9, "九年级", 2));

    static final List<School> SCHOOLS = list(
            new School(121001, "北山路小学", 330000, 330100, 330106, "B"),
            new School(121002, "城西中学", 330000, 330100, 330106, "C"),
            new School(121003, "翠苑第一小学", 330000, 330100, 330106, "C"),
            new School(121004, "西溪实验学校", 330000, 330100, 330106, "X"),
            new School(121005, "玉泉小学", 330000, 330100, 330106, "Y"),
            new School(121011, "湖滨小学", 330000, 330100, 330102, "H"),
            new School(121012, "望江中学", 330000, 330100, 330102, "W"),
            new School(121021, "鼓楼小学", 330000, 330200, 330203, "G"),
            new School(121031, "东湖中学", 330000, 330200, 330212, "D"),
            new School(121041, "玄武湖小学", 320000, 320100, 320102, "X"),
            new School(121051, "夫子庙小学", 320000, 320100, 320104, "F"));

    static final List<Organization> ORGANIZATIONS = list(
            new Organization(501, "西湖启明教育", 330100),
            new Organization(502, "钱塘书院培训中心", 330100),
            new Organization(503, "甬江学堂", 330200),
            new Organization(504, "金陵博学教育", 320100));

    /** A teacher or student of a class; type 1 is the class's manager. */
    static final class Member {
        final int id;
        final int userId;
        final boolean teacher;
        int type;
        /** For students, who are no users of this app: as the students' app gave them. */
        String nickname = "";
        String telephone = "";

        Member(int id, int userId, boolean teacher) {
            this.id = id;
            this.userId = userId;
            this.teacher = teacher;
        }
    }

    /** A class. */
    public static final class Clazz {
        public final int id;
        public final String code;
        public final School school;
        public Grade grade;
        public String name;
        public final int creatorId;
        final int createTime;
        final List<Member> members = new ArrayList<>();

        Clazz(int id, School school, Grade grade, String name, int creatorId) {
            this.id = id;
            this.code = String.valueOf(300000 + id);
            this.school = school;
            this.grade = grade;
            this.name = name;
            this.creatorId = creatorId;
            this.createTime = (int) (System.currentTimeMillis() / 1000);
        }

        Member teacher(int userId) {
            for (Member m : members) {
                if (m.teacher && m.userId == userId) {
                    return m;
                }
            }
            return null;
        }

        public boolean isManager(int userId) {
            Member m = teacher(userId);
            return m != null && m.type == 1;
        }

        /** Grade name and class name, as the class is named in applications: 一年级1班. */
        String fullName() {
            return grade.name + name;
        }
    }

    /** An application to join a class: role 1 or 2 a teacher, 3 a student; status 0 pending, 1 approved, 2 refused. */
    static final class Application {
        final int id;
        final int classId;
        final int userId;
        final int role;
        final String content;
        final String createTime;
        int status;
        String nickname = "";
        String telephone = "";

        Application(int id, int classId, int userId, int role, String content) {
            this.id = id;
            this.classId = classId;
            this.userId = userId;
            this.role = role;
            this.content = content;
            this.createTime = now();
        }
    }

    /** An organization's invitation of a teacher; isAgree 1 once accepted. */
    static final class Invitation {
        final int id;
        final Organization org;
        final int userId;
        final int type = 2;
        final String createTime;
        int isAgree;

        Invitation(int id, Organization org, int userId) {
            this.id = id;
            this.org = org;
            this.userId = userId;
            this.createTime = now();
        }
    }

    private static Backend backend;
    private static final List<Clazz> classes = new ArrayList<>();
    private static final List<Application> applications = new ArrayList<>();
    private static final List<Invitation> invitations = new ArrayList<>();
    private static final Set<Integer> invited = new HashSet<>();
    /** user id -> ids of the organizations the teacher is linked with, in the order linked */
    private static final Map<Integer, List<Integer>> links = new LinkedHashMap<>();
    private static int nextId = 1;
    /** ids of students, who are no users of this app */
    private static int nextStudentId = 900000;

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- read by other backend files ----

    /** The classes the user teaches in, oldest first. */
    public static synchronized List<Clazz> classesOf(int userId) {
        List<Clazz> found = new ArrayList<>();
        for (Clazz c : classes) {
            if (c.teacher(userId) != null) {
                found.add(c);
            }
        }
        return found;
    }

    public static synchronized Clazz byId(int id) {
        for (Clazz c : classes) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** The user ids of the class's students. */
    public static synchronized List<Integer> studentsOf(int classId) {
        List<Integer> ids = new ArrayList<>();
        Clazz c = byId(classId);
        if (c != null) {
            for (Member m : c.members) {
                if (!m.teacher) {
                    ids.add(m.userId);
                }
            }
        }
        return ids;
    }

    /** The class as ClassBean reads it, seen by the given user (role 1: the user manages it). */
    public static synchronized Map<String, Object> classJson(Clazz c, int viewerId) {
        return map("id", c.id, "code", c.code, "name", c.name, "school_id", c.school.id,
                "school_name", c.school.name, "grade_name", c.grade.name, "image", "", "term", 1,
                "period", c.grade.period, "role", c.isManager(viewerId) ? 1 : 0, "create_time", c.createTime,
                "creator_id", c.creatorId, "is_send", 1, "tagName", "", "tagId", 0, "is_delete", 0);
    }

    /** The number of applications waiting for the user, as manager of their classes. */
    public static synchronized int pendingApplications(int userId) {
        int count = 0;
        for (Application a : applications) {
            if (a.status == 0 && byId(a.classId).isManager(userId)) {
                count++;
            }
        }
        return count;
    }

    /** A class as if created in the app by this teacher, who manages it. */
    public static synchronized Clazz create(Account.User teacher, int schoolId, int gradeId, String name) {
        School school = school(String.valueOf(schoolId));
        Grade grade = grade(String.valueOf(gradeId));
        if (school == null || grade == null) {
            throw new IllegalArgumentException("no such school or grade");
        }
        Clazz c = new Clazz(nextId++, school, grade, name, teacher.id);
        Member head = new Member(nextId++, teacher.id, true);
        head.type = 1;
        c.members.add(head);
        classes.add(c);
        return c;
    }

    /** The teacher as if joined to the class (applied in the app and approved by its manager). */
    public static synchronized void join(Clazz c, Account.User teacher) {
        c.members.add(new Member(nextId++, teacher.id, true));
    }

    /**
     * A student asks to join the class from the students' app (which isn't here): the application
     * waits for the class's manager. Returns the application's id.
     */
    public static synchronized int studentApplies(int classId, String nickname, String telephone, String content) {
        if (byId(classId) == null) {
            throw new IllegalArgumentException("no such class");
        }
        Application a = new Application(nextId++, classId, nextStudentId++, 3, content);
        a.nickname = nickname;
        a.telephone = telephone;
        applications.add(a);
        return a.id;
    }

    /** A student as if joined to the class from the students' app; returns the student's user id. */
    public static synchronized int addStudent(Clazz c, String nickname, String telephone) {
        Member m = new Member(nextId++, nextStudentId++, false);
        m.nickname = nickname;
        m.telephone = telephone;
        c.members.add(m);
        return m.userId;
    }

    // ---- helpers ----

    private static School school(String id) {
        for (School s : SCHOOLS) {
            if (String.valueOf(s.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static Grade grade(String id) {
        for (Grade g : GRADES) {
            if (String.valueOf(g.id).equals(id)) {
                return g;
            }
        }
        return null;
    }

    private static Application application(int id) {
        for (Application a : applications) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> applicationJson(Application a) {
        Clazz c = byId(a.classId);
        Account.User user = backend.account.byId(a.userId);
        return map("id", a.id, "content", a.content, "create_time", a.createTime, "user_id", a.userId,
                "nickname", user != null ? user.nickname : a.nickname,
                "telephone", user != null ? user.telephone : a.telephone,
                "icon", user != null ? user.icon : "", "role", a.role, "status", a.status,
                "group_name", c.fullName(), "school_name", c.school.name);
    }

    private static Map<String, Object> detailJson(Clazz c, int viewerId) {
        List<Map<String, Object>> teachers = new ArrayList<>();
        List<Map<String, Object>> students = new ArrayList<>();
        for (Member m : c.members) {
            Account.User user = backend.account.byId(m.userId);
            String nickname = user != null ? user.nickname : m.nickname;
            String telephone = user != null ? user.telephone : m.telephone;
            String icon = user != null ? user.icon : "";
            if (m.teacher) {
                teachers.add(map("id", m.id, "user_id", m.userId, "name", user != null ? user.name : "",
                        "class_name", c.grade.name, "telephone", telephone, "icon", icon, "nickname", nickname,
                        "type", m.type));
            } else {
                students.add(map("id", m.id, "user_id", m.userId, "telephone", telephone, "icon", icon,
                        "nickname", nickname, "type", m.type));
            }
        }
        return map("info", classJson(c, viewerId), "is_create", c.isManager(viewerId) ? 1 : 0,
                "teacher", teachers, "student", students);
    }

    /** The invitations of the organizations of the user's city, sent once per teacher. */
    private static List<Invitation> invitationsOf(Account.User user) {
        if (invited.add(user.id)) {
            for (Organization org : ORGANIZATIONS) {
                if (String.valueOf(org.city).equals(user.city)) {
                    invitations.add(new Invitation(nextId++, org, user.id));
                }
            }
        }
        List<Invitation> found = new ArrayList<>();
        for (int i = invitations.size() - 1; i >= 0; i--) {
            if (invitations.get(i).userId == user.id) {
                found.add(invitations.get(i));
            }
        }
        return found;
    }

    private static Organization organization(int id) {
        for (Organization org : ORGANIZATIONS) {
            if (org.id == id) {
                return org;
            }
        }
        return null;
    }

    /** The user's contract follows the organization linked last; none left: no contract. */
    private static void updateContract(Account.User user) {
        List<Integer> linked = links.get(user.id);
        if (linked == null || linked.isEmpty()) {
            user.teacherOrgId = 0;
            user.teacherOrgStatus = 0;
        } else {
            user.teacherOrgId = linked.get(linked.size() - 1);
            user.teacherOrgStatus = 1;
        }
    }

    /** Runs a route for a logged-in user, one call at a time. */
    private static void route(String path, Backend.UserRoute route) {
        backend.route(Classes.class, route, path);
    }

    static void register(Backend backend) {
        Classes.backend = backend;

        // ---- schools and grades (seed data) ----

        backend.route(call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
            int count = 0;
            for (School s : SCHOOLS) {
                if (String.valueOf(s.country).equals(call.param("region_id"))) {
                    byLetter.computeIfAbsent(s.letter, k -> new ArrayList<>()).add(map("id", s.id, "name", s.name,
                            "province", s.province, "city", s.city, "type", s.letter, "address", null,
                            "country", s.country, "create_time", 1571128234, "update_time", 1571128234));
                    count++;
                }
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : byLetter.entrySet()) {
                groups.add(map("type", e.getKey(), "list", e.getValue()));
            }
            return ok(map("count", count, "list", groups));
        }, "app/v2/site/school-list");

        backend.route(call -> {
            List<Map<String, Object>> grades = new ArrayList<>();
            for (Grade g : GRADES) {
                grades.add(map("id", String.valueOf(g.id), "name", g.name));
            }
            return ok(map("list", grades));
        }, "app/v2/site/grade-list");

        // ---- classes ----

        route("app/v2/teacher/classes-add", (call, user) -> {
            School school = school(call.param("school_id"));
            Grade grade = grade(call.param("grade"));
            String name = call.param("name");
            if (school == null) {
                return fail(FAIL, "请选择学校");
            }
            if (grade == null) {
                return fail(FAIL, "请选择年级");
            }
            if (name.isEmpty()) {
                return fail(FAIL, "请输入班级名称");
            }
            if (name.length() > 45) {
                return fail(FAIL, "班级名称长度不超过45");
            }
            for (Clazz c : classes) {
                if (c.school == school && c.grade == grade && c.name.equals(name)) {
                    return fail(FAIL, "该班级已存在,请选择加入");
                }
            }
            Clazz c = create(user, school.id, grade.id, name);
            return ok(map("info", classJson(c, user.id)));
        });

        route("appNew/teacher/classManager/queryClassList", (call, user) -> {
            int id = call.intParam("id", 0);
            boolean managed = call.intParam("isRole", 0) == 1;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Clazz c : classesOf(user.id)) {
                if ((id == 0 || c.id == id) && (!managed || c.isManager(user.id))) {
                    found.add(classJson(c, user.id));
                }
            }
            return ok(map("count", found.size(), "apply_count", pendingApplications(user.id),
                    "list", page(found, call.intParam("page", 1), call.intParam("num", 10))));
        });

        route("app/v2/site/search-classes", (call, user) -> {
            // paper_id is sent empty by the class screens and narrows nothing here
            String code = call.param("content");
            String schoolId = call.param("school_id");
            String gradeId = call.param("grade_id");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Clazz c : classes) {
                boolean byCode = !code.isEmpty() && c.code.equals(code);
                boolean bySchool = code.isEmpty() && !schoolId.isEmpty() && !gradeId.isEmpty()
                        && String.valueOf(c.school.id).equals(schoolId) && String.valueOf(c.grade.id).equals(gradeId);
                if (byCode || bySchool) {
                    found.add(classJson(c, user.id));
                }
            }
            return ok(map("count", found.size(), "apply_count", 0, "list", found));
        });

        route("app/v2/site/classes-info", (call, user) -> {
            Clazz c = byId(call.intParam("id", 0));
            if (c == null) {
                return fail(FAIL, "班级不存在");
            }
            if (c.teacher(user.id) == null) {
                return fail(FAIL, "您不是该班级的老师");
            }
            return ok(detailJson(c, user.id));
        });

        route("appNew/teacher/updateClassName", (call, user) -> {
            Clazz c = byId(call.intParam("classId", 0));
            String name = call.param("className");
            if (c == null) {
                return fail(FAIL, "班级不存在");
            }
            if (!c.isManager(user.id)) {
                return fail(FAIL, "只有管理员可以修改班级名称");
            }
            if (name.isEmpty()) {
                return fail(FAIL, "班级名称不能为空");
            }
            if (name.length() > 45) {
                return fail(FAIL, "班级名称长度不超过45");
            }
            c.name = name;
            return ok(null);
        });

        route("appNew/teacher/upGrade", (call, user) -> {
            Clazz c = byId(call.intParam("classId", 0));
            if (c == null) {
                return fail(FAIL, "班级不存在");
            }
            if (!c.isManager(user.id)) {
                return fail(FAIL, "只有管理员可以升年级");
            }
            Grade next = grade(String.valueOf(c.grade.id + 1));
            if (next == null || next.period != c.grade.period) {
                return fail(FAIL, "该班级已是毕业年级,无法升年级");
            }
            c.grade = next;
            return ok(c.id);
        });

        route("app/v2/teacher/del-classes", (call, user) -> {
            int id = call.intParam("id", 0);
            for (Clazz c : classes) {
                for (Member m : c.members) {
                    if (m.id == id) {
                        if (!c.isManager(user.id)) {
                            return fail(FAIL, "只有管理员可以移除成员");
                        }
                        if (m.type == 1) {
                            return fail(FAIL, "不能移除管理员");
                        }
                        c.members.remove(m);
                        return ok(null);
                    }
                }
            }
            return fail(FAIL, "该成员不存在");
        });

        route("appNew/teacher/transferClassAuth", (call, user) -> {
            Clazz c = byId(call.intParam("classId", 0));
            if (c == null) {
                return fail(FAIL, "班级不存在");
            }
            if (!c.isManager(user.id)) {
                return fail(FAIL, "只有管理员可以转让管理权");
            }
            Member to = c.teacher(call.intParam("toTeacherId", 0));
            if (to == null) {
                return fail(FAIL, "该老师不在班级中");
            }
            if (to.userId == user.id) {
                return fail(FAIL, "不能转让给自己");
            }
            c.teacher(user.id).type = 0;
            to.type = 1;
            return ok(null);
        });

        // ---- applications to join ----

        route("app/v2/user/join-classes", (call, user) -> {
            Clazz c = byId(call.intParam("group_id", 0));
            if (c == null) {
                return fail(FAIL, "班级不存在");
            }
            if (c.teacher(user.id) != null) {
                return fail(FAIL, "您已是该班级的老师");
            }
            if (call.param("content").isEmpty()) {
                return fail(FAIL, "验证信息不能为空");
            }
            for (Application a : applications) {
                if (a.classId == c.id && a.userId == user.id && a.status == 0) {
                    return fail(FAIL, "您已申请加入该班级,请等待审核");
                }
            }
            Application a = new Application(nextId++, c.id, user.id, call.intParam("role", 2), call.param("content"));
            applications.add(a);
            return ok(map("list", list(applicationJson(a))));
        });

        route("app/v2/teacher/auth-list", (call, user) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = applications.size() - 1; i >= 0; i--) {
                Application a = applications.get(i);
                if (byId(a.classId).isManager(user.id)) {
                    found.add(applicationJson(a));
                }
            }
            return ok(map("list", found));
        });

        route("appNew/teacher/classManager/getClassNewApplyCount",
                (call, user) -> ok(map("count", pendingApplications(user.id))));

        route("app/v2/teacher/auth-classes", (call, user) -> {
            Application a = application(call.intParam("id", 0));
            String type = call.param("type");
            if (a == null) {
                return fail(FAIL, "申请不存在");
            }
            Clazz c = byId(a.classId);
            if (!c.isManager(user.id)) {
                return fail(FAIL, "只有管理员可以审核申请");
            }
            if (a.status != 0) {
                return fail(FAIL, "该申请已处理");
            }
            if (type.equals("2")) {
                a.status = 2;
            } else if (!type.equals("1")) {
                return fail(FAIL, "参数错误");
            } else if (a.role == 3) {
                for (Member m : c.members) {
                    if (!m.teacher && m.userId == a.userId) {
                        a.status = 2;
                        return fail(FAIL, "该学生已在班级中");
                    }
                }
                Member m = new Member(nextId++, a.userId, false);
                m.nickname = a.nickname;
                m.telephone = a.telephone;
                c.members.add(m);
                a.status = 1;
            } else {
                if (c.teacher(a.userId) != null) {
                    a.status = 2;
                    return fail(FAIL, "该老师已在班级中");
                }
                c.members.add(new Member(nextId++, a.userId, true));
                a.status = 1;
            }
            return ok(map("list", list(applicationJson(a))));
        });

        route("appNew/teacher/delClassApply", (call, user) -> {
            Application a = application(call.intParam("id", 0));
            if (a == null) {
                return fail(FAIL, "申请不存在");
            }
            if (!byId(a.classId).isManager(user.id)) {
                return fail(FAIL, "只有管理员可以删除申请");
            }
            applications.remove(a);
            return ok(null);
        });

        // ---- organizations ----

        route("appNew/teacher/orgManager/getOrgAssociation", (call, user) -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int orgId : links.getOrDefault(user.id, new ArrayList<>())) {
                Organization org = organization(orgId);
                found.add(map("id", org.id, "orgName", org.name, "image", ""));
            }
            return ok(map("count", found.size(),
                    "list", page(found, call.intParam("pageNum", 1), call.intParam("pageSize", 10))));
        });

        route("appNew/teacher/orgManager/getOrgNewApplyCount", (call, user) -> {
            int count = 0;
            for (Invitation inv : invitationsOf(user)) {
                if (inv.isAgree == 0) {
                    count++;
                }
            }
            return ok(map("count", count));
        });

        route("appNew/teacher/orgManager/queryInviteList", (call, user) -> {
            int type = call.intParam("type", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Invitation inv : invitationsOf(user)) {
                if (type == 0 || inv.type == type) {
                    found.add(map("id", inv.id, "orgName", inv.org.name, "orgUrl", "", "isAgree", inv.isAgree,
                            "createTime", inv.createTime));
                }
            }
            return ok(map("list", page(found, call.intParam("pageNum", 1), call.intParam("pageSize", 10))));
        });

        route("appNew/teacher/orgManager/agreeInvite", (call, user) -> {
            int id = call.intParam("id", 0);
            for (Invitation inv : invitationsOf(user)) {
                if (inv.id == id) {
                    if (inv.isAgree == 1) {
                        return fail(FAIL, "已同意该邀请");
                    }
                    if (call.intParam("isAgree", 0) != 1) {
                        return fail(FAIL, "参数错误");
                    }
                    inv.isAgree = 1;
                    List<Integer> linked = links.computeIfAbsent(user.id, k -> new ArrayList<>());
                    if (!linked.contains(inv.org.id)) {
                        linked.add(inv.org.id);
                    }
                    updateContract(user);
                    return map("code", Backend.OK, "message", "已入驻" + inv.org.name, "data", null);
                }
            }
            return fail(FAIL, "邀请不存在");
        });

        route("appNew/teacher/orgManager/deleteInvite", (call, user) -> {
            int id = call.intParam("id", 0);
            for (Invitation inv : invitationsOf(user)) {
                if (inv.id == id && call.intParam("isDelete", 0) == 1) {
                    invitations.remove(inv);
                    return map("code", Backend.OK, "message", "删除成功", "data", null);
                }
            }
            return fail(FAIL, "邀请不存在");
        });

        route("appNew/teacher/orgManager/cancelTeacher", (call, user) -> {
            List<Integer> linked = links.getOrDefault(user.id, new ArrayList<>());
            if (!linked.remove(Integer.valueOf(call.intParam("id", 0)))) {
                return fail(FAIL, "未关联该机构");
            }
            updateContract(user);
            return map("code", Backend.OK, "message", "解绑成功", "data", null);
        });
    }
}
