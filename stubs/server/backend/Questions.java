/*
 * Part of the backend stand-in: question picking and the creation of homework, exams and exercise
 * sets. The question bank (the tiku service: textbook versions and books, chapters,
 * knowledge points, question types and questions) is seed data, since no call of the app creates
 * it, and kept small on purpose: for one subject of the site's list (201, 初中数学; Mine.SUBJECTS)
 * two textbook versions, three books, a few chapters and knowledge points and ten questions; the
 * other subjects have none. The bank answers as TiKuResult: {"err_code":0,"err_msg":...,"data":...}.
 * What the teachers make from it is kept in memory: papers made by create-paper, homework made by
 * save-work (one id space, both called "paper" by the send call), their names, and the classes they
 * were sent to.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Questions {

    /** The H5 site that shows papers (the app's MyApplication.http_dev). */
    static final String H5 = "https://h5.teacher-app.example/h5/";

    /** A question of the bank: its subject, type, difficulty (1-3), knowledge point and chapter. */
    public static class Question {
        public final int id;
        public final int subjectId;
        public final int typeId;
        public final int difficulty;
        public final int pointId;
        public final int chapterId;
        public final String stem;

        Question(int id, int subjectId, int typeId, int difficulty, int pointId, int chapterId, String stem) {
            this.id = id;
            this.subjectId = subjectId;
            this.typeId = typeId;
            this.difficulty = difficulty;
            this.pointId = pointId;
            this.chapterId = chapterId;
            this.stem = stem;
        }
    }

    /** A paper (type 0, from create-paper) or a homework (type 1, from save-work) of a teacher. */
    public static class Paper {
        public final int id;
        public final int userId;
        public final int type;
        public final int subjectId;
        public final int bookId;
        public final List<Integer> questionIds;
        public final long created = System.currentTimeMillis();
        public String name = "";
        /** class id -> time sent */
        public final Map<Integer, Long> sentTo = new LinkedHashMap<>();

        Paper(int id, int userId, int type, int subjectId, int bookId, List<Integer> questionIds) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.subjectId = subjectId;
            this.bookId = bookId;
            this.questionIds = questionIds;
        }

        /** The paper's page; the app adds its own query (client_Id) to it. */
        public String pageUrl() {
            return H5 + (type == 1 ? "assignment-detail/" : "paper-detail/") + id + ".htm";
        }

        public String shareUrl() {
            return H5 + "share-paper.htm?id=" + id;
        }
    }

    // ---- seed data: the question bank ----

    /** Textbook versions of a subject, each with its books (Material3Bean / Material3VersionBean). */
    static final Map<Integer, List<Map<String, Object>>> VERSIONS = new HashMap<>();
    /** Chapter tree of a book (QuestionChapterBean). */
    static final Map<Integer, List<Map<String, Object>>> CHAPTERS = new HashMap<>();
    /** Knowledge point tree of a subject (QuestionOldPointBean). */
    static final Map<Integer, List<Map<String, Object>>> POINTS = new HashMap<>();
    /** Question types: id -> {name, question_type_flag}. */
    static final Map<Integer, String> TYPES = new LinkedHashMap<>();
    static final List<Question> BANK = new ArrayList<>();

    static {
        VERSIONS.put(201, list(
                map("id", 1, "name", "人教版", "list", list(book(11, "七年级上册", 1), book(12, "七年级下册", 1))),
                map("id", 2, "name", "北师大版", "list", list(book(21, "七年级上册", 2)))));
        CHAPTERS.put(11, list(
                chapter(1101, "第一章 有理数", chapter(1102, "1.1 正数和负数"), chapter(1103, "1.2 有理数的加法")),
                chapter(1104, "第二章 整式的加减", chapter(1105, "2.1 整式"))));
        CHAPTERS.put(12, list(chapter(1201, "第五章 相交线与平行线", chapter(1202, "5.1 相交线"))));
        POINTS.put(201, list(
                point(501, "数与式",
                        point(502, "有理数", point(503, "正数和负数"), point(504, "有理数的加法")),
                        point(505, "整式", point(506, "单项式"))),
                point(510, "图形与几何", point(511, "相交线"))));
        TYPES.put(1, "选择题");
        TYPES.put(2, "填空题");
        TYPES.put(3, "解答题");
        int id = 9001;
        BANK.add(new Question(id++, 201, 1, 1, 503, 1102, "下列各数中,是负数的是( )"));
        BANK.add(new Question(id++, 201, 1, 2, 503, 1102, "如果收入10元记作+10元,那么支出5元记作( )"));
        BANK.add(new Question(id++, 201, 2, 1, 503, 1102, "零上3℃记作+3℃,零下2℃记作____"));
        BANK.add(new Question(id++, 201, 1, 1, 504, 1103, "(-3)+5 的结果是( )"));
        BANK.add(new Question(id++, 201, 2, 2, 504, 1103, "计算:(-7)+(-8)=____"));
        BANK.add(new Question(id++, 201, 3, 3, 504, 1103, "计算:(-12)+8+(-6)+12"));
        BANK.add(new Question(id++, 201, 1, 2, 506, 1105, "单项式 -3x²y 的系数是( )"));
        BANK.add(new Question(id++, 201, 2, 1, 506, 1105, "单项式 2ab³ 的次数是____"));
        BANK.add(new Question(id++, 201, 1, 2, 511, 1202, "两条直线相交,对顶角( )"));
        BANK.add(new Question(id, 201, 3, 3, 511, 1202, "直线AB、CD相交于点O,∠AOC=40°,求∠BOD的度数"));
    }

    private static Map<String, Object> book(int id, String name, int versionId) {
        return map("id", id, "class_name", name, "book_version_id", versionId);
    }

    @SafeVarargs
    private static Map<String, Object> chapter(int id, String name, Map<String, Object>... sub) {
        for (Map<String, Object> child : sub) {
            child.put("parent_id", id);
        }
        return map("chapter_id", id, "parent_id", 0, "chapter_name", name, "is_parent", sub.length > 0 ? 1 : 0,
                "sub_chapter", list(sub));
    }

    @SafeVarargs
    private static Map<String, Object> point(int id, String name, Map<String, Object>... sub) {
        for (Map<String, Object> child : sub) {
            child.put("parent_id", id);
        }
        return map("point_id", id, "parent_id", 0, "point_name", name, "is_parent", sub.length > 0 ? 1 : 0,
                "sub_point", list(sub));
    }

    // ---- state ----

    private static final Map<Backend, Questions> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<Integer, Paper> papers = new LinkedHashMap<>();
    /** Users who asked not to be shown the exam prompt again: user id -> subjects. */
    private final Map<Integer, Set<Integer>> noPrompt = new HashMap<>();
    private int nextPaperId = 100;

    /** The question data of this backend, for the other parts of the stand-in. */
    public static Questions of(Backend backend) {
        return INSTANCES.get(backend);
    }

    public synchronized Paper paper(int id) {
        return papers.get(id);
    }

    /** The papers and homework of a teacher, newest first. */
    public synchronized List<Paper> papersOf(int userId) {
        List<Paper> result = new ArrayList<>();
        for (Paper paper : papers.values()) {
            if (paper.userId == userId) {
                result.add(0, paper);
            }
        }
        return result;
    }

    public static Question question(int id) {
        for (Question question : BANK) {
            if (question.id == id) {
                return question;
            }
        }
        return null;
    }

    public static String typeName(int typeId) {
        return TYPES.get(typeId);
    }

    // ---- helpers ----

    private static Map<String, Object> tiku(Object data) {
        return map("err_code", 0, "err_msg", "success", "data", data);
    }

    private static Map<String, Object> tikuFail(String message) {
        return map("err_code", 1, "err_msg", message, "data", null);
    }

    /** A subject of the site's list (Mine.SUBJECTS, the stage classes teachers choose from). */
    private static boolean subjectExists(int id) {
        for (Map<String, Object> stage : Mine.SUBJECTS) {
            for (Object subject : (List<?>) stage.get("list")) {
                if (((Map<?, ?>) subject).get("id").equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Map<String, Object>> orEmpty(List<Map<String, Object>> list) {
        return list == null ? new ArrayList<>() : list;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> node) {
        Object sub = node.containsKey("sub_point") ? node.get("sub_point") : node.get("sub_chapter");
        return sub == null ? Collections.emptyList() : (List<Map<String, Object>>) sub;
    }

    private static int nodeId(Map<String, Object> node) {
        return (Integer) (node.containsKey("point_id") ? node.get("point_id") : node.get("chapter_id"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> nodes, int id) {
        for (Map<String, Object> node : nodes) {
            if (nodeId(node) == id) {
                return node;
            }
            Map<String, Object> found = find(children(node), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void addWithDescendants(Map<String, Object> node, Set<Integer> into) {
        into.add(nodeId(node));
        for (Map<String, Object> child : children(node)) {
            addWithDescendants(child, into);
        }
    }

    /** The ids of a comma list ("3,7"), each with the ids of the nodes under it in the trees. */
    private static Set<Integer> selected(String ids, List<Map<String, Object>> trees) {
        Set<Integer> result = new HashSet<>();
        for (String part : ids.split(",")) {
            try {
                int id = Integer.parseInt(part.trim());
                result.add(id);
                Map<String, Object> node = find(trees, id);
                if (node != null) {
                    addWithDescendants(node, result);
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return result;
    }

    /**
     * The questions of a subject under the chosen knowledge points (point_id) or chapters
     * (chapter_id), as the choice-question and create-paper calls send them; null when neither
     * is sent.
     */
    private static List<Question> matching(Backend.Call call, int subjectId) {
        boolean byChapter = !call.param("chapter_id").isEmpty();
        String ids = byChapter ? call.param("chapter_id") : call.param("point_id");
        if (ids.isEmpty()) {
            return null;
        }
        List<Map<String, Object>> trees = new ArrayList<>();
        if (byChapter) {
            CHAPTERS.values().forEach(trees::addAll);
        } else {
            trees.addAll(orEmpty(POINTS.get(subjectId)));
        }
        Set<Integer> chosen = selected(ids, trees);
        List<Question> result = new ArrayList<>();
        for (Question question : BANK) {
            if (question.subjectId == subjectId && chosen.contains(byChapter ? question.chapterId : question.pointId)) {
                result.add(question);
            }
        }
        return result;
    }

    /** The question types among these questions, with how many there are of each (QuestionTypeBean). */
    private static List<Map<String, Object>> typeCounts(List<Question> questions) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<Integer, String> type : TYPES.entrySet()) {
            int count = 0;
            for (Question question : questions) {
                if (question.typeId == type.getKey()) {
                    count++;
                }
            }
            if (count > 0) {
                result.add(map("id", type.getKey(), "question_type_flag", type.getKey(), "name", type.getValue(),
                        "count", count));
            }
        }
        return result;
    }

    /** The teacher's classes grouped by school (ClassIndexBean), is_send telling if the paper went there. */
    private static List<Map<String, Object>> groupsOf(Account.User user, Paper paper) {
        Map<Integer, Map<String, Object>> schools = new LinkedHashMap<>();
        for (Classes.Clazz c : Classes.classesOf(user.id)) {
            Map<String, Object> school = schools.computeIfAbsent(c.school.id, id -> map("school_id", id,
                    "school_name", c.school.name, "school_group_list", new ArrayList<Map<String, Object>>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> groups = (List<Map<String, Object>>) school.get("school_group_list");
            groups.add(map("id", c.id, "name", c.fullName(), "grade_name", c.grade.name,
                    "is_send", paper != null && paper.sentTo.containsKey(c.id) ? 1 : 0));
        }
        return new ArrayList<>(schools.values());
    }

    private synchronized Paper newPaper(Account.User user, int type, int subjectId, int bookId,
                                        List<Integer> questionIds) {
        Paper paper = new Paper(nextPaperId++, user.id, type, subjectId, bookId, questionIds);
        papers.put(paper.id, paper);
        return paper;
    }

    // ---- calls ----

    static void register(Backend backend) {
        Questions questions = new Questions();
        INSTANCES.put(backend, questions);
        questions.registerBank(backend);
        questions.registerPapers(backend);
        questions.registerOldCalls(backend);
    }

    /** The question bank service (domain "apitku", MyApplication.host_tiku): TiKuResult answers. */
    private void registerBank(Backend backend) {
        backend.route(call -> {
            int subjectId = call.intParam("stage_class_id", 0);
            if (!subjectExists(subjectId)) {
                return tikuFail("学科不存在");
            }
            return tiku(map("list", orEmpty(VERSIONS.get(subjectId))));
        }, "search-tiku/api/v3/selectVersionAndBooks");

        backend.route(call -> {
            int subjectId = call.intParam("stage_class_id", 0);
            if (!subjectExists(subjectId)) {
                return tikuFail("学科不存在");
            }
            int bookId = call.intParam("book_id", 0);
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (Map<String, Object> version : orEmpty(VERSIONS.get(subjectId))) {
                for (Object book : (List<?>) version.get("list")) {
                    if (((Map<?, ?>) book).get("id").equals(bookId)) {
                        chapters = orEmpty(CHAPTERS.get(bookId));
                    }
                }
            }
            return tiku(map("data", chapters));
        }, "search-tiku/api/v3/selectAllChapters");

        backend.route(call -> {
            int subjectId = call.intParam("stage_class_id", 0);
            if (!subjectExists(subjectId)) {
                return tikuFail("学科不存在");
            }
            return tiku(map("list", orEmpty(POINTS.get(subjectId))));
        }, "search-tiku/api/v3/selectAllKnowledages");

        // Whether to show the exam prompt: yes until the teacher asks not to be reminded for the subject.
        backend.route(call -> {
            int userId = call.intParam("userId", 0);
            int subjectId = call.intParam("stageClassId", 0);
            if (backend.account.byId(userId) == null) {
                return tikuFail("用户不存在");
            }
            synchronized (this) {
                Set<Integer> subjects = noPrompt.computeIfAbsent(userId, k -> new HashSet<>());
                if (Boolean.parseBoolean(call.param("isNotPrompt"))) {
                    subjects.add(subjectId);
                }
                return tiku(map("data", !subjects.contains(subjectId)));
            }
        }, "search-tiku/api/v3/getUserQuestionPrompt");
    }

    /** Choosing questions, creating, naming and sending papers and homework (teacher session). */
    private void registerPapers(Backend backend) {
        // The question types under the chosen points or chapters, with how many questions each has.
        // err_code is set as well: the old question picker reads the status from there.
        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            int subjectId = call.intParam("class_id", 0);
            if (!subjectExists(subjectId)) {
                return fail(FAIL, "请先选择学科");
            }
            List<Question> found = matching(call, subjectId);
            if (found == null) {
                return fail(FAIL, "请选择知识点");
            }
            Map<String, Object> result = ok(map("list", typeCounts(found)));
            result.put("err_code", Backend.OK);
            return result;
        }, "app/v3/teacher/choice-question");

        // type_number: "type=count#type=count", the questions of each type taken in bank order.
        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            int subjectId = call.intParam("class_id", 0);
            if (!subjectExists(subjectId)) {
                return fail(FAIL, "请先选择学科");
            }
            List<Question> found = matching(call, subjectId);
            if (found == null || found.isEmpty()) {
                return fail(FAIL, "请选择知识点");
            }
            List<Integer> picked = new ArrayList<>();
            for (String pair : call.param("type_number").split("#")) {
                String[] kv = pair.split("=");
                int typeId;
                int count;
                try {
                    typeId = Integer.parseInt(kv[0].trim());
                    count = Integer.parseInt(kv[1].trim());
                } catch (RuntimeException e) {
                    return fail(FAIL, "请选择题目数量");
                }
                List<Question> ofType = new ArrayList<>();
                for (Question question : found) {
                    if (question.typeId == typeId) {
                        ofType.add(question);
                    }
                }
                if (count <= 0 || count > ofType.size()) {
                    String type = TYPES.containsKey(typeId) ? TYPES.get(typeId) : "该题型";
                    return fail(FAIL, type + "的题目数量不得超过" + ofType.size());
                }
                for (int i = 0; i < count; i++) {
                    picked.add(ofType.get(i).id);
                }
            }
            Paper paper = newPaper(call.user, 0, subjectId, call.intParam("book_id", 0), picked);
            return ok(map("id", paper.id, "user_id", paper.userId, "type", paper.type, "model", 1,
                    "page_url", paper.pageUrl(), "share_url", paper.shareUrl()));
        }, "app/v3/teacher/create-paper");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            Paper paper = paper(call.intParam("id", 0));
            if (paper == null || paper.userId != call.user.id) {
                return fail(FAIL, "试卷不存在");
            }
            if (call.param("name").isEmpty()) {
                return fail(FAIL, "请填写标题");
            }
            paper.name = call.param("name");
            return ok(map("id", paper.id));
        }, "app/v3/teacher/save-paper");

        // question_ids: "id#id#id" of questions picked on the H5 page.
        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            if (call.param("title").isEmpty()) {
                return fail(FAIL, "请填写标题");
            }
            List<Integer> ids = new ArrayList<>();
            for (String part : call.param("question_ids").split("#")) {
                Question question;
                try {
                    question = question(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    question = null;
                }
                if (question == null) {
                    return fail(FAIL, "题目不能为空");
                }
                ids.add(question.id);
            }
            Paper work = newPaper(call.user, 1, call.intParam("class_id", 0), call.intParam("book_id", 0), ids);
            work.name = call.param("title");
            return ok(map("id", work.id));
        }, "app/v3/teacher/save-work");

        backend.route(call -> {
            if (call.user == null) {
                return fail(NOT_LOGGED_IN, "请先登录");
            }
            Paper paper = paper(call.intParam("paper_id", 0));
            return ok(map("list", groupsOf(call.user, paper)));
        }, "app/v3/site/my-group-list");
    }

    /**
     * The older calls of the first question pickers (NetWorkUtils, code 20000 answers). Their subject
     * list (app/v2/site/stage-class-list) is the site's, answered in Mine.
     */
    private void registerOldCalls(Backend backend) {
        backend.route(call -> ok(map("list", orEmpty(VERSIONS.get(call.intParam("class_id", 0))))),
                "app/v3/site/materials");

        // Versions as materials, their books as material versions (MaterialBean / MaterialVersionBean).
        backend.route(call -> {
            List<Map<String, Object>> materials = new ArrayList<>();
            for (Map<String, Object> version : orEmpty(VERSIONS.get(call.intParam("class_id", 0)))) {
                materials.add(map("id", version.get("id"), "name", version.get("name"), "list", books(version)));
            }
            return ok(map("list", materials));
        }, "app/v2/site/materials");

        backend.route(call -> {
            for (List<Map<String, Object>> versions : VERSIONS.values()) {
                for (Map<String, Object> version : versions) {
                    if (version.get("id").equals(call.intParam("book_id", 0))) {
                        return ok(map("list", books(version)));
                    }
                }
            }
            return ok(map("list", new ArrayList<>()));
        }, "app/v2/site/material-versions");

        // The subject's point tree in three levels (PointBean, PointBean1, PointBean2).
        backend.route(call -> ok(map("list", oldPoints(orEmpty(POINTS.get(call.intParam("class_id", 0)))))),
                "app/v2/site/points");
    }

    private static List<Map<String, Object>> books(Map<String, Object> version) {
        List<Map<String, Object>> books = new ArrayList<>();
        for (Object book : (List<?>) version.get("list")) {
            books.add(map("id", ((Map<?, ?>) book).get("id"), "name", ((Map<?, ?>) book).get("class_name")));
        }
        return books;
    }

    private static List<Map<String, Object>> oldPoints(List<Map<String, Object>> points) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> point : points) {
            Map<String, Object> old = map("id", point.get("point_id"), "name", point.get("point_name"));
            if (!children(point).isEmpty()) {
                old.put("sub_point", oldPoints(children(point)));
            }
            result.add(old);
        }
        return result;
    }
}
