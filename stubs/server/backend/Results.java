/*
 * Part of the backend stand-in: practice results and paper details.
 *
 * The homework and papers are those the teachers made (Questions) and sent to their
 * classes (Classes). What the students hand in comes from the students' app, which isn't
 * here: handIn() stands in for it (tests hand in answers as the students would). Every result the
 * teacher sees is computed from those answers against the answer key of the question bank: a
 * class's results and each student's (work-detail, classes-result-info), the correct rate of
 * each question and knowledge point (answer-analysis), one student's rate per point beside the
 * class's best (point-analysis), the classes of a paper with their counts (result-paper-info),
 * and each class's hand-ins and rate in the homework list (Home's work-list).
 *
 * Kept here as well: reminders to the students who have not handed in (work-remind) and teachers'
 * feedback on questions (question-feedback). question-video-del takes a teacher's explanation
 * video off a question; the videos are filed by question-video-add (Exercises). The older
 * practice calls (v2: paper-list, determine-paper, save-paper, classes-list, send-paper) work on
 * the same papers; send-paper serves v3 as well.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Results {

    /**
     * Seed: the answer key of the question bank (Questions.BANK, ids 9001-9010), kept by the
     * question bank service: no call of the teacher app sets it.
     */
    static final Map<Integer, String> KEY = new HashMap<>();

    static {
        KEY.put(9001, "B");
        KEY.put(9002, "C");
        KEY.put(9003, "-2℃");
        KEY.put(9004, "A");
        KEY.put(9005, "-15");
        KEY.put(9006, "2");
        KEY.put(9007, "D");
        KEY.put(9008, "4");
        KEY.put(9009, "A");
        KEY.put(9010, "40°");
    }

    /** A student's hand-in of a paper: one answer per question in the paper's order ("": none). */
    public static class HandIn {
        public final int studentId;
        public final List<String> answers;
        public final int seconds;

        HandIn(int studentId, List<String> answers, int seconds) {
            this.studentId = studentId;
            this.answers = answers;
            this.seconds = seconds;
        }
    }

    private static final Map<Backend, Results> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend backend;
    /** "paper/class" -> student id -> hand-in, in the order handed in */
    private final Map<String, Map<Integer, HandIn>> handIns = new HashMap<>();
    /** "paper/class" -> the students reminded, each time the teacher reminded them */
    private final Map<String, List<List<Integer>>> reminders = new HashMap<>();
    /** question id -> feedback the teachers gave on it */
    private final Map<Integer, List<String>> feedback = new HashMap<>();

    private Results(Backend backend) {
        this.backend = backend;
    }

    public static Results of(Backend backend) {
        return INSTANCES.get(backend);
    }

    private static String key(int paperId, int classId) {
        return paperId + "/" + classId;
    }

    // ---- what the students' app and the other calls bring in ----

    /**
     * A student of the class hands in the paper sent there, as the students' app does: one
     * answer per question ("" for none), and the seconds it took.
     */
    public synchronized void handIn(int paperId, int classId, int studentId, int seconds, String... answers) {
        Questions.Paper paper = Questions.of(backend).paper(paperId);
        if (paper == null || sentAt(paper, classId) == null) {
            throw new IllegalArgumentException("paper " + paperId + " was not sent to class " + classId);
        }
        if (!Classes.studentsOf(classId).contains(studentId)) {
            throw new IllegalArgumentException("no student " + studentId + " in class " + classId);
        }
        if (answers.length != paper.questionIds.size()) {
            throw new IllegalArgumentException("the paper has " + paper.questionIds.size() + " questions");
        }
        List<String> list = new ArrayList<>();
        for (String answer : answers) {
            list.add(answer == null ? "" : answer.trim());
        }
        handIns.computeIfAbsent(key(paperId, classId), k -> new LinkedHashMap<>())
                .put(studentId, new HandIn(studentId, list, seconds));
    }

    /** The students reminded of the paper in the class, each time the teacher reminded them. */
    public synchronized List<List<Integer>> reminders(int paperId, int classId) {
        return new ArrayList<>(reminders.getOrDefault(key(paperId, classId), new ArrayList<>()));
    }

    public synchronized List<String> feedbackOn(int questionId) {
        return new ArrayList<>(feedback.getOrDefault(questionId, new ArrayList<>()));
    }

    // ---- computations ----

    /** When the paper went to the class (read under the lock send-paper writes with), or null. */
    private Long sentAt(Questions.Paper paper, int classId) {
        synchronized (Questions.of(backend)) {
            return paper.sentTo.get(classId);
        }
    }

    private List<Integer> sentClasses(Questions.Paper paper) {
        synchronized (Questions.of(backend)) {
            return new ArrayList<>(paper.sentTo.keySet());
        }
    }

    private synchronized Map<Integer, HandIn> handInsOf(int paperId, int classId) {
        return new LinkedHashMap<>(handIns.getOrDefault(key(paperId, classId), new LinkedHashMap<>()));
    }

    static boolean right(int questionId, String answer) {
        return !answer.isEmpty() && answer.equals(KEY.get(questionId));
    }

    static int rightCount(Questions.Paper paper, HandIn handIn) {
        int right = 0;
        for (int i = 0; i < paper.questionIds.size(); i++) {
            if (right(paper.questionIds.get(i), handIn.answers.get(i))) {
                right++;
            }
        }
        return right;
    }

    /** A percentage, rounded: 2 of 3 is 67. */
    static int rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    /**
     * How many of the class handed the paper in, and their average correct rate (work-detail, and
     * Home's work-list for the exercises tab).
     */
    int[] finishedAndRate(Questions.Paper paper, int classId) {
        Map<Integer, HandIn> done = handInsOf(paper.id, classId);
        int rates = 0;
        for (HandIn handIn : done.values()) {
            rates += rate(rightCount(paper, handIn), paper.questionIds.size());
        }
        return new int[]{done.size(), done.isEmpty() ? 0 : Math.round((float) rates / done.size())};
    }

    /** The nickname the student has in the class (as the students' app gave it). */
    static String nickname(Classes.Clazz clazz, int studentId) {
        synchronized (Classes.class) {
            for (Classes.Member m : clazz.members) {
                if (!m.teacher && m.userId == studentId) {
                    return m.nickname;
                }
            }
        }
        return "";
    }

    /** The name of a knowledge point in the bank's point tree of the subject. */
    static String pointName(int subjectId, int pointId) {
        String name = pointName(Questions.POINTS.get(subjectId), pointId);
        return name == null ? "" : name;
    }

    @SuppressWarnings("unchecked")
    private static String pointName(List<Map<String, Object>> nodes, int pointId) {
        if (nodes == null) {
            return null;
        }
        for (Map<String, Object> node : nodes) {
            if (node.get("point_id").equals(pointId)) {
                return (String) node.get("point_name");
            }
            String found = pointName((List<Map<String, Object>>) node.get("sub_point"), pointId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The paper's knowledge points in the order they first come, each with its questions' indexes. */
    static Map<Integer, List<Integer>> pointsOf(Questions.Paper paper) {
        Map<Integer, List<Integer>> points = new LinkedHashMap<>();
        for (int i = 0; i < paper.questionIds.size(); i++) {
            Questions.Question question = Questions.question(paper.questionIds.get(i));
            points.computeIfAbsent(question.pointId, k -> new ArrayList<>()).add(i);
        }
        return points;
    }

    /** How many of these questions (indexes in the paper) the hand-in got right. */
    static int rightOf(Questions.Paper paper, HandIn handIn, List<Integer> indexes) {
        int right = 0;
        for (int i : indexes) {
            if (right(paper.questionIds.get(i), handIn.answers.get(i))) {
                right++;
            }
        }
        return right;
    }

    static String subjectName(Questions.Paper paper) {
        Map<String, Object> subject = Mine.subjectById(String.valueOf(paper.subjectId));
        return subject == null ? "" : (String) subject.get("class_name");
    }

    /** A student's paper; NewPracticeUI adds its own query (client_Id) to it. */
    static String studentPage(Questions.Paper paper, int studentId) {
        return Questions.H5 + "student-paper/" + paper.id + "/" + studentId + ".htm";
    }

    // ---- the checks of the calls ----

    /** A paper of the logged-in teacher and, if asked for, a class it was sent to; or the error to answer. */
    private static class Target {
        Questions.Paper paper;
        Classes.Clazz clazz;
        long sent;
        Map<String, Object> error;
    }

    private Target target(Backend.Call call, String paperParam, String classParam) {
        Target t = new Target();
        if (call.user == null) {
            t.error = fail(NOT_LOGGED_IN, "请先登录");
            return t;
        }
        t.paper = Questions.of(backend).paper(call.intParam(paperParam, 0));
        if (t.paper == null || t.paper.userId != call.user.id) {
            t.error = fail(FAIL, "试卷不存在");
            return t;
        }
        if (classParam != null) {
            t.clazz = Classes.byId(call.intParam(classParam, 0));
            Long sent = t.clazz == null ? null : sentAt(t.paper, t.clazz.id);
            if (sent == null) {
                t.error = fail(FAIL, "该班级没有布置这份作业");
                return t;
            }
            t.sent = sent;
        }
        return t;
    }

    /** The paper as the older practice screens read it (PracticeBean). */
    private static Map<String, Object> practiceJson(Questions.Paper paper, String className, long time) {
        return map("id", paper.id, "class_name", className, "title", paper.name, "page_url", paper.pageUrl(),
                "share_url", paper.shareUrl(), "create_time", Home.time(time), "is_read", 2);
    }

    // ---- calls ----

    static void register(Backend backend) {
        Results results = new Results(backend);
        INSTANCES.put(backend, results);
        results.routes();
    }

    private void routes() {
        backend.route(this::workDetail, "app/v3/teacher/work-detail");
        backend.route(this::answerAnalysis, "app/v3/teacher/answer-analysis");
        backend.route(this::pointAnalysis, "app/v3/teacher/point-analysis");
        backend.route(this::remind, "app/v3/teacher/work-remind");
        backend.route(this::determine, "app/v3/teacher/determine-paper", "app/v2/teacher/determine-paper");
        backend.route(this::questionFeedback, "app/v3/teacher/question-feedback");
        backend.route(this::deleteVideo, "app/v3/teacher/question-video-del");
        backend.route(this::paperList, "app/v2/teacher/paper-list");
        backend.route(this::savePaper, "app/v2/teacher/save-paper");
        backend.route(this::classList, "app/v2/teacher/classes-list");
        backend.route(this::sendPaper, "app/v3/teacher/send-paper", "app/v2/teacher/send-paper");
        backend.route(this::resultInfo, "app/v2/teacher/result-paper-info");
        backend.route(this::classResultInfo, "app/v2/teacher/classes-result-info");
    }

    /**
     * A homework or paper in one class (PraxisResultBean): how many students it went to and
     * handed in, their average correct rate and time, and each student with the answer to each
     * question (isright Y, N, or "" when not answered).
     */
    private Object workDetail(Backend.Call call) {
        Target t = target(call, "paper_id", "group_id");
        if (t.error != null) {
            return t.error;
        }
        Questions.Paper paper = t.paper;
        Map<Integer, HandIn> done = handInsOf(paper.id, t.clazz.id);
        List<Map<String, Object>> students = new ArrayList<>();
        int seconds = 0;
        for (int studentId : Classes.studentsOf(t.clazz.id)) {
            HandIn handIn = done.get(studentId);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (int i = 0; i < paper.questionIds.size(); i++) {
                int questionId = paper.questionIds.get(i);
                String answer = handIn == null ? "" : handIn.answers.get(i);
                answers.add(map("isright", answer.isEmpty() ? "" : right(questionId, answer) ? "Y" : "N",
                        "h5_question_url", studentPage(paper, studentId) + "?question_id=" + questionId));
            }
            int rate = handIn == null ? 0 : rate(rightCount(paper, handIn), paper.questionIds.size());
            if (handIn != null) {
                seconds += handIn.seconds;
            }
            students.add(map("user_id", studentId, "nickname", nickname(t.clazz, studentId),
                    "is_finish", handIn == null ? 0 : 1, "correct_rate", rate,
                    "use_time", handIn == null ? 0 : handIn.seconds, "question_answer_list", answers));
        }
        int[] figures = finishedAndRate(paper, t.clazz.id);
        int finished = figures[0];
        return ok(map("info", map("paper_id", String.valueOf(paper.id), "group_id", String.valueOf(t.clazz.id),
                "title", paper.name, "create_time", Home.time(t.sent),
                "total_num", String.valueOf(students.size()), "finish_num", finished,
                "correct_rate", figures[1],
                "use_time", finished == 0 ? 0 : Math.round((float) seconds / finished),
                "paper", map("type", String.valueOf(paper.type)), "student_list", students)));
    }

    /**
     * The class's answers by knowledge point (AnswerAnalyzeBean): each point's correct rate over
     * the handed-in answers to its questions, and each question's (no: its index in the paper).
     * Empty until a student has handed in.
     */
    private Object answerAnalysis(Backend.Call call) {
        Target t = target(call, "paper_id", "group_id");
        if (t.error != null) {
            return t.error;
        }
        Questions.Paper paper = t.paper;
        List<HandIn> done = new ArrayList<>(handInsOf(paper.id, t.clazz.id).values());
        List<Map<String, Object>> points = new ArrayList<>();
        if (!done.isEmpty()) {
            for (Map.Entry<Integer, List<Integer>> point : pointsOf(paper).entrySet()) {
                List<Map<String, Object>> questions = new ArrayList<>();
                int pointRight = 0;
                for (int i : point.getValue()) {
                    int right = 0;
                    for (HandIn handIn : done) {
                        right += right(paper.questionIds.get(i), handIn.answers.get(i)) ? 1 : 0;
                    }
                    pointRight += right;
                    questions.add(map("no", i, "correct_rate", rate(right, done.size()),
                            "h5_question_url", Questions.H5 + "question-analysis.htm?paper_id=" + paper.id
                                    + "&group_id=" + t.clazz.id + "&question_id=" + paper.questionIds.get(i)));
                }
                int subjectId = Questions.question(paper.questionIds.get(point.getValue().get(0))).subjectId;
                points.add(map("point", pointName(subjectId, point.getKey()),
                        "correct_rate", rate(pointRight, done.size() * point.getValue().size()),
                        "question_list", questions));
            }
        }
        return ok(map("list", points));
    }

    /**
     * One student's correct rate on each knowledge point of the paper, beside the best rate on it
     * in the class (KnowledgeAnalyzeBean). Empty while the student has not handed in.
     */
    private Object pointAnalysis(Backend.Call call) {
        Target t = target(call, "paper_id", "group_id");
        if (t.error != null) {
            return t.error;
        }
        int studentId = call.intParam("student_id", 0);
        if (!Classes.studentsOf(t.clazz.id).contains(studentId)) {
            return fail(FAIL, "该学生不在这个班级");
        }
        Map<Integer, HandIn> done = handInsOf(t.paper.id, t.clazz.id);
        HandIn mine = done.get(studentId);
        List<Map<String, Object>> points = new ArrayList<>();
        if (mine != null) {
            for (Map.Entry<Integer, List<Integer>> point : pointsOf(t.paper).entrySet()) {
                int size = point.getValue().size();
                int best = 0;
                for (HandIn handIn : done.values()) {
                    best = Math.max(best, rate(rightOf(t.paper, handIn, point.getValue()), size));
                }
                int subjectId = Questions.question(t.paper.questionIds.get(point.getValue().get(0))).subjectId;
                points.add(map("point", pointName(subjectId, point.getKey()),
                        "my_correct_rate", rate(rightOf(t.paper, mine, point.getValue()), size),
                        "max_correct_rate", best));
            }
        }
        return ok(map("list", points));
    }

    /** Reminds the class's students who have not handed in the paper yet. */
    private Object remind(Backend.Call call) {
        Target t = target(call, "paper_id", "group_id");
        if (t.error != null) {
            return t.error;
        }
        Map<Integer, HandIn> done = handInsOf(t.paper.id, t.clazz.id);
        List<Integer> waiting = new ArrayList<>();
        for (int studentId : Classes.studentsOf(t.clazz.id)) {
            if (!done.containsKey(studentId)) {
                waiting.add(studentId);
            }
        }
        if (waiting.isEmpty()) {
            return fail(FAIL, "没有未提交的学生");
        }
        synchronized (this) {
            reminders.computeIfAbsent(key(t.paper.id, t.clazz.id), k -> new ArrayList<>()).add(waiting);
        }
        Backend.log("remind " + waiting.size() + " students of class " + t.clazz.id + " to hand in paper " + t.paper.id);
        return ok(map("count", waiting.size()));
    }

    /** The page with the paper's answers and explanations (汇总解析), for ExamH5Bean and PracticeH5Bean. */
    private Object determine(Backend.Call call) {
        Target t = target(call, "id", null);
        if (t.error != null) {
            return t.error;
        }
        return ok(map("paper_id", t.paper.id, "page_url", Questions.H5 + "paper-analysis.htm?id=" + t.paper.id));
    }

    private Object questionFeedback(Backend.Call call) {
        if (call.user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        int questionId = call.intParam("question_id", 0);
        if (Questions.question(questionId) == null) {
            return fail(FAIL, "试题不存在");
        }
        if (call.param("content").isEmpty()) {
            return fail(FAIL, "请填写反馈内容");
        }
        synchronized (this) {
            feedback.computeIfAbsent(questionId, k -> new ArrayList<>()).add(call.param("content"));
        }
        return ok(null);
    }

    /** Takes the explanation video the teacher filed under the question (question-video-add) off it. */
    private Object deleteVideo(Backend.Call call) {
        if (call.user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        int questionId = call.intParam("question_id", 0);
        Exercises exercises = Exercises.of(backend);
        synchronized (exercises) {
            String video = exercises.videoOf(questionId);
            if (video == null || !exercises.videoIdsOf(call.user.id).contains(video)) {
                return fail(FAIL, "该题没有讲解视频");
            }
            exercises.removeVideo(questionId);
        }
        return ok(null);
    }

    /**
     * The teacher's saved papers and homework, newest first (PracticeListBean), made between
     * start_time and end_time (seconds; 0: open).
     */
    private Object paperList(Backend.Call call) {
        if (call.user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        long start = call.intParam("start_time", 0) * 1000L;
        long end = call.intParam("end_time", 0) * 1000L;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Questions.Paper paper : Questions.of(backend).papersOf(call.user.id)) {
            if (!paper.name.isEmpty() && (start == 0 || paper.created >= start) && (end == 0 || paper.created <= end)) {
                rows.add(practiceJson(paper, subjectName(paper), paper.created));
            }
        }
        return ok(map("count", rows.size(), "list", Home.page(rows, call.intParam("page", 1), call.intParam("limit", 10))));
    }

    /**
     * Saves a paper (the older calls name papers when they are made; one made without a name is
     * saved as 习题 and its id).
     */
    private Object savePaper(Backend.Call call) {
        Target t = target(call, "id", null);
        if (t.error != null) {
            return t.error;
        }
        synchronized (Questions.of(backend)) {
            if (t.paper.name.isEmpty()) {
                t.paper.name = "习题" + t.paper.id;
            }
        }
        return ok(map("id", t.paper.id, "paper_id", t.paper.id, "page_url", t.paper.pageUrl()));
    }

    /** The teacher's classes to send a paper to (ClassListBean); is_send 1: it went there already. */
    private Object classList(Backend.Call call) {
        Target t = target(call, "id", null);
        if (t.error != null) {
            return t.error;
        }
        List<Integer> sent = sentClasses(t.paper);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Classes.Clazz c : Classes.classesOf(call.user.id)) {
            Map<String, Object> row = Classes.classJson(c, call.user.id);
            row.put("is_send", sent.contains(c.id) ? 1 : 0);
            rows.add(row);
        }
        return ok(map("count", rows.size(), "apply_count", Classes.pendingApplications(call.user.id), "list", rows));
    }

    /** Sends a saved paper to the teacher's classes (class_id: "3,7"). */
    private Object sendPaper(Backend.Call call) {
        Target t = target(call, "paper_id", null);
        if (t.error != null) {
            return t.error;
        }
        if (t.paper.name.isEmpty()) {
            return fail(FAIL, "请先保存试卷");
        }
        List<Integer> own = new ArrayList<>();
        for (Classes.Clazz c : Classes.classesOf(call.user.id)) {
            own.add(c.id);
        }
        List<Integer> classIds = new ArrayList<>();
        for (String part : call.param("class_id").split(",")) {
            try {
                classIds.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                return fail(FAIL, "请选择班级");
            }
        }
        if (!own.containsAll(classIds)) {
            return fail(FAIL, "班级不存在");
        }
        synchronized (Questions.of(backend)) {
            for (int classId : classIds) {
                t.paper.sentTo.put(classId, System.currentTimeMillis());
            }
        }
        return ok(map());
    }

    /**
     * A paper's results in each class it went to (PracticeResultListBean): students, hand-ins and
     * the right and wrong answers of the hand-ins.
     */
    private Object resultInfo(Backend.Call call) {
        Target t = target(call, "id", null);
        if (t.error != null) {
            return t.error;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int classId : sentClasses(t.paper)) {
            Classes.Clazz c = Classes.byId(classId);
            if (c == null) {
                continue;
            }
            int right = 0;
            int answered = 0;
            Map<Integer, HandIn> done = handInsOf(t.paper.id, classId);
            for (HandIn handIn : done.values()) {
                right += rightCount(t.paper, handIn);
                answered += t.paper.questionIds.size();
            }
            rows.add(map("id", c.id, "name", c.name, "school_id", c.school.id, "school_name", c.school.name,
                    "grade", c.grade.id, "grade_name", c.grade.name, "count_num", Classes.studentsOf(classId).size(),
                    "right_num", right, "wrong_num", answered - right, "submit_num", done.size(), "is_read", 0));
        }
        return ok(map("info", practiceJson(t.paper, subjectName(t.paper), t.paper.created), "count", rows.size(),
                "list", rows));
    }

    /**
     * A paper's results in one class (PracticeClassResultListBean): the students who handed in with
     * their right and wrong answers, the class's correct rate, and each knowledge point's.
     */
    private Object classResultInfo(Backend.Call call) {
        Target t = target(call, "id", "group_id");
        if (t.error != null) {
            return t.error;
        }
        Questions.Paper paper = t.paper;
        Map<Integer, HandIn> done = handInsOf(paper.id, t.clazz.id);
        int size = paper.questionIds.size();
        List<Map<String, Object>> students = new ArrayList<>();
        int right = 0;
        for (HandIn handIn : done.values()) {
            int mine = rightCount(paper, handIn);
            right += mine;
            students.add(map("id", handIn.studentId, "nickname", nickname(t.clazz, handIn.studentId), "icon", "",
                    "right_num", mine, "wrong_num", size - mine, "right_percentage", rate(mine, size) + "%",
                    "is_read", 1, "page_url", studentPage(paper, handIn.studentId)));
        }
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map.Entry<Integer, List<Integer>> point : pointsOf(paper).entrySet()) {
            int pointRight = 0;
            for (HandIn handIn : done.values()) {
                pointRight += rightOf(paper, handIn, point.getValue());
            }
            int subjectId = Questions.question(paper.questionIds.get(point.getValue().get(0))).subjectId;
            points.add(map("id", point.getKey(), "name", pointName(subjectId, point.getKey()),
                    "right_percentage", rate(pointRight, done.size() * point.getValue().size()) + "%"));
        }
        return ok(map("info", practiceJson(paper, t.clazz.grade.name + t.clazz.name, t.sent), "list", students,
                "point", points, "submit_count", done.size(), "question_count", size, "point_count", points.size(),
                "right_percentage", rate(right, done.size() * size) + "%"));
    }
}
