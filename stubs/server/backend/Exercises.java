/*
 * Part of the backend stand-in: uploaded exercises and drafts.
 *
 * A teacher uploads an exercise of his own (习题): its question type, title, difficulty, knowledge
 * points and pictures (already put into the storage service, OSS, by the app; the exercise keeps
 * their object keys), and maybe an explanation video. The question types and knowledge points
 * the uploads are filed under are seed data, since no call of the app creates them: those of the
 * seeded question bank of Questions, read only and kept small there: its three types
 * (Questions.TYPES) for the subjects it has points for (Questions.POINTS: 201 初中数学), none for
 * the others. Drafts are kept by the app on the phone (LitePal), not here.
 *
 * Explanation videos go to the video upload service (VOD) with the credentials site/upload-video
 * hands out (a video id reserved for the teacher, and the storage bucket and file its upload is
 * stored under); question-video-add then files the uploaded video under a question, of the bank or
 * an uploaded one. A video id is taken only once its file has arrived in the storage service.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Exercises {

    /** Where the storage service shows the objects of the site's bucket (Site: sts_bucket). */
    static final String FILE_HOST = "https://teacher-bucket.oss-cn-hangzhou.aliyuncs.com/";
    /** Difficulty as the app sends it: 0 simple, 1 middle, 2 difficult. */
    static final int MAX_EASY_LEVEL = 2;

    /** A picture (fileType 1: object key) or the explanation video (fileType 2: video id) of an exercise. */
    public static class File {
        public final int fileType;
        public final String fileUrl;
        public final String videoId;

        File(int fileType, String fileUrl, String videoId) {
            this.fileType = fileType;
            this.fileUrl = fileUrl;
            this.videoId = videoId;
        }
    }

    /** An exercise a teacher uploaded. */
    public static class Exercise {
        public final int id;
        public final int userId;
        public int quesTypeId;
        public String title;
        public int easyLevel;
        public List<Integer> pointIds = new ArrayList<>();
        public List<File> files = new ArrayList<>();

        Exercise(int id, int userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private static final Map<Backend, Exercises> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend backend;

    private final Map<Integer, Exercise> exercises = new LinkedHashMap<>();
    /** video id -> the teacher it was handed out to */
    private final Map<String, Integer> videoIds = new LinkedHashMap<>();
    /** question id -> the video filed under it */
    private final Map<Integer, String> questionVideos = new LinkedHashMap<>();
    private int nextId = 70001;
    private int nextVideoRecord = 1;

    private Exercises(Backend backend) {
        this.backend = backend;
    }

    /** The exercise data of this backend, for tests and the other parts of the stand-in. */
    public static Exercises of(Backend backend) {
        return INSTANCES.get(backend);
    }

    public synchronized Exercise exercise(int id) {
        return exercises.get(id);
    }

    /** The exercises a teacher uploaded, oldest first. */
    public synchronized List<Exercise> exercisesOf(int userId) {
        List<Exercise> result = new ArrayList<>();
        for (Exercise exercise : exercises.values()) {
            if (exercise.userId == userId) {
                result.add(exercise);
            }
        }
        return result;
    }

    /** The video ids handed out to a teacher for uploads. */
    public synchronized List<String> videoIdsOf(int userId) {
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : videoIds.entrySet()) {
            if (entry.getValue() == userId) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /** The key the video's file is stored under in the storage service. */
    public static String videoFile(String videoId) {
        return "sv/" + videoId + ".mp4";
    }

    /** Whether the video id was handed out to the teacher and its file has arrived in the storage service. */
    synchronized boolean videoUploaded(Account.User user, String videoId) {
        return Integer.valueOf(user.id).equals(videoIds.get(videoId)) && backend.object(videoFile(videoId)) != null;
    }

    /** The explanation video filed under a question, or null. */
    public synchronized String videoOf(int questionId) {
        return questionVideos.get(questionId);
    }

    /** Takes the explanation video off a question; false if it had none. */
    public synchronized boolean removeVideo(int questionId) {
        return questionVideos.remove(questionId) != null;
    }

    // ---- the seeded bank (Questions) ----

    /** The question types of a subject: those of the bank for a subject it has points for. */
    private static List<Map<String, Object>> typesOf(int subjectId) {
        List<Map<String, Object>> types = new ArrayList<>();
        if (Questions.POINTS.containsKey(subjectId)) {
            for (Map.Entry<Integer, String> type : Questions.TYPES.entrySet()) {
                types.add(map("quesTypeId", type.getKey(), "quesTypeName", type.getValue()));
            }
        }
        return types;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> point) {
        Object sub = point.get("sub_point");
        return sub == null ? Collections.emptyList() : (List<Map<String, Object>>) sub;
    }

    /** The point with this id and the points above it, top first; empty if there is none. */
    private static List<Map<String, Object>> pathTo(List<Map<String, Object>> points, int id) {
        for (Map<String, Object> point : points) {
            if ((Integer) point.get("point_id") == id) {
                return list(point);
            }
            List<Map<String, Object>> below = pathTo(children(point), id);
            if (!below.isEmpty()) {
                below.add(0, point);
                return below;
            }
        }
        return new ArrayList<>();
    }

    private static List<Map<String, Object>> pathTo(int id) {
        for (List<Map<String, Object>> points : Questions.POINTS.values()) {
            List<Map<String, Object>> path = pathTo(points, id);
            if (!path.isEmpty()) {
                return path;
            }
        }
        return new ArrayList<>();
    }

    private static String pointName(int id) {
        List<Map<String, Object>> path = pathTo(id);
        return path.isEmpty() ? null : (String) path.get(path.size() - 1).get("point_name");
    }

    /** The points that have no points under them whose name holds the keyword. */
    private static void leavesNamed(List<Map<String, Object>> points, String keyword, List<Map<String, Object>> into) {
        for (Map<String, Object> point : points) {
            if (children(point).isEmpty()) {
                if (((String) point.get("point_name")).contains(keyword)) {
                    into.add(point);
                }
            } else {
                leavesNamed(children(point), keyword, into);
            }
        }
    }

    // ---- helpers ----

    private static String base64(Map<String, Object> value) {
        return Base64.getEncoder().encodeToString(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** The point ids of a comma list ("3,7"), or null if one of them is no point of the bank. */
    private static List<Integer> pointIds(String ids) {
        List<Integer> result = new ArrayList<>();
        for (String part : ids.split(",")) {
            try {
                int id = Integer.parseInt(part.trim());
                if (pointName(id) == null) {
                    return null;
                }
                if (!result.contains(id)) {
                    result.add(id);
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return result;
    }

    /** The files of the JSON list the app sends ([{"fileType":1,"fileUrl":"upload/x.jpg"}, ...]), or null. */
    private static List<File> files(String json) {
        List<File> result = new ArrayList<>();
        try {
            JsonElement parsed = new Gson().fromJson(json, JsonElement.class);
            if (parsed == null || !parsed.isJsonArray()) {
                return null;
            }
            JsonArray array = parsed.getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject file = element.getAsJsonObject();
                int type = file.has("fileType") ? file.get("fileType").getAsInt() : 0;
                String url = file.has("fileUrl") && !file.get("fileUrl").isJsonNull() ? file.get("fileUrl").getAsString() : "";
                String videoId = file.has("videoId") && !file.get("videoId").isJsonNull() ? file.get("videoId").getAsString() : "";
                if (type == 1 && !url.isEmpty()) {
                    result.add(new File(1, url, ""));
                } else if (type == 2 && !videoId.isEmpty()) {
                    result.add(new File(2, "", videoId));
                }
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            return null;
        }
        return result;
    }

    private static boolean hasPicture(List<File> files) {
        for (File file : files) {
            if (file.fileType == 1) {
                return true;
            }
        }
        return false;
    }

    /** An exercise as ExerciseDetailBean reads it: pictures with their full and relative address. */
    private static Map<String, Object> detail(Exercise e) {
        List<Map<String, Object>> files = new ArrayList<>();
        for (File file : e.files) {
            if (file.fileType == 1) {
                files.add(map("fileType", 1, "fileUrl", FILE_HOST + file.fileUrl, "fileUrlRelative", file.fileUrl,
                        "videoId", ""));
            } else {
                files.add(map("fileType", 2, "fileUrl", "", "fileUrlRelative", "", "videoId", file.videoId));
            }
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (int id : e.pointIds) {
            points.add(map("pointId", id, "pointName", pointName(id)));
        }
        return map("questionId", e.id, "quesTypeId", e.quesTypeId, "title", e.title, "easyLevel", e.easyLevel,
                "pointId", joined(e.pointIds), "fileList", files, "pointList", points, "user_id", e.userId);
    }

    private static String joined(List<Integer> ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : ",").append(id);
        }
        return s.toString();
    }

    /** A route for a teacher's session: 20002 without one. */
    private void route(Backend backend, String path, Backend.UserRoute route) {
        backend.route(this, route, path);
    }

    // ---- calls ----

    static void register(Backend backend) {
        Exercises exercises = new Exercises(backend);
        INSTANCES.put(backend, exercises);
        exercises.uploads(backend);
        exercises.videos(backend);
    }

    private void uploads(Backend backend) {
        route(backend, "appNew/teacher/getQuesTypeList", (call, user) -> {
            List<Map<String, Object>> types = typesOf(call.intParam("stageClassId", 0));
            return ok(map("total", types.size(), "list", types));
        });

        // the knowledge point tree of a subject, or the part under parentId
        route(backend, "appNew/teacher/getAllPointList", (call, user) -> {
            List<Map<String, Object>> points = Questions.POINTS.get(call.intParam("stageClassId", 0));
            if (points == null) {
                return ok(map("list", new ArrayList<>()));
            }
            int parentId = call.intParam("parentId", 0);
            if (parentId != 0) {
                List<Map<String, Object>> path = pathTo(points, parentId);
                points = path.isEmpty() ? new ArrayList<>() : children(path.get(path.size() - 1));
            }
            return ok(map("list", points));
        });

        // the points of the teacher's subjects whose name holds the keyword, a page at a time
        route(backend, "appNew/teacher/getPointListByName", (call, user) -> {
            String name = call.param("name");
            if (name.isEmpty()) {
                return fail(FAIL, "请输入知识点名称");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> subject : user.subjects) {
                List<Map<String, Object>> points = Questions.POINTS.get(Integer.parseInt(String.valueOf(subject.get("id"))));
                if (points != null) {
                    leavesNamed(points, name, found);
                }
            }
            int page = Math.max(1, call.intParam("page", 1));
            int num = Math.max(1, call.intParam("num", 20));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * num; i < Math.min(found.size(), page * num); i++) {
                int id = (Integer) found.get(i).get("point_id");
                List<Map<String, Object>> path = pathTo(id);
                Map<String, Object> up = path.size() > 1 ? path.get(path.size() - 2) : null;
                StringBuilder names = new StringBuilder();
                for (Map<String, Object> p : path) {
                    names.append(names.length() == 0 ? "" : " > ").append(p.get("point_name"));
                }
                rows.add(map("type", 0,
                        "point", map("point_id", id, "point_name", found.get(i).get("point_name")),
                        "upPoint", up == null ? null : map("point_id", up.get("point_id"), "point_name", up.get("point_name")),
                        "pointNames", names.toString()));
            }
            return ok(map("total", found.size(), "list", rows, "pageNo", page));
        });

        // a new exercise (questionId 0) or a new version of one of the teacher's own
        route(backend, "appNew/teacher/submitRECQues", (call, user) -> {
            int questionId = call.intParam("questionId", 0);
            Exercise exercise = exercises.get(questionId);
            if (questionId > 0 && (exercise == null || exercise.userId != user.id)) {
                return fail(FAIL, "习题不存在");
            }
            int type = call.intParam("quesTypeId", -1);
            if (!Questions.TYPES.containsKey(type)) {
                return fail(FAIL, "请选择题型");
            }
            String title = call.param("title");
            if (title.isEmpty() || "null".equals(title)) {
                return fail(FAIL, "请填写标题");
            }
            int easyLevel = call.intParam("easyLevel", -1);
            if (easyLevel < 0 || easyLevel > MAX_EASY_LEVEL) {
                return fail(FAIL, "请选择难易度");
            }
            List<Integer> points = pointIds(call.param("pointId"));
            if (points == null) {
                return fail(FAIL, "请选择知识点");
            }
            List<File> files = files(call.param("files"));
            if (files == null || !hasPicture(files)) {
                return fail(FAIL, "请选择题目图片");
            }
            for (File file : files) {
                if (file.fileType == 2 && !videoUploaded(user, file.videoId)) {
                    return fail(FAIL, "视频不存在");
                }
            }
            if (exercise == null) {
                exercise = new Exercise(nextId++, user.id);
                exercises.put(exercise.id, exercise);
            }
            exercise.quesTypeId = type;
            exercise.title = title;
            exercise.easyLevel = easyLevel;
            exercise.pointIds = points;
            exercise.files = files;
            return ok(map("questionId", exercise.id));
        });

        route(backend, "appNew/teacher/getUploadQuesDetail", (call, user) -> {
            Exercise exercise = exercises.get(call.intParam("questionId", 0));
            if (exercise == null || exercise.userId != user.id) {
                return fail(FAIL, "习题不存在");
            }
            return ok(detail(exercise));
        });

        route(backend, "appNew/teacher/delRECQues", (call, user) -> {
            Exercise exercise = exercises.get(call.intParam("questionId", 0));
            if (exercise == null || exercise.userId != user.id) {
                return fail(FAIL, "习题不存在");
            }
            exercises.remove(exercise.id);
            questionVideos.remove(exercise.id);
            return ok(null);
        });
    }

    private void videos(Backend backend) {
        // credentials for one video upload: a video id reserved for the teacher, with the upload
        // address and auth of the video service; for verified teachers only (是否认证)
        route(backend, "site/upload-video", (call, user) -> {
            if (!"1".equals(user.isTeacher)) {
                return fail(FAIL, "请先完成教师认证");
            }
            String videoId = UUID.randomUUID().toString().replace("-", "");
            videoIds.put(videoId, user.id);
            return ok(map("videoId", videoId,
                    "uploadAddress", base64(map("Endpoint", "https://oss-cn-shanghai.aliyuncs.com",
                            "Bucket", "teacher-video", "FileName", videoFile(videoId))),
                    "uploadAuth", base64(map("AccessKeyId", "STS." + videoId.substring(0, 16),
                            "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                            "SecurityToken", UUID.randomUUID().toString(),
                            "Expiration", "3600"))));
        });

        // files an uploaded video under a question of the bank or an uploaded exercise
        route(backend, "app/v3/teacher/question-video-add", (call, user) -> {
            String videoId = call.param("video_id");
            if (!videoUploaded(user, videoId)) {
                return fail(FAIL, "视频不存在");
            }
            int questionId = call.intParam("question_id", 0);
            if (Questions.question(questionId) == null && !exercises.containsKey(questionId)) {
                return fail(FAIL, "试题不存在");
            }
            questionVideos.put(questionId, videoId);
            return ok(map("id", String.valueOf(nextVideoRecord++)));
        });
    }
}
