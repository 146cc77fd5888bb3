/*
 * Part of the backend stand-in: the main shell, search and messages: the homework and
 * paper list of the exercises tab and search (work-list), the courses and videos of the classroom
 * tab and search (teacher/list, teacher/video-list; the course screens read the same routes), the
 * comments on a teacher's videos with the teacher's replies (user/comment-list, also read by the
 * course and video screens), the system notices with what each user has read, and the lists of
 * the older home screen (recent courses and videos, practice results).
 *
 * The homework and papers are those the teachers made and sent (Questions), to their
 * classes (Classes). Courses and videos are made by the course screens; they
 * come in here through addCourse and addVideo. Seeded, because no call of the teacher app makes
 * them: the system notices, and the students' comments a teacher finds the first time the
 * comments or message counts are asked for (students write them in their own app).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static backend.Backend.FAIL;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Home {
    /** Not a certified teacher: the practice results answer this (MainP reads it as noTeacher). */
    public static final int NOT_TEACHER = 20001;
    static final String H5 = "https://h5.teacher-app.example/h5/";

    /** A course of a teacher (is_checked "0" in review, "1" on sale, "2" rejected; is_delete 3: draft). */
    public static class Course {
        public final int id;
        public final int teacherId;
        public String name;
        public String subject;
        public String image = "";
        public String isChecked = "0";
        public int isDelete;
        public String desc = "";

        Course(int id, int teacherId, String name, String subject) {
            this.id = id;
            this.teacherId = teacherId;
            this.name = name;
            this.subject = subject;
        }
    }

    /** A video of a teacher, alone or in a course; status 1 on sale, 2 off sale, 3 in review, 4 rejected. */
    public static class Video {
        public final int id;
        public final int teacherId;
        public String title;
        public int courseId;
        public int status = 3;
        public String image = "";
        public String filesrc = "";
        public String price = "0";
        public String monthPrice = "0";
        public String yearPrice = "0";

        Video(int id, int teacherId, String title) {
            this.id = id;
            this.teacherId = teacherId;
            this.title = title;
        }
    }

    static final String[] VIDEO_STATUS = {"", "在售", "下架", "审核", "驳回"};

    /** A student's comment on a teacher's video, and the teacher's reply ("" until replied). */
    static class Comment {
        final int id;
        final int teacherId;
        int courseId;
        int videoId;
        String videoName;
        String student;
        String content;
        float star = 5;
        String reply = "";
        String createTime = now();

        Comment(int id, int teacherId) {
            this.id = id;
            this.teacherId = teacherId;
        }
    }

    /** A system notice (type 2); class not 0 with an active_url: the notice opens that page. */
    static class Notice {
        final int id;
        final String title;
        final String content;
        final int classX;
        final String activeUrl;
        final String createTime;

        Notice(int id, String title, String content, int classX, String activeUrl, String createTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.classX = classX;
            this.activeUrl = activeUrl;
            this.createTime = createTime;
        }
    }

    private static final Map<Backend, Home> HOMES = Collections.synchronizedMap(new WeakHashMap<>());

    /** This server's courses, videos, comments and notices. */
    public static Home of(Backend backend) {
        return HOMES.get(backend);
    }

    private final Backend backend;
    private int nextId = 1;
    private final List<Course> courses = new CopyOnWriteArrayList<>();
    private final List<Video> videos = new CopyOnWriteArrayList<>();
    private final List<Comment> comments = new CopyOnWriteArrayList<>();
    private final Set<Integer> commentsSeeded = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Set<Integer>> noticesRead = new ConcurrentHashMap<>();

    /** Seed: the system notices every user gets. */
    private final List<Notice> notices = list(
            new Notice(1, "欢迎使用教师端", "在「习题」里布置作业、组卷,在「课堂」里管理视频和课程。", 0, "", "2019-09-01 08:00:00"),
            new Notice(2, "作业功能更新", "作业列表可按班级查看提交人数和正确率。", 0, "", "2019-09-10 09:30:00"),
            new Notice(3, "教师节活动", "点击查看活动详情。", 1, H5 + "activity.htm?id=3", "2019-09-10 10:00:00"));

    private Home(Backend backend) {
        this.backend = backend;
    }

    private synchronized int nextId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- what other calls of the app make ----

    public Course addCourse(Account.User teacher, String name, String subject) {
        Course course = new Course(nextId(), teacher.id, name, subject);
        courses.add(course);
        return course;
    }

    public Video addVideo(Account.User teacher, String title, Course course) {
        Video video = new Video(nextId(), teacher.id, title);
        video.courseId = course == null ? 0 : course.id;
        videos.add(video);
        return video;
    }

    /** The courses, videos and comments themselves (live lists), for the course screens' calls. */
    public List<Course> courses() {
        return courses;
    }

    public List<Video> videos() {
        return videos;
    }

    List<Comment> comments() {
        return comments;
    }

    Course courseById(int id) {
        for (Course course : courses) {
            if (course.id == id) {
                return course;
            }
        }
        return null;
    }

    // ---- seeds ----

    /** Seed: students' comments on the teacher's videos, found the first time they are asked for. */
    private void seedComments(Account.User teacher) {
        if (!commentsSeeded.add(teacher.id)) {
            return;
        }
        String[][] seed = {
                {"小明家长", "分数的初步认识", "讲得很清楚,孩子一遍就听懂了。", "2019-09-12 20:15:00"},
                {"王同学", "两位数乘两位数", "第三道例题能再讲慢一点吗?", "2019-09-13 19:40:00"}};
        for (String[] s : seed) {
            Comment comment = new Comment(nextId(), teacher.id);
            comment.student = s[0];
            comment.videoName = s[1];
            comment.content = s[2];
            comment.createTime = s[3];
            comments.add(comment);
        }
    }

    // ---- routes ----

    static void register(Backend backend) {
        Home home = new Home(backend);
        HOMES.put(backend, home);
        home.routes();
    }

    private static Map<String, Object> notLoggedIn() {
        return fail(NOT_LOGGED_IN, "请先登录");
    }

    /** The page'th run of limit items (page from 1). */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        if (limit <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static <T> List<T> newestFirst(List<T> items, Predicate<T> keep) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                kept.add(0, item);
            }
        }
        return kept;
    }

    private void routes() {
        backend.route(this::workList, "app/v3/teacher/work-list");
        backend.route(this::courseList, "teacher/list");
        backend.route(this::videoList, "teacher/video-list");
        backend.route(this::commentList, "user/comment-list");
        backend.route(this::reply, "app/v2/teacher/reply");
        backend.route(this::noticeList, "message/list");
        backend.route(this::noticeDetail, "message/detail");
        backend.route(this::messageNumber, "message/msg-number");
        backend.route(this::recent, "teacher/recent");
        backend.route(this::practiceResults, "app/v2/teacher/result-paper-list");
    }

    /** The teacher's saved homework and papers (Questions), newest first. */
    private List<Questions.Paper> savedPapers(Account.User teacher) {
        List<Questions.Paper> saved = Questions.of(backend).papersOf(teacher.id);
        saved.removeIf(p -> p.name.isEmpty());
        return saved;
    }

    /** The classes a paper went to, with when (copied under the lock send-paper writes them with). */
    private List<Map.Entry<Integer, Long>> sends(Questions.Paper paper) {
        Questions questions = Questions.of(backend);
        synchronized (questions) {
            List<Map.Entry<Integer, Long>> sends = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : paper.sentTo.entrySet()) {
                sends.add(new java.util.AbstractMap.SimpleEntry<>(e.getKey(), e.getValue()));
            }
            return sends;
        }
    }

    /**
     * A paper sent to a class, as PraxisGroupBean reads it: the class, when it went there, how
     * many of the class's students there are, and how many of them handed in with their correct
     * rate (from the hand-ins Results keeps); is_read 2: nothing new to look at.
     */
    private Map<String, Object> sendJson(Questions.Paper paper, Classes.Clazz clazz, long sent) {
        int[] done = Results.of(backend).finishedAndRate(paper, clazz.id);
        return map("id", clazz.id, "name", clazz.grade.name + clazz.name, "create_time", time(sent),
                "total_num", Classes.studentsOf(clazz.id).size(), "finish_num", done[0], "correct_rate", done[1],
                "is_read", 2);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /**
     * The teacher's homework and papers, newest first, each with the classes it was sent to;
     * group_id (not 0) keeps only those sent to that class, keyword those whose name holds it.
     */
    private Object workList(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int groupId = call.intParam("group_id", 0);
        String keyword = call.param("keyword");
        List<Questions.Paper> found = new ArrayList<>();
        for (Questions.Paper paper : savedPapers(call.user)) {
            if ((groupId == 0 || sends(paper).stream().anyMatch(e -> e.getKey() == groupId)) && paper.name.contains(keyword)) {
                found.add(paper);
            }
        }
        int page = call.intParam("page", 1);
        int limit = call.intParam("limit", 10);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Questions.Paper paper : page(found, page, limit)) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<Integer, Long> sent : sends(paper)) {
                Classes.Clazz clazz = Classes.byId(sent.getKey());
                if (clazz != null && (groupId == 0 || clazz.id == groupId)) {
                    groups.add(sendJson(paper, clazz, sent.getValue()));
                }
            }
            rows.add(map("id", paper.id, "title", paper.name, "type", paper.type, "page_url", paper.pageUrl(),
                    "share_url", paper.shareUrl(), "page", page, "limit", limit, "group_list", groups));
        }
        return ok(map("list", rows));
    }

    /**
     * The teacher's courses, newest first. is_check 1: on sale, 2: in review, 3: rejected (0 or
     * none: all); name: names holding it; is_delete 3: the drafts instead of the courses. Read as
     * CourseListBean (data) and as TeacherCourseBean (courseData).
     */
    private Object courseList(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int teacherId = call.user.id;
        String checked;
        switch (call.intParam("is_check", 0)) {
            case 1:
                checked = "1";
                break;
            case 2:
                checked = "0";
                break;
            case 3:
                checked = "2";
                break;
            default:
                checked = null;
        }
        boolean drafts = call.intParam("is_delete", 0) == 3;
        String name = call.param("name");
        List<Course> found = newestFirst(courses, c -> c.teacherId == teacherId && (c.isDelete == 3) == drafts
                && (checked == null || checked.equals(c.isChecked)) && c.name.contains(name));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Course course : page(found, call.intParam("page", 1), call.intParam("limit", 10))) {
            int count = 0;
            for (Video video : videos) {
                if (video.courseId == course.id) {
                    count++;
                }
            }
            rows.add(map("id", course.id, "name", course.name, "class", course.subject, "class_name", course.subject,
                    "image", course.image, "count", String.valueOf(count), "is_checked", course.isChecked,
                    "desc", course.desc, "teacher_id", String.valueOf(teacherId)));
        }
        return ok(map("count", found.size(), "data", rows, "courseData", rows));
    }

    /**
     * The teacher's videos, newest first. type 1-4: only those on sale, off sale, in review,
     * rejected; course_id: only that course's; name: titles holding it.
     */
    private Object videoList(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int teacherId = call.user.id;
        int status = call.intParam("type", 0);
        int courseId = call.intParam("course_id", 0);
        String name = call.param("name");
        List<Video> found = newestFirst(videos, v -> v.teacherId == teacherId && (status == 0 || v.status == status)
                && (courseId == 0 || v.courseId == courseId) && v.title.contains(name));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Video video : page(found, call.intParam("page", 1), call.intParam("limit", 10))) {
            Course course = courseById(video.courseId);
            rows.add(map("id", String.valueOf(video.id), "video_id", String.valueOf(video.id), "title", video.title,
                    "course_name", course == null ? "" : course.name, "image", video.image, "filesrc", video.filesrc,
                    "price", video.price, "month_price", video.monthPrice, "year_price", video.yearPrice,
                    "type", VIDEO_STATUS[video.status], "is_alone_video", course == null ? "1" : "0"));
        }
        return ok(map("count", found.size(), "data", rows));
    }

    /**
     * Comments: with course_id or course_video_id, those on that course or video (the course
     * screens, cookie or not); else those on the logged-in teacher's videos (the comment messages).
     */
    private Object commentList(Backend.Call call) {
        int courseId = call.intParam("course_id", 0);
        int videoId = call.intParam("course_video_id", 0);
        List<Comment> found;
        if (courseId != 0 || videoId != 0) {
            found = newestFirst(comments, c -> (courseId == 0 || c.courseId == courseId) && (videoId == 0 || c.videoId == videoId));
        } else {
            if (call.user == null) {
                return notLoggedIn();
            }
            seedComments(call.user);
            int teacherId = call.user.id;
            found = newestFirst(comments, c -> c.teacherId == teacherId);
        }
        float stars = 0;
        boolean allReplied = true;
        for (Comment comment : found) {
            stars += comment.star;
            allReplied &= !comment.reply.isEmpty();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Comment comment : page(found, call.intParam("page", 1), call.intParam("limit", 10))) {
            Account.User teacher = backend.account.byId(comment.teacherId);
            String icon = teacher == null ? "" : teacher.icon;
            rows.add(map("id", String.valueOf(comment.id), "teacher_id", String.valueOf(comment.teacherId),
                    "course_video_id", String.valueOf(comment.videoId), "video_name", comment.videoName,
                    "student_nickname", comment.student, "student_icon", "", "student_id", "",
                    "content", comment.content, "reply", comment.reply, "star", comment.star,
                    "teacher_name", teacher == null ? "" : teacher.nickname, "teacher_image", icon,
                    "create_time", comment.createTime));
        }
        return ok(map("count", found.size(), "score", found.isEmpty() ? 0 : stars / found.size(),
                "is_comment", allReplied ? "1" : "0", "data", rows));
    }

    /** The teacher replies to a comment on one of their videos, once. */
    private Object reply(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int id = call.intParam("id", 0);
        for (Comment comment : comments) {
            if (comment.id == id && comment.teacherId == call.user.id) {
                if (call.param("reply").isEmpty()) {
                    return fail(FAIL, "回复内容不能为空");
                }
                if (!comment.reply.isEmpty()) {
                    return fail(FAIL, "已回复过该评价");
                }
                comment.reply = call.param("reply");
                return ok(null);
            }
        }
        return fail(FAIL, "评价不存在");
    }

    private Set<Integer> readBy(Account.User user) {
        return noticesRead.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
    }

    /** System notices (type 2), newest first, with whether this user has opened each. */
    private Object noticeList(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        String type = call.param("type");
        if (!type.isEmpty() && !type.equals("2")) {
            return ok(map("count", 0, "data", new ArrayList<>()));
        }
        Set<Integer> read = readBy(call.user);
        List<Notice> all = newestFirst(notices, n -> true);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice notice : page(all, call.intParam("page", 1), call.intParam("limit", 10))) {
            rows.add(map("id", notice.id, "title", notice.title, "content", notice.content,
                    "create_time", notice.createTime, "is_read", read.contains(notice.id) ? 1 : 0,
                    "class", notice.classX, "active_url", notice.activeUrl));
        }
        return ok(map("count", all.size(), "data", rows));
    }

    /** A notice, which counts as read by this user from now on. */
    private Object noticeDetail(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int id = call.intParam("id", 0);
        for (Notice notice : notices) {
            if (notice.id == id) {
                readBy(call.user).add(id);
                return ok(map("id", notice.id, "title", notice.title, "content", notice.content,
                        "create_time", notice.createTime, "class", notice.classX, "active_url", notice.activeUrl));
            }
        }
        return fail(FAIL, "消息不存在");
    }

    /** Unread notices (msg_count) and comments not yet replied to (com_count). */
    private Object messageNumber(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        seedComments(call.user);
        int unread = notices.size() - readBy(call.user).size();
        int unreplied = 0;
        for (Comment comment : comments) {
            if (comment.teacherId == call.user.id && comment.reply.isEmpty()) {
                unreplied++;
            }
        }
        return ok(map("data", map("msg_count", String.valueOf(unread), "com_count", String.valueOf(unreplied))));
    }

    /** The teacher's four newest courses and videos alone (older home screen). */
    private Object recent(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        int teacherId = call.user.id;
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        for (Course course : courses) {
            if (course.teacherId == teacherId && course.isDelete != 3) {
                items.add(course);
            }
        }
        for (Video video : videos) {
            if (video.teacherId == teacherId && video.courseId == 0) {
                items.add(video);
            }
        }
        items.sort((a, b) -> Integer.compare(idOf(b), idOf(a)));
        for (Object item : page(items, 1, 4)) {
            if (item instanceof Course) {
                Course course = (Course) item;
                int count = 0;
                for (Video video : videos) {
                    if (video.courseId == course.id) {
                        count++;
                    }
                }
                rows.add(map("id", course.id, "name", course.name, "class", course.subject, "image", course.image,
                        "count", count, "is_alone_video", 0));
            } else {
                Video video = (Video) item;
                rows.add(map("id", video.id, "name", video.title, "class", "", "image", video.image,
                        "count", 1, "is_alone_video", 1));
            }
        }
        return ok(map("list", rows));
    }

    private static int idOf(Object item) {
        return item instanceof Course ? ((Course) item).id : ((Video) item).id;
    }

    /**
     * Practice results of a certified teacher: each homework or paper sent to a class, newest
     * first, sent between start_time and end_time (seconds; 0: open).
     */
    private Object practiceResults(Backend.Call call) {
        if (call.user == null) {
            return notLoggedIn();
        }
        if (!"1".equals(call.user.isTeacher)) {
            return fail(NOT_TEACHER, "请先认证教师身份");
        }
        long start = call.intParam("start_time", 0) * 1000L;
        long end = call.intParam("end_time", 0) * 1000L;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Questions.Paper paper : savedPapers(call.user)) {
            for (Map.Entry<Integer, Long> sent : sends(paper)) {
                Classes.Clazz clazz = Classes.byId(sent.getKey());
                long time = sent.getValue();
                if (clazz != null && (start == 0 || time >= start) && (end == 0 || time <= end)) {
                    all.add(map("id", paper.id, "class_name", clazz.grade.name + clazz.name, "title", paper.name,
                            "page_url", paper.pageUrl(), "share_url", paper.shareUrl(), "create_time", time(time),
                            "is_read", 2, "sent", time));
                }
            }
        }
        all.sort((a, b) -> Long.compare((Long) b.get("sent"), (Long) a.get("sent")));
        for (Map<String, Object> row : all) {
            row.remove("sent");
        }
        return ok(map("count", all.size(), "list", page(all, call.intParam("page", 1), call.intParam("limit", 10))));
    }
}
