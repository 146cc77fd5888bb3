/*
 * Drives the course and video screens of the teacher app under Robolectric, seeding teachers,
 * courses and videos into the backend's Home model and then walking through the screens with
 * AppHost. Helpers start screens directly with intent extras, lay out the window at a fixed size
 * before reading its texts, switch tabs, and tap ListView rows and popup buttons. Many tests check
 * the screen and then call the API through RetrofitHelper in blocking form to confirm what the
 * server stored. The last tests call UploadManager and VideoStatusChangeManager directly, with a
 * listener recording their outcomes, and make a real upload through the video service client.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UploadVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.CourseCatalogUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.DraftFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.home.AddVideoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.CourseManagerUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.CourseSummaryUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.NewCourseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.VideoSummaryUI;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.VideoStatusListener;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.UploadManager;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.VideoStatusChangeManager;
import com.welvora.zhejiangkoudaishuteacher.ui.video.present.VideoUploadObject;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.ClassifyUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoDescUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoEditUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.SingleVideoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoManagerUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ImangeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Account;
import backend.Exercises;
import backend.Home;

/**
 * The course and video screens: a course's detail (catalog, intro, comments, delete) and a
 * video's detail from the classroom tab, the course manager with its course editor, category
 * picker and summary, the video manager, and the video editor. Courses and videos on sale are
 * made as the course screens make them (Home) and put on sale as the platform's review would;
 * the students' comments on them are the server's seed.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    @After
    public void tearDown() throws Exception {
        // Resets AppHost after each test so that screens and seeded data do not carry over.
        AppHost.reset();
    }

    // ---- helpers ----

    static Account.User teacher(String phone) throws Exception {
        Account.User me = LoginTest.registered(phone, "secret1");
        // The nickname is set after registering so the course screens show a known teacher name.
        me.nickname = "王老师";
        return me;
    }

    static AppHost loggedIn(String phone) throws Exception {
        AppHost host = LoginTest.loggedIn(phone, "secret1");
        // Runs the logged-in home for 300 ms so its first loads finish before a test starts
        // another screen.
        host.runFor(300);
        return host;
    }

    /** Starts one of the screens nothing in the app starts (or only the older home), as the start command does. */
    static void open(AppHost host, Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key-value pairs; stepping by two with i + 1 < length ignores a trailing
        // key that has no value, so three extras give one extra.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        host.start(intent);
        // Runs for 800 ms so the started screen can make and handle its first requests.
        host.runFor(800);
    }

    static List<String> shown(AppHost host) {
        // Measures and lays out the decor view at a fixed 480 by 1600 so views and list rows
        // updated since the last pass get their sizes before the texts are read.
        host.current().getWindow().getDecorView().measure(
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        host.current().getWindow().getDecorView().layout(0, 0, 480, 1600);
        // Unlike the class tests' helper, this returns the texts as a list, so contains here
        // matches one whole text, not a substring.
        return AppHost.texts(host.current());
    }

    static void selectTab(AppHost host, int tab) {
        ((TabLayout) host.current().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // the pager slides to the page frame by frame, as the display draws it
        HomeTest.frames(host, 30);
        // Lets each page's requests complete after the slide.
        host.runFor(500);
    }

    /** Taps the row of a list view showing this text, as a finger on it would. */
    static void tapListRow(AppHost host, String text) {
        View row = HomeTest.withText(host.current().getWindow().getDecorView(), text);
        // Climbs from the matching text to the ListView's direct child, since performItemClick
        // needs the row view.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The position comes from the list and the id from its adapter at that position, so the
        // click listener gets the same values as a real tap.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        host.runFor(300);
    }

    /** A course on sale with a video on sale and one in review. */
    static Home.Course courseOnSale(Account.User me) {
        // Builds the course through the Home model on AppHost's server, as the course screens
        // would.
        Home home = Home.of(AppHost.server());
        Home.Course course = home.addCourse(me, "小学数学思维", "小学/三年级/数学");
        course.desc = "三年级数学思维训练";
        // Marks the course itself as passed review.
        course.isChecked = "1";
        Home.Video onSale = home.addVideo(me, "分数的初步认识", course);
        // Status 1 and a price put this video on sale, while the second video keeps its defaults
        // and stays in review.
        onSale.status = 1;
        onSale.price = "2";
        home.addVideo(me, "两位数乘法", course);
        return course;
    }

    // ---- course and video detail (classroom tab) ----

    @Test
    public void courseFromClassroomShowsCatalogIntroAndComments() throws Exception {
        Home.Course course = courseOnSale(teacher("13790000001"));
        AppHost host = loggedIn("13790000001");
        HomeTest.classroom(host, 2);
        HomeTest.tapRow(host, "小学数学思维");
        assertTrue(host.runUntilScreen(CourseCatalogUI.class, 3000));
        host.runFor(800);

        List<String> texts = shown(host);
        // The header joins the teacher's nickname with the number of lessons.
        assertTrue(texts.contains("王老师 | 共2节课"));
        assertTrue(texts.contains("￥2.0"));
        assertTrue(texts.contains("1.分数的初步认识"));
        assertTrue(texts.contains("2.两位数乘法"));
        // The second video shows as still in review in the catalog.
        assertTrue(texts.contains("审核中"));
        // the students' comments: 5 and 3 stars
        assertTrue(texts.contains("好评率50% 2人评价"));

        selectTab(host, 1);
        WebView intro = host.current().findViewById(R.id.web_view);
        // The intro tab loads the H5 intro page for this course's id in its web view.
        assertEquals("https://h5.teacher-app.example/h5/course-intro.htm?id=" + course.id, shadowOf(intro).getLastLoadedUrl());

        selectTab(host, 2);
        texts = shown(host);
        assertTrue(texts.toString(), texts.contains("2人评价"));
        // The average rating is (5 + 3) / 2 = 4.0.
        assertTrue(texts.contains("4.0"));
        assertTrue(texts.contains("老师讲得很细,例题很有用。"));
        assertTrue(texts.contains("李****学"));
        assertTrue(texts.contains("评价对象：分数的初步认识"));

        selectTab(host, 0);
        // Tapping a catalog row opens that video's own detail screen.
        tapListRow(host, "1.分数的初步认识");
        assertTrue(host.runUntilScreen(SingleVideoUI.class, 3000));
        // the course's comments were on this video: the same two
        host.runFor(800);
        assertTrue(shown(host).contains("好评率50% 2人评价"));
    }

    @Test
    public void videoFromClassroomShowsDetailAndComments() throws Exception {
        Account.User me = teacher("13790000002");
        // A null course makes this a video that stands on its own.
        Home.Video video = Home.of(AppHost.server()).addVideo(me, "认识钟表", null);
        video.status = 1;
        video.price = "3";
        AppHost host = loggedIn("13790000002");
        HomeTest.classroom(host, 1);
        HomeTest.tapRow(host, "认识钟表");
        assertTrue(host.runUntilScreen(SingleVideoUI.class, 3000));
        host.runFor(800);

        List<String> texts = shown(host);
        assertTrue(texts.contains("认识钟表"));
        // The on-sale price of "3" is shown as 3.0.
        assertTrue(texts.contains("￥3.0"));
        assertTrue(texts.contains("好评率50% 2人评价"));
        WebView intro = host.current().findViewById(R.id.web_view);
        assertEquals("https://h5.teacher-app.example/h5/video-intro.htm?id=" + video.id, shadowOf(intro).getLastLoadedUrl());

        selectTab(host, 1);
        texts = shown(host);
        assertTrue(texts.contains("2人评价"));
        assertTrue(texts.contains("节奏有点快,希望多些练习。"));
        assertTrue(texts.contains("评价对象：认识钟表"));
        // The title no longer shows as a text of its own on the comments tab; the rating-target
        // line only contains it, and list contains needs an exact match.
        assertFalse(texts.contains("认识钟表"));
    }

    // ---- course manager ----

    @Test
    public void courseManagerListsSearchesAndDeletesACourse() throws Exception {
        Account.User me = teacher("13790000003");
        Home.Course course = courseOnSale(me);
        Home.of(AppHost.server()).addCourse(me, "分数专题课", "小学/三年级/数学");
        AppHost host = loggedIn("13790000003");
        open(host, CourseManagerUI.class);
        List<String> texts = shown(host);
        assertTrue(texts.contains("小学数学思维"));
        assertTrue(texts.contains("分数专题课"));

        // Opens the search bar.
        host.tap(R.id.ll_right);
        host.type(R.id.search_et, "思维");
        ((EditText) host.current().findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runFor(500);
        texts = shown(host);
        assertTrue(texts.contains("小学数学思维"));
        assertFalse(texts.contains("分数专题课"));
        host.type(R.id.search_et, "英语");
        ((EditText) host.current().findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runFor(500);
        // A search with no match shows the empty-result text.
        assertTrue(shown(host).contains("暂无搜索结果"));
        // Cancelling the search brings back the full list.
        host.tap(R.id.cancel_rl);
        host.runFor(500);
        assertTrue(shown(host).contains("分数专题课"));

        HomeTest.tapRow(host, "小学数学思维");
        assertTrue(host.runUntilScreen(CourseCatalogUI.class, 3000));
        host.runFor(500);
        // Deleting is done from the course detail and needs the dialog's confirmation.
        host.tap(R.id.delete_tv);
        host.tapInDialog("确定");
        host.runFor(500);
        assertEquals("删除成功", AppHost.lastToast());
        assertTrue(host.runUntilScreen(CourseManagerUI.class, 3000));
        texts = shown(host);
        assertFalse(texts.contains("小学数学思维"));
        assertTrue(texts.contains("分数专题课"));
        // the course's videos went with it
        assertEquals("课程不存在", RetrofitHelper.getApiService().getCourseInfo(String.valueOf(course.id)).blockingFirst().message);
        // The video list is empty, so both of the course's videos were deleted with it.
        assertEquals(0, RetrofitHelper.getApiService().getVideoList("0", "1", "10").blockingFirst().data.count);
    }

    @Test
    public void courseManagerAppendsEachNextPageOnce() throws Exception {
        Account.User me = teacher("13790000013");
        for (int i = 1; i <= 12; i++) {
            Home.of(AppHost.server()).addCourse(me, "课程" + i, "小学/三年级/数学");
        }
        AppHost host = loggedIn("13790000013");
        open(host, CourseManagerUI.class);
        RecyclerView list = host.current().findViewById(R.id.course_rv);
        // The first page holds ten of the twelve courses.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        host.runFor(500);
        // the second page adds the two oldest, not the first page again
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Taps the view with this id in the popup on top. */
    static void tapInPopup(AppHost host, int id) throws Exception {
        // The popup is found through HomeTest.top, not through the activity's views.
        HomeTest.top().findViewById(id).performClick();
        host.runFor(500);
    }

    static void pickCategory(AppHost host, String... names) {
        for (String name : names) {
            tapListRow(host, name);
            // Gives each level of the picker time to load its next list before the next tap.
            host.runFor(300);
        }
    }

    @Test
    public void newCourseTakesSummaryAndCategoryAndIsSavedAsDraft() throws Exception {
        teacher("13790000004");
        AppHost host = loggedIn("13790000004");
        open(host, CourseManagerUI.class);
        host.tap(R.id.new_course);
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));
        host.type(R.id.course_title_et, "分数应用题");

        host.tap(R.id.course_summary);
        assertTrue(host.runUntilScreen(CourseSummaryUI.class, 3000));
        // Leading and trailing spaces are typed on purpose; the course form shows them trimmed.
        host.type(R.id.summary_et, "  十讲分数应用题  ");
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));
        assertEquals("十讲分数应用题", ((TextView) host.current().findViewById(R.id.course_summary)).getText().toString());

        host.tap(R.id.course_subject_tv);
        assertTrue(host.runUntilScreen(ClassifyUI.class, 3000));
        host.runFor(500);
        // a stage or grade tapped before another is not part of the path
        pickCategory(host, "初中", "小学", "二年级", "三年级", "数学", "上册");
        // The picker closes by itself after the last level and returns to the course form.
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));
        assertEquals("小学/三年级/数学/上册", ((TextView) host.current().findViewById(R.id.course_subject_tv)).getText().toString());

        // publishing needs a cover first
        host.tap(R.id.publish);
        // Publishing without a cover is refused at once, so the toast can be read without a wait.
        assertEquals("请选择封面图片", AppHost.lastToast());

        // a cover picked from the gallery and cropped
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap(R.id.edit_pic);
        tapInPopup(host, R.id.photos);
        Activity screen = host.current();
        // MineTest.pickPhoto returns the picked file; after it the screen has started a crop for
        // its result.
        java.io.File photo = MineTest.pickPhoto(screen);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The cropped image is written where the crop intent's output URI points, under the
        // screen's img folder, and found there by its last path segment.
        java.io.File cropped = ImangeUtils.creatFile(screen, "/img", ((android.net.Uri) crop.getParcelableExtra("output")).getLastPathSegment());
        java.nio.file.Files.copy(photo.toPath(), cropped.toPath());
        // Delivering RESULT_OK for the crop makes the screen take that file as the cover.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        host.tap(R.id.back);
        // Going back offers a popup, and its save-draft button keeps the course as a draft.
        tapInPopup(host, R.id.save_draft);
        assertTrue(host.runUntil(() -> "保存成功".equals(AppHost.lastToast()), 5000));
        assertTrue(host.runUntilScreen(CourseManagerUI.class, 3000));
        // the draft's cover is in storage under the key the draft names
        String cover = Home.of(AppHost.server()).courses().stream().filter(c -> "分数应用题".equals(c.name)).findFirst().get().image;
        assertNotNull(AppHost.server().object(cover.substring(cover.indexOf('/', "https://".length()) + 1)));

        // a draft: not among the courses, but among the drafts
        assertEquals(0, RetrofitHelper.getApiService().getLessonList(0, 1, 10).blockingFirst().getData().getData().size());
        ((android.support.v4.app.FragmentActivity) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DraftFragment()).commitNow();
        host.runFor(800);
        List<String> texts = shown(host);
        assertTrue(texts.contains("分数应用题"));
        assertTrue(texts.contains("小学/三年级/数学/上册"));
    }

    /** The view with this id in the row of the list showing this text. */
    static View inRow(AppHost host, String text, int id) {
        View row = HomeTest.withText(host.current().getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The id is looked up inside that one ListView row, so repeated row buttons are told apart
        // by the row's text.
        return row.findViewById(id);
    }

    @Test
    public void courseEditorRenamesACourseAndRemovesItsVideo() throws Exception {
        Home.Course course = courseOnSale(teacher("13790000005"));
        AppHost host = loggedIn("13790000005");
        // Passing courseId opens the course form in edit mode for that course.
        open(host, NewCourseUI.class, "courseId", String.valueOf(course.id));
        List<String> texts = shown(host);
        assertTrue(texts.contains("编辑课程"));
        assertTrue(texts.contains("小学/三年级/数学"));
        // The price line shows the on-sale video's price of 2 as 2.0 for one day, with 0.0 for the
        // two longer periods.
        assertTrue(texts.contains("2.0元/1天 0.0元/30天 0.0元/365天"));
        assertTrue(texts.contains("2.两位数乘法"));

        // Removing a video from the course needs the dialog's confirmation.
        inRow(host, "2.两位数乘法", R.id.delete).performClick();
        host.runFor(300);
        host.tapInDialog("确定");
        host.runFor(500);
        assertFalse(shown(host).contains("2.两位数乘法"));

        host.type(R.id.course_title_et, "");
        host.tap(R.id.tv_right);
        // An empty title is refused before anything is sent.
        assertEquals("请添加课程标题", AppHost.lastToast());
        host.type(R.id.course_title_et, "小学数学思维训练");
        host.tap(R.id.tv_right);
        host.runFor(500);
        assertEquals("发布成功", AppHost.lastToast());

        CourseDetailBean.Data saved = RetrofitHelper.getApiService().getCourseInfo(String.valueOf(course.id)).blockingFirst().data;
        assertEquals("小学数学思维训练", saved.name);
        // Only the on-sale video is left in the stored course.
        assertEquals(1, saved.video.size());
        assertEquals("分数的初步认识", saved.video.get(0).title);
    }

    @Test
    public void videoEditorTakesAVideoOffSaleWithNewPrices() throws Exception {
        Home.Course course = courseOnSale(teacher("13790000006"));
        AppHost host = loggedIn("13790000006");
        open(host, NewCourseUI.class, "courseId", String.valueOf(course.id));
        inRow(host, "2.两位数乘法", R.id.edit).performClick();
        host.runFor(300);
        // A video still in review refuses the editor with a toast and the screen does not change.
        assertEquals("审核中的视频不可编辑", AppHost.lastToast());

        inRow(host, "1.分数的初步认识", R.id.edit).performClick();
        assertTrue(host.runUntilScreen(VideoEditUI.class, 3000));
        host.runFor(500);
        // The stored price "2" is shown as 2.0, and the on-sale box starts checked.
        assertEquals("2.0", ((TextView) host.current().findViewById(R.id.et_price)).getText().toString());
        assertTrue(((CheckBox) host.current().findViewById(R.id.cb_shelves)).isChecked());
        // A title of only a space is refused as missing.
        host.type(R.id.et_title, " ");
        host.tap(R.id.ll_right);
        assertEquals("请填写视频标题", AppHost.lastToast());
        host.type(R.id.et_title, "分数的初步认识(上)");
        host.type(R.id.et_month_price, "20");
        // Three decimals, as in 20.005, fail the price format check, so nothing is saved.
        host.type(R.id.et_year_price, "20.005");
        host.tap(R.id.ll_right);
        host.runFor(500);
        assertEquals("价格格式不正确", AppHost.lastToast());
        // An empty year price is allowed and is stored as "0".
        host.type(R.id.et_year_price, "");
        ((CheckBox) host.current().findViewById(R.id.cb_shelves)).setChecked(false);
        host.tap(R.id.ll_right);
        host.runFor(500);
        assertEquals("保存成功", AppHost.lastToast());
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));

        CourseDetailBean.Data saved = RetrofitHelper.getApiService().getCourseInfo(String.valueOf(course.id)).blockingFirst().data;
        assertEquals("分数的初步认识(上)", saved.video.get(0).title);
        assertEquals("0", saved.video.get(0).status_shelves);
        VideoDetailBean.Data video = RetrofitHelper.getApiService().getVideoInfo(saved.video.get(0).id).blockingFirst().data;
        assertEquals("20", video.month_price);
        assertEquals("0", video.year_price);
    }

    // ---- video manager ----

    @Test
    public void videoManagerListsSearchesAndOpensVideos() throws Exception {
        Account.User me = teacher("13790000007");
        courseOnSale(me);
        Home.Video alone = Home.of(AppHost.server()).addVideo(me, "认识钟表", null);
        AppHost host = loggedIn("13790000007");
        open(host, VideoManagerUI.class);
        List<String> texts = shown(host);
        assertTrue(texts.contains("认识钟表"));
        assertTrue(texts.contains("两位数乘法"));
        // Both of the course's videos show the course name, so it appears twice.
        assertEquals(2, HomeTest.count(texts, "小学数学思维"));
        assertTrue(texts.contains("在售"));

        host.tap(R.id.ll_right);
        // Search matches on part of the title.
        host.type(R.id.search_et, "钟表");
        ((EditText) host.current().findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runFor(500);
        texts = shown(host);
        assertTrue(texts.contains("认识钟表"));
        assertFalse(texts.contains("两位数乘法"));
        host.tap(R.id.cancel_rl);
        host.runFor(500);
        assertTrue(shown(host).contains("两位数乘法"));

        tapListRow(host, "认识钟表");
        assertTrue(host.runUntilScreen(SingleVideoUI.class, 3000));
        // The video's id is passed to the detail screen as a string extra.
        assertEquals(String.valueOf(alone.id), host.current().getIntent().getStringExtra("video_id"));
        host.runFor(500);
        assertTrue(shown(host).contains("认识钟表"));
        host.tap(R.id.back_iv);
        assertTrue(host.runUntilScreen(VideoManagerUI.class, 3000));

        host.tap(R.id.new_video);
        assertTrue(host.runUntilScreen(AddVideoUI.class, 3000));
    }

    // ---- adding a video ----

    @Test
    public void addVideoOffersPaidOrFreeCoverFileAndSummary() throws Exception {
        teacher("13790000008");
        AppHost host = loggedIn("13790000008");
        open(host, CourseManagerUI.class);
        host.tap(R.id.new_course);
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));
        host.tap(R.id.add_video);
        assertTrue(host.runUntilScreen(AddVideoUI.class, 3000));
        CheckBox paid = host.current().findViewById(R.id.money_cb);
        CheckBox free = host.current().findViewById(R.id.free_cb);
        host.tap(R.id.rl2);
        assertTrue(free.isChecked());
        assertFalse(paid.isChecked());
        host.tap(R.id.rl1);
        assertTrue(paid.isChecked());
        assertFalse(free.isChecked());

        host.tap(R.id.rl4);
        // The file row opens a popup offering the gallery and the camera.
        assertTrue(HomeTest.texts(HomeTest.top()).contains("从相册选择视频"));
        // the gallery and the camera are asked for a video
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        tapInPopup(host, R.id.photos);
        // The gallery is asked for videos through the external video content URI.
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(host.current()).getNextStartedActivityForResult().intent.getData());
        tapInPopup(host, R.id.camera);
        // The camera is started with the video-capture action.
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE,
                shadowOf(host.current()).getNextStartedActivityForResult().intent.getAction());
        tapInPopup(host, R.id.cancel);
        // After the popup is cancelled, the file row is hidden and the video area shows in its
        // place.
        assertEquals(View.GONE, host.current().findViewById(R.id.rl4).getVisibility());
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.video_rl).getVisibility());

        host.tap(R.id.to_summary);
        assertTrue(host.runUntilScreen(VideoSummaryUI.class, 3000));
        host.tap(R.id.back);
        // Giving up on the summary returns to the add-video screen.
        tapInPopup(host, R.id.give_up);
        assertTrue(host.runUntilScreen(AddVideoUI.class, 3000));

        // nothing was uploaded: leaving sends nothing back to the course
        host.tap(R.id.back);
        tapInPopup(host, R.id.give_up);
        assertTrue(host.runUntilScreen(NewCourseUI.class, 3000));
        // The course's video list is still empty after giving up.
        assertEquals(0, ((ListView) host.current().findViewById(R.id.videos_lv)).getCount());
    }

    @Test
    public void videoDescriptionGoesOnToAddingTheVideo() throws Exception {
        teacher("13790000012");
        AppHost host = loggedIn("13790000012");
        open(host, VideoDescUI.class, "video_desc", "点击添加视频简介");
        // The placeholder passed as video_desc does not fill the field, which starts empty.
        assertEquals("", ((TextView) host.current().findViewById(R.id.et)).getText().toString());
        host.type(R.id.et, "钟面上的时针和分针");
        host.tap(R.id.ll_right);
        assertTrue(host.runUntilScreen(AddVideoUI.class, 3000));
        // Saving hands the typed description to the add-video screen in the same extra.
        assertEquals("钟面上的时针和分针", host.current().getIntent().getStringExtra("video_desc"));
    }

    // ---- rules the screens rest on ----

    @Test
    public void anotherTeachersCourseIsRefusedAndOneInReviewHasNoComments() throws Exception {
        Home.Course theirs = courseOnSale(teacher("13790000009"));
        Account.User me = teacher("13790000010");
        Home.Course mine = Home.of(AppHost.server()).addCourse(me, "英语自然拼读", "小学/一年级/英语");
        AppHost host = loggedIn("13790000010");

        open(host, CourseCatalogUI.class, "course_id", String.valueOf(theirs.id));
        // Another teacher's course is reported as not existing.
        assertEquals("课程不存在", AppHost.lastToast());
        // Finishes that screen so the next open starts from a clean stack.
        host.current().finish();
        host.runFor(300);

        open(host, CourseCatalogUI.class, "course_id", String.valueOf(mine.id));
        host.runFor(500);
        // A course with no ratings shows 0% and zero raters.
        assertTrue(shown(host).contains("好评率0% 0人评价"));
        selectTab(host, 2);
        assertTrue(shown(host).contains("暂无课程评论"));
    }

    /** Listens to the upload manager (no screen of the app uploads yet: AddVideoUI only picks files). */
    static class Upload implements UploadManager.UploadVideoListener, VideoStatusListener {
        /**
         * Holds the last failure message; the calls that succeed either record the new id or clear
         * it.
         */
        String failed;
        String id;

        public void uploadSuccess(Object bean) {
            // Records the id of the uploaded video, which the status change later in the test
            // uses.
            id = ((UploadVideoBean) bean).getData().id;
        }

        public void uploadFailed(String message) {
            failed = message;
        }

        public void changeSuccess(Object data) {
            // A successful status change clears any earlier failure, and the last check in the
            // test relies on this.
            failed = null;
        }

        public void setFailed(String msg) {
            failed = msg;
        }

        public void toLogin() {
            failed = "login";
        }
    }

    /** A video stored at the video service as the app's video uploads store it (needs a verified teacher); its id. */
    static String uploadedVideo(AppHost host) throws Exception {
        // The auth call returns the upload auth, the upload address and the id the service assigns
        // to the video.
        AuthBean.DataBean auth = RetrofitHelper.getApiService().getAuths().blockingFirst().getData();
        VODUploadClient client = new VODUploadClientImpl(RuntimeEnvironment.getApplication());
        client.init(new VODUploadCallback() {
            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // Each file gets the auth and address once its upload starts.
                client.setUploadAuthAndAddress(info, auth.getUploadAuth(), auth.getUploadAddress());
            }
        });
        // Uploads the exercise tests' recording, with empty video info.
        client.addFile(ExercisesTest.recording().getPath(), new VodInfo());
        client.start();
        // Waits until the server stores a file under the key that Exercises.videoFile builds from
        // the video id.
        assertTrue(host.runUntil(() -> AppHost.server().object(Exercises.videoFile(auth.getVideoId())) != null, 5000));
        return auth.getVideoId();
    }

    @Test
    public void anUploadedVideoNeedsItsFileAndWaitsForReviewInItsCourse() throws Exception {
        Account.User me = teacher("13790000011");
        // The upload path needs a verified teacher, which this flag marks.
        me.isTeacher = "1";
        Home.Course course = courseOnSale(me);
        AppHost host = loggedIn("13790000011");
        Upload listener = new Upload();
        UploadManager.getInstance().setUploadVideoListener(listener);
        VideoUploadObject upload = new VideoUploadObject();
        upload.title = "小数的意义";
        upload.course_id = String.valueOf(course.id);
        upload.price = "1.5";
        UploadManager.getInstance().uploadVideo(upload);
        host.runFor(500);
        // An upload without a video id fails with the upload-the-video message.
        assertEquals("请上传视频", listener.failed);

        // an id the video service never handed out, then one whose file it has
        upload.video_id = "vod-7f3a";
        listener.failed = null;
        UploadManager.getInstance().uploadVideo(upload);
        host.runFor(500);
        assertEquals("请上传视频", listener.failed);
        upload.video_id = uploadedVideo(host);
        listener.failed = null;
        UploadManager.getInstance().uploadVideo(upload);
        host.runFor(500);
        // With a stored file, the upload succeeds and no failure is recorded.
        assertNull(listener.failed);
        CourseDetailBean.Data saved = RetrofitHelper.getApiService().getCourseInfo(String.valueOf(course.id)).blockingFirst().data;
        assertEquals(3, saved.video.size());
        // The new video is third in the course and waits in review with is_checked "0".
        assertEquals("0", saved.video.get(2).is_checked);
        // The course price adds up its videos: 2 + 1.5 = 3.5.
        assertEquals(3.5f, saved.price, 0.001);

        // one in review can't go on or off sale
        VideoStatusChangeManager.getInstance().setVideoStatusListener(listener);
        // listener.id holds the new video's id from uploadSuccess; changing its status is refused
        // while it is in review.
        VideoStatusChangeManager.getInstance().changeVideoStatus("0", listener.id, "0");
        host.runFor(500);
        assertEquals("视频审核中", listener.failed);
        VideoStatusChangeManager.getInstance().changeVideoStatus("0", saved.video.get(0).id, "0");
        host.runFor(500);
        // The on-sale video can change, and changeSuccess clears the earlier failure, so failed is
        // null.
        assertNull(listener.failed);
        // The stored status becomes "0".
        assertEquals("0", RetrofitHelper.getApiService().getVideoInfo(saved.video.get(0).id).blockingFirst().data.status);
    }
}
