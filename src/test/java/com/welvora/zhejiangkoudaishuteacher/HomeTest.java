/*
 * Robolectric tests for the teacher app's tab screen, its search screen, the message screens and
 * the older main screen. Each test seeds the fake backend through the Account, Classes, Home and
 * Results helpers, logs in through LoginTest, drives the screen with AppHost taps and timed runs,
 * then reads back what is shown by walking view trees. Shared helpers find a visible view by its
 * exact text, climb from that text to the row that takes the tap, read the topmost popup or dialog
 * window by reflection, and take the next activity the app asked to start. That last helper lets a
 * test check a navigation intent without the target screen running. Every test registers its own
 * phone number, and AppHost.reset() runs after each one.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisGroupBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.HouseHolderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.LessonFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.MainActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.PraxisFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.SearchUI;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.CommentUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.H5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.MsgUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.SysUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InviteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.PersonalUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.WalletUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisH5DetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectQuestionClassUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.SingleVideoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionExamUI;
import com.welvora.zhejiangkoudaishuteacher.ui.question.SelectQuestionWorkUI;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

import me.drakeet.multitype.MultiTypeAdapter;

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
import backend.Backend;
import backend.Classes;
import backend.Home;
import backend.Results;

/**
 * The main screen after login (exercises and classroom tabs, drawer), search, and the messages:
 * system notices and comments. Classes are made as in the class screens (Classes), homework as
 * the question screens save and send it (the app's own calls), courses and videos as the course
 * screens make them (Home).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() throws Exception {
        // JUnit calls @After methods even when the test throws, so a failed test still resets the
        // shared host before the next test logs in.
        AppHost.reset();
    }

    // ---- helpers ----

    /** A user logged in on the main screen, after the first lists came in. */
    static AppHost home(String phone) throws Exception {
        // Every test registers with this same password, so the helper only needs the phone number.
        AppHost host = LoginTest.loggedIn(phone, "secret1");
        // The extra run gives the tabs' first list requests time to answer before a test reads the
        // screen.
        host.runFor(500);
        return host;
    }

    /** Saves a homework of the bank's questions and sends it to the classes, as the question screens do. */
    static int homework(String title, Classes.Clazz... classes) {
        // Calls the app's own API service directly and blocks on the first emission, then reads
        // the new id from the response data. The question ids, the 201 and the "11" are the same
        // for every homework saved here.
        int id = RetrofitHelper.getApiService().saveWork(title, "9001#9002", 201, "11").blockingFirst().data.id;
        // With no classes the homework is saved but never sent; the search test uses this to make
        // a homework that is still unsent.
        if (classes.length > 0) {
            StringBuilder ids = new StringBuilder();
            for (Classes.Clazz c : classes) {
                // Joins the class ids with commas and no leading comma: the first append adds ""
                // because the builder is still empty, so ids 5 and 7 give "5,7".
                ids.append(ids.length() == 0 ? "" : ",").append(c.id);
            }
            // The homework id goes over as a string. Blocking here means the send has finished
            // before the test refreshes the list.
            RetrofitHelper.getApiService().sendPaper(String.valueOf(id), ids.toString()).blockingFirst();
        }
        return id;
    }

    /** Pulls the list with this id down to refresh it. */
    static void pull(AppHost host, int id) {
        MyRefreshLayout list = host.current().findViewById(id);
        // Starts the refresh as a pull would, so the layout's own refresh path runs.
        list.setPullRefreshing();
        // Waits until the refreshing flag drops, giving up at 5000. The further 200 lets the list
        // settle after the flag is cleared.
        host.runUntil(() -> !list.isRefreshing(), 5000);
        host.runFor(200);
    }

    static List<String> shown(AppHost host) {
        // Reads the current activity through AppHost; the local texts(View) below is the one for
        // popups and dialogs.
        return AppHost.texts(host.current());
    }

    static View withText(View view, String text) {
        // Matches the whole text, not a part of it, and only a shown view. A filter chip "1班"
        // therefore never matches a row reading "三年级1班".
        return AppHost.find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    /** Taps the part of the list row showing this text that takes taps. */
    static void tapRow(AppHost host, String text) {
        // Searching from the decor view also covers views outside the content frame.
        View view = withText(host.current().getWindow().getDecorView(), text);
        // Climbs until a view has a click listener or is a row's root, the direct child of a
        // RecyclerView. Stopping at the row root covers rows whose click is set on the row itself.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The screen the app asked to start, taken before the host starts it. */
    static Intent started() {
        // Idling the main looper first lets a start request that was posted, not made at once,
        // reach the shadow. Each call pops one recorded intent, and the result is null when
        // nothing was started; the search test relies on that null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view with this id in the tab's fragment (0: exercises, 1: classroom). */
    static View inTab(AppHost host, int tab, int id) {
        // Casts to TabActivity, so this only works while the tab screen is in front.
        for (Fragment f : ((TabActivity) host.current()).getSupportFragmentManager().getFragments()) {
            // Compares exact classes: tab 0 means PraxisFragment, and any other value means
            // LessonFragment.
            if (f.getClass() == (tab == 0 ? PraxisFragment.class : LessonFragment.class)) {
                return f.getView().findViewById(id);
            }
        }
        // Reached when no fragment of that class is attached yet.
        return null;
    }

    /** Shows the classroom tab and picks a list there (1: teaching videos, 2: courses). */
    static void classroom(AppHost host, int list) throws Exception {
        ((ViewPager) host.current().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the pager settle on the classroom page before the type selector is tapped; the
        // selector opens the popup that pickInPopup reads.
        host.runFor(300);
        host.tap(R.id.ll_type);
        pickInPopup(host, list);
    }

    /** Draws the screen frame by frame, as the display does: the drawer slides on each frame. */
    static void frames(AppHost host, int count) {
        // One pixel is enough, because only the draw pass matters and not its pixels.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Each loop draws the whole window and then steps the host by 30, so a count of 20
            // gives 20 frames spread over 600.
            host.current().getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
            host.step(30);
        }
    }

    static int count(List<String> texts, String text) {
        // Counts exact matches only, as the comment test does with its "回复" buttons.
        int n = 0;
        for (String t : texts) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }

    static List<String> texts(View v) {
        // Unlike AppHost.texts, this collector takes any root, including a dialog's or a popup's
        // window.
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    static List<String> dialogTexts() {
        // Reads the dialog Robolectric recorded last, so a dialog must have been shown before this
        // call.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The content of the window shown last (a popup's or a dialog's). */
    @SuppressWarnings("unchecked")
    static View top() throws ReflectiveOperationException {
        // WindowManagerGlobal is a hidden platform class, so it is reached by name. Its mViews
        // list holds one root view per added window, in the order the windows were added.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        // The field is private, so it has to be made accessible before it can be read.
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        // The last root belongs to the window added most recently. With no popup or dialog open,
        // that is the activity's own window.
        return roots.get(roots.size() - 1);
    }

    /** Picks the entry at this position in the list of the popup on top. */
    static void pickInPopup(AppHost host, int position) throws Exception {
        ListView list = top().findViewById(R.id.listview);
        // Asks the adapter for a fresh row instead of reading a laid-out child, because the
        // popup's list may not be laid out yet. The position doubles as the row id; position 2
        // picks the third entry.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Picking an entry reloads the list below, so the test waits before reading it.
        host.runFor(500);
    }

    static void collect(View view, List<String> texts) {
        // EditText and Button both extend TextView, so typed text and button labels are collected
        // too. Empty and hidden views are skipped.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the list matches the order on screen. The status popup
        // check relies on this when it compares four entries in order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static int imageOf(Activity activity, int id) {
        // The shadow records which resource the drawable was loaded from, so the test can compare
        // it with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the create menu and chooses the entry with this id. */
    static void create(AppHost host, int entry) {
        host.tap(R.id.btn_create);
        // The entry is looked up in the latest dialog's window, so the create button must have
        // opened that dialog.
        ShadowDialog.getLatestDialog().getWindow().findViewById(entry).performClick();
        host.runFor(500);
    }

    static void search(AppHost host, String keyword) {
        // After typing, the keyboard's search action is fired on the field, as the search key
        // would; the 500 that follows lets results arrive.
        host.type(R.id.et_search, keyword);
        ((EditText) host.current().findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runFor(500);
    }

    // ---- exercises tab ----

    @Test
    public void exercisesTabListsHomeworkAndFiltersByClass() throws Exception {
        Account.User me = LoginTest.registered("13710000001", "secret1");
        // The list shows this class as "三年级1班"; the filter chip shows just "1班".
        Classes.Clazz one = Classes.create(me, 121001, 3, "1班");
        int hong = Classes.addStudent(one, "小红", "13900000001");
        Classes.Clazz two = Classes.create(me, 121001, 3, "2班");
        AppHost host = home("13710000001");
        // Before any homework exists, the exercises tab shows its empty hint.
        assertTrue(shown(host).contains("暂无习题"));

        // These are made after the tab has loaded, so they appear only after the pull below.
        int fractions = homework("分数练习", one, two);
        homework("期中复习", two);
        homework("单元测试");
        // Class one has a single student, so this one hand-in gives "已提交 1/1" for the fractions
        // homework in that class.
        Results.of(AppHost.server()).handIn(fractions, one.id, hong, 60, "B", "D");
        pull(host, R.id.refresh_layout);
        List<String> texts = shown(host);
        // newest first; each homework followed by the classes it went to, with their hand-in counts
        assertTrue(texts.indexOf("单元测试") < texts.indexOf("期中复习"));
        assertTrue(texts.indexOf("期中复习") < texts.indexOf("分数练习"));
        assertTrue(texts.contains("三年级1班"));
        assertTrue(texts.contains("已提交 1/1"));
        assertTrue(texts.contains("正确率 50%"));
        assertFalse(texts.contains("暂无习题"));

        // Tapping the "1班" chip limits the list to homework sent to that class. "期中复习" went only
        // to class two, so it drops out.
        withText(host.current().getWindow().getDecorView(), "1班").performClick();
        host.runFor(500);
        texts = shown(host);
        assertTrue(texts.contains("分数练习"));
        assertFalse(texts.contains("期中复习"));
        assertFalse(texts.contains("三年级2班"));

        // The title row opens the detail screen with the saved id as pager_id, and the class row
        // below it opens PraxisDetailUI.
        tapRow(host, "分数练习");
        assertTrue(host.runUntilScreen(PraxisH5DetailUI.class, 3000));
        assertEquals(fractions, host.current().getIntent().getIntExtra("pager_id", 0));
        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        tapRow(host, "三年级1班");
        assertTrue(host.runUntilScreen(PraxisDetailUI.class, 3000));
    }

    @Test
    public void exercisesTabLoadsMoreHomeworkTenAtATime() throws Exception {
        Account.User me = LoginTest.registered("13710000012", "secret1");
        Classes.Clazz one = Classes.create(me, 121001, 3, "1班");
        AppHost host = home("13710000012");
        // Each homework sent to one class makes two rows, a PraxisBean and its PraxisGroupBean.
        // Pages of 10 homework therefore give 20, then 40, then 42 rows for 21 homework.
        for (int i = 1; i <= 21; i++) {
            homework("练习" + i, one);
        }
        pull(host, R.id.refresh_layout);
        RecyclerView list = (RecyclerView) inTab(host, 0, R.id.rv_container);
        assertEquals(20, list.getAdapter().getItemCount());
        // each time the finger moves the list up to its end the next page is appended
        list.scrollBy(0, 100000);
        host.runFor(500);
        assertEquals(40, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        host.runFor(500);
        assertEquals(42, list.getAdapter().getItemCount());
        // the oldest comes last, with the class it went to
        List<?> rows = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Row 40 is the 21st homework from the newest, which is the first one saved. Row 41 is its
        // class row, and substring(3) strips the three-character "三年级" from "三年级1班".
        assertEquals("练习1", ((PraxisBean) rows.get(40)).title);
        assertEquals("1班", ((PraxisGroupBean) rows.get(41)).name.substring(3));
    }

    @Test
    public void listsAskToLogInOnceTheSessionIsGone() throws Exception {
        LoginTest.registered("13710000011", "secret1");
        AppHost host = home("13710000011");
        // Logging out through the API ends the server session while the tab screen is still open,
        // so the next list request fails and brings up the toast.
        RetrofitHelper.getApiService().logout().blockingFirst();
        pull(host, R.id.refresh_layout);
        assertEquals("请先登录", AppHost.lastToast());
    }

    @Test
    public void createMenuFollowsTheTeachersContract() throws Exception {
        Account.User me = LoginTest.registered("13710000002", "secret1");
        AppHost host = home("13710000002");
        // Each case holds a contract status, a menu entry and the dialog text expected for it.
        // Status 1 passes the contract check, so that case stops at the missing-subject check
        // instead.
        Object[][] cases = {{0, R.id.ll_create_praixs, "请先联系机构成为签约账号老师"},
                {1, R.id.ll_create_paper, "请完善学科信息"}, {2, R.id.ll_create_praixs, "请联系机构续交年费"}};
        for (Object[] c : cases) {
            // the status is read anew from the server on each choice
            me.teacherOrgStatus = (Integer) c[0];
            create(host, (Integer) c[1]);
            assertTrue(dialogTexts().contains((String) c[2]));
            assertTrue(host.current() instanceof TabActivity);
        }
        me.teacherOrgStatus = 1;
        // With status 1 and one subject on file, both create entries go on to their question
        // screens.
        me.subjects.add(Backend.map("id", 201, "name", "初中数学"));
        create(host, R.id.ll_create_praixs);
        assertTrue(host.runUntilScreen(SelectQuestionWorkUI.class, 3000));
        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        create(host, R.id.ll_create_paper);
        assertTrue(host.runUntilScreen(SelectQuestionExamUI.class, 3000));
    }

    @Test
    public void recordingAsksToCertifyAndPhotosOpenAtOnce() throws Exception {
        LoginTest.registered("13710000003", "secret1");
        AppHost host = home("13710000003");
        create(host, R.id.ll_record);
        // The recording entry shows a popup window rather than a Dialog, so it is read through
        // top(), and its message sits in tv_tel.
        View pop = top();
        assertEquals("该功能需实名认证后使用,是否现在认证?", ((TextView) pop.findViewById(R.id.tv_tel)).getText().toString());
        pop.findViewById(R.id.confirm).performClick();
        assertTrue(host.runUntilScreen(AuthUI.class, 3000));
        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));

        // Unlike recording, the photo entry opens its screen without asking first.
        create(host, R.id.ll_photo);
        assertTrue(host.runUntilScreen(HouseHolderUI.class, 3000));
    }

    // ---- classroom tab ----

    @Test
    public void classroomTabListsVideosAndCoursesByStatus() throws Exception {
        Account.User me = LoginTest.registered("13710000004", "secret1");
        Home home = Home.of(AppHost.server());
        Home.Course course = home.addCourse(me, "小学数学思维", "数学");
        // The checked course and the one video on sale with a price show "在售"; the second video
        // keeps its default status and shows "审核".
        course.isChecked = "1";
        Home.Video onSale = home.addVideo(me, "分数的初步认识", course);
        onSale.status = 1;
        onSale.price = "2";
        home.addVideo(me, "两位数乘法", null);
        AppHost host = home("13710000004");

        classroom(host, 1);
        List<String> texts = shown(host);
        assertTrue(texts.contains("分数的初步认识"));
        assertTrue(texts.contains("在售"));
        assertTrue(texts.contains("两位数乘法"));
        assertTrue(texts.contains("审核"));
        host.tap(R.id.ll_status);
        // Status position 1 is "在售", and the label above the list changes to match.
        pickInPopup(host, 1);
        assertEquals("在售", ((TextView) host.current().findViewById(R.id.tv_status)).getText().toString());
        texts = shown(host);
        assertTrue(texts.contains("分数的初步认识"));
        assertFalse(texts.contains("两位数乘法"));
        tapRow(host, "分数的初步认识");
        // Read before the host starts it, so SingleVideoUI never runs; the video id goes over as a
        // string.
        Intent video = started();
        assertEquals(SingleVideoUI.class.getName(), video.getComponent().getClassName());
        assertEquals(String.valueOf(onSale.id), video.getStringExtra("video_id"));

        // none off sale, then the courses: all of them again
        host.tap(R.id.ll_status);
        pickInPopup(host, 2);
        assertTrue(shown(host).contains("暂无教学视频"));
        host.tap(R.id.ll_type);
        pickInPopup(host, 2);
        texts = shown(host);
        assertTrue(texts.contains("小学数学思维"));
        // Only the video on sale was linked to the course, so the course shows one video.
        assertTrue(texts.contains("当前视频总个数:1个"));
        // the status popup now offers the courses' entries; in review: none, rejected: the rejected one
        host.tap(R.id.ll_status);
        List<String> entries = new ArrayList<>();
        collect(top(), entries);
        // The order asserted here is the popup's own order, because collect walks it depth-first.
        assertEquals(Arrays.asList("全部", "在售", "审核", "驳回"), entries);
        // Position 2 is "审核". The only course is checked "1", so none are in review.
        pickInPopup(host, 2);
        assertTrue(shown(host).contains("暂无教学课程"));
        // This course is added while the screen is open. Picking the status entry asks the server
        // again, so the course appears under "驳回" at position 3.
        home.addCourse(me, "几何入门", "数学").isChecked = "2";
        host.tap(R.id.ll_status);
        pickInPopup(host, 3);
        assertEquals("驳回", ((TextView) host.current().findViewById(R.id.tv_status)).getText().toString());
        texts = shown(host);
        assertTrue(texts.contains("几何入门"));
        assertFalse(texts.contains("小学数学思维"));
        // the explanation videos start again from all statuses, and the label says so
        host.tap(R.id.ll_type);
        // Type 0 is the explanation videos. Picking it also resets the status label to "全部".
        pickInPopup(host, 0);
        assertEquals("全部", ((TextView) host.current().findViewById(R.id.tv_status)).getText().toString());
    }

    // ---- search ----

    @Test
    public void searchFindsHomeworkAndKeepsTheKeyword() throws Exception {
        Account.User me = LoginTest.registered("13710000005", "secret1");
        Classes.Clazz one = Classes.create(me, 121001, 3, "1班");
        AppHost host = home("13710000005");
        homework("分数练习", one);
        // Saved with no classes, so this is the only unsent homework.
        int unsent = homework("分数单元测试");
        homework("期中复习", one);

        inTab(host, 0, R.id.iv_search).performClick();
        assertTrue(host.runUntilScreen(SearchUI.class, 3000));
        // Matches titles that contain the keyword. "期中复习" does not contain it and is left out,
        // even though it was sent.
        search(host, "分数");
        List<String> texts = shown(host);
        assertTrue(texts.contains("分数练习"));
        assertTrue(texts.contains("三年级1班"));
        assertTrue(texts.contains("分数单元测试"));
        assertFalse(texts.contains("期中复习"));
        // only homework not sent yet opens, to be sent
        tapRow(host, "分数练习");
        // A sent homework's row starts nothing, so started() is null.
        assertNull(started());
        tapRow(host, "分数单元测试");
        Intent send = started();
        assertEquals(SelectQuestionClassUI.class.getName(), send.getComponent().getClassName());
        assertEquals(unsent, send.getIntExtra("paper_id", 0));

        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        inTab(host, 0, R.id.iv_search).performClick();
        assertTrue(host.runUntilScreen(SearchUI.class, 3000));
        // The last keyword is kept in the history list and shown when search opens again; tapping
        // it runs the same search.
        assertTrue(shown(host).contains("分数"));
        tapRow(host, "分数");
        host.runFor(500);
        assertTrue(shown(host).contains("分数练习"));

        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        inTab(host, 0, R.id.iv_search).performClick();
        assertTrue(host.runUntilScreen(SearchUI.class, 3000));
        // Clearing the history removes the stored keyword from the screen.
        tapRow(host, "清除历史");
        host.runFor(200);
        assertFalse(shown(host).contains("分数"));
    }

    @Test
    public void classroomSearchLooksInTheListShown() throws Exception {
        Account.User me = LoginTest.registered("13710000006", "secret1");
        Home home = Home.of(AppHost.server());
        home.addVideo(me, "分数的初步认识", null);
        home.addVideo(me, "两位数乘法", null);
        home.addCourse(me, "分数专题课", "数学");
        AppHost host = home("13710000006");
        // Position 1 leaves the videos shown, so the search looks at videos and skips the course
        // that also matches.
        classroom(host, 1);
        inTab(host, 1, R.id.iv_search).performClick();
        assertTrue(host.runUntilScreen(SearchUI.class, 3000));
        search(host, "分数");
        List<String> texts = shown(host);
        assertTrue(texts.contains("分数的初步认识"));
        assertFalse(texts.contains("两位数乘法"));
        assertFalse(texts.contains("分数专题课"));

        host.current().finish();
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        host.tap(R.id.ll_type);
        // After switching to courses, the same keyword finds only the course.
        pickInPopup(host, 2);
        inTab(host, 1, R.id.iv_search).performClick();
        assertTrue(host.runUntilScreen(SearchUI.class, 3000));
        search(host, "分数");
        texts = shown(host);
        assertTrue(texts.contains("分数专题课"));
        assertFalse(texts.contains("分数的初步认识"));
        // A keyword with no match shows the empty-result hint.
        search(host, "英语");
        assertTrue(shown(host).contains("暂无搜索结果"));
        // a search with results takes the hint down again
        search(host, "分数");
        texts = shown(host);
        assertFalse(texts.contains("暂无搜索结果"));
        assertTrue(texts.contains("分数专题课"));
    }

    // ---- messages ----

    @Test
    public void noticesTurnReadOnceOpened() throws Exception {
        LoginTest.registered("13710000007", "secret1");
        AppHost host = home("13710000007");
        host.tap(R.id.msg_iv);
        assertTrue(host.runUntilScreen(MsgUI.class, 3000));
        host.runFor(300);
        // iv1 shows R.mipmap.sys_you while a notice is still unopened, and R.mipmap.sys_wu once
        // each notice has been opened.
        assertEquals(R.mipmap.sys_you, imageOf(host.current(), R.id.iv1));

        host.tap(R.id.sys_rl);
        assertTrue(host.runUntilScreen(SysUI.class, 3000));
        host.runFor(300);
        // Plain notices keep the user on SysUI when tapped. The third one carries a page address
        // and opens H5UI with it as the url extra.
        tapRow(host, "欢迎使用教师端");
        tapRow(host, "作业功能更新");
        assertTrue(host.current() instanceof SysUI);
        // a notice with an activity page opens it
        tapRow(host, "教师节活动");
        assertTrue(host.runUntilScreen(H5UI.class, 3000));
        assertEquals("https://h5.teacher-app.example/h5/activity.htm?id=3", host.current().getIntent().getStringExtra("url"));
        host.current().finish();
        assertTrue(host.runUntilScreen(SysUI.class, 3000));
        host.current().finish();
        assertTrue(host.runUntilScreen(MsgUI.class, 3000));
        host.runFor(300);
        // By now all three notices have been tapped, so the icon changes when the message screen
        // shows again.
        assertEquals(R.mipmap.sys_wu, imageOf(host.current(), R.id.iv1));
    }

    @Test
    public void replyingToACommentShowsTheReply() throws Exception {
        LoginTest.registered("13710000008", "secret1");
        AppHost host = home("13710000008");
        host.tap(R.id.msg_iv);
        assertTrue(host.runUntilScreen(MsgUI.class, 3000));
        host.tap(R.id.com_rl);
        assertTrue(host.runUntilScreen(CommentUI.class, 3000));
        host.runFor(300);
        // Two comments each show a reply button; a comment that has been answered loses its
        // button.
        assertEquals(2, count(shown(host), "回复"));

        // nothing typed: the box closes and nothing is sent
        replyButtonOf(host, "王同学").performClick();
        host.runFor(100);
        // The reply box is its own window, found through top(). Sending with nothing typed closes
        // it and sends nothing, so the count stays 2.
        top().findViewById(R.id.send).performClick();
        host.runFor(300);
        assertEquals(2, count(shown(host), "回复"));

        replyButtonOf(host, "王同学").performClick();
        host.runFor(100);
        View box = top();
        ((EditText) box.findViewById(R.id.reply_et)).setText("下节课会讲慢一点");
        box.findViewById(R.id.send).performClick();
        host.runFor(500);
        List<String> texts = shown(host);
        assertTrue(texts.contains("下节课会讲慢一点"));
        // The answered comment loses its reply button, so one button is left.
        assertEquals(1, count(texts, "回复"));
    }

    static View replyButtonOf(AppHost host, String student) {
        View view = withText(host.current().getWindow().getDecorView(), student);
        // Climbs to the row root, the direct child of the RecyclerView, so the button found next
        // belongs to this student's comment and not to another row's.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.reply);
    }

    // ---- drawer ----

    @Test
    public void drawerShowsTheUserAndOpensItsScreens() throws Exception {
        Account.User me = LoginTest.registered("13710000009", "secret1");
        // Set on the server's user before login. With isTeacher "1" the drawer shows "认证老师".
        me.nickname = "李老师";
        me.isTeacher = "1";
        AppHost host = home("13710000009");
        host.tap(R.id.iv_navigation_icon);
        // The drawer only slides while frames are drawn, so 20 frames of 30 open it before its
        // texts are read.
        frames(host, 20);
        List<String> texts = shown(host);
        assertTrue(texts.contains("李老师"));
        assertTrue(texts.contains("认证老师"));

        ListView menu = host.current().findViewById(R.id.id_draw_menu_item_list_select);
        // Menu positions 0 to 6 open these screens in this order. getChildAt needs those rows to
        // be laid out, which the frames above ensure.
        Class<?>[] screens = {AuthUI.class, GradeUI.class, OrganizationUI.class, OrderUI.class, WalletUI.class,
                InviteUI.class, DraftUI.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(menu.getChildAt(i), i, i);
            // started() pops one intent per call, so each check sees only the intent from this
            // tap.
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
        host.current().findViewById(R.id.set_container).performClick();
        assertEquals(SettingUI.class.getName(), started().getComponent().getClassName());
        host.current().findViewById(R.id.avatar).performClick();
        assertEquals(PersonalUI.class.getName(), started().getComponent().getClassName());

        // The permission is granted first, so the confirm tap can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        host.tap(R.id.contact_container);
        View call = top();
        String number = ((TextView) call.findViewById(R.id.tv_tel)).getText().toString();
        call.findViewById(R.id.confirm).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The number dialed is the one shown in the popup.
        assertEquals("tel:" + number, dial.getData().toString());
    }

    // ---- the older home ----

    @Test
    public void olderHomeShowsResultsOfACertifiedTeacherOnly() throws Exception {
        Account.User me = LoginTest.registered("13710000010", "secret1");
        Classes.Clazz one = Classes.create(me, 121001, 3, "1班");
        Home.of(AppHost.server()).addCourse(me, "小学数学思维", "数学");
        AppHost host = home("13710000010");
        homework("分数练习", one);
        // Opens MainActivity over the tab screen. For a teacher who is not certified, it shows the
        // empty results hint even though a homework was sent, while courses are listed regardless.
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.runFor(500);
        List<String> texts = shown(host);
        assertTrue(texts.contains("暂无练习结果"));
        assertTrue(texts.contains("小学数学思维"));

        // The flag is changed on the server. The screen is finished and started again so it loads
        // afresh, and this time the homework shows.
        me.isTeacher = "1";
        host.current().finish();
        host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.runFor(500);
        texts = shown(host);
        assertTrue(texts.contains("分数练习"));
        assertFalse(texts.contains("暂无练习结果"));
    }
}
