/*
 * Robolectric tests for the teacher's question flows: picking questions by knowledge point or by
 * textbook chapter, setting per-type counts for an exam, and saving or sending the resulting
 * homework or paper to classes. Each test logs a teacher in through teacher(). It opens a screen
 * from the exercises tab with create() and steers its fragments, trees and popups with the static
 * helpers. The H5 pages are played by calling the web view's "android" bridge through reflection.
 * Outcomes are checked on screen and in the backend model reached through AppHost.server(), which
 * tearDown resets after every test.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.NewPraxisUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPracticeNumsUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectPraxisPointsUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectQuestionClassUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.NewExamFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.question.NewWorkFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointFragment1;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectExamPointFragment2;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionExamUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionWorkUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectWorkPointFragment1;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectWorkPointFragment2;
import com.welvora.zhejiangkoudaishuteacher.views.tree.adapter.TreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import backend.Account;
import backend.Questions;

import static backend.Backend.list;
import static backend.Backend.map;

/**
 * Picking questions for homework and exams, making the homework or paper, saving and sending it
 * to classes; the question pages are H5 pages, driven here through the app's JavaScript bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /**
     * Runs after every test, so accounts, classes and papers made by one test are gone before the
     * next; each test also uses its own phone number.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /** A contracted teacher of 初中数学 (the subject the seeded question bank has), logged in. */
    static AppHost teacher(String phone) throws Exception {
        // The subject, org status and teacher flag are set on the registered user before loggedIn
        // is called. The subject id 201 reappears as class_id=201 in the page URLs the tests
        // assert.
        Account.User user = LoginTest.registered(phone, "secret1");
        user.subjects = list(map("id", 201, "class_name", "数学", "study_type", 2));
        user.teacherOrgStatus = 1;
        user.isTeacher = "1";
        return LoginTest.loggedIn(phone, "secret1");
    }

    /**
     * Looks the account up by phone, then lists that account's papers in the backend. Tests that
     * make one paper read it with get(0), so an account with no papers fails those calls with an
     * index error.
     */
    static List<Questions.Paper> papers(String phone) {
        return Questions.of(AppHost.server()).papersOf(AppHost.server().account.byPhone(phone).id);
    }

    /** Creates a class of the logged-in teacher (as the class screens do) and returns its id. */
    static int newClass(String name) {
        // blockingFirst waits for the API's first response, so the class exists before any screen
        // asks for classes. The homework test finds these classes on the send screen as 七年级作业1班
        // and 七年级作业2班.
        return RetrofitHelper.getApiService().createClass("121002", "7", name).blockingFirst().data.info.id;
    }

    /** Lets the app run until the condition holds (a server answer shown, a screen opened). */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) {
        // Uses a fixed limit of 5000 and turns a timeout into an assertion failure, so a screen
        // that never loads fails the test instead of letting it read stale views.
        assertTrue(host.runUntil(condition, 5000));
    }

    /** Opens 布置作业 (type 0) or 组卷 (type 1) from the create button of the exercises tab. */
    static Activity create(AppHost host, int option, Class<? extends Activity> screen) {
        // The create button opens a dialog. The chosen option view is clicked on the latest
        // dialog: ll_create_praixs for homework, ll_create_paper for an exam. The helper then
        // waits for the target screen and gives it 300 more before returning it.
        host.tap(R.id.btn_create);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        assertTrue(host.runUntilScreen(screen, 5000));
        host.runFor(300);
        return host.current();
    }

    static View page(Activity a, Class<?> cls) {
        // Returns the view of the first fragment whose class is exactly cls, so a subclass does
        // not match; a matching fragment with no view yet gives null rather than failing here.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    static int position(ListView tree, String name) {
        // Searches the rows the tree adapter returns at this moment, comparing Node names; the
        // first match wins and no match fails the test.
        TreeListViewAdapter<?> adapter = (TreeListViewAdapter<?>) tree.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((Node) adapter.getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a row of a point or chapter tree, which opens or closes it. */
    static void open(AppHost host, View picker, String name) {
        ListView tree = picker.findViewById(R.id.lv_container);
        // Waits until the tree has an adapter, since the picker may not have one when it first
        // appears.
        until(host, () -> tree.getAdapter() != null);
        int i = position(tree, name);
        // Clicks through the ListView itself, with a row built by getView and the position passed
        // as both position and id, so the tree's item-click handling runs as it would for a tap.
        tree.performItemClick(tree.getAdapter().getView(i, null, tree), i, i);
        host.step(50);
    }

    /** Taps the select circle of a row of a point or chapter tree. */
    static void choose(AppHost host, View picker, String name) {
        ListView tree = picker.findViewById(R.id.lv_container);
        // Builds a fresh row with getView and clicks its iv_select, so the ListView needs no
        // layout; reading a laid-out child would.
        tree.getAdapter().getView(position(tree, name), null, tree).findViewById(R.id.iv_select).performClick();
        host.runFor(500);
    }

    /** Taps the row showing this text in the popup on top (textbook picker, filter lists). */
    static void tapInPopup(AppHost host, String text) {
        // Requires the latest popup to be showing as well, since an earlier popup that was already
        // dismissed can still be the latest one.
        until(host, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The content is given an exact 480 by 800 size and laid out before its rows are searched.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        ListView list = content.findViewById(R.id.listview);
        // With a listview, each row containing the text is clicked as a list item. Otherwise the
        // matching view is clicked directly, which throws a NullPointerException if find returns
        // null for the text.
        if (list != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (AppHost.find(row, text) != null) {
                    list.performItemClick(row, i, i);
                }
            }
        } else {
            AppHost.find(content, text).performClick();
        }
        host.runFor(300);
    }

    /** Picks a book from the textbook popup: its version, then the book. */
    static void pickBook(AppHost host, String version, String book) {
        // Two successive popups, each awaited by tapInPopup: the first picks the edition, the
        // second the book.
        tapInPopup(host, version);
        tapInPopup(host, book);
    }

    static void tap(AppHost host, View page, int id) {
        page.findViewById(id).performClick();
        host.step(50);
    }

    static X5WebView web(View view) {
        return view.findViewById(R.id.webview);
    }

    /**
     * The URL the shadow recorded as last loaded by the X5 view's inner WebView; it is null until
     * the page loads something, which is what the tests wait on.
     */
    static String loaded(X5WebView web) {
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }

    /** Calls a method of the JavaScript bridge ("android") of the web view, as the H5 page does. */
    static void js(AppHost host, X5WebView web, String method, String data) throws Exception {
        // Finds the bridge registered as "android" and its public method taking one String by
        // reflection, so a missing method fails with NoSuchMethodException. The call runs on the
        // test thread, then the app runs for 1000.
        Object bridge = shadowOf((WebView) web.getView()).getJavascriptInterface("android");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, data);
        host.runFor(1000);
    }

    /** Waits for the counts screen with the question types of the chosen points. */
    static void counts(AppHost host) {
        // Checks both conditions, because the counts screen can be current before its rows show
        // "下一步".
        until(host, () -> host.current() instanceof SelectPracticeNumsUI && AppHost.texts(host.current()).contains("下一步"));
    }

    static void count(Activity nums, int row, String count) {
        // Sets the count for one question type. row is that type's adapter position, counted from
        // 0, and findViewHolderForAdapterPosition gives null for a row not bound, so the list must
        // already be shown.
        RecyclerView rv = nums.findViewById(R.id.rv_container);
        ((EditText) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_qs_num)).setText(count);
    }

    static void next(AppHost host, Activity nums) {
        // The next button sits in the last adapter position, after all type rows.
        RecyclerView rv = nums.findViewById(R.id.rv_container);
        rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_next).performClick();
        host.runFor(1000);
    }

    static void chooseClass(AppHost host, Activity send, int row) {
        RecyclerView classes = send.findViewById(R.id.rv_container);
        // Class rows arrive from the server, so the helper waits until the row's view holder
        // exists before tapping its select circle.
        until(host, () -> classes.findViewHolderForAdapterPosition(row) != null);
        classes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_select).performClick();
    }

    /** Waits for the exam prompt the page shows first and closes it. */
    static void closePrompt(AppHost host) {
        // The prompt is recognised as a showing dialog that has an iv_gou view, so no other dialog
        // is taken for it.
        until(host, () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iv_gou) != null);
        confirm(host);
    }

    static void confirm(AppHost host) {
        // Clicks tv_confirm on whatever dialog is latest, so callers must make sure the intended
        // dialog is on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        host.runFor(1000);
    }

    /** The exam page's points: opens the point picker from the add tag and takes what is chosen there. */
    static void addExamPoints(AppHost host, Activity a, Class<?> pickerClass, String... path) {
        // The add tag is the last child of the tag layout, after one tag per chosen point.
        TagFlowLayout tags = page(a, NewExamFragment.class).findViewById(R.id.lv_class);
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        host.runFor(1000);
        View picker = page(a, pickerClass);
        // Every name but the last is opened and the last is chosen. For ("数与式", "有理数") that opens
        // 数与式 and chooses 有理数.
        for (int i = 0; i < path.length - 1; i++) {
            open(host, picker, path[i]);
        }
        choose(host, picker, path[path.length - 1]);
        // tv_right carries the picker's choice back to the exam page.
        picker.findViewById(R.id.tv_right).performClick();
        host.runFor(300);
    }

    @Test
    public void homeworkByKnowledgePointIsSentToTheChosenClass() throws Exception {
        AppHost host = teacher("13750000001");
        // Two classes are made but only the first is chosen later; its id is the one sentTo must
        // hold.
        int classId = newClass("作业1班");
        newClass("作业2班");
        Activity a = create(host, R.id.ll_create_praixs, SelectQuestionWorkUI.class);
        View work = page(a, NewWorkFragment.class);
        // The point row opens the point picker fragment inside the same activity.
        tap(host, work, R.id.ll_point);
        host.runFor(1000);
        View points = page(a, SelectWorkPointFragment2.class);
        open(host, points, "数与式");
        open(host, points, "有理数");
        choose(host, points, "正数和负数");
        until(host, () -> loaded(web(work)) != null);

        // back on the first page, the question page lists the point's questions of both types it has
        assertEquals("正数和负数", ((TextView) work.findViewById(R.id.tv_point)).getText().toString());
        assertEquals(View.VISIBLE, web(work).getVisibility());
        // %23 is the URL-encoded '#', so question_type_id carries 1#2. point_id=503 is the chosen
        // point, and difficulty is 0 before any difficulty is picked.
        assertEquals(MyApplication.http_dev + "h5/choose-assignment.htm?keyword=&class_id=201&point_id=503"
                + "&question_type_id=1%232&difficulty=0&sort=0&source=1&type=0", loaded(web(work)));

        // seleNum, called as the page does with the picked ids, opens the PraxisH5UI preview;
        // sendPaper from that page opens the class screen.
        js(host, web(work), "seleNum", "[9001,9003]");
        assertTrue(host.current() instanceof PraxisH5UI);
        js(host, web(host.current().findViewById(android.R.id.content)), "sendPaper", "[9001,9003]");
        Activity send = host.current();
        assertTrue(send instanceof SelectQuestionClassUI);
        assertEquals("发送作业", ((TextView) send.findViewById(R.id.tv_send)).getText().toString());
        until(host, () -> AppHost.texts(send).containsAll(Arrays.asList("城西中学", "七年级作业1班", "七年级作业2班")));
        chooseClass(host, send, 0);
        host.type(R.id.et_name, "有理数作业");
        host.tap(R.id.tv_send);
        // The confirm dialog counts the questions: two ids give 2题.
        assertEquals("2题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_num)).getText().toString());
        confirm(host);

        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("发送成功", AppHost.lastToast());
        // This account made only this homework, so get(0) is it. Its type is 1, and sentTo is
        // keyed by class id.
        Questions.Paper homework = papers("13750000001").get(0);
        assertEquals("有理数作业", homework.name);
        assertEquals(1, homework.type);
        assertEquals(Arrays.asList(9001, 9003), homework.questionIds);
        assertEquals(Arrays.asList(classId), new ArrayList<>(homework.sentTo.keySet()));
    }

    @Test
    public void homeworkByChapterIsSavedWithItsTextbook() throws Exception {
        AppHost host = teacher("13750000002");
        Activity a = create(host, R.id.ll_create_praixs, SelectQuestionWorkUI.class);
        View work = page(a, NewWorkFragment.class);
        // Switches the work page to chapter mode.
        tap(host, work, R.id.tv_select_chapter);
        // chapters belong to a book: none is chosen yet
        tap(host, work, R.id.ll_point);
        // Opening chapters before a textbook is chosen only shows the tip_material toast.
        assertEquals(a.getString(R.string.tip_material), AppHost.lastToast());

        tap(host, work, R.id.ll_material);
        host.runFor(1000);
        pickBook(host, "人教版", "七年级上册");
        // The material line shows the edition and the book joined by two spaces.
        assertEquals("人教版  七年级上册", ((TextView) work.findViewById(R.id.tv_material)).getText().toString());
        tap(host, work, R.id.ll_point);
        host.runFor(1000);
        View chapters = page(a, SelectWorkPointFragment1.class);
        open(host, chapters, "第一章 有理数");
        choose(host, chapters, "1.2 有理数的加法");
        until(host, () -> loaded(web(work)) != null);
        // The chapter URL carries chapter_id and book_id, and the types this chapter has: 1#2#3
        // after URL decoding.
        assertTrue(loaded(web(work)).contains("&chapter_id=1103&book_id=11&question_type_id=1%232%233&"));

        js(host, web(work), "seleNum", "[9004,9006]");
        // savePaper opens the same class screen as sendPaper, but in save mode: tv_send reads 保存作业
        // and the class list is hidden.
        js(host, web(host.current().findViewById(android.R.id.content)), "savePaper", "[9004,9006]");
        Activity save = host.current();
        assertEquals("保存作业", ((TextView) save.findViewById(R.id.tv_send)).getText().toString());
        assertEquals(View.GONE, save.findViewById(R.id.rv_container).getVisibility());
        host.tap(R.id.tv_send);
        // An empty title is refused with a toast and the screen stays.
        assertEquals("请填写标题", AppHost.lastToast());
        host.type(R.id.et_name, "加法练习");
        host.tap(R.id.tv_send);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("保存成功", AppHost.lastToast());
        Questions.Paper homework = papers("13750000002").get(0);
        assertEquals("加法练习", homework.name);
        // The chosen book's id 11 is stored, and a saved homework has gone to no class.
        assertEquals(11, homework.bookId);
        assertTrue(homework.sentTo.isEmpty());
    }

    @Test
    public void examByKnowledgePointsIsMadeFromTheCountsAndSent() throws Exception {
        AppHost host = teacher("13750000003");
        int classId = newClass("考试1班");
        Activity a = create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        // The exam screen first shows its prompt dialog, which is closed before the point tags are
        // used.
        closePrompt(host);
        // choosing 有理数 takes both points under it
        addExamPoints(host, a, SelectExamPointFragment2.class, "数与式", "有理数");
        View exam = page(a, NewExamFragment.class);
        // tv_point_num counts the chosen points: the two under 有理数.
        assertEquals("知识点（已选2个）", ((TextView) exam.findViewById(R.id.tv_point_num)).getText().toString());
        tap(host, exam, R.id.tv_next);
        counts(host);
        Activity nums = host.current();
        // The counts screen lists each type with how many questions the bank has for the chosen
        // points: 3, 2 and 1.
        assertTrue(AppHost.texts(nums).containsAll(Arrays.asList("选择题", "(3题)", "填空题", "(2题)", "解答题", "(1题)")));
        // Row 0 (选择题) gets 2 and row 2 (解答题) gets 1, with the fill-in row left empty, so the paper
        // holds 9001, 9002 and 9006.
        count(nums, 0, "2");
        count(nums, 2, "1");
        next(host, nums);
        until(host, () -> host.current() instanceof ExamH5UI);
        // The paper already exists, unnamed, once ExamH5UI opens. This same object is read again
        // after sending, when its name and class are checked.
        Questions.Paper paper = papers("13750000003").get(0);
        assertEquals(Arrays.asList(9001, 9002, 9006), paper.questionIds);
        // The exam page's bridge is called with an empty string instead of question ids.
        js(host, web(host.current().findViewById(android.R.id.content)), "sendPaper", "");
        Activity send = host.current();
        assertEquals("发送试卷", ((TextView) send.findViewById(R.id.tv_send)).getText().toString());
        chooseClass(host, send, 0);
        host.type(R.id.et_name, "有理数测验");
        host.tap(R.id.tv_send);
        confirm(host);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("发送成功", AppHost.lastToast());
        assertEquals("有理数测验", paper.name);
        assertTrue(paper.sentTo.containsKey(classId));
    }

    @Test
    public void examByChapterIsSavedUnderItsName() throws Exception {
        AppHost host = teacher("13750000004");
        Activity a = create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        closePrompt(host);
        View exam = page(a, NewExamFragment.class);
        // Switching an exam to chapter mode asks in a dialog, which confirm() accepts.
        tap(host, exam, R.id.tv_select_chapter);
        confirm(host);
        tap(host, exam, R.id.rl_material);
        host.runFor(1000);
        pickBook(host, "人教版", "七年级上册");
        // The chapter picker takes the same open-then-choose path as the point picker.
        addExamPoints(host, a, SelectExamPointFragment1.class, "第二章 整式的加减", "2.1 整式");
        tap(host, exam, R.id.tv_next);
        counts(host);
        Activity nums = host.current();
        // One question of the first type gives 9007 alone.
        count(nums, 0, "1");
        next(host, nums);
        until(host, () -> host.current() instanceof ExamH5UI);

        js(host, web(host.current().findViewById(android.R.id.content)), "savePaper", "");
        Activity save = host.current();
        assertEquals("保存试卷", ((TextView) save.findViewById(R.id.tv_send)).getText().toString());
        host.type(R.id.et_name, "整式小测");
        host.tap(R.id.tv_send);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("保存成功", AppHost.lastToast());
        Questions.Paper paper = papers("13750000004").get(0);
        assertEquals("整式小测", paper.name);
        assertEquals(11, paper.bookId);
        assertEquals(Arrays.asList(9007), paper.questionIds);
    }

    @Test
    public void examPromptIsNotShownAgainOnceDeclined() throws Exception {
        AppHost host = teacher("13750000005");
        Activity a = create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        until(host, () -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iv_gou) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Taps the prompt's ll_container before confirming it; on the second visit the prompt must
        // not appear.
        prompt.findViewById(R.id.ll_container).performClick();
        confirm(host);
        a.finish();
        host.runFor(300);

        // After 1000 the latest dialog must not be a showing prompt; an old, closed prompt still
        // being the latest also passes.
        create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        host.runFor(1000);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest.isShowing() && latest.findViewById(R.id.iv_gou) != null);
    }

    @Test
    public void examNeedsPointsAndInChapterModeATextbook() throws Exception {
        AppHost host = teacher("13750000006");
        Activity a = create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        closePrompt(host);
        View exam = page(a, NewExamFragment.class);
        // With no points chosen, the next step is refused.
        tap(host, exam, R.id.tv_next);
        assertEquals("请选择知识点", AppHost.lastToast());
        tap(host, exam, R.id.tv_select_chapter);
        confirm(host);
        // Chapter mode reveals the textbook row.
        assertEquals(View.VISIBLE, exam.findViewById(R.id.rl_material).getVisibility());
        tap(host, exam, R.id.tv_next);
        assertEquals("请选择教材", AppHost.lastToast());
        // Both refusals leave the teacher on the exam screen.
        assertTrue(host.current() instanceof SelectQuestionExamUI);
    }

    @Test
    public void removingAPointTagLeavesItOutOfTheExam() throws Exception {
        AppHost host = teacher("13750000007");
        Activity a = create(host, R.id.ll_create_paper, SelectQuestionExamUI.class);
        closePrompt(host);
        addExamPoints(host, a, SelectExamPointFragment2.class, "数与式", "有理数");
        View exam = page(a, NewExamFragment.class);
        TagFlowLayout tags = exam.findViewById(R.id.lv_class);
        // The first tag is the first chosen point; clicking a tag removes it.
        assertEquals("正数和负数", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        host.step(50);
        assertEquals("知识点（已选1个）", ((TextView) exam.findViewById(R.id.tv_point_num)).getText().toString());
        // the picker shows the point unchosen
        ListView tree = page(a, SelectExamPointFragment2.class).findViewById(R.id.lv_container);
        // mAllNodes holds every node, not only the rows shown. Both points are checked: selectType
        // 2 for the removed one and 1 for the kept one.
        for (Node node : ((TreeListViewAdapter<?>) tree.getAdapter()).mAllNodes) {
            if (node.getName().equals("正数和负数") || node.getName().equals("有理数的加法")) {
                assertEquals(node.getName(), node.getName().equals("正数和负数") ? 2 : 1, node.selectType);
            }
        }

        tap(host, exam, R.id.tv_next);
        counts(host);
        // only the questions of 有理数的加法: one of each type
        List<String> texts = AppHost.texts(host.current());
        // Three types each show (1题), one question per type for the kept point.
        assertEquals(3, texts.stream().filter("(1题)"::equals).count());
    }

    @Test
    public void countsAboveWhatTheBankHasAreRefused() throws Exception {
        AppHost host = teacher("13750000008");
        // The counts screen is started directly with a hand-built PracticeInfoBean: subject 201,
        // point 503 and an empty type_number.
        PracticeInfoBean info = new PracticeInfoBean();
        info.class_id = 201;
        info.point_id = "503";
        info.type_number = "";
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPracticeNumsUI.class).putExtra("practiceInfoBean", info));
        counts(host);
        Activity nums = host.current();
        assertTrue(AppHost.texts(nums).containsAll(Arrays.asList("选择题", "(2题)", "填空题", "(1题)")));
        // Next with no counts entered is refused.
        next(host, nums);
        assertEquals("请选择题目数量", AppHost.lastToast());
        // Typing 3 where the bank has 2 is refused at once, before next is tapped.
        count(nums, 0, "3");
        host.step(50);
        assertEquals("题目数量不得超过2", AppHost.lastToast());
        // Next repeats the check per type and names the type in the toast.
        next(host, nums);
        assertEquals("选择题的题目数量不得超过2", AppHost.lastToast());
        assertTrue(host.current() instanceof SelectPracticeNumsUI);
        // The refusals made no paper.
        assertTrue(papers("13750000008").isEmpty());
    }

    @Test
    public void aSavedHomeworkGoesOnlyToClassesNotSentBefore() throws Exception {
        AppHost host = teacher("13750000009");
        int first = newClass("再发1班");
        int second = newClass("再发2班");
        // The homework is saved and sent to the first class through the API before the screen
        // opens; '#' separates the question ids.
        int id = RetrofitHelper.getApiService().saveWork("周末作业", "9001#9004", 201, "").blockingFirst().data.id;
        RetrofitHelper.getApiService().sendPaper(id + "", first + "").blockingFirst();
        // as the homework's detail page opens it
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectQuestionClassUI.class).putExtra("paper_id", id)
                .putExtra("paper_name", "周末作业").putExtra("paper_type", 1).putExtra("model", 2).putExtra("send", 1));
        // The extras give the screen an existing paper: its id, name and type, with model 2 and
        // send 1.
        Activity send = host.current();
        assertTrue(AppHost.texts(send).contains("周末作业"));
        // Row 0 is the first class, already sent to. Choosing it only shows a toast, so sending
        // then asks for a class.
        chooseClass(host, send, 0);
        host.step(50);
        assertEquals("该班级已经发送过了", AppHost.lastToast());
        host.tap(R.id.tv_send);
        assertEquals("请选择班级", AppHost.lastToast());
        chooseClass(host, send, 1);
        host.tap(R.id.tv_send);
        until(host, () -> "发送成功".equals(AppHost.lastToast()));
        // sentTo now holds both classes: the first from the earlier send, the second from this
        // one.
        assertEquals(Arrays.asList(first, second), new ArrayList<>(papers("13750000009").get(0).sentTo.keySet()));
    }

    @Test
    public void homeworkFiltersReloadThePageAndEachModeKeepsItsOwn() throws Exception {
        AppHost host = teacher("13750000010");
        Activity a = create(host, R.id.ll_create_praixs, SelectQuestionWorkUI.class);
        View work = page(a, NewWorkFragment.class);
        tap(host, work, R.id.ll_point);
        host.runFor(1000);
        View points = page(a, SelectWorkPointFragment2.class);
        open(host, points, "数与式");
        open(host, points, "有理数");
        choose(host, points, "正数和负数");
        // Type and difficulty come from popups. The page reloads with question_type_id=1 and
        // difficulty=3 after 选择题 and 困难 are picked.
        tap(host, work, R.id.ll_type);
        tapInPopup(host, "选择题");
        tap(host, work, R.id.ll_nandu);
        tapInPopup(host, "困难");
        String url = loaded(web(work));
        assertTrue(url, url.contains("&point_id=503&question_type_id=1&difficulty=3&sort=0&"));

        // Chapter mode starts with its own empty point, all types, and the page hidden.
        tap(host, work, R.id.tv_select_chapter);
        assertEquals("", ((TextView) work.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("全部题型", ((TextView) work.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(View.GONE, web(work).getVisibility());

        // Back in point mode, the point, both filters and the exact URL return, so each mode keeps
        // its own choices.
        tap(host, work, R.id.tv_select_point);
        assertEquals("正数和负数", ((TextView) work.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("选择题", ((TextView) work.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("困难", ((TextView) work.findViewById(R.id.tv_nandu)).getText().toString());
        assertEquals(url, loaded(web(work)));
    }

    @Test
    public void olderQuestionPickerLoadsTextbooksAndPoints() throws Exception {
        teacher("13750000011");
        // teacher() only registers and logs in here; its returned host is not used, and a new
        // AppHost starts NewPraxisUI directly.
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewPraxisUI.class));
        host.tap(R.id.ll_material);
        until(host, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The textbook dialog is confirmed with what it offers first, which the next line expects
        // to be 人教版 七年级上册.
        host.tapInDialog("确定");
        assertEquals("人教版  七年级上册", ((TextView) host.current().findViewById(R.id.tv_material)).getText().toString());
        host.tap(R.id.ll_point);
        until(host, () -> host.current() instanceof SelectPraxisPointsUI && AppHost.texts(host.current()).contains("数与式"));
        for (String row : new String[] {"数与式", "有理数", "正数和负数"}) {
            View view = AppHost.find(host.current().getWindow().getDecorView(), row);
            // The row's text view may not take clicks, so the walk climbs to the nearest ancestor
            // with a click listener.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            host.runFor(300);
        }
        // choosing a point goes back and loads its questions, of the types the bank has for it
        assertTrue(host.runUntilScreen(NewPraxisUI.class, 5000));
        until(host, () -> loaded(web(host.current().findViewById(android.R.id.content))) != null);
        String url = loaded(web(host.current().findViewById(android.R.id.content)));
        // 1#2 are the types the bank has for point 503.
        assertTrue(url, url.contains("&point_id=503&") && url.contains("&question_type_id=1%232&"));
    }

    @Test
    public void questionPageOpensAQuestionsDetailAndItsImages() throws Exception {
        AppHost host = teacher("13750000012");
        Activity a = create(host, R.id.ll_create_praixs, SelectQuestionWorkUI.class);
        // The bridge is called straight after the screen opens, with no page interaction first.
        Object bridge = shadowOf((WebView) web(page(a, NewWorkFragment.class)).getView()).getJavascriptInterface("android");
        bridge.getClass().getMethod("gotoDetail", String.class).invoke(bridge, "h5/question-detail.htm?id=9001");
        // gotoDetail puts MyApplication.http_dev before the relative path and passes the result as
        // the url extra.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyApplication.http_dev + "h5/question-detail.htm?id=9001", detail.getStringExtra("url"));

        // page counts from 1; a page past the images shows the first
        bridge.getClass().getMethod("viewImage", String.class).invoke(bridge, "{\"imgUrl\":[\"a.png\",\"b.png\",\"c.png\"],\"page\":2}");
        Intent images = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), images.getStringArrayListExtra("urls"));
        // Page 2 minus 1 gives index 1 of the three images; with a single image, page 3 is past
        // the end and falls back to index 0.
        assertEquals(1, images.getIntExtra("index", -1));
        bridge.getClass().getMethod("viewImage", String.class).invoke(bridge, "{\"imgUrl\":[\"a.png\"],\"page\":3}");
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("index", -1));
    }
}
