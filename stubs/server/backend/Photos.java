/*
 * Part of the backend stand-in: paper recognition from photos.
 *
 * The teacher photographs students' answer sheets; the app reads each sheet's QR code, the teacher
 * reviews the marks per question and the app stores the photos on the OSS upload service, then
 * sends one list of pages (upload-paper-result): per page the object key of the photo (img), the
 * QR code's text (data) and the marks (answerAry: 0 right, 1 wrong, 2 half right). This keeps the
 * pages per teacher; a sheet sent again (same QR text) replaces the earlier one. The upload
 * credentials the app asks for first (site/upload-sts) are answered by Mine.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static backend.Backend.FAIL;
import static backend.Backend.NOT_LOGGED_IN;
import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

public class Photos {
    /** Marks a question can get: right, wrong, half right. */
    static final int RIGHT = 0;
    static final int HALF = 2;

    /** One reviewed answer sheet, as the app's UploadHomeWorkBean sends it. */
    public static class Page {
        public String img;
        public String data;
        public List<Integer> answerAry;
        public long time;
    }

    private static final Map<Backend, Photos> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** teacher id -> QR text -> page, in the order sent */
    private final Map<Integer, Map<String, Page>> pages = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public static Photos of(Backend backend) {
        return INSTANCES.get(backend);
    }

    /** The sheets a teacher sent, oldest first. */
    public synchronized List<Page> pagesOf(int teacherId) {
        Map<String, Page> own = pages.get(teacherId);
        return own == null ? new ArrayList<>() : new ArrayList<>(own.values());
    }

    static void register(Backend backend) {
        Photos photos = new Photos();
        INSTANCES.put(backend, photos);
        backend.route(photos::uploadPaperResult, "app/v4/student/upload-paper-result");
    }

    /** paper_images: Base64 of the JSON list of pages (line breaks allowed, as the app wraps it). */
    private synchronized Object uploadPaperResult(Backend.Call call) {
        if (call.user == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String encoded = call.param("paper_images");
        if (encoded.isEmpty()) {
            return fail(FAIL, "没有上传的试卷");
        }
        List<Page> sent;
        try {
            String json = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
            sent = gson.fromJson(json, new TypeToken<List<Page>>() { }.getType());
        } catch (IllegalArgumentException | JsonParseException e) {
            return fail(FAIL, "试卷数据有误");
        }
        if (sent == null || sent.isEmpty()) {
            return fail(FAIL, "没有上传的试卷");
        }
        for (int i = 0; i < sent.size(); i++) {
            String error = check(sent.get(i), i + 1);
            if (error != null) {
                return fail(FAIL, error);
            }
        }
        Map<String, Page> own = pages.computeIfAbsent(call.user.id, id -> new LinkedHashMap<>());
        long now = System.currentTimeMillis();
        for (Page page : sent) {
            page.time = now;
            own.remove(page.data);
            own.put(page.data, page);
        }
        return ok(map("count", sent.size(), "total", own.size()));
    }

    /** What is wrong with the n-th page sent, or null. */
    private static String check(Page page, int n) {
        if (page == null || page.img == null || page.img.trim().isEmpty()) {
            return "第" + n + "张试卷的图片未上传";
        }
        if (page.data == null || page.data.trim().isEmpty()) {
            return "第" + n + "张试卷的二维码无法识别";
        }
        if (page.answerAry == null || page.answerAry.isEmpty()) {
            return "第" + n + "张试卷没有批阅结果";
        }
        for (int q = 0; q < page.answerAry.size(); q++) {
            Integer mark = page.answerAry.get(q);
            if (mark == null || mark < RIGHT || mark > HALF) {
                return "第" + n + "张试卷第" + (q + 1) + "题的批阅结果有误";
            }
        }
        return null;
    }
}
