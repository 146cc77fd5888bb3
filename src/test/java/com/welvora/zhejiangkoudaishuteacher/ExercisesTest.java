/*
 * Robolectric tests that drive the teacher app's exercise editor, drafts and recording screens
 * through an AppHost, then check what the backend's Exercises store holds. Each test registers and
 * logs in its own teacher by a distinct phone number, walks the real screens by tapping views and
 * stepping the looper, and reads results back from AppHost.server(). The static helpers build on
 * each other: teacher() prepares the account, editor() opens CreateExerciseUI and waits for its
 * types, and pickPoints(), pickPictures() and takePhoto() fill the form. setUp empties the photo
 * gallery and grants permissions before each test, and tearDown resets AppHost's static state
 * after it.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static backend.Backend.list;
import static backend.Backend.map;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.screencap.ExerciseScreenCapActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftUI;
import com.welvora.zhejiangkoudaishuteacher.ui.draft.DraftVideoH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.CreateExerciseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.ExercisePointFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.SearchExercisePointUI;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.SelectExercisePointFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PhotoActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.Exercises;

/**
 * Uploading exercises of one's own: the exercise editor with its point pickers and
 * pictures, drafts kept on the phone and the draft box, editing and deleting an upload, and the
 * screen recording (the device's capture and the system's consent stood in by the host) and the
 * video upload around them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    /**
     * The gallery list is emptied before the provider is registered, so the album in pickPictures
     * shows only this test's photos at its first grid positions. The four permissions are granted
     * up front, so the camera, album and audio checks pass without a prompt.
     */
    @Before
    public void setUp() {
        PhotosTest.Gallery.photos.clear();
        Robolectric.setupContentProvider(PhotosTest.Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // AppHost is reached through static calls (server(), lastToast(), texts()), so it is reset
        // after every test rather than per instance.
        AppHost.reset();
    }

    // ---------------------------------------------------------------- helpers

    /** A verified teacher of 初中数学 (the subject the seeded bank has points for), logged in. */
    static AppHost teacher(String phone) throws Exception {
        // The server-side user is changed after registration but before login, so the login
        // response already carries subject 201 and the teacher flag.
        Account.User user = LoginTest.registered(phone, "secret1");
        // Subject 201 is the one the seeded bank has question types and points for;
        // subjectOutsideTheBankHasNoTypesOrPoints uses 202 to get none.
        user.subjects = list(map("id", 201, "class_name", "数学", "study_type", 2));
        user.isTeacher = "1";
        return LoginTest.loggedIn(phone, "secret1");
    }

    static List<Exercises.Exercise> uploads(String phone) {
        // Resolves the phone to the account id, then lists that account's exercises; tests take
        // get(0) as the upload they just made.
        return Exercises.of(AppHost.server()).exercisesOf(AppHost.server().account.byPhone(phone).id);
    }

    /** Opens the editor from 录制讲解 of the exercises tab's create button, once its types are loaded. */
    static Activity editor(AppHost host) {
        // The create button opens a dialog, and its ll_record entry leads to the editor.
        host.tap(R.id.btn_create);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record).performClick();
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        Activity a = host.current();
        // Question types load after the screen opens, so the editor is returned only once
        // tfl_ques_type has children; otherwise tapTag could find nothing to tap.
        assertTrue(host.runUntil(() -> ((ViewGroup) a.findViewById(R.id.tfl_ques_type)).getChildCount() > 0, 5000));
        return a;
    }

    static int page(Activity a) {
        // The editor's pages are 0 for the form, 1 for the chosen points and 2 for the point tree,
        // as pickPoints asserts at each step.
        return ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem();
    }

    /**
     * Each child is cast to TextView. The point row ends with the add tag, whose text is empty,
     * which is why expected lists end in "".
     */
    static List<String> tags(Activity a, int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup tags = a.findViewById(id);
        for (int i = 0; i < tags.getChildCount(); i++) {
            texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static void tapTag(AppHost host, Activity a, int id, String text) {
        ViewGroup tags = a.findViewById(id);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // contentEquals compares against the CharSequence from getText, so a styled text still
            // matches its plain string.
            if (text.contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
                // Fifty milliseconds lets the work posted by the click run before the caller
                // checks the tags.
                host.step(50);
                return;
            }
        }
        // The message lists the tags present, so a misspelt or not yet loaded tag shows what was
        // there.
        throw new AssertionError("no tag " + text + " in " + tags(a, id));
    }

    /** Taps the last tag of a point row: the add tag. */
    static void tapAdd(AppHost host, Activity a, int id) {
        ViewGroup tags = a.findViewById(id);
        // The add tag is always the last child, so this works for an empty row too; the same
        // helper serves lv_class on the chosen points page.
        tags.getChildAt(tags.getChildCount() - 1).performClick();
        host.runFor(300);
    }

    /** From the editor: the add tag, the chosen points page, its add tag, then these points of the tree. */
    static void pickPoints(AppHost host, Activity a, String... names) {
        // Worked path: add tag to page 1, its add tag to page 2, open 数与式 then 有理数, choose each
        // name, tv_right back to page 1, btn_confirm back to page 0. Names must therefore sit
        // under 数与式 > 有理数.
        tapAdd(host, a, R.id.tfl_point);
        assertEquals(1, page(a));
        tapAdd(host, a, R.id.lv_class);
        assertEquals(2, page(a));
        View tree = QuestionsTest.page(a, SelectExercisePointFragment.class);
        QuestionsTest.open(host, tree, "数与式");
        QuestionsTest.open(host, tree, "有理数");
        for (String name : names) {
            QuestionsTest.choose(host, tree, name);
        }
        tree.findViewById(R.id.tv_right).performClick();
        host.runFor(300);
        assertEquals(1, page(a));
        // Confirming the chosen points page is what copies them into the form's point row.
        QuestionsTest.page(a, ExercisePointFragment.class).findViewById(R.id.btn_confirm).performClick();
        host.runFor(300);
        assertEquals(0, page(a));
    }

    /** Puts photos into the gallery and picks them through the editor's add tile and the album. */
    static void pickPictures(AppHost host, Activity a, String... names) throws Exception {
        for (String name : names) {
            // Every name becomes one photo in the gallery before the album opens.
            PhotosTest.sheet(name, null);
        }
        RecyclerView pics = a.findViewById(R.id.rv_pic);
        // The add tile is the adapter's last item, after any pictures already picked.
        int tile = pics.getAdapter().getItemCount() - 1;
        pics.findViewHolderForAdapterPosition(tile).itemView.findViewById(R.id.iv_add).performClick();
        host.step(50);
        // tv_pic in the dialog chooses the album rather than the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        assertTrue(host.runUntilScreen(PhotoActivity.class, 5000));
        RecyclerView grid = host.current().findViewById(R.id.photo_thumbnail_recyclerView);
        // Lets the album grid load its thumbnails before view holders are looked up.
        host.runFor(200);
        for (int position = 0; position < names.length; position++) {
            // Selects grid positions 0 to names.length - 1, relying on the gallery holding only
            // this test's photos.
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_button).performClick();
            host.step(50);
        }
        // Finishing the album returns to the editor, which then shows the picked pictures.
        host.tap(R.id.finish);
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
    }

    static int pictures(Activity a) {
        // the add tile follows the pictures
        return ((RecyclerView) a.findViewById(R.id.rv_pic)).getAdapter().getItemCount() - 1;
    }

    static boolean toast(AppHost host, String text) {
        // Polls up to ten seconds because a submit first uploads files; it matches the latest
        // toast's whole text.
        return host.runUntil(() -> text.equals(AppHost.lastToast()), 10000);
    }

    /** Opens the draft box from the main screen's drawer. */
    static Activity draftBox(AppHost host) {
        ListView menu = host.current().findViewById(R.id.id_draw_menu_item_list_select);
        // Position 6 of the drawer's menu is the draft box; performItemClick fires the listener
        // without a view.
        menu.performItemClick(null, 6, 6);
        assertTrue(host.runUntilScreen(DraftUI.class, 5000));
        // Gives DraftUI time to read the stored drafts into its list.
        host.runFor(300);
        return host.current();
    }

    /** An exercise the teacher uploaded earlier, sent as the editor sends it; its id. */
    static int uploaded(String title, String pointId, String... keys) {
        // Mirrors what the editor sends: questionId "0" for a new exercise, quesTypeId "1",
        // easyLevel "0", one point id, and files as a JSON array of fileType 1 entries holding
        // storage keys.
        Map<String, String> params = new HashMap<>();
        List<Object> files = new ArrayList<>();
        for (String key : keys) {
            files.add(map("fileType", 1, "fileUrl", key));
        }
        params.put("questionId", "0");
        params.put("quesTypeId", "1");
        params.put("title", title);
        params.put("files", new Gson().toJson(files));
        params.put("easyLevel", "0");
        params.put("pointId", pointId);
        // Calls the API directly in the current session, so the exercise belongs to whoever logged
        // in last. The id is read through Number, as JSON parsed into a generic map may give a
        // Double.
        return ((Number) ((Map<?, ?>) RetrofitHelper.getApiService().submitRECQues(params).blockingFirst().data)
                .get("questionId")).intValue();
    }

    /** The page of one of the teacher's own uploads (model 3), as the classroom tab's H5 list opens it. */
    static Activity ownPage(AppHost host, int questionId) {
        // Model 3 opens the page as one of the teacher's own uploads, with the edit (tv_screen)
        // and delete (tv_del) controls.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ExamVideoDetailH5UI.class)
                .putExtra("question_id", questionId).putExtra("model", 3)
                .putExtra("url", "https://h5.teacher-app.example/h5/question.htm?id=" + questionId));
        host.runFor(300);
        return host.current();
    }

    // ---------------------------------------------------------------- exercises

    @Test
    public void exerciseIsUploadedWithItsPointsAndPictures() throws Exception {
        AppHost host = teacher("13780000001");
        Activity a = editor(host);
        // The three types come in this order, and their positions give quesTypeId: 选择题 1, 填空题 2,
        // 解答题 3.
        assertEquals(list("选择题", "填空题", "解答题"), tags(a, R.id.tfl_ques_type));
        host.type(R.id.et_title, "有理数练习");
        tapTag(host, a, R.id.tfl_ques_type, "填空题");
        // tv_middle stores easyLevel 1; elsewhere tv_simple gives 0 and tv_diffcult gives 2.
        host.tap(R.id.tv_middle);
        pickPoints(host, a, "正数和负数", "有理数的加法");
        // containsAll rather than equality, since the add tag follows the points.
        assertTrue(tags(a, R.id.tfl_point).containsAll(list("正数和负数", "有理数的加法")));
        pickPictures(host, a, "q1", "q2");
        assertEquals(2, pictures(a));

        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        Exercises.Exercise e = uploads("13780000001").get(0);
        assertEquals("有理数练习", e.title);
        // 填空题, the second type, arrives as quesTypeId 2.
        assertEquals(2, e.quesTypeId);
        assertEquals(1, e.easyLevel);
        // 503 is 正数和负数 and 504 is 有理数的加法, as the draft and edit tests also show.
        assertTrue(e.pointIds.containsAll(list(503, 504)));
        assertEquals(2, e.files.size());
        // each picture went to the storage service under the key the exercise keeps
        for (Exercises.File file : e.files) {
            // Pictures are uploaded at send time, and the exercise keeps the storage key, which
            // begins with "upload/".
            assertTrue(file.fileUrl.startsWith("upload/"));
            assertNotNull(AppHost.server().object(file.fileUrl));
        }
    }

    @Test
    public void pointIsFoundByNameAndAdded() throws Exception {
        AppHost host = teacher("13780000002");
        Activity a = editor(host);
        tapAdd(host, a, R.id.tfl_point);
        // iv_right on the chosen points page opens the search screen.
        QuestionsTest.page(a, ExercisePointFragment.class).findViewById(R.id.iv_right).performClick();
        assertTrue(host.runUntilScreen(SearchExercisePointUI.class, 5000));
        // only points with nothing under them are offered: "图形与几何" itself is not
        host.type(R.id.et_search, "几何");
        // Searching 几何 gives the empty result text, although 图形与几何 is a point of the tree.
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("暂无搜索结果"), 5000));
        host.type(R.id.et_search, "加法");
        // A result is shown with its full path in the tree, joined by " > ".
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("数与式 > 有理数 > 有理数的加法"), 5000));
        assertTrue(AppHost.texts(host.current()).contains("相关知识点"));
        RecyclerView rows = host.current().findViewById(R.id.rv_container);
        // The row at adapter position 1 is the one tapped to choose the found point.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        // The search screen closes back into the same editor instance, which stays on the chosen
        // points page with one point counted.
        assertEquals(1, page(a));
        assertTrue(AppHost.texts(a).contains("知识点（已选1个）"));
        QuestionsTest.page(a, ExercisePointFragment.class).findViewById(R.id.btn_confirm).performClick();
        host.runFor(300);
        // After confirming, the form holds only the found point and the add tag.
        assertEquals(list("有理数的加法", ""), tags(a, R.id.tfl_point));
    }

    @Test
    public void draftIsSavedReopenedAndUploaded() throws Exception {
        AppHost host = teacher("13780000003");
        Activity a = editor(host);
        host.type(R.id.et_title, "加法草稿");
        tapTag(host, a, R.id.tfl_ques_type, "解答题");
        pickPoints(host, a, "有理数的加法");
        pickPictures(host, a, "d1");
        host.tap(R.id.btn_save);
        // The save toast is checked at once, without polling, as saving a draft stays on the
        // phone.
        assertEquals("保存成功", AppHost.lastToast());
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        // No exercise reaches the server from a saved draft.
        assertTrue(uploads("13780000003").isEmpty());
        // a second draft, not yet uploaded either
        editor(host);
        // A draft with only a title, used later to show that sending one draft leaves the others.
        host.type(R.id.et_title, "另一草稿");
        host.tap(R.id.btn_save);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));

        Activity box = draftBox(host);
        assertTrue(AppHost.texts(box).contains("加法草稿"));
        RecyclerView rows = box.findViewById(R.id.rv_container);
        // Row 0 is expected to be the first draft, 加法草稿; its llContainer reopens it in the editor.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContainer).performClick();
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        Activity b = host.current();
        // The reopened editor fills its fields after it starts, so the title is waited for.
        assertTrue(host.runUntil(() -> AppHost.texts(b).contains("加法草稿"), 5000));
        // The draft kept its point and its one picture.
        assertEquals(list("有理数的加法", ""), tags(b, R.id.tfl_point));
        assertEquals(1, pictures(b));
        // the difficulty was left open in the draft
        host.tap(R.id.btn_send);
        // The draft kept no difficulty, so sending stops at the difficulty check.
        assertEquals("请选择难易度", AppHost.lastToast());
        host.tap(R.id.tv_simple);
        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        // An editor opened from the draft box returns to it after sending, and the sent draft
        // leaves the list.
        assertTrue(host.runUntilScreen(DraftUI.class, 5000));
        assertTrue(host.runUntil(() -> !AppHost.texts(host.current()).contains("加法草稿"), 5000));
        assertTrue(AppHost.texts(host.current()).contains("另一草稿"));
        Exercises.Exercise e = uploads("13780000003").get(0);
        assertEquals("加法草稿", e.title);
        // 解答题 gives quesTypeId 3, and tv_simple gives easyLevel 0.
        assertEquals(3, e.quesTypeId);
        assertEquals(0, e.easyLevel);
        assertEquals(list(504), e.pointIds);
        assertNotNull(AppHost.server().object(e.files.get(0).fileUrl));
    }

    @Test
    public void draftIsDeletedFromTheDraftBox() throws Exception {
        AppHost host = teacher("13780000004");
        editor(host);
        // a title is all a draft needs
        host.tap(R.id.btn_save);
        // Saving with no title is refused with this toast; nothing else is checked for a draft.
        assertEquals("请填写标题", AppHost.lastToast());
        host.type(R.id.et_title, "只有标题");
        host.tap(R.id.btn_save);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        Activity box = draftBox(host);
        RecyclerView rows = box.findViewById(R.id.rv_container);
        // ll_remove on the row deletes the draft without reopening it.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_remove).performClick();
        // 暂无草稿 is the text of an empty draft box.
        assertTrue(host.runUntil(() -> AppHost.texts(box).contains("暂无草稿"), 5000));
        assertFalse(AppHost.texts(box).contains("只有标题"));
    }

    @Test
    public void leavingTheEditorAsksFirstAndKeepsNothing() throws Exception {
        AppHost host = teacher("13780000015");
        editor(host);
        host.type(R.id.et_title, "不保存");
        host.tap(R.id.back);
        // 取消 in the exit dialog keeps the editor open with its input.
        host.tapInDialog("取消");
        assertTrue(host.current() instanceof CreateExerciseUI);
        host.tap(R.id.back);
        assertEquals("是否要退出保存", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // 确定 leaves without saving, so the draft box stays empty.
        host.tapInDialog("确定");
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertTrue(AppHost.texts(draftBox(host)).contains("暂无草稿"));
    }

    @Test
    public void uploadedExerciseIsEditedFromItsPage() throws Exception {
        AppHost host = teacher("13780000005");
        // The earlier upload is point 503 with one stored picture key.
        int id = uploaded("旧标题", "503", "upload/old.jpg");
        ownPage(host, id);
        host.tap(R.id.tv_screen);
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        Activity a = host.current();
        assertTrue(host.runUntil(() -> AppHost.texts(a).contains("旧标题"), 5000));
        // The editor loads point 503 back as its name, 正数和负数.
        assertEquals(list("正数和负数", ""), tags(a, R.id.tfl_point));
        assertEquals(1, pictures(a));
        host.type(R.id.et_title, "新标题");
        // tv_diffcult gives easyLevel 2.
        host.tap(R.id.tv_diffcult);
        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        // the exercise's page is closed along with the editor
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        Exercises.Exercise e = Exercises.of(AppHost.server()).exercise(id);
        assertEquals("新标题", e.title);
        assertEquals(2, e.easyLevel);
        // the picture already uploaded is sent again by its key, not uploaded again
        assertEquals("upload/old.jpg", e.files.get(0).fileUrl);
        // Editing updates the same exercise instead of adding a second one.
        assertEquals(1, uploads("13780000005").size());
    }

    @Test
    public void uploadedExerciseIsDeletedFromItsPage() throws Exception {
        AppHost host = teacher("13780000006");
        int id = uploaded("要删的题", "503", "upload/del.jpg");
        ownPage(host, id);
        // Deleting asks first; 确定 confirms it.
        host.tap(R.id.tv_del);
        host.tapInDialog("确定");
        assertTrue(toast(host, "删除成功"));
        assertTrue(uploads("13780000006").isEmpty());
    }

    @Test
    public void anotherTeachersExerciseIsNeitherShownNorChanged() throws Exception {
        // Teacher 07 is logged in when uploaded() runs, so the exercise is 07's; teacher 08 then
        // logs in and opens it by id.
        teacher("13780000007");
        int id = uploaded("别人的题", "503", "upload/other.jpg");
        AppHost host = teacher("13780000008");
        ownPage(host, id);
        host.tap(R.id.tv_screen);
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        // The server refuses to load another teacher's exercise into the editor, and its title is
        // never shown.
        assertTrue(toast(host, "习题不存在"));
        assertFalse(AppHost.texts(host.current()).contains("别人的题"));
        // Closing the editor returns to the exercise's page, where delete is tried next.
        host.current().finish();
        host.step(50);
        host.tap(R.id.tv_del);
        host.tapInDialog("确定");
        assertTrue(toast(host, "习题不存在"));
        // The refused delete leaves the exercise on the server unchanged.
        assertEquals("别人的题", Exercises.of(AppHost.server()).exercise(id).title);
    }

    @Test
    public void editorChecksTheFormInOrder() throws Exception {
        AppHost host = teacher("13780000009");
        Activity a = editor(host);
        // Checks run in a fixed order and stop at the first failure: type, title, difficulty,
        // points, pictures.
        host.tap(R.id.btn_send);
        assertEquals("请选择题型", AppHost.lastToast());
        tapTag(host, a, R.id.tfl_ques_type, "选择题");
        host.tap(R.id.btn_send);
        assertEquals("请填写标题", AppHost.lastToast());
        host.type(R.id.et_title, "检查顺序");
        host.tap(R.id.btn_send);
        assertEquals("请选择难易度", AppHost.lastToast());
        host.tap(R.id.tv_diffcult);
        host.tap(R.id.btn_send);
        assertEquals("请选择知识点", AppHost.lastToast());
        pickPoints(host, a, "正数和负数");
        host.tap(R.id.btn_send);
        assertEquals("请选择题目图片", AppHost.lastToast());
        // tapping the chosen type again leaves none chosen
        tapTag(host, a, R.id.tfl_ques_type, "选择题");
        host.tap(R.id.btn_send);
        assertEquals("请选择题型", AppHost.lastToast());
        // Tapped a third time, the type is chosen again before the pictures are added.
        tapTag(host, a, R.id.tfl_ques_type, "选择题");
        // a picture taken off again is not sent
        pickPictures(host, a, "c1", "c2");
        RecyclerView pics = a.findViewById(R.id.rv_pic);
        // iv_del on the first picture removes it from the list, so only the second is sent.
        pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        host.step(50);
        assertEquals(1, pictures(a));
        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        Exercises.Exercise e = uploads("13780000009").get(0);
        // 选择题, the first type, arrives as quesTypeId 1.
        assertEquals(1, e.quesTypeId);
        assertEquals(1, e.files.size());
    }

    @Test
    public void pointsFollowTheTreeAndTheTags() throws Exception {
        AppHost host = teacher("13780000010");
        Activity a = editor(host);
        // a point with points under it takes them all
        pickPoints(host, a, "有理数");
        assertEquals(2, tags(a, R.id.tfl_point).size() - 1);
        // Tapping a chosen point's tag removes it from the row.
        tapTag(host, a, R.id.tfl_point, "正数和负数");
        assertEquals(list("有理数的加法", ""), tags(a, R.id.tfl_point));
        // the chosen points page follows
        tapAdd(host, a, R.id.tfl_point);
        // The chosen points page shows the count left after the removal.
        assertTrue(AppHost.texts(a).contains("知识点（已选1个）"));
        QuestionsTest.page(a, ExercisePointFragment.class).findViewById(R.id.btn_confirm).performClick();
        host.runFor(300);
        host.type(R.id.et_title, "一个知识点");
        tapTag(host, a, R.id.tfl_ques_type, "填空题");
        host.tap(R.id.tv_simple);
        // The picture comes from the camera this time instead of the album.
        takePhoto(host, a);
        assertEquals(1, pictures(a));
        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        Exercises.Exercise e = uploads("13780000010").get(0);
        assertEquals(list(504), e.pointIds);
        assertNotNull(AppHost.server().object(e.files.get(0).fileUrl));
    }

    /** Takes a picture with the camera: the camera app writes it where the editor asked. */
    static void takePhoto(AppHost host, Activity a) throws Exception {
        RecyclerView pics = a.findViewById(R.id.rv_pic);
        // The add tile is the adapter's last item.
        pics.findViewHolderForAdapterPosition(pics.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_add).performClick();
        host.step(50);
        // tv_photo in the dialog chooses the camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        // the permission check answers on its own time; the camera is asked for a result then
        Intent camera = null;
        // Waits up to 5000 ms in 50 ms steps. Every queued request for a result is drained each
        // step, and only the image capture intent is kept.
        for (long t = 0; camera == null && t < 5000; t += 50) {
            host.step(50);
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(a).getNextStartedActivityForResult()) != null) {
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
                    camera = started.intent;
                }
            }
        }
        assertNotNull(camera);
        // The editor names the output Uri in EXTRA_OUTPUT, and the photo must be written there.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream photo = a.getContentResolver().openOutputStream(out)) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 is written through the content
            // resolver to that Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result carries no data Intent, so the editor must read the picture from the Uri it
        // gave.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        host.step(50);
    }

    @Test
    public void subjectOutsideTheBankHasNoTypesOrPoints() throws Exception {
        // Set up by hand instead of through teacher(), to give the account subject 202, which the
        // bank has nothing for.
        Account.User user = LoginTest.registered("13780000011", "secret1");
        user.subjects = list(map("id", 202, "class_name", "语文", "study_type", 2));
        user.isTeacher = "1";
        AppHost host = LoginTest.loggedIn("13780000011", "secret1");
        host.tap(R.id.btn_create);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record).performClick();
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        Activity a = host.current();
        // The missing types are reported with a toast, and the type row stays empty.
        assertTrue(toast(host, "该学科没有题型"));
        assertTrue(tags(a, R.id.tfl_ques_type).isEmpty());
        tapAdd(host, a, R.id.tfl_point);
        tapAdd(host, a, R.id.lv_class);
        // The point tree of this subject shows its empty text.
        assertTrue(host.runUntil(() -> AppHost.texts(a).contains("暂无知识点"), 5000));
    }

    /** The device: enough memory for the recorder. */
    static void memory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes, 4 GiB of total memory reported by the ActivityManager
        // shadow.
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
    }

    @Test
    public void recordingShowsThePicturesAndNeedsTheSystemsConsent() throws Exception {
        memory();
        AppHost host = teacher("13780000012");
        Activity a = editor(host);
        host.tap(R.id.iv_record);
        // Recording without pictures is refused with this toast.
        assertEquals("请选择图片", AppHost.lastToast());
        pickPictures(host, a, "r1", "r2");
        host.tap(R.id.iv_record);
        assertTrue(host.runUntilScreen(ExerciseScreenCapActivity.class, 5000));
        Activity recorder = host.current();
        host.runFor(300);
        // the two pictures, then the add tile
        assertEquals(3, ((RecyclerView) recorder.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        // The recording screen starts idle, with the start label and a zero timer.
        assertTrue(AppHost.texts(recorder).containsAll(list("开始录制", "00:00")));
        // recording the screen needs the system's consent (MediaProjection), which a device asks for
        recorder.findViewById(R.id.tv_record).performClick();
        // The consent screen is started on the application, so it is read from the application's
        // started activities and matched by class name.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(asked.getComponent().getClassName().contains("MediaProjectionPermission"));
        // A cancelled consent gives the toast below and leaves the start label in place.
        shadowOf(recorder).receiveResult(asked, Activity.RESULT_CANCELED, null);
        host.step(50);
        assertEquals("未获得录屏权限", AppHost.lastToast());
        assertEquals("开始录制", ((TextView) recorder.findViewById(R.id.tv_record)).getText().toString());
    }

    /** A recording as the recording screen leaves it. */
    static File recording() throws Exception {
        // A 4096-byte temporary .mp4 file in place of the recording screen's output.
        File video = File.createTempFile("explain", ".mp4");
        Files.write(video.toPath(), new byte[4096]);
        return video;
    }

    @Test
    public void recordedExerciseIsUploadedWithItsVideo() throws Exception {
        memory();
        AppHost host = teacher("13780000013");
        Activity a = editor(host);
        host.type(R.id.et_title, "带讲解的题");
        tapTag(host, a, R.id.tfl_ques_type, "选择题");
        host.tap(R.id.tv_middle);
        pickPoints(host, a, "正数和负数");
        pickPictures(host, a, "v1");
        host.tap(R.id.iv_record);
        assertTrue(host.runUntilScreen(ExerciseScreenCapActivity.class, 5000));
        // the host grants the system's consent
        host.tap(R.id.tv_record);
        assertEquals("结束录制", ((TextView) host.current().findViewById(R.id.tv_record)).getText().toString());
        // Waits until the timer shows 00:02, so the recording lasts at least two seconds.
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("00:02"), 5000));
        // The second tap stops recording and returns to the editor.
        host.tap(R.id.tv_record);
        assertTrue(host.runUntilScreen(CreateExerciseUI.class, 5000));
        // With a video present, the record button is hidden and the video container is shown.
        assertEquals(View.GONE, a.findViewById(R.id.iv_record).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_video_container).getVisibility());

        host.tap(R.id.btn_send);
        assertTrue(toast(host, "提交成功"));
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        // The video follows the one picture, so it is files.get(1), with fileType 2.
        Exercises.File video = uploads("13780000013").get(0).files.get(1);
        assertEquals(2, video.fileType);
        // The video is stored on the server under the key Exercises.videoFile gives for its
        // videoId.
        assertNotNull(AppHost.server().object(Exercises.videoFile(video.videoId)));
        // Sending the recorded exercise leaves no draft behind.
        assertTrue(AppHost.texts(draftBox(host)).contains("暂无草稿"));
    }

    @Test
    public void videoDraftIsUploadedOnlyByAVerifiedTeacherAndIsDeleted() throws Exception {
        AppHost host = teacher("13780000014");
        Account.User me = AppHost.server().account.byPhone("13780000014");
        // what the recording screen of a bank question leaves in the drafts (ResultsTest records one)
        ExerciseDetailBean recorded = new ExerciseDetailBean();
        recorded.questionId = 9001;
        recorded.explain_url = "https://h5.teacher-app.example/h5/question-explain.htm?id=9001";
        recorded.explain_video_url = recording().getPath();
        // The current time serves as the draft's client_id.
        recorded.client_id = System.currentTimeMillis();
        recorded.title = "试题讲解";
        // The video draft is written to the phone's store directly, and saving must succeed before
        // the draft box is opened.
        assertTrue(ExerciseDBUtils.init().saveVideoByQuestionId(recorded));

        Activity box = draftBox(host);
        RecyclerView rows = box.findViewById(R.id.rv_container);
        // Row 0 is the only draft; it opens in DraftVideoH5UI.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llContainer).performClick();
        assertTrue(host.runUntilScreen(DraftVideoH5UI.class, 5000));
        // The teacher flag is cleared on the server's record while the session stays, so the
        // upload is refused by the server's check at upload time.
        me.isTeacher = "0";
        host.tap(R.id.tv_upload);
        assertTrue(toast(host, "上传失败"));
        // The refused upload stores no video for the teacher.
        assertTrue(Exercises.of(AppHost.server()).videoIdsOf(me.id).isEmpty());
        me.isTeacher = "1";
        host.tap(R.id.tv_upload);
        assertTrue(toast(host, "上传成功"));
        // After the successful upload, the teacher's first video is the one linked to question
        // 9001.
        assertEquals(Exercises.of(AppHost.server()).videoIdsOf(me.id).get(0), Exercises.of(AppHost.server()).videoOf(9001));
        assertTrue(host.runUntilScreen(DraftUI.class, 5000));
        // The uploaded video draft is removed, and the draft box returns empty.
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("暂无草稿"), 5000));
    }
}
