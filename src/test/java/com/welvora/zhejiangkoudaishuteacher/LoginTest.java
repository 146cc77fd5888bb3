/*
 * Drives the login screens with AppHost against the server from AppHost.server(). Each test
 * registers a user there, starts a screen with an Intent, types into and taps views by id, and
 * then polls with runUntil or runUntilScreen. After that it checks the screen, the last toast and
 * the isLogin flag in ShareUtils. MineTest reuses registered and loggedIn to get a logged-in host,
 * and tearDown calls AppHost.reset after every test.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.MsgLoginUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Account;

/** Account login, SMS login and the splash's own login for a user still logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    /**
     * Creates the account on the server and sets its region codes on the returned user object. The
     * account login test later reads a province name back from the locally stored user, so these
     * fields must be set before the login happens.
     */
    static Account.User registered(String phone, String password) throws Exception {
        Account.User user = AppHost.server().account.create(phone, password);
        user.province = "330000";
        user.city = "330100";
        user.country = "330106";
        return user;
    }

    /** Logs in on the account login screen and waits for the main screen. */
    static AppHost loggedIn(String phone, String password) throws Exception {
        // Uses a fresh host for each login. If TabActivity doesn't appear within 5000 ms, the
        // assertion fails the calling test, so callers can rely on being logged in once this
        // returns.
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AccountLoginUI.class));
        host.type(R.id.login_tel, phone);
        host.type(R.id.password, password);
        host.tap(R.id.login);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        return host;
    }

    @Test
    public void accountLoginOpensTheMainScreenWithTheUser() throws Exception {
        registered("13800000001", "secret1");
        loggedIn("13800000001", "secret1");
        // Reads the user from what the app stored on the device, not from the server, which shows
        // that the login reply was saved.
        LoginBean.DataBean.UserBean user = CommonUtils.getSharedUserBean();
        assertEquals("13800000001", user.getTelephone());
        assertEquals("浙江省", user.getProvince_name());
        assertTrue(ShareUtils.getBoolean("isLogin", false));
    }

    @Test
    public void wrongPasswordOrNumberStaysOnLogin() throws Exception {
        registered("13800000002", "secret1");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AccountLoginUI.class));
        // a number that is not 11 digits starting with 1 is refused before any request
        host.type(R.id.login_tel, "23800000002");
        host.type(R.id.password, "secret1");
        host.tap(R.id.login);
        // Read right after the tap, without polling, because the malformed number is refused
        // before any request goes out.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tel_fail), AppHost.lastToast());

        host.type(R.id.login_tel, "13800000002");
        host.type(R.id.password, "wrong1");
        host.tap(R.id.login);
        // A wrong password needs a server reply, so the toast is polled for up to 5000 ms; the
        // screen must stay AccountLoginUI and no login flag may be stored.
        assertTrue(host.runUntil(() -> "账号或密码错误".equals(AppHost.lastToast()), 5000));
        assertTrue(host.current() instanceof AccountLoginUI);
        assertFalse(ShareUtils.getBoolean("isLogin", false));
    }

    @Test
    public void thirdPartySignInIsNotAvailable() throws Exception {
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), AccountLoginUI.class));
        host.tap(R.id.qq);
        // Without the package installed, the tap only shows a toast.
        assertEquals("QQ未安装", AppHost.lastToast());
        // with the QQ app present the sign-in service is asked, and it answers that it can't
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow PackageManager makes the app see it as installed
        // on the next tap.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        host.tap(R.id.qq);
        // Gives the sign-in attempt 500 ms to settle; afterwards the host must still be on the
        // login screen.
        host.runFor(500);
        assertTrue(host.current() instanceof AccountLoginUI);
        assertFalse(ShareUtils.getBoolean("isLogin", false));
    }

    @Test
    public void smsLoginWithTheCodeSent() throws Exception {
        registered("13800000003", "secret1");
        AppHost host = new AppHost();
        host.start(new Intent(RuntimeEnvironment.getApplication(), MsgLoginUI.class));
        host.type(R.id.msg_tel, "13800000003");
        host.tap(R.id.get_code);
        // The server account records the code when the app asks for one, so polling for a non-null
        // code waits for that request to arrive.
        assertTrue(host.runUntil(() -> AppHost.server().account.smsCode("13800000003") != null, 5000));
        host.type(R.id.sms_num, AppHost.server().account.smsCode("13800000003"));
        host.tap(R.id.sms_login);
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
        assertEquals("13800000003", CommonUtils.getSharedUserBean().getTelephone());
    }

    @Test
    public void splashLogsInAgainWhileTheSessionLasts() throws Exception {
        registered("13800000004", "secret1");
        loggedIn("13800000004", "secret1");
        // Set to true before the launch, as in every launcher start in these tests; the launch
        // path checked here depends on it.
        ShareUtils.put("ISGUIDE", true);
        AppHost host = new AppHost();
        // The login stored by loggedIn is still present, so the launcher reaches TabActivity
        // without anything being typed.
        host.start(AppHost.launcherIntent());
        assertTrue(host.runUntilScreen(TabActivity.class, 5000));
    }

    @Test
    public void splashOpensLoginOnceTheSessionIsGone() throws Exception {
        registered("13800000005", "secret1");
        loggedIn("13800000005", "secret1");
        // logged out on another phone: the server no longer knows the session
        RetrofitHelper.getApiService().logout().blockingFirst();
        ShareUtils.put("ISGUIDE", true);
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        assertTrue(host.runUntilScreen(AccountLoginUI.class, 5000));
    }
}
