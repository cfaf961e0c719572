/*
 * Tests the manager and my tabs of HomeActivity for a logged-in user who runs a community. setUp
 * logs that account in before building the activity, so both tabs are built for it, and tearDown
 * always destroys the controller. The helpers read a TextView's text or the current tab index, and
 * run the manager tab's "more" popup, which must open on the iv_more tap and close after an item
 * tap. The tests follow menu taps to the "extra_data" URLs of started intents, popup items to tab
 * switches, and the exit button to a cleared user.
 */
package com.zenbera.ysq.screens;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.HomeActivity;
import com.zenbera.ysq.activity.LoginActivity;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.biz.MgrBiz;
import com.zenbera.ysq.manager.cache.DataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.zenbera.ysq.screens.Screens.idle;
import static com.zenbera.ysq.screens.Screens.login;
import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manager tab and the my tab of a logged-in user who runs a community. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ManagerMyTabsTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        TestPortal.start();
        login("13800000001", "123456");
        // The login above must come first, or the tabs would be built for a logged-out user.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    @After
    public void tearDown() {
        // No null check is needed: setUp always builds the controller.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private int tab() {
        return ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab();
    }

    /** Opens the manager tab's "more" popup and taps the item with id. */
    private void more(int id) {
        tap(home.findViewById(R.id.iv_more));
        // The popup is the latest PopupWindow Robolectric recorded for the application, so it must
        // be the one the iv_more tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(id));
        // The item tap must also dismiss the popup, or the next more() would find an old popup
        // still showing.
        assertFalse(popup.isShowing());
    }

    @Test
    public void managerShowsTheCommunityItsMenusAndMore() {
        tap(home.findViewById(R.id.tab_menu_mgr));
        assertEquals("艺术设计社圈", text(R.id.tv_name));
        assertEquals("设计师与艺术爱好者的交流圈", text(R.id.tv_desc));
        ViewGroup menus = home.findViewById(R.id.grp_menu_container);
        // One child of grp_menu_container per group from MgrBiz.getMgrMenuList(), so the count
        // follows that list.
        assertEquals(MgrBiz.getMgrMenuList().size(), menus.getChildCount());
        // The third item of the second group opens the browser on the activity validation page.
        tap(menus.getChildAt(1).findViewById(R.id.grp_item_3));
        assertEquals("http://m2.portal.example/CommunityManage/ActivityValidate", started().getStringExtra("extra_data"));
        // the place group has two items: its third slot keeps its room but hides
        assertEquals(View.INVISIBLE, menus.getChildAt(3).findViewById(R.id.grp_item_3).getVisibility());

        more(R.id.tv_more_zy);
        // tv_more_zy opens the community's own LinkUrl from DataCache.
        assertEquals(DataCache.instance().getMyCommunity().LinkUrl, started().getStringExtra("extra_data"));
        more(R.id.tv_more_wd);
        idle();
        // tv_more_wd switches to the my tab once the looper runs. The test then returns to the
        // manager tab, because the popup is opened from there.
        assertEquals(3, tab());
        tap(home.findViewById(R.id.tab_menu_mgr));
        more(R.id.tv_more_fx);
        idle();
        // tv_more_fx switches to discover, index 1.
        assertEquals(1, tab());
    }

    @Test
    public void myShowsTheUserItsPagesAndExit() {
        tap(home.findViewById(R.id.tab_menu_my));
        assertEquals("社圈主理人", text(R.id.tv_name));
        // Only the endings are checked, so the account and credit labels may carry prefix text.
        assertTrue(text(R.id.tv_account).endsWith("13800000001"));
        assertTrue(text(R.id.tv_jf).endsWith("120"));
        // The new-message dot shows for this user.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_new_msg).getVisibility());

        tap(home.findViewById(R.id.tv_jf_record));
        // The credits record opens the URL that AppConst.getCompleteUrl builds for
        // "CreditsRecordList" with 1.
        assertEquals(AppConst.getCompleteUrl("CreditsRecordList", 1), started().getStringExtra("extra_data"));
        tap(home.findViewById(R.id.iv_msg));
        assertTrue(started().getStringExtra("extra_data").endsWith("/UCenter/InnerMessageList"));

        tap(home.findViewById(R.id.tv_exit));
        idle();
        // Exit clears the user in DataCache and switches to recommend.
        assertNull(DataCache.instance().getUser());
        assertEquals(0, tab());
        // logged out, the tab asks for a login again
        controller.pause().resume();
        tap(home.findViewById(R.id.tab_menu_my));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
