/*
 * Covers the teacher's own pages from end to end. Each test logs in a new user through LoginTest's
 * helpers, moves between screens by tapping ids, drawer entries and popup buttons through AppHost,
 * and then checks both the views and the server data. Mine.of(AppHost.server()) reads and seeds
 * that server data (income, feedback, verification status), so tests can compare what the screen
 * shows with what the server holds. Most helpers act and then poll with a 5000 ms limit, and
 * tearDown resets AppHost after each test.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderItem;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.OrderFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AboutUsUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AddAlipayUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AgreeMentUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AlipayUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthSplitUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AuthenticationCenterUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.CashResultUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.CashUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.CurrencyUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.DetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ExchangeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.FeedBackH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.FeedBackUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.IdentityStatusUI1;
import com.welvora.zhejiangkoudaishuteacher.ui.my.IncomeDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.IncomeUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InfoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.InviteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyMMUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyOldTelUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.NoticeSettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderDetailUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.PersonalUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.SettingUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.TeacherIdentityUI1;
import com.welvora.zhejiangkoudaishuteacher.ui.my.WalletUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import backend.Account;
import backend.Mine;

/** The teacher's own pages: settings, wallet, orders, invitation, feedback, profile, verification. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * Built anew on each call from AppHost.server() rather than kept in a field.
     */
    private static Mine mine() {
        return Mine.of(AppHost.server());
    }

    /** A registered teacher, logged in on the main screen. */
    private static AppHost teacher(String phone) throws Exception {
        // Every teacher gets the same password; each test uses its own phone number so the
        // accounts don't clash.
        LoginTest.registered(phone, "secret1");
        return LoginTest.loggedIn(phone, "secret1");
    }

    private static Account.User user(String phone) {
        return AppHost.server().account.byPhone(phone);
    }

    /** Taps an entry of the main screen's drawer: 0 verification, 3 orders, 4 wallet, 5 invitation. */
    private static void drawer(AppHost host, int item) {
        ListView list = host.current().findViewById(R.id.id_draw_menu_item_list_select);
        // With a null view, performItemClick passes the index as both position and id. step(50)
        // below gives the click time to start its navigation before the caller waits for the
        // target screen.
        list.performItemClick(null, item, item);
        host.step(50);
    }

    private static String text(AppHost host, int id) {
        // The cast covers EditText and other TextView subclasses, so typed fields and labels are
        // read the same way.
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private static void open(AppHost host, int id, Class<? extends Activity> screen) {
        host.tap(id);
        // Fails the test if the target screen isn't current within 5000 ms.
        assertTrue(host.runUntilScreen(screen, 5000));
    }

    private static void back(AppHost host, Class<? extends Activity> to) {
        // Taps the back view of whichever screen is current and waits for the expected screen
        // below it.
        host.tap(R.id.back);
        assertTrue(host.runUntilScreen(to, 5000));
    }

    /**
     * Hands the result of a screen that finished to the screen that started it for a result, as
     * the Android host does (AppHost doesn't yet).
     */
    private static void tapInPopup(AppHost host, int id) {
        // Takes the latest popup window recorded by the shadow application and clicks a view in
        // its content. The tap that opens the popup must come just before this call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        host.step(50);
    }

    private static boolean toast(AppHost host, String text) {
        // Polls instead of reading once, because these toasts follow a server reply or a delayed
        // check.
        return host.runUntil(() -> text.equals(AppHost.lastToast()), 5000);
    }

    private static String money(BigDecimal value) {
        // Two decimals with grouping in the default locale, so under comma grouping 12345.6
        // becomes 12,345.60. Tests compare this with the number on IncomeUI.
        return String.format("%,.2f", value);
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        AppHost host = teacher("13720000001");
        open(host, R.id.set_container, SettingUI.class);
        open(host, R.id.modify_rl, ModifyMMUI.class);
        back(host, SettingUI.class);
        open(host, R.id.modify_tel, ModifyOldTelUI.class);
        // ModifyOldTelUI receives the logged-in phone number as the "tel" extra.
        assertEquals("13720000001", host.current().getIntent().getStringExtra("tel"));
        back(host, SettingUI.class);
        open(host, R.id.about_rl, AboutUsUI.class);
        // The about page fills its WebView after a load, so the test waits until the shadow
        // records a loadDataWithBaseURL call.
        assertTrue(host.runUntil(() -> shadowOf((android.webkit.WebView) host.current().findViewById(R.id.about_wv))
                .getLastLoadDataWithBaseURL() != null, 5000));
        back(host, SettingUI.class);
        open(host, R.id.agreement_rl, AgreeMentUI.class);
        back(host, SettingUI.class);
        open(host, R.id.rl_feedback, FeedBackH5UI.class);
        // The feedback page is closed by finishing it directly, and the host then waits to be back
        // on SettingUI.
        host.current().finish();
        assertTrue(host.runUntilScreen(SettingUI.class, 5000));
        // the site's configuration names no newer version
        host.tap(R.id.check_rl);
        assertEquals("当前已是最新版本", AppHost.lastToast());
    }

    @Test
    public void noticeChoiceIsKept() throws Exception {
        AppHost host = teacher("13720000002");
        open(host, R.id.set_container, SettingUI.class);
        open(host, R.id.notice_rl, NoticeSettingUI.class);
        // The label before the switch changes; it is compared at the end to show that the label
        // follows the stored choice.
        String off = text(host, R.id.notice_tv);
        ((Switch) host.current().findViewById(R.id.switch_key)).setChecked(true);
        // Checking the switch writes NoticeSettingUI.NOTICE at once, before the screen is left.
        assertTrue(ShareUtils.getBoolean(NoticeSettingUI.NOTICE, false));
        back(host, SettingUI.class);
        open(host, R.id.notice_rl, NoticeSettingUI.class);
        // After reopening, the switch shows the choice restored from ShareUtils.
        assertTrue(((Switch) host.current().findViewById(R.id.switch_key)).isChecked());
        assertFalse(off.equals(text(host, R.id.notice_tv)));
    }

    @Test
    public void clearingTheCacheAsksFirst() throws Exception {
        AppHost host = teacher("13720000003");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 3072 bytes under the cache directory, which SettingUI shows as 3.00K (3072 /
            // 1024 = 3, with two decimals).
            out.write(new byte[3072]);
        }
        open(host, R.id.set_container, SettingUI.class);
        assertEquals("3.00K", text(host, R.id.cache_tv));
        host.tap(R.id.clear_rl);
        // Cancel in the confirmation popup must leave the file in place; only confirm deletes it.
        tapInPopup(host, R.id.cancel);
        assertTrue(cached.exists());
        host.tap(R.id.clear_rl);
        tapInPopup(host, R.id.confirm);
        assertFalse(cached.exists());
        assertEquals("清除完成...", AppHost.lastToast());
        // After clearing, the size label carries a different suffix ("0.00KB") from the earlier
        // "3.00K".
        assertEquals("0.00KB", text(host, R.id.cache_tv));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        AppHost host = teacher("13720000004");
        open(host, R.id.set_container, SettingUI.class);
        host.tap(R.id.logoff);
        tapInPopup(host, R.id.confirm);
        assertTrue(host.runUntilScreen(AccountLoginUI.class, 5000));
        // Logging out clears the stored login flag as well as going back to the login screen.
        assertFalse(ShareUtils.getBoolean("isLogin", false));
    }

    // ---------------------------------------------------------------- wallet

    /** Opens the contribution-value screen from the drawer and waits for the balance. */
    private static AppHost incomeScreen(String phone) throws Exception {
        AppHost host = teacher(phone);
        // Drawer entry 4 opens WalletUI, whose contribution row leads to IncomeUI. The helper
        // returns only once the shown number equals the server income in money's format, so
        // callers start from loaded data.
        drawer(host, 4);
        assertTrue(host.runUntilScreen(WalletUI.class, 5000));
        open(host, R.id.devote_rl, IncomeUI.class);
        String income = money(mine().income(user(phone)));
        assertTrue(host.runUntil(() -> income.equals(text(host, R.id.num)), 5000));
        return host;
    }

    @Test
    public void withdrawToANewAlipayAccount() throws Exception {
        AppHost host = incomeScreen("13720000012");
        Account.User user = user("13720000012");
        // The balance before any withdrawal; the server is compared with it after each attempt.
        BigDecimal before = mine().income(user);
        open(host, R.id.cash_rl, CashUI.class);
        // The available amount is shown with toPlainString, without money's grouping.
        assertEquals("可提现贡献值:" + before.toPlainString(), text(host, R.id.overstep));
        host.tap(R.id.cash_now);
        // With no payment account chosen, cash_now stops at this toast before any amount check.
        assertEquals("请绑定支付宝账号", AppHost.lastToast());

        open(host, R.id.bang_rl, AlipayUI.class);
        open(host, R.id.iv_right, AddAlipayUI.class);
        host.type(R.id.name_et, "张老师");
        host.type(R.id.alipay_et, "zhang");
        host.tap(R.id.add_alipay);
        // A value that is neither a phone number nor an email address is refused with a toast.
        assertTrue(toast(host, "支付宝账号应为手机号或邮箱"));
        host.type(R.id.alipay_et, "zhang@example.com");
        host.tap(R.id.add_alipay);
        // A valid save returns to AlipayUI, whose list should then hold exactly the one new
        // account.
        assertTrue(host.runUntilScreen(AlipayUI.class, 5000));
        RecyclerView accounts = host.current().findViewById(R.id.alipay_rv);
        assertTrue(host.runUntil(() -> accounts.getAdapter().getItemCount() == 1, 5000));
        // Lets the list lay out so that a view holder exists at position 0 before it is clicked.
        host.runFor(100);
        accounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(host.runUntilScreen(CashUI.class, 5000));
        // Choosing an account returns to CashUI with that account shown.
        assertEquals("zhang@example.com", text(host, R.id.zfb_tv));

        host.tap(R.id.cash_now);
        assertEquals("请输入提现数额", AppHost.lastToast());
        // a lone point is no amount yet
        host.type(R.id.et_money, ".");
        assertEquals("可提现贡献值:" + before.toPlainString(), text(host, R.id.overstep));
        host.type(R.id.et_money, "99999");
        // 99999 is over the balance: the label warns as soon as the number is typed, the tap shows
        // the same text as a toast, and the server balance stays unchanged.
        assertEquals("数额已超出可提现贡献值", text(host, R.id.overstep));
        host.tap(R.id.cash_now);
        assertTrue(toast(host, "数额已超出可提现贡献值"));
        assertEquals(before, mine().income(user));
        host.type(R.id.et_money, "100.456");
        // The field keeps at most two decimals, so typing 100.456 leaves 100.45, and that is the
        // amount deducted on the server.
        assertEquals("100.45", text(host, R.id.et_money));
        host.tap(R.id.cash_now);
        assertTrue(host.runUntilScreen(CashResultUI.class, 5000));
        assertEquals(before.subtract(new BigDecimal("100.45")), mine().income(user));
        // leaving the result closes the withdrawal form too
        back(host, IncomeUI.class);
        // IncomeUI reloads and shows the reduced balance in money's format.
        assertTrue(host.runUntil(() -> money(mine().income(user)).equals(text(host, R.id.num)), 5000));
    }

    @Test
    public void exchangeTurnsContributionIntoCoins() throws Exception {
        AppHost host = incomeScreen("13720000013");
        Account.User user = user("13720000013");
        BigDecimal before = mine().income(user);
        open(host, R.id.exchange_rl, ExchangeUI.class);
        host.type(R.id.et_money, ".");
        host.tap(R.id.exchange_now);
        // A lone "." counts as no amount.
        assertTrue(toast(host, "请输入数额"));
        host.type(R.id.et_money, "0");
        host.tap(R.id.exchange_now);
        // "0" counts as an amount but isn't greater than zero, so it gets a separate toast.
        assertTrue(toast(host, "请输入数额大于0"));
        host.tap(R.id.all_exchange);
        // The all-exchange button fills the field with the whole balance in plain form.
        assertEquals(before.toPlainString(), text(host, R.id.et_money));
        host.type(R.id.et_money, "20");
        host.tap(R.id.exchange_now);
        // A successful exchange returns to IncomeUI, which then shows the balance minus 20.
        assertTrue(host.runUntilScreen(IncomeUI.class, 5000));
        String after = money(before.subtract(new BigDecimal("20")));
        assertTrue(host.runUntil(() -> after.equals(text(host, R.id.num)), 5000));
        back(host, WalletUI.class);
        open(host, R.id.shubi_rl, CurrencyUI.class);
        // CurrencyUI shows the 20 exchanged, with two decimals.
        assertTrue(host.runUntil(() -> "20.00".equals(text(host, R.id.money)), 5000));
        // the coin records
        open(host, R.id.tv_right, DetailUI.class);
        RecyclerView rows = host.current().findViewById(R.id.detail_rv);
        // The coin records list has one row, which shows the credit as "+20.00".
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 1, 5000));
        host.runFor(100);
        assertTrue(AppHost.texts(host.current()).contains("+20.00"));
    }

    @Test
    public void incomeRecordsFilterAndLoadMore() throws Exception {
        AppHost host = incomeScreen("13720000014");
        open(host, R.id.tv_right, IncomeDetailUI.class);
        RecyclerView rows = host.current().findViewById(R.id.detail_rv);
        // The first page holds ten rows. Scrolling far down loads the next page, and the test
        // waits until the count reaches 12.
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 10, 5000));
        host.runFor(100);
        rows.scrollBy(0, 5000);
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 12, 5000));
        host.tap(R.id.show);
        // rl3 in the filter popup switches the title to 支出. The new account has no such records,
        // so the list empties and the empty-state text appears.
        tapInPopup(host, R.id.rl3);
        assertEquals("支出", text(host, R.id.title));
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("暂无明细"), 5000));
        assertEquals(0, rows.getAdapter().getItemCount());
        host.tap(R.id.show);
        tapInPopup(host, R.id.rl2);
        // rl2 brings back records, with the first page again at ten rows and no empty-state text.
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 10, 5000));
        assertFalse(AppHost.texts(host.current()).contains("暂无明细"));
    }

    // ---------------------------------------------------------------- orders, invitation, feedback

    private static OrderFragment orderTab(AppHost host, String id) {
        // Finds the tab fragment by its OrderFragment.ID argument, not by pager position. It
        // returns null when no such fragment exists yet, which is why tests wait after switching
        // pages.
        for (Fragment f : ((OrderUI) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && id.equals(f.getArguments().getString(OrderFragment.ID))) {
                return (OrderFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView rows(Fragment fragment) {
        // Needs the fragment's view to exist, because getView is null before that.
        return fragment.getView().findViewById(R.id.order_rv);
    }

    @Test
    public void ordersByStatusWithPagesAndDetail() throws Exception {
        AppHost host = teacher("13720000021");
        drawer(host, 3);
        assertTrue(host.runUntilScreen(OrderUI.class, 5000));
        RecyclerView all = rows(orderTab(host, "0"));
        // students bought sixteen times, twelve of them paid; ten orders a page
        assertTrue(host.runUntil(() -> all.getAdapter().getItemCount() == 10, 5000));
        // Waiting 300 ms more and checking again shows that the first page stays at ten rows until
        // the list is scrolled.
        host.runFor(300);
        assertEquals(10, all.getAdapter().getItemCount());
        all.scrollBy(0, 10000);
        assertTrue(host.runUntil(() -> all.getAdapter().getItemCount() == 16, 5000));
        ((ViewPager) host.current().findViewById(R.id.order_vp)).setCurrentItem(2);
        host.runFor(300);
        RecyclerView open = rows(orderTab(host, "2"));
        assertTrue(host.runUntil(() -> open.getAdapter().getItemCount() == 4, 5000));
        // Only the laid-out children are checked here.
        for (int i = 0; i < open.getChildCount(); i++) {
            assertEquals("未完成", ((TextView) open.getChildAt(i).findViewById(R.id.order_status)).getText().toString());
        }

        ((ViewPager) host.current().findViewById(R.id.order_vp)).setCurrentItem(0);
        host.runFor(300);
        // Tab 0 was scrolled to its end earlier, so it is scrolled back to the top to make the
        // holder at position 1 available.
        all.scrollToPosition(0);
        host.runFor(100);
        View second = all.findViewHolderForAdapterPosition(1).itemView;
        String course = ((TextView) second.findViewById(R.id.order_title)).getText().toString();
        String price = ((TextView) second.findViewById(R.id.order_price1)).getText().toString();
        second.performClick();
        assertTrue(host.runUntilScreen(OrderDetailUI.class, 5000));
        RecyclerView detail = host.current().findViewById(R.id.order_detail_rv);
        assertTrue(host.runUntil(() -> detail.getAdapter().getItemCount() > 0, 5000));
        // Reads the detail list's adapter items as label-to-value pairs, skipping items that
        // aren't OrderItem.
        java.util.Map<String, String> rows = new java.util.HashMap<>();
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) detail.getAdapter()).getItems()) {
            if (item instanceof OrderItem) {
                rows.put(((OrderItem) item).getText(), ((OrderItem) item).getResultText());
            }
        }
        // The detail must repeat the course title and the price shown in the list row that was
        // tapped.
        assertEquals(course, rows.get("课程名称"));
        assertEquals(price, rows.get("支付金额"));
        assertEquals("已完成", rows.get("订单状态"));
        assertEquals("网银", rows.get("付款方式"));
    }

    @Test
    public void invitationPageCarriesTheTeachersCode() throws Exception {
        AppHost host = teacher("13720000022");
        drawer(host, 5);
        assertTrue(host.runUntilScreen(InviteUI.class, 5000));
        com.tencent.smtt.sdk.WebView page = host.current().findViewById(R.id.webView);
        // The page's WebView gets its URL after loading starts; the URL must end with the invite
        // code Mine derives for this user.
        assertTrue(host.runUntil(() -> page.getUrl() != null, 5000));
        String url = page.getUrl();
        assertTrue(url, url.endsWith("code=" + Mine.inviteCode(user("13720000022"))));
    }

    @Test
    public void feedbackIsSentWithinTheLimit() throws Exception {
        teacher("13720000023");
        // A second host started directly on FeedBackUI, with the login from teacher still stored.
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackUI.class));
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 151; i++) {
            tooLong.append('字');
        }
        host.type(R.id.et_feed, tooLong.toString());
        // 151 characters is one past the 150 limit, and the counter shows -1.
        assertEquals("-1", text(host, R.id.tv_feed));
        host.tap(R.id.commit);
        assertTrue(toast(host, "反馈内容最多150字"));
        host.type(R.id.et_feed, "希望增加错题导出");
        // The contact is typed with spaces around it; the stored feedback has it trimmed and
        // joined to the text with " / ".
        host.type(R.id.et_profile, " 13720000023 ");
        host.tap(R.id.commit);
        assertTrue(toast(host, "提交成功"));
        // After success the form has closed, so the current screen is either none or a different
        // one.
        assertTrue(host.current() == null || !(host.current() instanceof FeedBackUI));
        assertEquals(java.util.Arrays.asList("希望增加错题导出 / 13720000023"), mine().feedback(user("13720000023")));
    }

    // ---------------------------------------------------------------- profile

    @Test
    public void profileEditsAreSavedFromTheDrawerAvatar() throws Exception {
        AppHost host = teacher("13720000031");
        Account.User user = user("13720000031");
        // The avatar on the main screen opens PersonalUI.
        open(host, R.id.avatar, PersonalUI.class);
        // A new account's nickname is 用户 followed by the last four digits of its phone number
        // (0031 here).
        assertEquals("用户0031", text(host, R.id.nickname_et));
        host.type(R.id.nickname_et, " ");
        host.tap(R.id.tv_right);
        // A blank nickname is refused before anything is sent.
        assertEquals("请输入昵称", AppHost.lastToast());
        host.type(R.id.nickname_et, "王老师");
        host.type(R.id.realname_et, "王芳");
        host.tap(R.id.sex_rl);
        // Item 1 of the gender dialog shows 女 and is saved on the server as gender "2".
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", text(host, R.id.sex_tv));
        host.tap(R.id.birth_rl);
        android.app.DatePickerDialog birth = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 4 is May and the label reads 1990-05-20.
        birth.updateDate(1990, 4, 20);
        birth.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.step(50);
        assertEquals("1990-05-20", text(host, R.id.birth_tv));
        host.tap(R.id.tv_area);
        // Waits for a dialog other than the date picker, because the area picker opens after a
        // delay.
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != birth, 5000));
        host.tapInDialog("确定");
        assertEquals("浙江省 杭州市 上城区", text(host, R.id.tv_area));
        host.tap(R.id.tv_right);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("王老师", user.nickname);
        assertEquals("王芳", user.name);
        assertEquals("2", user.gender);
        assertEquals("1990-05-20", user.birthday);
        // The chosen area replaces the country code set at registration.
        assertEquals("330102", user.country);
        // Back on TabActivity, the drawer shows the new nickname.
        assertEquals("王老师", text(host, R.id.user_name));
    }

    // ---------------------------------------------------------------- verification

    /** A logged-in teacher started from the launcher, so the site's configuration (the upload bucket) is kept. */
    private static AppHost fromLauncher(String phone) throws Exception {
        // Logs in on one host, then starts a second host from the launcher with the ISGUIDE flag
        // set, and returns the second host once it reaches TabActivity.
        teacher(phone);
        ShareUtils.put("ISGUIDE", true);
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        return host;
    }

    /** Picks a photo from the gallery for the screen that asked for one, and returns its file. */
    static File pickPhoto(Activity screen) throws Exception {
        // Writes an 8×8 PNG to a temp file. It then answers the ACTION_PICK request the screen
        // started for a result, using RESULT_OK and the file's URI. It must run right after the
        // tap that asked for a photo, because it reads the next started activity.
        File photo = File.createTempFile("photo", ".png");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        return photo;
    }

    @Test
    public void verificationUploadsItsPhotosAndIsSent() throws Exception {
        AppHost host = fromLauncher("13720000041");
        drawer(host, 0);
        assertTrue(host.runUntilScreen(AuthUI.class, 5000));
        // A new teacher starts out unverified.
        assertTrue(host.runUntil(() -> "未认证".equals(text(host, R.id.tv_status)), 5000));
        host.tap(R.id.tv_commit);
        assertEquals("请输入姓名", AppHost.lastToast());
        host.type(R.id.et_surname, "李");
        host.type(R.id.et_name, "老师");
        host.type(R.id.et_card, "33010619900101123");
        host.tap(R.id.tv_commit);
        // The checks run in order: name first, then the card number. A 17-character number is
        // refused, while the 18-character one ending in X passes and reaches the photo check.
        assertEquals("请输入正确的身份证号码", AppHost.lastToast());
        host.type(R.id.et_card, "33010619900101123X");
        host.tap(R.id.tv_commit);
        assertEquals("请上传证件照片", AppHost.lastToast());
        // each photo goes to the storage service (the stand-in) before the form is sent
        host.runFor(500);
        // Each of the three image views is tapped and given a photo, with 500 ms after each pick
        // before the next tap.
        for (int photo : new int[]{R.id.iv_hand, R.id.iv_face, R.id.iv_con}) {
            host.tap(photo);
            pickPhoto(host.current());
            host.runFor(500);
        }
        ((android.widget.CheckBox) host.current().findViewById(R.id.gou)).setChecked(true);
        host.tap(R.id.tv_commit);
        // Sending succeeds once slot 0 of Mine.checked becomes "-1". The test allows up to 10000
        // ms because the three uploads come first.
        assertTrue(host.runUntil(() -> "-1".equals(mine().checked(user("13720000041"))[0]), 10000));
    }

    @Test
    public void refusedVerificationIsCorrectedAndSentAgain() throws Exception {
        AppHost host = teacher("13720000042");
        Account.User user = user("13720000042");
        // Seeds a refused identity check with its reason; AuthUI loads the earlier data and shows
        // the reason.
        mine().seedVerification(user, "0", "0", "身份证号码与姓名不符");
        drawer(host, 0);
        assertTrue(host.runUntilScreen(AuthUI.class, 5000));
        assertTrue(host.runUntil(() -> "审核失败".equals(text(host, R.id.tv_status)), 5000));
        assertEquals("身份证号码与姓名不符", text(host, R.id.tv_reject));
        assertEquals("330106199001011234", text(host, R.id.et_card));
        host.type(R.id.et_card, "330106199001011236");
        host.type(R.id.tv_end_time, "2019-06-30");
        host.type(R.id.tv_start_time, "2020-09-01");
        host.tap(R.id.tv_commit);
        // An end date earlier than the start date is refused.
        assertEquals("离职时间不能早于入职时间", AppHost.lastToast());
        host.type(R.id.tv_end_time, "");
        host.tap(R.id.tv_commit);
        // Clearing the end date passes the date check; the next rule is the agreement checkbox.
        assertEquals("请先阅读并同意用户协议", AppHost.lastToast());
        ((android.widget.CheckBox) host.current().findViewById(R.id.gou)).setChecked(true);
        host.tap(R.id.tv_commit);
        assertTrue(toast(host, "上传成功"));
        assertTrue(host.runUntil(() -> "审核中".equals(text(host, R.id.tv_status)), 5000));
        // While the check is under review, the submit button is hidden.
        assertEquals(View.GONE, host.current().findViewById(R.id.tv_commit).getVisibility());
        assertEquals("-1", mine().checked(user)[0]);
        // the reviewers pass it
        mine().review(user, true, null);
        // Going back and reopening makes AuthUI load the status that was just reviewed.
        back(host, TabActivity.class);
        drawer(host, 0);
        assertTrue(host.runUntilScreen(AuthUI.class, 5000));
        assertTrue(host.runUntil(() -> "已认证".equals(text(host, R.id.tv_status)), 5000));
        // A passed review also marks the user as a teacher on the server.
        assertEquals("1", user.isTeacher);
    }

    @Test
    public void authenticationCenterOpensTheFormOrTheStatus() throws Exception {
        teacher("13720000043");
        Account.User user = user("13720000043");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AuthenticationCenterUI.class));
        assertTrue(host.runUntil(() -> "未认证".equals(text(host, R.id.authentication_status)), 5000));
        // nothing sent yet: the form
        open(host, R.id.status_rl, IdentityStatusUI1.class);
        // Seeded while IdentityStatusUI1 is open. AuthenticationCenterUI reloads on return,
        // showing the second status as passed and the first as still unverified.
        mine().seedVerification(user, "-1", "1", "");
        back(host, AuthenticationCenterUI.class);
        assertTrue(host.runUntil(() -> "已认证".equals(text(host, R.id.teacher_authentication_status)), 5000));
        assertEquals("未认证", text(host, R.id.authentication_status));
        // sent and waiting: what was sent, the card number partly hidden
        open(host, R.id.status_rl, InfoUI.class);
        assertTrue(host.runUntil(() -> "审核中".equals(text(host, R.id.status)), 5000));
        assertEquals("张老师", text(host, R.id.name_tv));
        // Only the first four and last four digits are shown, with ten stars in between.
        assertEquals("证件号码: 3301**********1234", text(host, R.id.identity_num_tv));
        mine().review(user, true, null);
        back(host, AuthenticationCenterUI.class);
        // A passed review changes the first status once the screen is shown again.
        assertTrue(host.runUntil(() -> "已认证".equals(text(host, R.id.authentication_status)), 5000));
    }

    @Test
    public void identityFormChecksTheSmsCode() throws Exception {
        teacher("13720000044");
        Account.User user = user("13720000044");
        // The second status is seeded as null, and the form is filled from the earlier data.
        mine().seedVerification(user, "0", null, "照片不清晰");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), IdentityStatusUI1.class));
        assertTrue(host.runUntil(() -> "审核失败".equals(text(host, R.id.tv_status)), 5000));
        assertEquals("张", text(host, R.id.et_surname));
        host.tap(R.id.tv_commit);
        assertEquals("请输入手机号和验证码", AppHost.lastToast());
        host.type(R.id.msg_tel, "13720000044");
        host.tap(R.id.code_tv);
        assertTrue(toast(host, "验证码已发送"));
        String code = AppHost.server().account.smsCode("13720000044");
        // Picks a code certain to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        host.type(R.id.yzm_code, "000000".equals(code) ? "111111" : "000000");
        host.tap(R.id.tv_area);
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        host.tapInDialog("确定");
        assertEquals("浙江省 杭州市 上城区", text(host, R.id.tv_area));
        host.tap(R.id.tv_commit);
        // The wrong code is refused by the server; the correct code then sends the form, and the
        // first status slot becomes "-1".
        assertTrue(toast(host, "验证码错误"));
        host.type(R.id.yzm_code, code);
        host.tap(R.id.tv_commit);
        assertTrue(toast(host, "提交成功,请等待审核"));
        assertTrue(host.runUntil(() -> "审核中".equals(text(host, R.id.tv_status)), 5000));
        assertEquals("-1", mine().checked(user)[0]);
    }

    @Test
    public void teacherFormNeedsThePassedIdentity() throws Exception {
        teacher("13720000045");
        Account.User user = user("13720000045");
        mine().seedVerification(user, "-1", "0", "资格证照片不清晰");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), TeacherIdentityUI1.class));
        assertTrue(host.runUntil(() -> "审核失败".equals(text(host, R.id.tv_status)), 5000));
        // The school field is filled from the seeded data.
        assertEquals("浙江师范大学", text(host, R.id.et_school));
        host.tap(R.id.tv_start_time);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Month 8 counts from zero, so it is shown as September: 2015-09-01.
        date.updateDate(2015, 8, 1);
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.step(50);
        assertEquals("2015-09-01", text(host, R.id.tv_start_time));
        host.tap(R.id.tv_commit);
        // Submission is refused until the identity check has passed; the review on the server then
        // lets the same form go through.
        assertTrue(toast(host, "请先实名认证"));
        mine().review(user, true, null);
        host.tap(R.id.tv_commit);
        assertTrue(toast(host, "提交成功,请等待审核"));
        assertTrue(host.runUntil(() -> "审核中".equals(text(host, R.id.tv_status)), 5000));
        // The teacher check is kept in status slot 1.
        assertEquals("-1", mine().checked(user)[1]);
    }

    @Test
    public void teacherTabOpensOnceTheIdentityPassed() throws Exception {
        teacher("13720000046");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AuthSplitUI.class));
        android.support.design.widget.TabLayout tabs = host.current().findViewById(R.id.tablayout);
        // The tabs appear only once the status has loaded.
        assertTrue(host.runUntil(() -> tabs.getTabCount() == 2, 5000));
        tabs.getTabAt(1).select();
        host.step(50);
        assertEquals("请先实名认证", AppHost.lastToast());
        // the page starts to slide on the next frame drawn, and slides back
        ViewPager pages = host.current().findViewById(R.id.viewpager);
        // Runs the pager's scroll step by hand, because no frame is drawn in the test.
        pages.computeScroll();
        host.step(50);
        assertEquals(0, pages.getCurrentItem());
        host.current().finish();
        // The screen is finished and started again after a passed identity is seeded, so it loads
        // the new status.
        mine().seedVerification(user("13720000046"), "1", null, "");
        host.start(new Intent(RuntimeEnvironment.getApplication(), AuthSplitUI.class));
        android.support.design.widget.TabLayout again = host.current().findViewById(R.id.tablayout);
        assertTrue(host.runUntil(() -> again.getTabCount() == 2, 5000));
        again.getTabAt(1).select();
        host.step(50);
        // With the identity passed, the second tab stays selected and shows its page content.
        assertEquals(1, ((ViewPager) host.current().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(host.runUntil(() -> AppHost.texts(host.current()).contains("教师资格证"), 5000));
    }
}
