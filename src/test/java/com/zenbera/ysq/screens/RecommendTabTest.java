/*
 * Tests the recommend tab of HomeActivity, whose ListView lv gets a header holding the
 * auto-scrolling ad banner and one card per section, loaded from the portal. The content arrives
 * asynchronously, so tests wait with TestPortal.waitFor before reading views. Screens.later
 * advances the main looper's clock to drive the banner timer and list layout. Taps are followed to
 * the browser intent through browsed(), and an unreachable API address checks the failure toast.
 */
package com.zenbera.ysq.screens;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.HomeActivity;
import com.zenbera.ysq.activity.pb.AutoScrollViewPager;
import com.zenbera.ysq.bean.rcmmd.AD;
import com.zenbera.ysq.manager.cache.PbCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.zenbera.ysq.screens.Screens.byText;
import static com.zenbera.ysq.screens.Screens.later;
import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The recommend tab's banner and section cards, loaded from the portal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecommendTabTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private ListView lv;

    @Before
    public void setUp() {
        TestPortal.start();
    }

    @After
    public void tearDown() {
        // After the activity is destroyed TestPortal.start runs again; aFailedLoadIsToasted
        // changes the ysq.api system property before it opens the screen.
        controller.pause().stop().destroy();
        TestPortal.start();
    }

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        lv = home.findViewById(R.id.lv);
    }

    private static String browsed() {
        // The "extra_data" URL of the next started activity; started() fails when nothing was
        // started.
        return started().getStringExtra("extra_data");
    }

    @Test
    public void bannerRunsWhileShownAndOpensTheAd() {
        open();
        // the banner joins the list's header once the ads have come
        TestPortal.waitFor(() -> home.findViewById(R.id.asvp) != null);
        AutoScrollViewPager pager = home.findViewById(R.id.asvp);
        ViewGroup dots = home.findViewById(R.id.grp_indicator);
        // Three ads give three pages and three indicator dots, and only the current page's dot is
        // enabled.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());

        // The numbers show one step per 5000 ms: 5000 ms moves page 0 to 1, and the next 10000 ms
        // moves 1 to 2 and then wraps to 0.
        later(5000);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());
        later(10000);
        // from the last page it wraps to the first
        assertEquals(0, pager.getCurrentItem());

        // hidden, the banner stays where it is
        controller.pause();
        // Paused, 12000 ms pass with no move; after resume one 5000 ms step reaches page 1 again.
        later(12000);
        assertEquals(0, pager.getCurrentItem());
        controller.resume();
        later(5000);
        assertEquals(1, pager.getCurrentItem());

        View page = null;
        // Pages are matched by the AD in their R.id.data tag, not by child position; if no page
        // matches, page stays null and the tap fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            AD ad = (AD) pager.getChildAt(i).getTag(R.id.data);
            if (ad.Title.equals("手作市集开张")) {
                page = pager.getChildAt(i);
            }
        }
        tap(page);
        // The ad opens its detail page in the browser.
        assertTrue(browsed().endsWith("/Community/Detail/3"));
    }

    @Test
    public void cardsOpenTheirItemsAndMoreOpensDiscover() {
        open();
        // More than one row means the sections have arrived after the header.
        TestPortal.waitFor(() -> lv.getCount() > 1);
        // the banner header, then activity, community, product, place and service
        assertEquals(6, lv.getCount());
        // The short wait lets the list lay out its children, so child 1 is the first card.
        later(100);
        View card = lv.getChildAt(1);
        assertEquals("最新活动", ((TextView) card.findViewById(R.id.tv_item_title)).getText().toString());
        tap(card.findViewById(R.id.grp_item_2));
        assertTrue(browsed().endsWith("/Activity/Detail/2"));

        // The card's "more" link switches to discover (index 1) and stores discover tag 2.
        tap(byText(card, "更多活动 >"));
        assertEquals(1, ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(2, PbCache.getDiscoverTargetTag());
    }

    @Test
    public void goTopScrollsTheListBack() {
        open();
        TestPortal.waitFor(() -> lv.getCount() > 1);
        // Selecting row 5 and letting layout run moves the first visible row off 0 before go-top
        // is tapped.
        lv.setSelection(5);
        later(100);
        assertTrue(lv.getFirstVisiblePosition() > 0);
        tap(home.findViewById(R.id.iv_go_top));
        later(100);
        assertEquals(0, lv.getFirstVisiblePosition());
    }

    @Test
    public void aFailedLoadIsToasted() {
        // With ysq.api pointed at an address where the load fails, the activity shows a toast and
        // the list keeps only the banner header.
        System.setProperty("ysq.api", "http://127.0.0.1:9");
        open();
        TestPortal.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, lv.getCount());
    }
}
