/*
 * Robolectric tests of the start from the launcher intent. A first run must reach the guide, and
 * after its enter button is tapped it must reach the login screen with ISGUIDE stored as true. A
 * run with ISGUIDE already true must reach the login screen.
 */
package com.welvora.zhejiangkoudaishuteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvora.zhejiangkoudaishuteacher.ui.GuideUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the splash, then the guide on a first run and the login screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        AppHost.reset();
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        assertTrue(host.runUntilScreen(GuideUI.class, 6000));
        // the splash stored the configuration the server sent
        assertEquals("10", ShareUtils.getString("reward"));

        host.current().findViewById(R.id.btn_enter).performClick();
        assertTrue(host.runUntilScreen(AccountLoginUI.class, 3000));
        assertTrue(ShareUtils.getBoolean("ISGUIDE", false));
    }

    @Test
    public void laterRunWithoutLoginOpensLogin() throws Exception {
        // Storing the flag before the launch sets up a later run, the state the first test leaves
        // once the guide has been passed.
        ShareUtils.put("ISGUIDE", true);
        AppHost host = new AppHost();
        host.start(AppHost.launcherIntent());
        assertTrue(host.runUntilScreen(AccountLoginUI.class, 6000));
    }
}
