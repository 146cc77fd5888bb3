package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AreaUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.BindTelUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.ForgetMMUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.RegistUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.AgreeMentUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyMMCompleteUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyMMUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyNewTelUI;
import com.welvora.zhejiangkoudaishuteacher.ui.my.ModifyOldTelUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;

/** Register, forgotten password, region, phone binding, password and phone changes, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * AppHost.reset clears the default EventBus, ButterKnife's debounce flag and FileProvider's
     * root cache, so the next test's app start is not affected by this one.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * The backend is started once per process by AppHost.server, so accounts made by earlier tests
     * remain; that is why each test uses its own phone number.
     */
    private static Account account() {
        return AppHost.server().account;
    }

    /** Taps the code button and enters the code the server sent to the phone. */
    private static void enterCode(AppHost host, int button, int field, String phone) {
        // Records the code held before the tap, so the wait below accepts only a newly sent code.
        // On a first send, before is null.
        String before = account().smsCode(phone);
        host.tap(button);
        // Polls in 50 ms host steps for up to 5000 ms until the server holds a code for the phone
        // that differs from before.
        assertTrue(host.runUntil(() -> account().smsCode(phone) != null && !account().smsCode(phone).equals(before), 5000));
        host.type(field, account().smsCode(phone));
    }

    /**
     * Launches the given screen directly instead of the launcher activity.
     */
    private static AppHost start(Class<?> screen) throws Exception {
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        return host;
    }

    @Test
    public void registerWithCodeAndRegionLogsIn() throws Exception {
        AppHost host = start(RegistUI.class);
        host.type(R.id.regist_telphone, "13900000001");
        enterCode(host, R.id.msg_code, R.id.msg_number, "13900000001");
        host.type(R.id.regist_password, "secret1");
        host.tap(R.id.location);
        // The region picker opens as a dialog. Tapping 确定 without changing the wheels accepts its
        // initial choice, which the asserts expect to be 浙江省杭州市上城区, stored as country 330102.
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        host.tapInDialog("确定");
        assertEquals("浙江省杭州市上城区", ((TextView) host.current().findViewById(R.id.location)).getText().toString());
        host.tap(R.id.gou);
        host.tap(R.id.regist);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        Account.User user = account().byPhone("13900000001");
        assertTrue(user.passwordIs("secret1"));
        assertEquals("330102", user.country);
        assertEquals("浙江省", CommonUtils.getSharedUserBean().getProvince_name());
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        AppHost host = start(RegistUI.class);
        host.type(R.id.regist_telphone, "13900000002");
        enterCode(host, R.id.msg_code, R.id.msg_number, "13900000002");
        // Picks a code certain to differ from the real one: if the server happened to send 000000,
        // 111111 is used instead.
        String wrong = "000000".equals(account().smsCode("13900000002")) ? "111111" : "000000";
        host.type(R.id.msg_number, wrong);
        host.type(R.id.regist_password, "secret1");
        host.tap(R.id.location);
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        host.tapInDialog("确定");
        host.tap(R.id.gou);
        host.tap(R.id.regist);
        // Registration must stop at the error toast: the screen stays on RegistUI and no account
        // exists for the number.
        assertTrue(host.runUntil(() -> "验证码错误".equals(AppHost.lastToast()), 5000));
        assertTrue(host.current() instanceof RegistUI);
        assertEquals(null, account().byPhone("13900000002"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        Account.User user = LoginTest.registered("13900000003", "secret1");
        AppHost host = start(ForgetMMUI.class);
        host.type(R.id.old_tel, "13900000003");
        enterCode(host, R.id.get_code_rl, R.id.yzm_code, "13900000003");
        host.tap(R.id.next);
        assertTrue(host.runUntilScreen(ModifyMMCompleteUI.class, 5000));
        host.type(R.id.new_psd, "secret2");
        // The two password entries differ. The toast can be checked right away because tap already
        // ran one 50 ms host step.
        host.type(R.id.new_psdconfirm, "secret3");
        host.tap(R.id.comlete_tv);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.double_no), AppHost.lastToast());
        host.type(R.id.new_psdconfirm, "secret2");
        host.tap(R.id.comlete_tv);
        // Only the matching confirmation changes the password on the server. The screen then
        // leaves ModifyMMCompleteUI.
        assertTrue(host.runUntil(() -> user.passwordIs("secret2"), 5000));
        assertTrue(host.runUntil(() -> !(host.current() instanceof ModifyMMCompleteUI), 3000));
    }

    @Test
    public void userWithoutRegionChoosesItAfterLogin() throws Exception {
        // Created directly on the server without a region, so a login with it is routed to AreaUI.
        Account.User user = account().create("13900000004", "secret1");
        AppHost host = start(AccountLoginUI.class);
        host.type(R.id.login_tel, "13900000004");
        host.type(R.id.password, "secret1");
        host.tap(R.id.login);
        assertTrue(host.runUntilScreen(AreaUI.class, 5000));
        // Tapping complete before choosing a region must only show the prompt toast.
        host.tap(R.id.complete);
        assertEquals("请选择所在地", AppHost.lastToast());
        host.tap(R.id.location);
        assertTrue(host.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000));
        host.tapInDialog("确定");
        host.tap(R.id.complete);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("330000", user.province);
        assertEquals("浙江省", CommonUtils.getSharedUserBean().getProvince_name());
    }

    @Test
    public void loggedInUserBindsAnotherPhone() throws Exception {
        Account.User user = LoginTest.registered("13900000005", "secret1");
        LoginTest.loggedIn("13900000005", "secret1");
        // A new host starts BindTelUI while the session set up by loggedIn is in place.
        AppHost host = start(BindTelUI.class);
        host.type(R.id.msg_tel, "13900000006");
        enterCode(host, R.id.get_code, R.id.sms_num, "13900000006");
        host.tap(R.id.next);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("13900000006", user.telephone);
        assertEquals("13900000006", CommonUtils.getSharedUserBean().getTelephone());
    }

    @Test
    public void passwordChangeChecksTheCodeFirst() throws Exception {
        Account.User user = LoginTest.registered("13900000007", "secret1");
        LoginTest.loggedIn("13900000007", "secret1");
        AppHost host = start(ModifyMMUI.class);
        // The old number field is filled in from the logged-in user, so only the code has to be
        // entered.
        assertEquals("13900000007", ((TextView) host.current().findViewById(R.id.old_tel)).getText().toString());
        enterCode(host, R.id.get_code_rl, R.id.yzm_code, "13900000007");
        host.tap(R.id.next);
        assertTrue(host.runUntilScreen(ModifyMMCompleteUI.class, 5000));
        host.type(R.id.new_psd, "secret4");
        host.type(R.id.new_psdconfirm, "secret4");
        host.tap(R.id.comlete_tv);
        assertTrue(host.runUntil(() -> user.passwordIs("secret4"), 5000));
    }

    @Test
    public void phoneChangeNeedsCodesForOldAndNewNumbers() throws Exception {
        Account.User user = LoginTest.registered("13900000008", "secret1");
        AppHost host = LoginTest.loggedIn("13900000008", "secret1");
        // The screen is started from the current activity; step picks up the started intent and
        // launches it, which runUntilScreen waits for.
        ModifyOldTelUI.start(host.current(), "13900000008");
        assertTrue(host.runUntilScreen(ModifyOldTelUI.class, 3000));
        enterCode(host, R.id.get_code_rl, R.id.yzm_code, "13900000008");
        host.tap(R.id.next);
        assertTrue(host.runUntilScreen(ModifyNewTelUI.class, 5000));
        host.type(R.id.new_tel, "13900000009");
        // The second code is sent to the new number, separately from the code checked for the old
        // one.
        enterCode(host, R.id.get_newcode, R.id.num_code, "13900000009");
        host.tap(R.id.bind_new);
        assertTrue(host.runUntil(() -> "13900000009".equals(user.telephone), 5000));
        assertTrue(host.runUntilScreen(TabActivity.class, 3000));
        assertEquals("13900000009", CommonUtils.getSharedUserBean().getTelephone());
    }

    @Test
    public void agreementShowsTheConfiguredText() throws Exception {
        AppHost host = start(AgreeMentUI.class);
        WebView webView = host.current().findViewById(R.id.agree_wv);
        // The agreement text is loaded into the WebView with loadDataWithBaseURL. The test waits
        // until the shadow has recorded that load, then checks the loaded data.
        assertTrue(host.runUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }
}
