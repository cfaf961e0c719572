/*
 * Drives HomeActivity's four-tab bar under Robolectric and checks which tab shows, which icon and
 * label are enabled, and which home tag PbCache holds. Each test builds the activity with open(),
 * switches tabs by tapping tab menus or posting RxBus events, and reads the result back through
 * assertTab. Logged out, the manager and my taps start LoginActivity with the tab's tag as the
 * "data" extra. A logged-in user without a community is sent to the browser by the manager tap
 * instead. tearDown winds the controller down only when a test built one.
 */
package com.zenbera.ysq.screens;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.HomeActivity;
import com.zenbera.ysq.activity.LoginActivity;
import com.zenbera.ysq.activity.browser.InnerBrowserActivity;
import com.zenbera.ysq.manager.RxBus;
import com.zenbera.ysq.manager.cache.PbCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.zenbera.ysq.screens.Screens.idle;
import static com.zenbera.ysq.screens.Screens.login;
import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tabs, their login and community gates, the stored tab and the bus tags. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Both arrays are in tab order (recommend, discover, manager, my), so position i matches the
     * tab index i that assertTab checks.
     */
    private static final int[] ICONS = {R.id.iv_tab_rcmd, R.id.iv_tab_disc, R.id.iv_tab_mgr, R.id.iv_tab_my};
    private static final int[] LABELS = {R.id.tv_tab_rcmd, R.id.tv_tab_disc, R.id.tv_tab_mgr, R.id.tv_tab_my};

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        TestPortal.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        // setup() runs create, start and resume, and idle() then drains what those posted to the
        // main looper before any view is read.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
    }

    /** The tab shown is index, and only its icon and label are enabled. */
    private void assertTab(int index) {
        assertEquals(index, ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        for (int i = 0; i < 4; i++) {
            // Every one of the four positions must be enabled exactly when it is the shown tab, so
            // an icon left enabled from the previous tab fails here.
            assertEquals(i == index, home.findViewById(ICONS[i]).isEnabled());
            assertEquals(i == index, home.findViewById(LABELS[i]).isEnabled());
        }
        // The stored tag is (index + 1) * 100: index 0 gives 100 and index 3 gives 400, so each
        // check also proves the switch wrote PbCache.
        assertEquals((index + 1) * 100, PbCache.getHomeTargetTag());
    }

    private void assertStarted(Class<?> cls) {
        assertEquals(cls.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withoutLoginManagerAndMyOpenTheLoginScreen() {
        open();
        assertTab(0);
        tap(home.findViewById(R.id.tab_menu_disc));
        assertTab(1);

        // Without a login the manager tap starts LoginActivity and passes 300, the manager tab's
        // code, as "data", leaving the current tab alone.
        tap(home.findViewById(R.id.tab_menu_mgr));
        Intent it = started();
        assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(300, it.getIntExtra("data", 0));
        tap(home.findViewById(R.id.tab_menu_my));
        assertEquals(400, started().getIntExtra("data", 0));
        // After both gated taps the discover tab from the earlier tap is still shown, so the gates
        // change neither the tab nor the stored tag.
        assertTab(1);

        tap(home.findViewById(R.id.tab_menu_rcmd));
        assertTab(0);
    }

    @Test
    public void managerNeedsACommunity() {
        // Screens.login fills DataCache before the activity exists, so open() builds the tabs for
        // a logged-in user; this account has no community, as the label and the browser jump show.
        login("13800000002", "123456");
        open();
        assertEquals("创建社圈", ((TextView) home.findViewById(R.id.tv_tab_mgr)).getText().toString());
        tap(home.findViewById(R.id.tab_menu_mgr));
        Intent it = started();
        assertEquals(InnerBrowserActivity.class.getName(), it.getComponent().getClassName());
        // The gate opens InnerBrowserActivity on the community creation page through "extra_data",
        // and the tab stays at recommend.
        assertTrue(it.getStringExtra("extra_data").endsWith("/Community/CommunityAdd"));
        assertTab(0);
        tap(home.findViewById(R.id.tab_menu_my));
        // The my tab has no community gate, so the same user reaches index 3.
        assertTab(3);
    }

    @Test
    public void withACommunityTheManagerTabOpens() {
        // This account runs a community, so the label differs and the manager tap switches to
        // index 2 without starting anything.
        login("13800000001", "123456");
        open();
        assertEquals("管理", ((TextView) home.findViewById(R.id.tv_tab_mgr)).getText().toString());
        tap(home.findViewById(R.id.tab_menu_mgr));
        assertTab(2);
    }

    @Test
    public void theStoredTabIsShownOnResume() {
        open();
        // The tag is written straight to PbCache, and pausing then resuming makes the activity
        // choose the tab from it: 400 maps to index 3.
        PbCache.setHomeTargetTag(400);
        controller.pause().resume();
        idle();
        assertTab(3);
        // any other code falls back to recommend
        PbCache.setHomeTargetTag(700);
        // 700 is none of 100 to 400, so resume shows index 0, and assertTab also checks the tag
        // was rewritten to 100.
        controller.pause().resume();
        assertTab(0);
    }

    @Test
    public void busTagsSwitchTabsWithoutTheGates() {
        open();
        // The immediate-change event skips the login gate: with no user, 300 still opens the
        // manager tab at index 2.
        RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", 300);
        idle();
        assertTab(2);
        // 0 matches no tab code and ends on recommend, with the tag stored as 100.
        RxBus.getBus().post("TAG_CHANGE_HOME_TAG_IMMEDIATELY", 0);
        idle();
        assertTab(0);
        // the discover tag also picks the category the discover tab shows
        RxBus.getBus().post("TAG_CHAGE_TO_DISC_TAB", 4);
        idle();
        assertTab(1);
        // The payload 4 becomes the stored discover tag and checks the rb_cp button in rg_menu.
        assertEquals(4, PbCache.getDiscoverTargetTag());
        assertEquals(R.id.rb_cp, ((RadioGroup) home.findViewById(R.id.rg_menu)).getCheckedRadioButtonId());
    }
}
