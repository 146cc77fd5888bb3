/*
 * Drives the teacher app's class and organization screens under Robolectric. Each test seeds
 * users, classes and applications straight into the backend objects, logs in through LoginTest,
 * and then taps through the screens with AppHost. Static helpers find views by their visible text:
 * row climbs to a RecyclerView item, dialogShows and tapInPopup read Robolectric's latest dialog
 * and popup window, and toast polls the last toast. After each UI step the tests check both what
 * is shown and the backend state: Classes, the Account.User fields, and the cached user bean.
 * tearDown resets AppHost after every test, so each test starts from that reset state.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeEditNameUI;
import com.welvora.zhejiangkoudaishuteacher.ui.grade.GradeUpListUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationNewUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.OrganizationUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.AddGradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.AddGradeValidateUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.CreateGradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeNewDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SchoolIndexUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectClassUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Account;
import backend.Classes;

/**
 * Classes and organizations, from the main screen's drawer: creating and joining classes,
 * applications, a class's members, its name and grade; organization invitations.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failing ones, so one test's hosts and screens do not
        // carry into the next.
        AppHost.reset();
    }

    /** Logs in (the user exists) and opens the drawer item at this position of the main screen. */
    static AppHost fromDrawer(String phone, int item, Class<? extends Activity> screen) throws Exception {
        // The account must already be registered, because loggedIn only signs in with the fixed
        // password the tests register with.
        AppHost host = LoginTest.loggedIn(phone, "secret1");
        ListView menu = host.current().findViewById(R.id.id_draw_menu_item_list_select);
        // The item index doubles as the adapter position and the id, and getChildAt picks the
        // visible child at that index, so drawer item 1 opens the class list and item 2 opens
        // organizations.
        menu.performItemClick(menu.getChildAt(item), item, item);
        // Waits up to 5000 ms of simulated time for the drawer's screen to be on top before
        // checking its refresh state.
        assertTrue(host.runUntilScreen(screen, 5000));
        // the list is loaded once the screen's pull refresh ends
        assertTrue(host.runUntil(() -> !((MyRefreshLayout) host.current().findViewById(R.id.refresh_layout)).isRefreshing(), 5000));
        return host;
    }

    static AppHost classes(String phone) throws Exception {
        // Drawer item 1 is the class list; the returned host already shows the loaded list.
        return fromDrawer(phone, 1, GradeUI.class);
    }

    static String shown(AppHost host) {
        // Joins every text on the current screen with " | ", so a contains check on the result can
        // match several neighbouring texts in order (for example a header followed by its first
        // row), not only a single text.
        return String.join(" | ", AppHost.texts(host.current()));
    }

    static View withText(View view, String text) {
        // Matches only views that are shown, and matches on substring, so a hidden view or a
        // longer label that contains the text can also be returned; the first match in
        // AppHost.find's order wins.
        return AppHost.find(view, v -> v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().contains(text));
    }

    /** The list row showing this text on the current screen, or null. */
    static View row(AppHost host, String text) {
        // Searches from the window's decor view, so views outside the activity's content frame are
        // also found.
        View view = withText(host.current().getWindow().getDecorView(), text);
        // Climbs from the matching text view up to the RecyclerView's direct child, which is the
        // whole list item; stays null when no shown text matches.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tapRow(AppHost host, String text) {
        // Clicks the item view itself, not the text view, so the item's own click listener runs;
        // the step lets the click's work run.
        row(host, text).performClick();
        host.step(50);
    }

    /** Taps a view of the row showing this text (a swipe menu's button, say). */
    static void tapInRow(AppHost host, String text, int id) {
        // The id is looked up inside that one row only, so the same button id repeated in other
        // rows is not hit.
        row(host, text).findViewById(id).performClick();
        host.step(50);
    }

    static void tapInPopup(AppHost host, int id) {
        // Robolectric keeps the latest popup window on the application shadow; the id is searched
        // in its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        host.step(50);
    }

    static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // All three checks must hold: a dialog exists, it is still showing, and a shown text view
        // in it contains the text. A dismissed dialog stays the latest, hence the isShowing check.
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }

    static boolean toast(AppHost host, String text) {
        // Compares the whole toast text with equals, not contains, and polls because toasts arrive
        // after network callbacks.
        return host.runUntil(() -> text.equals(AppHost.lastToast()), 5000);
    }

    // ---- classes ----

    /** In the create-class form: the first district, the school from the list it shows, the first grade; then the class name screen. */
    static void pickSchoolAndGrade(AppHost host, String listed, String school) {
        // Confirming the area dialog without scrolling keeps its first entries, which is the
        // district the later summary expects.
        host.tap(R.id.select_area);
        assertTrue(host.runUntil(() -> dialogShows("确定"), 5000));
        host.tapInDialog("确定");
        host.tap(R.id.select_school);
        assertTrue(host.runUntilScreen(SchoolIndexUI.class, 5000));
        // Waits for the school index to list the given texts in order before picking, since the
        // list loads asynchronously.
        assertTrue(host.runUntil(() -> shown(host).contains(listed), 5000));
        // Taps the row's container view, not its text, as the school list reacts to that view.
        tapInRow(host, school, R.id.ll_container);
        assertTrue(host.runUntilScreen(CreateGradeUI.class, 5000));
        host.tap(R.id.select_grades);
        assertTrue(host.runUntil(() -> dialogShows("确定"), 5000));
        host.tapInDialog("确定");
        host.tap(R.id.select_class);
        // Leaves the host on the class-name screen, where the caller types the name.
        assertTrue(host.runUntilScreen(SelectClassUI.class, 5000));
    }

    @Test
    public void createsAClassInASchoolOfTheChosenDistrict() throws Exception {
        Account.User me = LoginTest.registered("13730000101", "secret1");
        AppHost host = classes("13730000101");
        // A new account has no classes, so the list shows its empty text.
        assertTrue(shown(host).contains("暂无班级"));
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.create_grade);
        assertTrue(host.runUntilScreen(CreateGradeUI.class, 5000));
        // The index for this district lists two schools under their letter headers; the first one
        // is picked.
        pickSchoolAndGrade(host, "H | 湖滨小学 | W | 望江中学", "湖滨小学");
        host.type(R.id.class_et, "1班");
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(CreateGradeUI.class, 5000));
        // The form summarises, in order, the district, the school, the first grade and the typed
        // class name.
        assertTrue(shown(host).contains("浙江省杭州市上城区 | 学校 | 湖滨小学 | 年级 | 一年级 | 班级 | 1班"));
        host.tap(R.id.confirm);
        assertTrue(toast(host, "创建成功"));
        // Both the return to GradeUI and the refreshed row must appear; the creator is shown as
        // the manager of the new class.
        assertTrue(host.runUntil(() -> host.current() instanceof GradeUI && shown(host).contains("1班 | 管理员"), 5000));

        List<Classes.Clazz> mine = Classes.classesOf(me.id);
        assertEquals(1, mine.size());
        assertEquals("湖滨小学", mine.get(0).school.name);
        assertEquals("一年级", mine.get(0).grade.name);
        assertTrue(mine.get(0).isManager(me.id));
        // The class number shown in the list equals the code the backend gave the class.
        assertTrue(shown(host).contains("班级号：" + mine.get(0).code));
    }

    @Test
    public void anExistingClassIsOfferedToJoinInsteadOfCreated() throws Exception {
        Account.User other = LoginTest.registered("13730000111", "secret1");
        // A class already exists for the same school and grade that the form picks later, so
        // creating the same name must be refused.
        Classes.create(other, 121012, 1, "1班");
        LoginTest.registered("13730000112", "secret1");
        AppHost host = classes("13730000112");
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.create_grade);
        assertTrue(host.runUntilScreen(CreateGradeUI.class, 5000));
        // Confirming before any school is chosen only raises a toast and stays on the form.
        host.tap(R.id.confirm);
        assertTrue(toast(host, "请选择学校"));

        pickSchoolAndGrade(host, "望江中学", "望江中学");
        // The class-name screen lists the existing classes of that school and grade, with a prompt
        // to join one instead.
        assertTrue(host.runUntil(() -> shown(host).contains("望江中学一年级已创建以下班级，是否选择加入已有班级 | 1班"), 5000));
        host.type(R.id.class_et, "1班");
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(CreateGradeUI.class, 5000));
        host.tap(R.id.confirm);
        // The same name in the same school and grade is refused on confirm, after the name was
        // accepted on the previous screen.
        assertTrue(toast(host, "该班级已存在,请选择加入"));

        // choosing the existing class asks to join it
        host.tap(R.id.select_class);
        assertTrue(host.runUntilScreen(SelectClassUI.class, 5000));
        assertTrue(host.runUntil(() -> withText(host.current().getWindow().getDecorView(), "1班") != null, 5000));
        withText(host.current().findViewById(R.id.lv_class), "1班").performClick();
        assertTrue(host.runUntilScreen(AddGradeValidateUI.class, 5000));
        assertTrue(shown(host).contains("望江中学一年级1班"));
        host.type(R.id.et_txt, "我是一年级数学老师");
        host.tap(R.id.tv_add);
        assertTrue(toast(host, "申请成功"));
        // Applying only queues a request with the class's manager; the manager's own class count
        // stays 1.
        assertEquals(1, Classes.pendingApplications(other.id));
        assertEquals(1, Classes.classesOf(other.id).size());
    }

    @Test
    public void joinsAClassByItsNumberAndTheManagerApprovesIt() throws Exception {
        Account.User manager = LoginTest.registered("13730000121", "secret1");
        Account.User teacher = LoginTest.registered("13730000122", "secret1");
        Classes.Clazz c = Classes.create(manager, 121001, 3, "2班");
        AppHost host = classes("13730000122");
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.add_grade);
        assertTrue(host.runUntilScreen(AddGradeUI.class, 5000));
        host.type(R.id.grade_number, c.code);
        host.tap(R.id.add);
        assertTrue(host.runUntilScreen(AddGradeValidateUI.class, 5000));
        // The validate screen titles the class as school, grade and class name run together.
        assertTrue(shown(host).contains("北山路小学三年级2班"));
        host.type(R.id.et_txt, "我是数学老师");
        host.tap(R.id.tv_add);
        assertTrue(toast(host, "申请成功"));
        assertTrue(host.runUntilScreen(GradeUI.class, 5000));
        assertEquals(1, Classes.pendingApplications(manager.id));

        AppHost managing = classes("13730000121");
        // The manager's list shows a pending-applications row with its count, here 1.
        assertTrue(shown(managing).contains("新加入班级申请 | 1"));
        tapRow(managing, "新加入班级申请");
        assertTrue(managing.runUntilScreen(GradeNewDetailUI.class, 5000));
        assertTrue(managing.runUntil(() -> shown(managing).contains("申请成为三年级2班老师 | 我是数学老师"), 5000));
        tapInRow(managing, "我是数学老师", R.id.tv_operate);
        assertTrue(toast(managing, "申请成功"));
        // The application's button turns into the added state after approval.
        assertTrue(managing.runUntil(() -> shown(managing).contains("已添加"), 5000));
        assertEquals(0, Classes.pendingApplications(manager.id));
        // The teacher's only class is now c, but approval does not make the teacher a manager.
        assertEquals(c, Classes.classesOf(teacher.id).get(0));
        assertFalse(c.isManager(teacher.id));
    }

    @Test
    public void joiningRefusesUnknownNumbersAndOwnClasses() throws Exception {
        Account.User me = LoginTest.registered("13730000131", "secret1");
        Classes.Clazz mine = Classes.create(me, 121001, 1, "3班");
        AppHost host = classes("13730000131");
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.add_grade);
        assertTrue(host.runUntilScreen(AddGradeUI.class, 5000));
        // An unknown code is refused on the number screen itself, with no move to the validate
        // screen.
        host.type(R.id.grade_number, "999999");
        host.tap(R.id.add);
        assertTrue(toast(host, "输入班级号不存在"));
        host.type(R.id.grade_number, mine.code);
        host.tap(R.id.add);
        assertTrue(host.runUntilScreen(AddGradeValidateUI.class, 5000));
        host.type(R.id.et_txt, "加入");
        host.tap(R.id.tv_add);
        // An own class passes the number check and is refused only when applying, and nothing is
        // queued.
        assertTrue(toast(host, "您已是该班级的老师"));
        assertEquals(0, Classes.pendingApplications(me.id));
    }

    @Test
    public void managerDeletesAStudentsApplication() throws Exception {
        Account.User manager = LoginTest.registered("13730000141", "secret1");
        Classes.Clazz c = Classes.create(manager, 121001, 2, "1班");
        // A student's application, unlike a teacher's, goes through studentApplies with a name,
        // phone and message.
        Classes.studentApplies(c.id, "小红", "13730009141", "我是小红");
        AppHost host = classes("13730000141");
        tapRow(host, "新加入班级申请");
        assertTrue(host.runUntilScreen(GradeNewDetailUI.class, 5000));
        assertTrue(host.runUntil(() -> shown(host).contains("小红 | 13730009141 | 申请加入二年级1班 | 我是小红"), 5000));
        // Deleting the application removes it from the list and does not add the student to the
        // class.
        tapInRow(host, "我是小红", R.id.ll_remove);
        assertTrue(toast(host, "删除成功"));
        assertFalse(shown(host).contains("小红"));
        assertEquals(0, Classes.pendingApplications(manager.id));
        assertTrue(Classes.studentsOf(c.id).isEmpty());
    }

    /** Opens the detail of the class of this name from the class list. */
    static void openDetail(AppHost host, String name) {
        tapRow(host, name);
        assertTrue(host.runUntilScreen(GradeDetailUI.class, 5000));
        // The detail has loaded once its teacher section header is shown.
        assertTrue(host.runUntil(() -> shown(host).contains("老师("), 5000));
    }

    @Test
    public void managerRemovesAStudentFromTheClass() throws Exception {
        Account.User manager = LoginTest.registered("13730000151", "secret1");
        Classes.Clazz c = Classes.create(manager, 121001, 4, "1班");
        Classes.addStudent(c, "小明", "13730009151");
        Classes.addStudent(c, "小刚", "13730009152");
        AppHost host = classes("13730000151");
        openDetail(host, "1班");
        // The header shows the student count, and the first student follows it.
        assertTrue(shown(host).contains("学生(2) | 小明"));
        tapInRow(host, "小明", R.id.ll_remove);
        // Removing asks for confirmation first, naming the student.
        assertTrue(dialogShows("确定要移除小明"));
        host.tapInDialog("确定");
        // After removal the count falls from 2 to 1 and the remaining student moves up.
        assertTrue(host.runUntil(() -> shown(host).contains("学生(1) | 小刚"), 5000));
        assertFalse(shown(host).contains("小明"));
        assertEquals(1, Classes.studentsOf(c.id).size());
    }

    @Test
    public void managerHandsTheClassToAnotherTeacher() throws Exception {
        Account.User manager = LoginTest.registered("13730000161", "secret1");
        Account.User teacher = LoginTest.registered("13730000162", "secret1");
        Classes.Clazz c = Classes.create(manager, 121001, 5, "1班");
        Classes.join(c, teacher);
        AppHost host = classes("13730000161");
        openDetail(host, "1班");
        // Only the manager's detail offers the edit action, which the end of the test relies on.
        assertTrue(shown(host).contains("编辑"));
        tapInRow(host, "用户0162", R.id.ll_convert);
        // The confirmation names the teacher who would receive management.
        assertTrue(dialogShows("确定要转让管理权给用户0162()老师"));
        host.tapInDialog("确定");
        assertTrue(toast(host, "转移成功"));
        // The transfer swaps roles: the teacher becomes manager and the former manager does not
        // stay one.
        assertTrue(c.isManager(teacher.id));
        assertFalse(c.isManager(manager.id));
        // the former manager now sees the class as a teacher: no renaming
        assertTrue(host.runUntil(() -> !shown(host).contains("编辑"), 5000));
    }

    @Test
    public void managerRenamesTheClass() throws Exception {
        Account.User manager = LoginTest.registered("13730000171", "secret1");
        Classes.Clazz c = Classes.create(manager, 121001, 1, "1班");
        AppHost host = classes("13730000171");
        openDetail(host, "1班");
        host.tap(R.id.tv_edit);
        assertTrue(host.runUntilScreen(GradeEditNameUI.class, 5000));
        // A name of only a space counts as empty; the toast is read at once, so this check needs
        // no wait.
        host.type(R.id.et_name, " ");
        host.tap(R.id.tv_right);
        assertEquals("班级名称不能为空", AppHost.lastToast());
        // leaving with a changed name asks first
        host.type(R.id.et_name, "实验班");
        host.current().findViewById(R.id.back).performClick();
        // Leaving with an unsaved name asks first; choosing cancel keeps the editor open with the
        // typed name.
        assertTrue(dialogShows("是否退出保存"));
        host.tapInDialog("取消");
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(GradeDetailUI.class, 5000));
        // Saving returns to the detail, which shows the new name next to the unchanged class
        // number.
        assertTrue(host.runUntil(() -> shown(host).contains("实验班 | 班级号：" + c.code), 5000));
        // The backend object itself is renamed, not only the screen.
        assertEquals("实验班", c.name);
    }

    @Test
    public void managerMovesAClassUpAGrade() throws Exception {
        Account.User manager = LoginTest.registered("13730000181", "secret1");
        Account.User other = LoginTest.registered("13730000182", "secret1");
        Classes.Clazz c = Classes.create(manager, 121003, 1, "1班");
        // The manager also joins another teacher's class as a plain member, which the grade-up
        // list must leave out.
        Classes.join(Classes.create(other, 121003, 2, "5班"), manager);
        AppHost host = classes("13730000181");
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.up_grade);
        assertTrue(host.runUntilScreen(GradeUpListUI.class, 5000));
        // only the classes the teacher manages are offered
        assertTrue(host.runUntil(() -> shown(host).contains("1班"), 5000));
        assertFalse(shown(host).contains("5班"));
        // Confirm stays disabled until a class is checked.
        assertFalse(host.current().findViewById(R.id.btn_confirm).isEnabled());
        tapInRow(host, "1班", R.id.cb_select);
        host.tap(R.id.btn_confirm);
        assertTrue(host.runUntilScreen(GradeDetailUI.class, 5000));
        // After moving up, the detail shows a dialog asking to rename the class, since its name no
        // longer matches its new grade.
        assertTrue(host.runUntil(() -> dialogShows("班级升年级成功，请修改班级名称"), 5000));
        assertTrue(shown(host).contains("班级升年级"));
        // Grade 1 becomes the next grade name.
        assertEquals("二年级", c.grade.name);
    }

    @Test
    public void onlyAClassBelowTheLastGradeOfItsStageMovesUp() throws Exception {
        Account.User manager = LoginTest.registered("13730000191", "secret1");
        AppHost host = classes("13730000191");
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.up_grade);
        // With no classes, the menu item shows a dialog and does not open the list screen.
        assertTrue(dialogShows("请先创建班级"));
        host.tapInDialog("知道了");

        // Grade 6 is the last grade of its stage, so the move below must be refused.
        Classes.Clazz c = Classes.create(manager, 121003, 6, "1班");
        ((MyRefreshLayout) host.current().findViewById(R.id.refresh_layout)).setPullRefreshing();
        assertTrue(host.runUntil(() -> shown(host).contains("1班"), 5000));
        host.tap(R.id.iv_right);
        tapInPopup(host, R.id.up_grade);
        assertTrue(host.runUntilScreen(GradeUpListUI.class, 5000));
        assertTrue(host.runUntil(() -> shown(host).contains("1班"), 5000));
        tapInRow(host, "1班", R.id.cb_select);
        host.tap(R.id.btn_confirm);
        // The refusal comes as a toast, and the host stays on the grade-up list.
        assertTrue(toast(host, "该班级已是毕业年级,无法升年级"));
        assertTrue(host.current() instanceof GradeUpListUI);
        assertEquals("六年级", c.grade.name);
    }

    @Test
    public void theClassListLoadsTenClassesAPage() throws Exception {
        Account.User me = LoginTest.registered("13730000201", "secret1");
        for (int i = 1; i <= 12; i++) {
            // Grades spread from 1 to 9: i=1 gives 2, i=8 gives 9 and i=9 gives 1.
            Classes.create(me, 121005, 1 + i % 9, i + "班");
        }
        AppHost host = classes("13730000201");
        RecyclerView list = host.current().findViewById(R.id.rv_container);
        // The first page gives ten classes plus one more adapter item, so 11 for 10 classes.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        // Scrolling to the end loads the last two, so 12 classes plus the extra item give 13.
        assertTrue(host.runUntil(() -> list.getAdapter().getItemCount() == 13, 5000));
    }

    // ---- organizations ----

    @Test
    public void acceptsAnOrganizationsInvitationAndUnlinksIt() throws Exception {
        Account.User me = LoginTest.registered("13730000211", "secret1");
        AppHost host = fromDrawer("13730000211", 2, OrganizationUI.class);
        // A new account sees an invitations row with a count of 2 and no linked organization.
        assertTrue(host.runUntil(() -> shown(host).contains("邀请入驻机构通知 | 2 | > | 暂无关联机构"), 5000));
        tapRow(host, "邀请入驻机构通知");
        assertTrue(host.runUntilScreen(OrganizationNewUI.class, 5000));
        assertTrue(host.runUntil(() -> shown(host).contains("邀请您入驻西湖启明教育"), 5000));
        tapInRow(host, "邀请您入驻西湖启明教育", R.id.tv_operate);
        assertTrue(toast(host, "已入驻西湖启明教育"));
        // Accepting writes the organization id and a linked status of 1 onto the backend user.
        assertEquals(501, me.teacherOrgId);
        assertEquals(1, me.teacherOrgStatus);
        // The row is checked for null first because the list may be rebuilding after the accept
        // and have no such row yet.
        assertTrue(host.runUntil(() -> row(host, "邀请您入驻西湖启明教育") != null
                && HomeTest.texts(row(host, "邀请您入驻西湖启明教育")).contains("已添加"), 5000));

        host.current().findViewById(R.id.back).performClick();
        assertTrue(host.runUntilScreen(OrganizationUI.class, 5000));
        // Back on the organization screen, the invitation count drops to 1 and the linked
        // organization shows with its unlink button.
        assertTrue(host.runUntil(() -> shown(host).contains("邀请入驻机构通知 | 1 | > | 西湖启明教育 | 解除关联"), 5000));
        tapInRow(host, "西湖启明教育", R.id.tv_operate);
        assertTrue(dialogShows("确认解除关联吗？"));
        host.tapInDialog("确认");
        assertTrue(toast(host, "解绑成功"));
        // Unlinking resets the backend status to 0.
        assertEquals(0, me.teacherOrgStatus);
        assertTrue(host.runUntil(() -> shown(host).contains("暂无关联机构"), 5000));
        // The user bean cached in the app is updated as well, not only the backend record.
        assertEquals(0, CommonUtils.getSharedUserBean().teacher_org_status);
    }

    @Test
    public void deletesAnInvitation() throws Exception {
        LoginTest.registered("13730000221", "secret1");
        AppHost host = fromDrawer("13730000221", 2, OrganizationUI.class);
        tapRow(host, "邀请入驻机构通知");
        assertTrue(host.runUntilScreen(OrganizationNewUI.class, 5000));
        assertTrue(host.runUntil(() -> shown(host).contains("邀请您入驻钱塘书院培训中心"), 5000));
        tapInRow(host, "邀请您入驻钱塘书院培训中心", R.id.ll_remove);
        assertTrue(toast(host, "删除成功"));
        assertFalse(shown(host).contains("钱塘书院培训中心"));
        // Only the deleted invitation goes; the other one stays listed.
        assertTrue(shown(host).contains("西湖启明教育"));
        host.current().findViewById(R.id.back).performClick();
        assertTrue(host.runUntilScreen(OrganizationUI.class, 5000));
        // The organization screen's count drops from 2 to 1 after the delete.
        assertTrue(host.runUntil(() -> shown(host).contains("邀请入驻机构通知 | 1"), 5000));
    }
}
