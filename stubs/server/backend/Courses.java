/*
 * Part of the backend stand-in: courses and videos: a course's detail (read by the
 * course detail screen and by the course editor), adding, editing and deleting courses and drafts,
 * the course categories, a video's detail, uploading, editing, shelving and deleting videos, and
 * the teacher's coins (user amount).
 *
 * Courses and videos themselves live in Home, whose lists (teacher/list,
 * teacher/video-list) and comments (user/comment-list) read them; this file keeps what only the
 * course screens use beside them: a video's category and summary (a course's category is its
 * subject, the path of names from the stage down).
 *
 * Seeded, because no call of the teacher app makes them: the category tree (the platform's), and
 * the students' comments on a course or video on sale, found the first time its detail is read
 * (students buy and comment in their own app). The review that puts a course or video on sale
 * is done by the platform's staff, outside the app: a new course or video stays in review.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Courses {
    static final String IMAGE_HOST = "https://example-image-dev.oss-cn-hangzhou.aliyuncs.com/";
    static final String VIDEO_HOST = "https://vod.teacher-app.example/";

    /** Seed: the category tree: stage, grade, subject, volume (ids: parent id * 10 + n). */
    private static final String[] STAGES = {"小学", "初中"};
    private static final String[][] GRADES = {
            {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"},
            {"七年级", "八年级", "九年级"}};
    private static final String[] SUBJECTS = {"语文", "数学", "英语"};
    private static final String[] VOLUMES = {"上册", "下册"};

    private static final Map<Backend, Courses> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    public static Courses of(Backend backend) {
        return ALL.get(backend);
    }

    private final Backend backend;
    private final Home home;
    /** Category id of a video, by its id (a course's is that of its subject path). */
    private final Map<Integer, String> classOf = new ConcurrentHashMap<>();
    /** Summary of a video, by its id. */
    private final Map<Integer, String> descOf = new ConcurrentHashMap<>();
    /**
     * Videos whose students' comments were seeded, and courses without a video whose were (a
     * course's go on its first video; Home numbers courses and videos from one count).
     */
    private final Set<Integer> commented = ConcurrentHashMap.newKeySet();
    private int nextCommentId = 1_000_000;

    private Courses(Backend backend) {
        this.backend = backend;
        this.home = Home.of(backend);
    }

    static void register(Backend backend) {
        Courses courses = new Courses(backend);
        ALL.put(backend, courses);
        courses.routes();
    }

    // ---- Home's lists ----

    private List<Home.Course> courses() {
        return home.courses();
    }

    private List<Home.Video> videos() {
        return home.videos();
    }

    private List<Home.Comment> comments() {
        return home.comments();
    }

    private Home.Course ownCourse(Backend.Call call) {
        int id = call.intParam("id", 0);
        for (Home.Course course : courses()) {
            if (course.id == id && course.teacherId == call.user.id) {
                return course;
            }
        }
        return null;
    }

    private Home.Video ownVideo(Account.User teacher, int id) {
        for (Home.Video video : videos()) {
            if (video.id == id && video.teacherId == teacher.id) {
                return video;
            }
        }
        return null;
    }

    private List<Home.Video> videosOf(Home.Course course) {
        List<Home.Video> found = new ArrayList<>();
        for (Home.Video video : videos()) {
            if (video.courseId == course.id) {
                found.add(video);
            }
        }
        return found;
    }

    // ---- categories ----

    /** The children of a category ("" or unknown parent "0": the stages); a volume has none. */
    static List<Map<String, Object>> categories(String parent) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (parent.isEmpty()) {
            for (int i = 0; i < STAGES.length; i++) {
                rows.add(map("id", String.valueOf(i + 1), "name", STAGES[i]));
            }
            return rows;
        }
        String[] names;
        switch (parent.length()) {
            case 1:
                int stage = Integer.parseInt(parent) - 1;
                names = stage >= 0 && stage < GRADES.length ? GRADES[stage] : new String[0];
                break;
            case 2:
                names = SUBJECTS;
                break;
            case 3:
                names = VOLUMES;
                break;
            default:
                names = new String[0];
        }
        if (pathOf(parent) == null) {
            names = new String[0];
        }
        for (int i = 0; i < names.length; i++) {
            rows.add(map("id", parent + (i + 1), "name", names[i]));
        }
        return rows;
    }

    /** The names from the stage down to this category, joined by "/"; null for no category. */
    static String pathOf(String id) {
        if (!id.matches("[1-9]{1,4}")) {
            return null;
        }
        int stage = id.charAt(0) - '1';
        if (stage >= STAGES.length) {
            return null;
        }
        StringBuilder path = new StringBuilder(STAGES[stage]);
        String[][] levels = {GRADES[stage], SUBJECTS, VOLUMES};
        for (int i = 1; i < id.length(); i++) {
            int n = id.charAt(i) - '1';
            if (n >= levels[i - 1].length) {
                return null;
            }
            path.append('/').append(levels[i - 1][n]);
        }
        return path.toString();
    }

    /** The id of the category with this path ("小学/三年级/数学"); "" for none. */
    static String idOf(String path) {
        String[] names = path.split("/");
        StringBuilder id = new StringBuilder();
        for (int level = 0; level < names.length && level < 4; level++) {
            String[] choices = level == 0 ? STAGES : level == 1 ? GRADES[id.charAt(0) - '1'] : level == 2 ? SUBJECTS : VOLUMES;
            int n = java.util.Arrays.asList(choices).indexOf(names[level]);
            if (n < 0) {
                return "";
            }
            id.append(n + 1);
        }
        return id.toString();
    }

    // ---- comments ----

    /**
     * Seed: two students' comments on a course or video on sale, the first time its detail is
     * asked for (students buy and comment in the student app); a video's are seeded once, through
     * its course or itself.
     */
    private synchronized void seedComments(Home.Course course, Home.Video video) {
        Home.Video on = video;
        if (on == null) {
            List<Home.Video> inCourse = videosOf(course);
            on = inCourse.isEmpty() ? null : inCourse.get(0);
        }
        if (!commented.add(on != null ? on.id : course.id)) {
            return;
        }
        String[][] seed = {{"李同学", "老师讲得很细,例题很有用。", "5"}, {"陈同学家长", "节奏有点快,希望多些练习。", "3"}};
        for (String[] s : seed) {
            Home.Comment comment = new Home.Comment(nextCommentId++, course != null ? course.teacherId : video.teacherId);
            comment.courseId = course != null ? course.id : video.courseId;
            comment.videoId = on == null ? 0 : on.id;
            comment.videoName = on == null ? "" : on.title;
            comment.student = s[0];
            comment.content = s[1];
            comment.star = Float.parseFloat(s[2]);
            comments().add(comment);
        }
    }

    /** Count, average star and share of good comments (4 stars or more) of a course or video. */
    private Object[] rating(int courseId, int videoId) {
        int count = 0;
        int good = 0;
        float stars = 0;
        for (Home.Comment comment : comments()) {
            if ((courseId != 0 && comment.courseId == courseId) || (videoId != 0 && comment.videoId == videoId)) {
                count++;
                stars += comment.star;
                good += comment.star >= 4 ? 1 : 0;
            }
        }
        String score = count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", stars / count);
        String percentage = String.format(Locale.ROOT, "%.1f", count == 0 ? 0f : good * 100f / count);
        return new Object[]{count, score, percentage};
    }

    // ---- routes ----

    private void route(String path, Backend.UserRoute route) {
        backend.route(this, route, path);
    }

    private void routes() {
        backend.route(call -> ok(map("list", categories(call.param("class_id")))), "site/classify");
        route("teacher/course-info", (call, user) -> {
            Home.Course course = ownCourse(call);
            return course == null ? fail(FAIL, "课程不存在") : ok(courseInfo(course));
        });
        route("teacher/add-course", (call, user) -> addCourse(call, user));
        route("teacher/edit-course", (call, user) -> editCourse(call, user));
        route("teacher/del-course", (call, user) -> {
            Home.Course course = ownCourse(call);
            if (course == null) {
                return fail(FAIL, "课程不存在");
            }
            // the course's videos go with it
            videos().removeAll(videosOf(course));
            courses().remove(course);
            return ok(null);
        });
        route("teacher/course-list", (call, user) -> courseList(call, user));
        route("teacher/course-all", (call, user) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Home.Course course : Home.newestFirst(courses(), c -> c.teacherId == user.id && c.isDelete != 3)) {
                rows.add(map("id", String.valueOf(course.id), "name", course.name));
            }
            return ok(map("list", rows));
        });
        route("teacher/course-video-catalog", (call, user) -> {
            Home.Course course = ownCourse(call);
            return course == null ? fail(FAIL, "课程不存在") : ok(catalog(course, user));
        });
        route("app/v2/course/video-info", (call, user) -> {
            Home.Video video = ownVideo(user, call.intParam("id", 0));
            return video == null ? fail(FAIL, "视频不存在") : ok(videoInfo(video, user));
        });
        route("teacher/upload-video", (call, user) -> uploadVideo(call, user));
        route("teacher/edit-video", (call, user) -> editVideo(call, user));
        route("teacher/video-status", (call, user) -> {
            Home.Video video = ownVideo(user, call.intParam("id", 0));
            if (video == null) {
                return fail(FAIL, "视频不存在");
            }
            if (!call.param("delete").isEmpty() && !"0".equals(call.param("delete"))) {
                videos().remove(video);
                return ok(null);
            }
            return shelve(video, call.param("status"));
        });
        route("teacher/del-video", (call, user) -> {
            Home.Video video = ownVideo(user, call.intParam("id", 0));
            if (video == null) {
                return fail(FAIL, "视频不存在");
            }
            videos().remove(video);
            return ok(null);
        });
        route("teacher/user-amount", (call, user) ->
                ok(map("amount_coin", Mine.money(Mine.of(backend).coins(user)))));
    }

    /** Video status as the course detail reads it: is_checked 0 in review, 1 passed, 2 rejected. */
    private static String checkedOf(Home.Video video) {
        return video.status == 3 ? "0" : video.status == 4 ? "2" : "1";
    }

    private static double price(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A course's detail, as CourseDetailBean (course detail screen) and CourseInfoBean (course
     * editor) read it; its prices are those of its videos added up.
     */
    private Map<String, Object> courseInfo(Home.Course course) {
        if ("1".equals(course.isChecked)) {
            seedComments(course, null);
        }
        Account.User teacher = backend.account.byId(course.teacherId);
        double day = 0, month = 0, year = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Home.Video video : videosOf(course)) {
            day += price(video.price);
            month += price(video.monthPrice);
            year += price(video.yearPrice);
            rows.add(map("id", String.valueOf(video.id), "title", video.title, "type", Home.VIDEO_STATUS[video.status],
                    "status_shelves", video.status == 2 ? "0" : "1", "is_delete", "0", "is_checked", checkedOf(video)));
        }
        Object[] rating = rating(course.id, 0);
        String classId = idOf(course.subject);
        return map("id", String.valueOf(course.id), "name", course.name, "desc", course.desc, "image", course.image,
                "author", Home.H5 + "course-intro.htm?id=" + course.id,
                "teacher_name", teacher == null ? "" : teacher.nickname,
                "class_id", classId, "icon_class", classId, "class", course.subject,
                "price", String.valueOf(day), "month_price", String.valueOf(month), "year_price", String.valueOf(year),
                "count", String.valueOf(rows.size()), "score", rating[1], "score_num", String.valueOf(rating[0]),
                "percentage", rating[2], "is_checked", course.isChecked, "video", rows);
    }

    /**
     * The teacher's videos named in a comma list of ids ("" none); ids of videos that are gone
     * (the course editor still lists a video it deleted) or not the teacher's are left out.
     */
    private List<Home.Video> videoList(Account.User teacher, String ids) {
        List<Home.Video> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                Home.Video video = ownVideo(teacher, Integer.parseInt(id.trim()));
                if (video != null) {
                    found.add(video);
                }
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return found;
    }

    private static String imageUrl(String key) {
        return key.isEmpty() || key.startsWith("http") ? key : IMAGE_HOST + key;
    }

    /**
     * A new course (is_delete 0, goes to review) or draft (is_delete 3: anything may still be
     * missing) with the teacher's videos in video_id.
     */
    private Object addCourse(Backend.Call call, Account.User user) {
        boolean draft = "3".equals(call.param("is_delete"));
        String name = call.param("name");
        String classId = call.param("class_id");
        String path = pathOf(classId);
        if (!draft) {
            if (name.isEmpty()) {
                return fail(FAIL, "请添加课程标题");
            }
            if (call.param("desc").isEmpty()) {
                return fail(FAIL, "请添加课程简介");
            }
            if (path == null) {
                return fail(FAIL, "请选择科目");
            }
        }
        List<Home.Video> list = videoList(user, call.param("video_id"));
        Home.Course course = home.addCourse(user, name, path == null ? "" : path);
        course.desc = call.param("desc");
        course.image = imageUrl(call.param("image"));
        course.isDelete = draft ? 3 : 0;
        for (Home.Video video : list) {
            video.courseId = course.id;
        }
        return ok(map("id", String.valueOf(course.id)));
    }

    /** Name, category, cover (when sent) and the videos of a course: video_id lists all of them. */
    private Object editCourse(Backend.Call call, Account.User user) {
        Home.Course course = ownCourse(call);
        if (course == null) {
            return fail(FAIL, "课程不存在");
        }
        String classId = call.param("class_id");
        String path = pathOf(classId);
        if (call.param("name").isEmpty()) {
            return fail(FAIL, "请添加课程标题");
        }
        if (path == null) {
            return fail(FAIL, "请选择科目");
        }
        List<Home.Video> list = videoList(user, call.param("video_id"));
        course.name = call.param("name");
        course.subject = path;
        if (call.params.containsKey("image")) {
            course.image = imageUrl(call.param("image"));
        }
        for (Home.Video video : videosOf(course)) {
            if (!list.contains(video)) {
                video.courseId = 0;
            }
        }
        for (Home.Video video : list) {
            video.courseId = course.id;
        }
        return ok(null);
    }

    /** The teacher's courses as TeacherCourseBean reads them, by category, name, review and draft state. */
    private Object courseList(Backend.Call call, Account.User user) {
        String classId = call.param("class_id");
        String name = call.param("courseName");
        String checked = call.param("is_checked");
        boolean drafts = "3".equals(call.param("is_delete"));
        List<Home.Course> found = Home.newestFirst(courses(), c -> c.teacherId == user.id && (c.isDelete == 3) == drafts
                && (classId.isEmpty() || classId.equals(idOf(c.subject))) && c.name.contains(name)
                && (checked.isEmpty() || checked.equals(c.isChecked)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Home.Course course : Home.page(found, call.intParam("page", 1), call.intParam("limit", 10))) {
            Map<String, Object> info = courseInfo(course);
            rows.add(map("id", info.get("id"), "name", course.name, "desc", course.desc, "sort", "0",
                    "teacher_id", String.valueOf(user.id), "teacher_name", info.get("teacher_name"),
                    "class_id", info.get("class_id"), "class_name", course.subject, "icon_class", info.get("class_id"),
                    "price", info.get("price"), "month_price", info.get("month_price"), "year_price", info.get("year_price"),
                    "image", course.image, "count", videosOf(course).size(), "min_age", "", "max_age", ""));
        }
        return ok(map("count", found.size(), "courseData", rows));
    }

    /** A course's heading for its video catalog (CourseVideoCatalogBean). */
    private Map<String, Object> catalog(Home.Course course, Account.User teacher) {
        Map<String, Object> info = courseInfo(course);
        List<Home.Video> inCourse = videosOf(course);
        return map("id", info.get("id"), "image", course.image, "name", course.name, "desc", course.desc,
                "author", info.get("author"), "goods", info.get("percentage"),
                "video_name", inCourse.isEmpty() ? "" : inCourse.get(0).title, "favorite_staus", "0",
                "teacher_id", String.valueOf(teacher.id), "teacher_name", teacher.nickname, "teacher_desc", teacher.teacherDesc,
                "count", info.get("score_num"), "price", info.get("price"), "video_goods", info.get("percentage"),
                "video_count", inCourse.size());
    }

    /** A video's detail (VideoDetailBean); author is its summary page. */
    private Map<String, Object> videoInfo(Home.Video video, Account.User teacher) {
        if (video.status == 1) {
            seedComments(null, video);
        }
        Home.Course course = home.courseById(video.courseId);
        Object[] rating = rating(0, video.id);
        String classId = classOf.getOrDefault(video.id, course == null ? "" : idOf(course.subject));
        String className = pathOf(classId);
        return map("id", String.valueOf(video.id), "video_id", video.filesrc.isEmpty() ? "" : video.filesrc.substring(VIDEO_HOST.length()),
                "title", video.title, "image", video.image, "filesrc", video.filesrc, "duration", "0", "size", "0",
                "price", price(video.price), "month_price", video.monthPrice, "year_price", video.yearPrice,
                "course_id", String.valueOf(video.courseId), "course_name", course == null ? "" : course.name,
                "teacher_id", String.valueOf(teacher.id), "teacher_name", teacher.nickname, "teacher_desc", teacher.teacherDesc,
                "desc", descOf.getOrDefault(video.id, ""), "is_checked", checkedOf(video),
                "status", video.status == 2 ? "0" : "1", "expire_time", "0", "expire", "0", "type", "0",
                "comment_count", String.valueOf(rating[0]), "goods", rating[2], "favorite_staus", "0",
                "class_id", classId, "class_name", className == null ? "" : className,
                "author", Home.H5 + "video-intro.htm?id=" + video.id, "share_safe", "1");
    }

    private static boolean isPrice(String text) {
        return text.isEmpty() || text.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * A video uploaded to the video service (video_id there), with its title, summary, cover,
     * category, prices and course (0 or "": alone); it goes to review.
     */
    private Object uploadVideo(Backend.Call call, Account.User user) {
        if (call.param("title").isEmpty()) {
            return fail(FAIL, "请填写视频标题");
        }
        if (!Exercises.of(backend).videoUploaded(user, call.param("video_id"))) {
            return fail(FAIL, "请上传视频");
        }
        if (!isPrice(call.param("price")) || !isPrice(call.param("month_price")) || !isPrice(call.param("year_price"))) {
            return fail(FAIL, "价格格式不正确");
        }
        Home.Course course = null;
        int courseId = call.intParam("course_id", 0);
        if (courseId != 0) {
            course = home.courseById(courseId);
            if (course == null || course.teacherId != user.id) {
                return fail(FAIL, "课程不存在");
            }
        }
        Home.Video video = home.addVideo(user, call.param("title"), course);
        video.image = imageUrl(call.param("image"));
        video.filesrc = VIDEO_HOST + call.param("video_id");
        video.price = call.param("price").isEmpty() ? "0" : call.param("price");
        video.monthPrice = call.param("month_price").isEmpty() ? "0" : call.param("month_price");
        video.yearPrice = call.param("year_price").isEmpty() ? "0" : call.param("year_price");
        descOf.put(video.id, call.param("desc"));
        if (pathOf(call.param("class_id")) != null) {
            classOf.put(video.id, call.param("class_id"));
        }
        return ok(map("id", String.valueOf(video.id)));
    }

    /**
     * Edits a video (its id under "id"; a new upload's id at the video service under "video_id"):
     * title, prices, cover, course, on or off sale; one in review can't be edited.
     */
    private Object editVideo(Backend.Call call, Account.User user) {
        Home.Video video = ownVideo(user, call.intParam("id", 0));
        if (video == null) {
            return fail(FAIL, "视频不存在");
        }
        if (video.status == 3) {
            return fail(FAIL, "审核中的视频不可编辑");
        }
        if (call.param("title").isEmpty()) {
            return fail(FAIL, "请填写视频标题");
        }
        if (!isPrice(call.param("price")) || !isPrice(call.param("month_price")) || !isPrice(call.param("year_price"))) {
            return fail(FAIL, "价格格式不正确");
        }
        int courseId = call.intParam("course_id", 0);
        if (courseId != 0) {
            Home.Course course = home.courseById(courseId);
            if (course == null || course.teacherId != user.id) {
                return fail(FAIL, "课程不存在");
            }
        }
        video.title = call.param("title");
        video.courseId = courseId;
        video.price = call.param("price").isEmpty() ? "0" : call.param("price");
        video.monthPrice = call.param("month_price").isEmpty() ? "0" : call.param("month_price");
        video.yearPrice = call.param("year_price").isEmpty() ? "0" : call.param("year_price");
        if (call.params.containsKey("image")) {
            video.image = imageUrl(call.param("image"));
        }
        if (call.params.containsKey("desc")) {
            descOf.put(video.id, call.param("desc"));
        }
        if (pathOf(call.param("class_id")) != null) {
            classOf.put(video.id, call.param("class_id"));
        }
        if (!call.param("video_id").isEmpty()) {
            // a new file goes to review again
            video.filesrc = VIDEO_HOST + call.param("video_id");
            video.status = 3;
            return ok(null);
        }
        return shelve(video, call.param("status_shelves"));
    }

    /** status 1: on sale again, 0: off sale; only a video that passed review. */
    private static Object shelve(Home.Video video, String status) {
        if ("0".equals(status) || "1".equals(status)) {
            if (video.status == 3 || video.status == 4) {
                return fail(FAIL, video.status == 3 ? "视频审核中" : "视频审核未通过");
            }
            video.status = "1".equals(status) ? 1 : 2;
        }
        return ok(null);
    }
}
