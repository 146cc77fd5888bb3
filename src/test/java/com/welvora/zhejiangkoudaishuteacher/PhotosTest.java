/*
 * Drives the teacher app's paper-recognition screens and its photo picker end to end under
 * Robolectric, using a gallery made of PNG sheets the test draws itself. Each test fills
 * Gallery.photos through sheet(), which paints an optional QR code onto a white page and puts its
 * path at the front of the list. It then starts a screen through AppHost and clicks through it
 * with helpers such as badge, pick, tile and next. setUp clears the gallery, registers the
 * provider, grants permissions and empties the static kept-photo list, and tearDown resets
 * AppHost. The assertions check screen texts, toasts, the extras of started intents, activity
 * results and the pages stored on the server through Photos.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welvora.zhejiangkoudaishuteacher.bean.my.STSGetter;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean.UploadHomeWorkBean;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.presenter.UploadHomeWorkP;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.HouseHolderUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.PhotoShowUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.PhotoUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.ReviewResultUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.SelectPhotoUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.TakePhotoUI;
import com.welvora.zhejiangkoudaishuteacher.recognitepaper.ui.UploadHomeWorkUI;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.photo.PhotoActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;
import com.theartofdev.edmodo.cropper.CropImageActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Account;
import backend.Photos;

/**
 * Photos: paper recognition (picking or shooting the answer sheets, reading their QR
 * codes, dropping repeated sheets, storing the reviewed results) and the photo picker the exercise
 * editor opens. The gallery is a stand-in media store with sheets drawn by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /** The device's media store: the photos in the gallery, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it outlives a single test; setUp clears it. Its order is exactly the row
         * order every query returns, and sheet() inserts at index 0, so the newest sheet is row 0.
         */
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single DATA column with every path, whatever the uri,
            // projection, selection, arguments or sort order asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : photos) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG, even though sheet() writes PNG files.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes through the provider change nothing: insert gives null and delete and update
            // report zero rows, so the gallery changes only through the photos list.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Cleared before the provider is registered, because the static list still holds the
        // previous test's paths.
        Gallery.photos.clear();
        // Registered under the media store authority, so the app's media store queries in this
        // test reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // All three permissions are granted before any screen starts, so the camera and storage
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the photos kept between visits of the upload screen live as long as the app's process
        UploadHomeWorkUI.backImgPaths = new ArrayList<>();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, pass or fail, so whatever AppHost holds does not carry
        // into the next test.
        AppHost.reset();
    }

    /** A photo of an answer sheet in the gallery, with the QR code (if any) at its top left. */
    static String sheet(String name, String code) throws Exception {
        // A 600 by 800 RGB page filled white, so the only dark pixels are the code's modules.
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D paper = image.createGraphics();
        paper.setColor(Color.WHITE);
        paper.fillRect(0, 0, 600, 800);
        if (code != null) {
            // The code is rendered as a 180 by 180 bit matrix, and each set bit becomes a black
            // pixel offset by 10. For example, module (0,0) lands on pixel (10,10), and the code
            // covers (10,10) to (189,189). A null code leaves a blank sheet with nothing to
            // recognize.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 180, 180);
            for (int x = 0; x < 180; x++) {
                for (int y = 0; y < 180; y++) {
                    if (matrix.get(x, y)) {
                        // An RGB value of 0 is black in TYPE_INT_RGB.
                        image.setRGB(10 + x, 10 + y, 0);
                    }
                }
            }
        }
        // The result of mkdirs is ignored, since the folder already exists after the first sheet
        // of a test.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Reusing a name within a test overwrites the file but still adds a second gallery row.
        File file = new File(dir, name + ".png");
        ImageIO.write(image, "png", file);
        Gallery.photos.add(0, file.getPath());
        return file.getPath();
    }

    /** Taps the selection badge of the photo at this grid position. */
    static void badge(AppHost host, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound, which
        // makes the chained call fail. Callers run the host first so the grid is laid out.
        RecyclerView grid = host.current().findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_selectCount).performClick();
        // The short step lets the click's effects settle before the next badge is tapped or read.
        host.step(50);
    }

    /** Picks these grid positions on the gallery screen, in this order, and goes on to the upload. */
    static void pick(AppHost host, int... positions) {
        // Waits for the gallery screen, then runs another 200 ms so the grid loads and binds
        // before badge looks up its holders.
        assertTrue(host.runUntilScreen(SelectPhotoUI.class, 3000));
        host.runFor(200);
        for (int position : positions) {
            badge(host, position);
        }
        host.tap(R.id.tv_next);
        // Fails the test if the upload screen does not appear within 3000 ms.
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
    }

    static String text(AppHost host, int id) {
        // The cast requires the view with this id to be a TextView, and the method returns its
        // current text.
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    /** Taps next on the upload screen and returns the review screen it starts, without letting the host open it. */
    static Intent next(AppHost host) throws InterruptedException {
        // Clicks the view directly instead of calling host.tap, so the host never opens the
        // activity it starts. The loop idles the main looper and checks for a started activity up
        // to 100 times, 50 ms apart, which gives background recognition about five seconds. It
        // returns null if nothing starts, and callers that dereference the result then fail.
        host.current().findViewById(R.id.ll_right).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits until the review screen's recognition of the shown sheet ends; its toast. */
    static String recognized(AppHost host) {
        // Recognition runs while a dialog shows, so the page is done once the latest dialog is
        // hidden; the last toast is its verdict.
        assertTrue(host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000));
        return AppHost.lastToast();
    }

    /** The text of the confirmation popup once it shows. */
    static String popup(AppHost host) throws Exception {
        // The lambda cannot throw the checked reflective exception, so it is rethrown unchecked.
        // The text is read only after tv_content is found on the top window.
        assertTrue(host.runUntil(() -> {
            try {
                return HomeTest.top().findViewById(R.id.tv_content) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 3000));
        return ((TextView) HomeTest.top().findViewById(R.id.tv_content)).getText().toString();
    }

    /** The grid tile of the upload screen at this position. */
    static View tile(AppHost host, int position) {
        // runFor lets the GridView lay out first. getChildAt indexes visible children, so it
        // matches the adapter position only while every tile is on screen, and it returns null
        // past the last child.
        host.runFor(200);
        return ((GridView) host.current().findViewById(R.id.grid_view)).getChildAt(position);
    }

    @Test
    public void galleryPhotosAreReadInPickedOrderAndRepeatedSheetsDropped() throws Exception {
        // c carries the same code as a; the gallery rows are [c, b, a].
        String a = sheet("a", "paper-1");
        String b = sheet("b", "paper-2");
        sheet("c", "paper-1");
        // Registers and logs in, because this test enters recognition from the home screen.
        LoginTest.registered("13700000001", "secret1");
        AppHost host = LoginTest.loggedIn("13700000001", "secret1");
        HomeTest.create(host, R.id.ll_photo);
        assertTrue(host.runUntilScreen(HouseHolderUI.class, 3000));
        host.tap(R.id.ll_select);
        // the gallery shows the newest first (c, b, a); the sheets are picked as b, a, c
        assertTrue(host.runUntilScreen(SelectPhotoUI.class, 3000));
        host.runFor(200);
        // Positions 1, 2, 0 are b, a, c, so the counter on the next button reads 3.
        badge(host, 1);
        badge(host, 2);
        badge(host, 0);
        assertEquals("下一步(3)", text(host, R.id.tv_next));
        host.tap(R.id.tv_next);
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
        assertEquals("上传试卷（共3张）", text(host, R.id.title));

        // c repeats a's code: it is dropped, and the review gets b and a with their codes
        Intent review = next(host);
        assertEquals(ReviewResultUI.class.getName(), review.getComponent().getClassName());
        // b comes before a, which shows the picked order is kept; c, picked after a, is the repeat
        // that is dropped.
        assertEquals(Arrays.asList("file://" + b, "file://" + a), review.getStringArrayListExtra("imgPaths"));
        assertEquals(Arrays.asList("paper-2", "paper-1"), review.getStringArrayListExtra("datas"));
        // The toast reporting the dropped sheet shows only after the looper runs again.
        host.step(50);
        assertEquals("删除了1张重复试卷", AppHost.lastToast());
    }

    @Test
    public void reviewScreenPagesThroughTheSheetsAndRefusesUnrecognizedOnes() throws Exception {
        sheet("a", "paper-1");
        sheet("b", "paper-2");
        // Starts the gallery screen directly; no login is needed for the review path.
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPhotoUI.class));
        // With rows [b, a], positions 1 then 0 pick a then b.
        pick(host, 1, 0);
        host.tap(R.id.ll_right);
        // the screen loads the native library "opencv" (the stand-in in stubs/native recognizes nothing)
        assertTrue(host.runUntilScreen(ReviewResultUI.class, 3000));
        // The counter reads current page over total page count.
        assertEquals("1/2", text(host, R.id.tv_count));
        assertEquals("本页试卷为老版本试卷或未能识别试卷，请核对检查并重新打印上传！", recognized(host));
        // Paging right to the last page hides the right arrow but keeps its space (INVISIBLE).
        host.tap(R.id.fl_right);
        assertEquals("2/2", text(host, R.id.tv_count));
        assertEquals(View.INVISIBLE, host.current().findViewById(R.id.fl_right).getVisibility());
        // Each page change starts a new recognition, so the test waits for it before the next tap.
        recognized(host);
        host.tap(R.id.fl_left);
        assertEquals("1/2", text(host, R.id.tv_count));
        recognized(host);

        // Submitting asks for confirmation first; once confirmed, it is refused because no page
        // was recognized.
        host.tap(R.id.ll_right);
        assertEquals("是否提交试卷结果？", popup(host));
        HomeTest.top().findViewById(R.id.confirm).performClick();
        host.step(50);
        assertEquals("该试卷中存在老版本试卷或未能识别试卷，请核对检查并重新打印上传！", AppHost.lastToast());
    }

    @Test
    public void sheetsWithoutACodeAreMarkedUntilRemoved() throws Exception {
        String a = sheet("a", "paper-1");
        // b has no code at all.
        sheet("b", null);
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPhotoUI.class));
        // With rows [b, a], a is picked first and b, the sheet without a code, second.
        pick(host, 1, 0);
        // Clicks directly so the popup, not a new screen, is what follows.
        host.current().findViewById(R.id.ll_right).performClick();
        assertEquals("无法识别部分照片中的二维码！", popup(host));
        HomeTest.top().findViewById(R.id.confirm).performClick();
        // Tile 1 is b; only the tile without a readable code shows the mark, and tile 0 (a) keeps
        // it INVISIBLE.
        TextView mark = tile(host, 1).findViewById(R.id.tv);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("（无法识别二维码）", mark.getText().toString());
        assertEquals(View.INVISIBLE, tile(host, 0).findViewById(R.id.tv).getVisibility());

        // Removing the marked tile drops the count to one, and the review then gets only a with
        // its code.
        tile(host, 1).findViewById(R.id.close_iv).performClick();
        assertEquals("上传试卷（共1张）", text(host, R.id.title));
        Intent review = next(host);
        assertEquals(Arrays.asList("file://" + a), review.getStringArrayListExtra("imgPaths"));
        assertEquals(Arrays.asList("paper-1"), review.getStringArrayListExtra("datas"));
    }

    @Test
    public void addedPhotosJoinTheKeptOnesUntilTheUploadIsGivenUp() throws Exception {
        sheet("a", "paper-1");
        sheet("b", "paper-2");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), HouseHolderUI.class));
        host.tap(R.id.ll_select);
        // With rows [b, a], position 1 picks a.
        pick(host, 1);
        // the last tile adds photos
        tile(host, 1).findViewById(R.id.item_rl).performClick();
        // The popup from the add tile offers a gallery option, which reopens the picker; its pick
        // joins the kept photo.
        HomeTest.top().findViewById(R.id.photos).performClick();
        pick(host, 0);
        assertEquals("上传试卷（共2张）", text(host, R.id.title));

        // Giving up with the left button and confirming returns to the entry screen; the later
        // pick counts only one photo, so the kept list was emptied.
        host.tap(R.id.ll_left);
        assertEquals("是否放弃本次试卷上传？", popup(host));
        HomeTest.top().findViewById(R.id.confirm).performClick();
        assertTrue(host.runUntilScreen(HouseHolderUI.class, 3000));
        host.tap(R.id.ll_select);
        pick(host, 0);
        assertEquals("上传试卷（共1张）", text(host, R.id.title));
    }

    @Test
    public void pickedOrderFollowsUnpicking() throws Exception {
        // The rows are [c, b, a], so badges 2, 1, 0 number a 1, b 2 and c 3.
        String a = sheet("a", "paper-1");
        String b = sheet("b", "paper-2");
        String c = sheet("c", "paper-3");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPhotoUI.class));
        host.runFor(200);
        // a, b, c picked; b unpicked moves c to 2; b picked again becomes 3
        badge(host, 2);
        badge(host, 1);
        badge(host, 0);
        // Unpicking b clears its badge and renumbers c from 3 to 2.
        badge(host, 1);
        assertEquals("2", badgeText(host, 0));
        assertEquals("", badgeText(host, 1));
        // the viewer opened from a tile marks only the photos still picked
        RecyclerView grid = host.current().findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // HomeTest.started() gives the viewer's intent. The list is sorted because only membership
        // is asserted: a and c, without b.
        List<String> marked = HomeTest.started().getStringArrayListExtra("backImgPaths");
        Collections.sort(marked);
        assertEquals(Arrays.asList("file://" + a, "file://" + c), marked);
        // Picking b again appends it as 3, so the upload gets a, c, b.
        badge(host, 1);
        assertEquals("3", badgeText(host, 1));
        host.tap(R.id.tv_next);
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
        assertEquals(Arrays.asList("file://" + a, "file://" + c, "file://" + b), next(host).getStringArrayListExtra("imgPaths"));
    }

    static String badgeText(AppHost host, int position) {
        // Same holder lookup as badge, so the grid must already be laid out.
        RecyclerView grid = host.current().findViewById(R.id.recyclerView);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_selectCount)).getText().toString();
    }

    @Test
    public void previewPassesOnTheStillTickedPhotos() throws Exception {
        // The rows are [c, b, a], so badges 0, 2, 1 number c 1, a 2 and b 3.
        String a = sheet("a", "paper-1");
        String b = sheet("b", "paper-2");
        String c = sheet("c", "paper-3");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), SelectPhotoUI.class));
        host.runFor(200);
        badge(host, 0);
        badge(host, 2);
        badge(host, 1);
        host.tap(R.id.tv_preview);
        assertTrue(host.runUntilScreen(PhotoShowUI.class, 3000));
        // The preview opens on its first page of the three picked photos.
        assertEquals("1", text(host, R.id.tv_count));
        assertEquals("3", text(host, R.id.tv_allCount));
        // the second page (a) is unticked
        ((ViewPager) host.current().findViewById(R.id.viewPager)).setCurrentItem(1);
        host.step(50);
        assertEquals("2", text(host, R.id.tv_selectCount));
        host.tap(R.id.tv_selectCount);
        assertEquals("", text(host, R.id.tv_selectCount));
        // Moving on from the preview skips the gallery screen, leaving c and b in picked order.
        host.tap(R.id.tv_next);
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
        assertEquals("上传试卷（共2张）", text(host, R.id.title));
        // Any gallery screen the host opened must be destroyed by now, so back cannot return to
        // it.
        for (Activity screen : host.screens()) {
            assertTrue(screen.getClass() != SelectPhotoUI.class || screen.isDestroyed());
        }
        assertEquals(Arrays.asList("file://" + c, "file://" + b), next(host).getStringArrayListExtra("imgPaths"));
    }

    @Test
    public void reviewedSheetsAreStoredAndWrongMarksRefused() throws Exception {
        // the review screen, which makes these calls, submits only recognized sheets and its native
        // recognizer's stand-in recognizes none: its presenter is driven on the entry screen, and
        // the photo stored as the screen stores it
        String a = sheet("a", "paper-1");
        // The returned user's id is the key used later to read the stored pages.
        Account.User me = LoginTest.registered("13700000002", "secret1");
        AppHost host = LoginTest.loggedIn("13700000002", "secret1");
        HomeTest.create(host, R.id.ll_photo);
        assertTrue(host.runUntilScreen(HouseHolderUI.class, 3000));
        BaseUI screen = (BaseUI) host.current();
        List<String> token = new ArrayList<>();
        List<String> outcome = new ArrayList<>();
        // The presenter is built with two callbacks: one receives the temporary credentials, and
        // the other receives the success or failure of each result upload.
        UploadHomeWorkP presenter = new UploadHomeWorkP(
                (id, secret, securityToken, expiration) -> {
                    // token first collects the key id, then "stored" or the failure text from the
                    // upload built on it.
                    token.add(id);
                    OSS oss = HttpManager.ossClient(screen, "https://oss-cn-hangzhou.aliyuncs.com",
                            new STSGetter(id, secret, securityToken, expiration), new ClientConfiguration());
                    oss.asyncPutObject(new PutObjectRequest("sample-bucket", "upload/a.png", a),
                            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    token.add("stored");
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException client, ServiceException service) {
                                    token.add("failed " + client + " " + service);
                                }
                            });
                },
                new UploadHomeWorkP.OnSuccess() {
                    @Override
                    public void successs() {
                        outcome.add("ok");
                    }

                    @Override
                    public void fail(String msg) {
                        outcome.add(msg);
                    }
                });
        // Fetching credentials starts the chain, and the test waits for both entries.
        presenter.getOss(screen);
        assertTrue(host.runUntil(() -> token.size() == 2, 5000));
        assertTrue(token.get(0).startsWith("STS."));
        assertEquals("stored", token.get(1));

        // Marks 0, 1, 2 are accepted.
        presenter.upload_paper_result(screen, pages("paper-1", 0, 1, 2));
        assertTrue(host.runUntil(() -> outcome.size() == 1, 3000));
        assertEquals("ok", outcome.get(0));
        // the same sheet sent again replaces the first
        presenter.upload_paper_result(screen, pages("paper-1", 1, 1, 1));
        assertTrue(host.runUntil(() -> outcome.size() == 2, 3000));
        List<Photos.Page> stored = Photos.of(AppHost.server()).pagesOf(me.id);
        assertEquals(1, stored.size());
        assertEquals(Arrays.asList(1, 1, 1), stored.get(0).answerAry);

        // Marks 0 and 3: the refusal names the first sheet and its second question, the one marked
        // 3, and nothing new is stored.
        presenter.upload_paper_result(screen, pages("paper-2", 0, 3));
        assertTrue(host.runUntil(() -> outcome.size() == 3, 3000));
        assertEquals("第1张试卷第2题的批阅结果有误", outcome.get(2));
        assertEquals(1, Photos.of(AppHost.server()).pagesOf(me.id).size());
    }

    /** The pages as the review screen sends them: one sheet with its code and marks. */
    static String pages(String code, Integer... marks) {
        // One sheet becomes a one-element JSON list, with image key "upload/<code>.png", the code
        // as data, and the marks in the given order.
        UploadHomeWorkBean bean = new UploadHomeWorkBean();
        bean.setImg("upload/" + code + ".png");
        bean.setData(code);
        bean.setAnswerAry(Arrays.asList(marks));
        return JsonUtil.toJson(Arrays.asList(bean));
    }

    @Test
    public void shotIsKeptOnConfirmAndDeletedOnDiscard() throws Exception {
        String kept = sheet("kept", "paper-1");
        String dropped = sheet("dropped", "paper-2");
        AppHost host = new AppHost();
        // The shot's path is passed in as the "path" extra.
        host.start(new Intent(RuntimeEnvironment.getApplication(), PhotoUI.class).putExtra("path", kept));
        host.step(50);
        // the shot stays on screen until the teacher decides
        Activity photo = host.current();
        assertTrue(photo instanceof PhotoUI);
        assertTrue(new File(kept).exists());
        // Confirming returns RESULT_OK with the path as a file uri and leaves the file in place.
        host.tap(R.id.ok_iv);
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals("file://" + kept, shadowOf(photo).getResultIntent().getStringExtra("path"));
        assertTrue(new File(kept).exists());

        host.start(new Intent(RuntimeEnvironment.getApplication(), PhotoUI.class).putExtra("path", dropped));
        photo = host.current();
        // Going back cancels and deletes the file.
        host.tap(R.id.back_iv);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
        assertFalse(new File(dropped).exists());
    }

    @Test
    public void cameraScreenAsksBeforeGivingUpUnlessOpenedToAddPhotos() throws Exception {
        // the host's camera previews nothing; no shot is taken here
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), HouseHolderUI.class));
        // The photo row opens the camera screen.
        host.tap(R.id.rl_photo);
        assertTrue(host.runUntilScreen(TakePhotoUI.class, 3000));
        Activity camera = host.current();
        host.tap(R.id.close);
        assertEquals("是否放弃本次试卷上传？", popup(host));
        // Cancelling the give-up popup keeps the camera open.
        HomeTest.top().findViewById(R.id.cancel).performClick();
        assertFalse(camera.isFinishing());
        // done without shots: the upload screen has nothing to send
        host.tap(R.id.ok_iv);
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
        assertEquals("上传试卷（共0张）", text(host, R.id.title));
        // With zero photos, submitting only shows a toast.
        host.tap(R.id.ll_right);
        assertEquals("没有上传的试卷", AppHost.lastToast());

        // With no photos, tile 0 is the add tile; its camera option opens a new camera screen.
        tile(host, 0).findViewById(R.id.item_rl).performClick();
        HomeTest.top().findViewById(R.id.camera).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof TakePhotoUI && host.current() != camera, 3000));
        // A camera opened to add photos closes straight back to the upload screen without asking.
        host.tap(R.id.close);
        assertTrue(host.runUntilScreen(UploadHomeWorkUI.class, 3000));
    }

    @Test
    public void photoPickerReturnsTheTickedPhotosUpToNine() throws Exception {
        String a = sheet("a", null);
        String b = sheet("b", null);
        sheet("c", null);
        AppHost host = new AppHost();
        // as the exercise editor opens it with seven pictures already added
        Activity picker = host.start(new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("size", 7));
        host.runFor(200);
        RecyclerView grid = picker.findViewById(R.id.photo_thumbnail_recyclerView);
        // the picker lists the media store's rows last first: a, b, c
        for (int position = 0; position < 3; position++) {
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.select_button).performClick();
            host.step(50);
        }
        // The third tick is refused with a toast, and the finish button counts two.
        assertEquals("图片超过9张", AppHost.lastToast());
        assertEquals("完成 (2)", text(host, R.id.finish));
        host.tap(R.id.finish);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(a, b), shadowOf(picker).getResultIntent().getStringArrayListExtra("photos"));
    }

    @Test
    public void singleChoiceHandsThePhotoToTheCropperThroughTheAppsOwnProvider() throws Exception {
        sheet("a", null);
        AppHost host = new AppHost();
        // With multiChoose false, tapping a thumbnail goes straight to cropping.
        Activity picker = host.start(new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("multiChoose", false));
        host.runFor(200);
        RecyclerView grid = picker.findViewById(R.id.photo_thumbnail_recyclerView);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_imageView).performClick();
        // Taken before the host runs, so the started crop request is read rather than opened.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        host.step(50);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The source is the app's own content uri for the DCIM file, not a file uri.
        Uri source = crop.getParcelableExtra("com.theartofdev.edmodo.cropper.SOURCE");
        assertEquals("content://com.welvora.zhejiangkoudaishuteacher.fileProvider/external/DCIM/a.png", source.toString());
    }
}
