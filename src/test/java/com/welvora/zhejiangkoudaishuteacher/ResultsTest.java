/*
 * Robolectric tests for what a teacher sees after sending homework. They cover a class's results
 * with sorting and reminders, the per-point answer analysis, and one student's result. They also
 * cover the paper, question and share pages driven through their JavaScript bridge, recording and
 * uploading an explanation, and the older practice screens. school() builds the common fixture: a
 * logged-in teacher, a three-student class and a sent homework with two hand-ins made through
 * Results.handIn. openResults and openHomework then reach screens the way a teacher would from the
 * exercises tab. Screens are read through their texts after a tall layout, and checked against the
 * backend model that tearDown resets after each test.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvora.zhejiangkoudaishuteacher.HomeTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.event.PracticeTimeEvent1;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapActivity3;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.CustomShareActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.NewPracticeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeClassResultUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeResultUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisH5DetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisResultUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SaveQuestionUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPracticeClassUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPracticeNumsUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectQuestionClassUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectTimeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ViewWorkH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.DeviceUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Account;
import backend.Classes;
import backend.Exercises;
import backend.Questions;
import backend.Results;

/**
 * Practice results: a homework's results in a class, the answer analysis, one student's result,
 * the paper and question pages with their share, feedback and explanation buttons, and the older
 * practice screens. Students hand in through Results.handIn, as the students' app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @After
    public void tearDown() throws Exception {
        // Resets AppHost after each test so the next one starts without this test's server data.
        AppHost.reset();
    }

    // ---- helpers ----

    static Results results() {
        // Asks AppHost for the current server on every call, so nothing from an earlier test is
        // kept here.
        return Results.of(AppHost.server());
    }

    /** Saves a homework of these bank questions (as the question screens do) and sends it to the classes. */
    static int homework(String title, String questions, Classes.Clazz... classes) {
        // Saves through the app's own API under subject 201, with "11" as the last argument, and
        // reads the new id from the response.
        int id = RetrofitHelper.getApiService().saveWork(title, questions, 201, "11").blockingFirst().data.id;
        // Class ids are joined with commas: classes with ids 5 and 7 give "5,7".
        StringBuilder ids = new StringBuilder();
        for (Classes.Clazz c : classes) {
            ids.append(ids.length() == 0 ? "" : ",").append(c.id);
        }
        // With no classes, the homework is only saved and never sent.
        if (classes.length > 0) {
            RetrofitHelper.getApiService().sendPaper(String.valueOf(id), ids.toString()).blockingFirst();
        }
        return id;
    }

    /** A class 三年级1班 of the teacher with 小明, 小红 and 小刚 (ids in that order). */
    static class School {
        /**
         * The registered teacher; tests change isTeacher on this object directly.
         */
        Account.User teacher;
        Classes.Clazz clazz;
        /**
         * Student ids in the order added, so students[1] is the second student.
         */
        int[] students;
        /**
         * Id of the homework that school() sends to the class.
         */
        int paper;
    }

    /**
     * The teacher logged in, with a homework of three questions (9001, 9002 on 正数和负数, 9004 on
     * 有理数的加法) sent to the class: 小明 handed in all right in 300 s, 小红 one right, one wrong
     * and one left out in 120 s, 小刚 nothing yet.
     */
    static AppHost school(String phone, School s) throws Exception {
        s.teacher = LoginTest.registered(phone, "secret1");
        // The arguments 121001 and 3 make a class that the screens show as 三年级1班.
        s.clazz = Classes.create(s.teacher, 121001, 3, "1班");
        // Each student's phone is the teacher's with 1, 2 or 3 appended, so students stay distinct
        // across tests.
        s.students = new int[] {Classes.addStudent(s.clazz, "小明", phone + "1"),
                Classes.addStudent(s.clazz, "小红", phone + "2"), Classes.addStudent(s.clazz, "小刚", phone + "3")};
        AppHost host = LoginTest.loggedIn(phone, "secret1");
        // homework() goes through the app's API, so it runs after loggedIn.
        s.paper = homework("有理数练习", "9001#9002#9004", s.clazz);
        // handIn takes paper, class, student and seconds used, then one answer per question in
        // paper order; "" leaves a question unanswered.
        results().handIn(s.paper, s.clazz.id, s.students[0], 300, "B", "C", "A");
        results().handIn(s.paper, s.clazz.id, s.students[1], 120, "B", "D", "");
        return host;
    }

    /** From the exercises tab, as the teacher goes: pulls the list and opens the class's results. */
    static Activity openResults(AppHost host) {
        MyRefreshLayout list = host.current().findViewById(R.id.refresh_layout);
        // Pulling to refresh reloads the exercises list so the sent homework and its class row
        // appear; the helper then waits for student rows on the results screen.
        list.setPullRefreshing();
        until(host, () -> withText(host.current().getWindow().getDecorView(), "三年级1班") != null);
        tapText(host, "三年级1班");
        assertTrue(host.runUntilScreen(PraxisDetailUI.class, 3000));
        until(host, () -> shown(host).contains("小明"));
        return host.current();
    }

    /** Taps the part of the screen showing this text that takes taps. */
    static void tapText(AppHost host, String text) {
        tapIn(host, host.current().getWindow().getDecorView(), text);
    }

    static void tapIn(AppHost host, View root, String text) {
        View view = withText(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener, since list rows
        // often take the tap on a container.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.step(50);
    }

    static List<String> shown(AppHost host) {
        return AppHost.texts(host.current());
    }

    static void until(AppHost host, BooleanSupplier condition) {
        assertTrue(host.runUntil(condition, 5000));
    }

    /** The student rows of the results list, as "rank name rate time". */
    static List<String> rows(Activity a) {
        // Lays the screen out tall first, then reads the children from index 3. Child 1 is the
        // class row and child 2 the header, as summary() and header() use them.
        RecyclerView rv = tall(a).findViewById(R.id.recycleView);
        List<String> rows = new ArrayList<>();
        for (int i = 3; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(text(row, R.id.tv_rank) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.tv_accuracy)
                    + " " + text(row, R.id.tv_usetime));
        }
        return rows;
    }

    /** Lays the screen out on a tall display, so that every row of its lists is there. */
    static Activity tall(Activity a) {
        // An exact 480 by 3000 measure and layout gives the lists room for all the rows these
        // fixtures have, so getChildAt reaches them.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3000);
        return a;
    }

    /** The class's row of the results: sent to, handed in, correct rate, average time. */
    static String summary(Activity a) {
        // Child 1 of the results list is the class row.
        View row = ((RecyclerView) tall(a).findViewById(R.id.recycleView)).getChildAt(1);
        return text(row, R.id.tv_isSend) + " " + text(row, R.id.tv_isFinish) + " " + text(row, R.id.tv_isAccuracy)
                + " " + text(row, R.id.tv_usetime);
    }

    /** Taps a control of the header row of the results (filter, sort by rate or time). */
    static void header(AppHost host, Activity a, int id) {
        ((RecyclerView) tall(a).findViewById(R.id.recycleView)).getChildAt(2).findViewById(id).performClick();
        // Child 2 is the header row; its controls re-sort the student rows below or switch which
        // students are listed.
        host.step(50);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static WebView web(Activity a) {
        // Screens name the web view either webview or webView. An X5WebView is unwrapped to its
        // inner WebView so the shadow can report URLs and bridges.
        View view = a.findViewById(R.id.webview) != null ? a.findViewById(R.id.webview) : a.findViewById(R.id.webView);
        return view instanceof X5WebView ? (WebView) ((X5WebView) view).getView() : (WebView) view;
    }

    /** Calls a method of the JavaScript bridge ("android") of the screen's page, as the page does. */
    static void js(AppHost host, String method, String data) throws Exception {
        Object bridge = shadowOf(web(host.current())).getJavascriptInterface("android");
        // Calls the bridge on the test thread; jsFromPage makes the same call from a thread of its
        // own.
        bridge.getClass().getMethod(method, String.class).invoke(bridge, data);
        host.step(50);
    }

    /** Calls the page's bridge as a WebView does: on a thread of its own. */
    static void jsFromPage(AppHost host, String method, String data) throws Exception {
        Object bridge = shadowOf(web(host.current())).getJavascriptInterface("android");
        // An exception thrown on the page thread would not reach the test, so it is kept in a
        // one-slot array and asserted null after join().
        Exception[] failed = new Exception[1];
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod(method, String.class).invoke(bridge, data);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        page.start();
        // join() makes the bridge call finish before the test goes on.
        page.join();
        assertNull(failed[0]);
        host.step(50);
    }

    // ---- a homework's results in a class ----

    @Test
    public void classResultsShowWhoHandedInWithTheirRatesAndTimes() throws Exception {
        School s = new School();
        AppHost host = school("13770000001", s);
        Activity a = openResults(host);
        host.runFor(300);
        List<String> texts = shown(host);
        assertTrue(texts.containsAll(Arrays.asList("三年级1班", "查看作业", "有理数练习")));
        // sent to 3, handed in by 2; the class rate is the average of 100% and 33%, the time of 300 s and 120 s
        assertEquals("3 2 67% 00:03:30", summary(a));
        // By default rows rank by rate, 100% before 33%, and the times 300 s and 120 s appear as
        // hh:mm:ss.
        assertEquals(Arrays.asList("1 小明 100% 00:05:00", "2 小红 33% 00:02:00"), rows(a));
    }

    @Test
    public void resultsSwitchToUnfinishedStudentsAndSortByTime() throws Exception {
        School s = new School();
        AppHost host = school("13770000002", s);
        Activity a = openResults(host);
        // ll_qiehuan switches the list to students who have not handed in; their rank, rate and
        // time show as dashes.
        header(host, a, R.id.ll_qiehuan);
        assertEquals(Arrays.asList("- - 小刚 - - - -"), rows(a));
        // A second tap switches back to those who handed in.
        header(host, a, R.id.ll_qiehuan);
        // 用时 once: longest first; twice: shortest first
        header(host, a, R.id.ll_time);
        assertEquals(Arrays.asList("1 小明 100% 00:05:00", "2 小红 33% 00:02:00"), rows(a));
        header(host, a, R.id.ll_time);
        // The second tap reverses the order: 120 s now ranks 1.
        assertEquals(Arrays.asList("1 小红 33% 00:02:00", "2 小明 100% 00:05:00"), rows(a));
        // 正确率: lowest first, then highest first again
        header(host, a, R.id.ll_rate);
        assertEquals(Arrays.asList("1 小红 33% 00:02:00", "2 小明 100% 00:05:00"), rows(a));
        header(host, a, R.id.ll_rate);
        assertEquals(Arrays.asList("1 小明 100% 00:05:00", "2 小红 33% 00:02:00"), rows(a));
    }

    @Test
    public void beforeAnyoneHandsInTheResultsAreEmpty() throws Exception {
        School s = new School();
        AppHost host = school("13770000015", s);
        // A second homework is sent later to the same class, and the list is pulled again so that
        // it shows.
        int later = homework("整式练习", "9007#9008", s.clazz);
        ((MyRefreshLayout) host.current().findViewById(R.id.refresh_layout)).setPullRefreshing();
        until(host, () -> withText(host.current().getWindow().getDecorView(), "整式练习") != null);
        // the newest homework's class row comes first
        tapText(host, "三年级1班");
        assertTrue(host.runUntilScreen(PraxisDetailUI.class, 3000));
        Activity results = host.current();
        // The opened screen's params name the later paper, which shows the tapped class row was
        // the newest homework's.
        assertEquals(later, ((PraxisDetailParams) results.getIntent().getSerializableExtra("params")).getPaper_id());
        until(host, () -> shown(host).contains("整式练习"));
        // With no hand-ins the class row shows 3 sent to, 0 finished, 0% and zero time, and no
        // student rows.
        assertEquals("3 0 0% 00:00:00", summary(results));
        assertTrue(rows(results).isEmpty());
        header(host, results, R.id.ll_qiehuan);
        // All three students are unfinished, listed in the order added.
        assertEquals(Arrays.asList("- - 小明 - - - -", "- - 小红 - - - -", "- - 小刚 - - - -"), rows(results));
        // The analysis list has no points yet.
        assertEquals(0, ((ListView) results.findViewById(R.id.listView)).getAdapter().getCount());
    }

    /** Taps the remind button of the results and confirms in the popup. */
    static void remind(AppHost host) {
        tapText(host, "提醒未完成的学生");
        // The confirm popup is the latest popup window, and its question text is checked before
        // confirming.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否提醒学生，提交作业?", text(pop.getContentView(), R.id.tv_tel));
        pop.getContentView().findViewById(R.id.confirm).performClick();
        host.runFor(500);
    }

    @Test
    public void remindingReachesOnlyTheStudentsWhoHaveNotHandedIn() throws Exception {
        School s = new School();
        AppHost host = school("13770000003", s);
        openResults(host);
        remind(host);
        until(host, () -> "催交作业成功!".equals(AppHost.lastToast()));
        // One reminder was recorded, holding only the third student's id.
        assertEquals(Arrays.asList(Arrays.asList(s.students[2])), results().reminders(s.paper, s.clazz.id));

        // once everyone has handed in there is no one to remind
        results().handIn(s.paper, s.clazz.id, s.students[2], 60, "A", "C", "A");
        // The second remind finds no one left to remind, and the reminder count stays at 1.
        remind(host);
        until(host, () -> "催交作业失败".equals(AppHost.lastToast()));
        assertEquals(1, results().reminders(s.paper, s.clazz.id).size());
    }

    @Test
    public void answerAnalysisGivesEachPointAndQuestionItsRateAndOpensTheQuestion() throws Exception {
        School s = new School();
        AppHost host = school("13770000004", s);
        Activity a = openResults(host);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the answer analysis; the run lets its list fill before the tall layout.
        host.runFor(300);
        ListView points = tall(a).findViewById(R.id.listView);
        // 正数和负数: 3 of 4 answers right (9001 by both, 9002 by 小明); 有理数的加法: 1 of 2
        assertEquals(2, points.getAdapter().getCount());
        // Each point row's texts come in view order: label, name, rates, then the question numbers
        // under it.
        assertEquals("知识点1： 正数和负数 75% 100% 第1题 50% 第2题", String.join(" ", HomeTest.texts(points.getChildAt(0))));
        assertEquals("知识点2： 有理数的加法 50% 50% 第3题", String.join(" ", HomeTest.texts(points.getChildAt(1))));

        // Tapping 第2题 opens the analysis of question 9002 for this paper and class.
        tapIn(host, points, "第2题");
        assertTrue(host.runUntilScreen(ViewWorkH5UI.class, 3000));
        assertTrue(shadowOf(web(host.current())).getLastLoadedUrl().endsWith("/question-analysis.htm?paper_id="
                + s.paper + "&group_id=" + s.clazz.id + "&question_id=9002"));
        // the question page shares the homework the list came from
        js(host, "stamp", "");
        // stamp from the question page shares the homework: both url and paperId come from the
        // paper, not the question.
        assertTrue(host.current() instanceof MyShareActivity);
        ShareBean share = (ShareBean) host.current().getIntent().getSerializableExtra("share_bean");
        assertEquals(Questions.of(AppHost.server()).paper(s.paper).shareUrl(), share.url);
        assertEquals(s.paper, share.paperId);
    }

    @Test
    public void aStudentsResultShowsTheAnswersAndEachPointBesideTheClasssBest() throws Exception {
        School s = new School();
        AppHost host = school("13770000005", s);
        Activity a = openResults(host);
        // Tapping the second student's name in the results list opens that student's result.
        tapIn(host, tall(a).findViewById(R.id.recycleView), "小红");
        assertTrue(host.runUntilScreen(PraxisResultUI.class, 3000));
        Activity result = host.current();
        until(host, () -> result.findViewById(R.id.ll_container).isShown());
        assertEquals("小红的作业结果", text(result.getWindow().getDecorView(), R.id.title));
        // One of three answers right gives 33.
        assertEquals("33", text(result.getWindow().getDecorView(), R.id.tv_accuracy));
        // right, wrong, not answered
        RecyclerView answers = tall(result).findViewById(R.id.rv_answer);
        // Three answer cells, one per question.
        assertEquals(3, answers.getAdapter().getItemCount());
        // 正数和负数: 1 of 2 (小明 2 of 2); 有理数的加法: 0 of 1 (小明 1 of 1)
        RecyclerView points = result.findViewById(R.id.rv_analyze);
        // values() gives the point name, then tv_perc_stu, tv_perc_per and tv_perc_hight in that
        // order.
        assertEquals(Arrays.asList("正数和负数", "50%", "50%", "100%"), values(points.getChildAt(0)));
        assertEquals(Arrays.asList("有理数的加法", "0%", "0%", "100%"), values(points.getChildAt(1)));

        // Answer cell 2 is the third question, 9004. It opens the second student's paper at that
        // question.
        answers.getChildAt(2).findViewById(R.id.tv_number).performClick();
        assertTrue(host.runUntilScreen(ViewWorkH5UI.class, 3000));
        assertTrue(shadowOf(web(host.current())).getLastLoadedUrl().endsWith("/student-paper/" + s.paper
                + "/" + s.students[1] + ".htm?question_id=9004"));
    }

    static List<String> values(View point) {
        return Arrays.asList(text(point, R.id.tv_knowledge), text(point, R.id.tv_perc_stu), text(point, R.id.tv_perc_per),
                text(point, R.id.tv_perc_hight));
    }

    // ---- the paper and question pages ----

    @Test
    public void thePaperPageTakesFeedbackOnAQuestion() throws Exception {
        School s = new School();
        AppHost host = school("13770000006", s);
        openResults(host);
        // tv_right on the results screen opens the paper's page.
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(ViewWorkH5UI.class, 3000));
        assertEquals(Questions.of(AppHost.server()).paper(s.paper).pageUrl(), shadowOf(web(host.current())).getLastLoadedUrl());

        // feedback runs from a thread of its own, as a bridge call from the page would.
        jsFromPage(host, "feedback", "9002");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with empty content is refused with a toast and the dialog stays open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        host.step(50);
        assertEquals("请填写反馈内容", AppHost.lastToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("答案应为C");
        dialog.findViewById(R.id.tv_confirm).performClick();
        until(host, () -> "反馈成功".equals(AppHost.lastToast()));
        assertFalse(dialog.isShowing());
        // The submitted text is stored against question 9002.
        assertEquals(Arrays.asList("答案应为C"), results().feedbackOn(9002));

        // the page opens the class picker to send the homework on
        js(host, "makeSend", "");
        assertTrue(host.current() instanceof SelectQuestionClassUI);
        assertEquals(s.paper, host.current().getIntent().getIntExtra("paper_id", 0));
        assertEquals("有理数练习", host.current().getIntent().getStringExtra("paper_name"));
    }

    /**
     * The JSON the page hands to makeExplain: question id, whether a video exists, the video's
     * address and the relative page path. Two tests replace isVideo with 0 to reach the recorder.
     */
    static final String EXPLAIN = "{\"question_id\":\"9002\",\"isVideo\":1,\"videoUrl\":\"https://v.example/9002.mp4\","
            + "\"h5Url\":\"h5/question-detail.htm?id=9002\"}";

    @Test
    public void aQuestionsExplanationVideoIsDeletedFromItsPage() throws Exception {
        School s = new School();
        AppHost host = school("13770000007", s);
        openResults(host);
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(ViewWorkH5UI.class, 3000));
        // With isVideo 1, makeExplain opens the video page, which loads h5Url with the http_dev
        // prefix.
        js(host, "makeExplain", EXPLAIN);
        assertTrue(host.runUntilScreen(ExamVideoDetailH5UI.class, 3000));
        Activity page = host.current();
        assertEquals(MyApplication.http_dev + "h5/question-detail.htm?id=9002", shadowOf(web(page)).getLastLoadedUrl());

        // the page said there is a video; the teacher has filed none under the question
        host.tap(R.id.tv_del);
        // button1 is the positive button of the platform's alert dialogs.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The page claimed a video but none is filed under 9002, so the delete is refused and
        // tv_del stays.
        until(host, () -> "该题没有讲解视频".equals(AppHost.lastToast()));
        assertTrue(page.findViewById(R.id.tv_del).isShown());

        // the teacher's recorded explanation, filed under the question as after an upload
        s.teacher.isTeacher = "1";
        // A recorded video is uploaded, then filed under 9002 through the API.
        String video = CoursesTest.uploadedVideo(host);
        RetrofitHelper.getApiService().addQuestionVideo(video, 9002).blockingFirst();
        host.tap(R.id.tv_del);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        until(host, () -> "删除成功".equals(AppHost.lastToast()));
        // After the delete the backend has no video for 9002, and the page shows its placeholder
        // with tv_del hidden.
        assertNull(Exercises.of(AppHost.server()).videoOf(9002));
        assertTrue(shown(host).contains("暂无讲解视频"));
        assertFalse(page.findViewById(R.id.tv_del).isShown());

        // the page's share button shares the question page
        host.tap(R.id.ivShare);
        assertTrue(host.runUntilScreen(MyShareActivity.class, 3000));
        assertEquals(MyApplication.http_dev + "h5/question-detail.htm?id=9002",
                ((ShareBean) host.current().getIntent().getSerializableExtra("share_bean")).url);
    }

    /** From the exercises tab: pulls the list and opens the homework's page. */
    static Activity openHomework(AppHost host) {
        MyRefreshLayout list = host.current().findViewById(R.id.refresh_layout);
        // Pulls the list and taps the homework's title instead of a class row, which opens
        // PraxisH5DetailUI.
        list.setPullRefreshing();
        until(host, () -> withText(host.current().getWindow().getDecorView(), "有理数练习") != null);
        tapText(host, "有理数练习");
        assertTrue(host.runUntilScreen(PraxisH5DetailUI.class, 3000));
        return host.current();
    }

    @Test
    public void sharingAHomeworkFindsNoAppAndPrintingPointsToTheWebsite() throws Exception {
        School s = new School();
        AppHost host = school("13770000008", s);
        Activity page = openHomework(host);
        Questions.Paper paper = Questions.of(AppHost.server()).paper(s.paper);
        // This page loads pageUrl with nothing appended; the exam and practice pages below add
        // client_Id.
        assertEquals(paper.pageUrl(), shadowOf(web(page)).getLastLoadedUrl());
        js(host, "stamp", "");
        assertTrue(host.current() instanceof MyShareActivity);
        assertEquals(paper.shareUrl(), ((ShareBean) host.current().getIntent().getSerializableExtra("share_bean")).url);

        // no share service and no WeChat or QQ on this device
        tapText(host, "微信");
        // The device has none of the share apps, so each choice ends in a not-installed toast.
        assertEquals("微信未安装", AppHost.lastToast());
        tapText(host, "QQ");
        assertEquals("QQ未安装", AppHost.lastToast());
        // 打印 shows a hint dialog instead of printing; confirming it returns to the homework page.
        tapText(host, "打印");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("说明：请登录www.teaching-portal.example前往老师个人中心打印！", text(hint.getWindow().getDecorView(), R.id.tv_title));
        hint.findViewById(R.id.tv_confirm).performClick();
        assertTrue(host.runUntilScreen(PraxisH5DetailUI.class, 3000));

        // the page's send button opens the class picker for this homework
        js(host, "sendPaper", "");
        assertTrue(host.current() instanceof SelectQuestionClassUI);
        assertEquals(s.paper, host.current().getIntent().getIntExtra("paper_id", 0));
        // send 1 marks the paper as already made, as in the class-screen test for saved homework.
        assertEquals(1, host.current().getIntent().getIntExtra("send", 0));
    }

    @Test
    public void aVideosShareSheetFindsNoAppEither() throws Exception {
        ShareBean video = new ShareBean();
        video.url = "https://h5.teacher-app.example/h5/video.htm?id=1";
        video.title = "分数的初步认识";
        // The share sheet is started with a ShareBean and no login.
        AppHost host = new AppHost();
        Activity sheet = host.start(new Intent(RuntimeEnvironment.getApplication(), CustomShareActivity.class)
                .putExtra("share_bean", video));
        tapText(host, "朋友圈");
        assertEquals("微信未安装", AppHost.lastToast());
        tapText(host, "取消");
        // 取消 finishes the sheet.
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void recordingAnExplanationNeedsTheSystemsScreenCapture() throws Exception {
        School s = new School();
        AppHost host = school("13770000009", s);
        openHomework(host);
        // Both permissions are granted up front, so the recorder is reached without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // isVideo 0 sends makeExplain to the recorder instead of the video page; the recorder
        // loads h5Url as given, with no http_dev prefix.
        js(host, "makeExplain", EXPLAIN.replace("\"isVideo\":1", "\"isVideo\":0"));
        assertTrue(host.runUntilScreen(ScreenCapActivity3.class, 3000));
        Activity recorder = host.current();
        assertEquals("h5/question-detail.htm?id=9002", shadowOf(web(recorder)).getLastLoadedUrl());
        assertEquals(9002, recorder.getIntent().getIntExtra("question_id", 0));

        host.current().findViewById(R.id.tv_record).performClick();
        // the user refuses the system's screen capture
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starting a recording asks the system for screen capture, seen here as an activity in
        // com.android.systemui.
        assertEquals("com.android.systemui", capture.getComponent().getPackageName());
        // receiveResult with RESULT_CANCELED hands the recorder a refusal.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_CANCELED, null);
        host.step(50);
        assertEquals("未获得录屏权限", AppHost.lastToast());
        // After the refusal the button still reads 开始录制.
        assertEquals("开始录制", text(recorder.getWindow().getDecorView(), R.id.tv_record));
    }

    @Test
    public void anExplanationIsRecordedAndUploaded() throws Exception {
        School s = new School();
        AppHost host = school("13770000021", s);
        // isTeacher is set on the teacher before uploading, as in the explanation-video test.
        s.teacher.isTeacher = "1";
        openHomework(host);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        js(host, "makeExplain", EXPLAIN.replace("\"isVideo\":1", "\"isVideo\":0"));
        assertTrue(host.runUntilScreen(ScreenCapActivity3.class, 3000));
        // the host grants the system's consent
        host.tap(R.id.tv_record);
        assertEquals("结束录制", text(host.current().getWindow().getDecorView(), R.id.tv_record));
        // Records until two seconds show on screen.
        until(host, () -> shown(host).contains("00:02"));
        host.tap(R.id.tv_record);
        // Stopping keeps the video as a local draft, found by question id through ExerciseDBUtils,
        // and shows tv_upload.
        assertEquals("已保存到草稿箱", AppHost.lastToast());
        assertTrue(new File(ExerciseDBUtils.init().getByQuestionId("9002").explain_video_url).isFile());
        assertTrue(host.current().findViewById(R.id.tv_upload).isShown());
        // uploaded and filed under the question, the draft is gone
        host.tap(R.id.tv_upload);
        until(host, () -> "上传成功".equals(AppHost.lastToast()));
        // The upload is stored on the server and filed under 9002, and the local draft row is
        // removed.
        assertNotNull(AppHost.server().object(Exercises.videoFile(Exercises.of(AppHost.server()).videoOf(9002))));
        assertNull(ExerciseDBUtils.init().getByQuestionId("9002"));
    }

    @Test
    public void anExamPaperShowsItsAnswersOnceDeterminedAndOpensItsImages() throws Exception {
        // A teacher with no class or homework; the paper comes from the exam counts screen.
        LoginTest.registered("13770000010", "secret1");
        AppHost host = LoginTest.loggedIn("13770000010", "secret1");
        // the counts screen of the exam flow makes the paper and opens its page
        PracticeInfoBean info = new PracticeInfoBean();
        info.class_id = 201;
        info.point_id = "503";
        info.type_number = "";
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPracticeNumsUI.class).putExtra("practiceInfoBean", info));
        until(host, () -> shown(host).contains("下一步"));
        RecyclerView types = host.current().findViewById(R.id.rv_container);
        ((EditText) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_qs_num)).setText("2");
        // Two questions of the first type, then the next button in the last row.
        types.findViewHolderForAdapterPosition(types.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_next).performClick();
        assertTrue(host.runUntilScreen(ExamH5UI.class, 5000));
        Questions.Paper paper = Questions.of(AppHost.server()).papersOf(AppHost.server().account.byPhone("13770000010").id).get(0);
        // ExamH5UI appends client_Id, the device id from DeviceUtils, to the paper's URL.
        assertEquals(paper.pageUrl() + "?client_Id=" + DeviceUtils.getUniqueId(host.current()), shadowOf(web(host.current())).getLastLoadedUrl());

        // sureSend switches the page to the paper's answer analysis.
        js(host, "sureSend", "");
        until(host, () -> shadowOf(web(host.current())).getLastLoadedUrl().endsWith("/paper-analysis.htm?id=" + paper.id));

        js(host, "viewImage", "{\"imgUrl\":[\"a.png\",\"b.png\",\"c.png\"],\"page\":2}");
        assertTrue(host.current() instanceof ImageShowActivity);
        // Page 2 of three images shows as 2/3. ViewPager items count from 0, so item 2 shows as
        // 3/3.
        assertEquals("2/3", text(host.current().getWindow().getDecorView(), R.id.pageCount));
        ((ViewPager) host.current().findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(host.current().getWindow().getDecorView(), R.id.pageCount));
        host.tap(R.id.iv_back);
        assertTrue(host.runUntilScreen(ExamH5UI.class, 3000));

        // stamp shares the paper's shareUrl.
        js(host, "stamp", "");
        assertTrue(host.current() instanceof MyShareActivity);
        assertEquals(paper.shareUrl(), ((ShareBean) host.current().getIntent().getSerializableExtra("share_bean")).url);
    }

    // ---- the older practice screens ----

    @Test
    public void aPracticeFromTheListIsSentOnlyToClassesItHasNotGoneTo() throws Exception {
        School s = new School();
        AppHost host = school("13770000011", s);
        // A second class that the homework has not gone to.
        Classes.Clazz two = Classes.create(s.teacher, 121001, 3, "2班");
        host.start(new Intent(RuntimeEnvironment.getApplication(), PracticeUI.class));
        // PracticeUI lists papers by title inside 《》.
        until(host, () -> shown(host).contains("《有理数练习》"));
        assertTrue(shown(host).containsAll(Arrays.asList("习题管理", "习题", "练习结果", "数学")));
        tapText(host, "《有理数练习》");
        assertTrue(host.runUntilScreen(NewPracticeUI.class, 3000));
        Questions.Paper paper = Questions.of(AppHost.server()).paper(s.paper);
        assertEquals(paper.pageUrl() + "?client_Id=" + DeviceUtils.getUniqueId(host.current()), shadowOf(web(host.current())).getLastLoadedUrl());

        js(host, "sendPaper", "");
        assertTrue(host.current() instanceof SelectPracticeClassUI);
        until(host, () -> shown(host).contains("发送"));
        RecyclerView classes = host.current().findViewById(R.id.rv_container);
        // Row 0 is the first class, already sent to; row 1 is the new class.
        classes.getChildAt(0).findViewById(R.id.iv_select).performClick();
        host.step(50);
        assertEquals("该班级已经发送过了", AppHost.lastToast());
        tapText(host, "发送");
        assertEquals("请选择班级", AppHost.lastToast());
        classes.getChildAt(1).findViewById(R.id.iv_select).performClick();
        tapText(host, "发送");
        assertTrue(host.runUntilScreen(PracticeUI.class, 5000));
        // Only the new class is added to sentTo.
        assertEquals(Arrays.asList(s.clazz.id, two.id), new ArrayList<>(paper.sentTo.keySet()));
    }

    @Test
    public void practiceResultsGoFromThePaperToAClassAndItsStudents() throws Exception {
        School s = new School();
        AppHost host = school("13770000012", s);
        s.teacher.isTeacher = "1";
        host.start(new Intent(RuntimeEnvironment.getApplication(), PracticeUI.class));
        ((ViewPager) host.current().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the view pager lists results by class.
        until(host, () -> shown(host).contains("三年级1班"));
        tapText(host, "三年级1班");
        assertTrue(host.runUntilScreen(PracticeResultUI.class, 3000));
        // The class screen shows the class with a prefix before 三年级1班.
        until(host, () -> shown(host).contains("北山路小学三年级1班"));
        // 4 of the 6 answers handed in are right
        assertTrue(shown(host).containsAll(Arrays.asList("练习结果", "有理数练习", "已提交  2/3", "当前平均正确率 66%")));

        tapText(host, "北山路小学三年级1班");
        assertTrue(host.runUntilScreen(PracticeClassResultUI.class, 3000));
        until(host, () -> shown(host).contains("小明"));
        List<String> texts = shown(host);
        // texts holds every shown text in order: indexes 1 to 3 are the header, and 5 to 14 the
        // per-student rates and the per-point summary.
        assertEquals(Arrays.asList("1班", "有理数练习", "三年级1班"), texts.subList(1, 4));
        // The list screen showed 66% for 4 of 6 answers, 4/6 being about 66.7, while this summary
        // gives 67%, the figure on the newer results screen.
        assertEquals(Arrays.asList("小明", "当前平均正确率 100%", "小红", "当前平均正确率 33%",
                "本次练习当前结果提交2人，当前平均正确率67%；", "共2个知识点：", "1.正数和负数", "当前平均正确率75%",
                "2.有理数的加法", "当前平均正确率50%"), texts.subList(5, 15));
        tapText(host, "小红");
        assertTrue(host.runUntilScreen(NewPracticeUI.class, 3000));
        // Tapping a student opens that student's paper, with client_Id appended.
        assertTrue(shadowOf(web(host.current())).getLastLoadedUrl().endsWith("/student-paper/" + s.paper
                + "/" + s.students[1] + ".htm?client_Id=" + DeviceUtils.getUniqueId(host.current())));
    }

    @Test
    public void aPracticePageShowsItsAnswersAndSavesItsPaper() throws Exception {
        School s = new School();
        AppHost host = school("13770000013", s);
        host.start(new Intent(RuntimeEnvironment.getApplication(), PracticeUI.class));
        until(host, () -> shown(host).contains("《有理数练习》"));
        tapText(host, "《有理数练习》");
        assertTrue(host.runUntilScreen(NewPracticeUI.class, 3000));
        // sureSend switches to the paper analysis, and savePaper then returns to the practice
        // list.
        js(host, "sureSend", "");
        until(host, () -> shadowOf(web(host.current())).getLastLoadedUrl().endsWith("/paper-analysis.htm?id=" + s.paper));
        js(host, "savePaper", "");
        assertTrue(host.runUntilScreen(PracticeUI.class, 3000));
    }

    /** A paper made by the exam flow (create-paper), not saved yet: it has no name. */
    static int unsavedPaper() {
        // The request carries the exam flow's create-paper fields and no name, so the paper starts
        // unnamed.
        Map<String, String> made = new HashMap<>();
        made.put("class_id", "201");
        made.put("point_id", "503");
        made.put("type_number", "1=1");
        return RetrofitHelper.getApiService().createPaper(made).blockingFirst().data.id;
    }

    @Test
    public void savingAPaperWithoutANameNamesItAndGoesOnToTheClasses() throws Exception {
        LoginTest.registered("13770000014", "secret1");
        AppHost host = LoginTest.loggedIn("13770000014", "secret1");
        int paper = unsavedPaper();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SaveQuestionUI.class).putExtra("paper_id", paper)
                .putExtra("title", "组卷"));
        assertEquals("组卷", text(host.current().getWindow().getDecorView(), R.id.title));
        // Saving an unnamed paper names it 习题 plus its id, e.g. 习题42 for id 42, and opens the
        // class screen for it.
        host.tap(R.id.tv_next);
        assertTrue(host.runUntilScreen(SelectQuestionClassUI.class, 3000));
        assertEquals(paper, host.current().getIntent().getIntExtra("paper_id", 0));
        assertEquals("习题" + paper, Questions.of(AppHost.server()).paper(paper).name);

        // a paper that is not the teacher's is not found
        host.start(new Intent(RuntimeEnvironment.getApplication(), SaveQuestionUI.class).putExtra("paper_id", paper - 1)
                .putExtra("title", "组卷"));
        // The refusal is shown as 试卷不存在 and the save screen stays.
        host.tap(R.id.tv_next);
        until(host, () -> "试卷不存在".equals(AppHost.lastToast()));
        assertTrue(host.current() instanceof SaveQuestionUI);
    }

    /** Takes the time range SelectTimeUI posts for the practice list (model 1). */
    public static class TimeRange {
        /**
         * The last event received; null until a range is posted.
         */
        PracticeTimeEvent1 event;

        /**
         * EventBus finds subscribers by this annotation and needs both the class and the method to
         * be public.
         */
        @Subscribe
        public void on(PracticeTimeEvent1 event) {
            this.event = event;
        }
    }

    @Test
    public void aTimeRangeIsPostedOnceBothEndsAreChosen() throws Exception {
        AppHost host = new AppHost();
        Activity pick = host.start(new Intent(RuntimeEnvironment.getApplication(), SelectTimeUI.class).putExtra("model", 1));
        // The start date defaults to today, in yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(pick.getWindow().getDecorView(), R.id.start_tv));
        // Confirm without an end date is refused.
        host.tap(R.id.confirm);
        assertEquals("请选择结束时间", AppHost.lastToast());
        host.tap(R.id.end_tv);
        assertEquals(today, text(pick.getWindow().getDecorView(), R.id.end_tv));

        // The subscriber is registered only now, so it sees only the confirm that succeeds.
        TimeRange range = new TimeRange();
        EventBus.getDefault().register(range);
        host.tap(R.id.confirm);
        assertTrue(pick.isFinishing());
        assertEquals(today + " " + today, range.event.startTime + " " + range.event.endTime);
        // Unregistered at the end, since the default EventBus is shared by every test.
        EventBus.getDefault().unregister(range);
    }
}
