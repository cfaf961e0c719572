/*
 * Opens HomeActivity against the local test portal, switches to the discover tab and waits for a
 * first page of ten items before each test. The tests act as a user would: they tap category
 * buttons and search, and drag the pull-to-refresh list with synthetic touch events. They wait on
 * the list's count and item types because pages arrive from the portal asynchronously. The
 * expected page sizes of ten, five and zero, and the search hits, come from the portal's data.
 */
package com.zenbera.ysq.screens;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.HomeActivity;
import com.zenbera.ysq.bean.disc.DActivity;
import com.zenbera.ysq.bean.disc.DCommunity;
import com.zenbera.ysq.bean.disc.DPlace;
import com.zenbera.ysq.bean.disc.DProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.zenbera.ysq.screens.Screens.idle;
import static com.zenbera.ysq.screens.Screens.later;
import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The discover tab's categories, paging, search and item taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DiscoverTabTest {

    /**
     * Kept so tearDown and the leaving test can drive the activity's lifecycle.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private PullToRefreshListView plv;
    private ListView lv;

    @Before
    public void setUp() {
        TestPortal.start();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        tap(home.findViewById(R.id.tab_menu_disc));
        plv = home.findViewById(R.id.lv_content);
        lv = plv.getRefreshableView();
        // The first page comes from the portal, so every test starts only after the list holds
        // items.
        TestPortal.waitFor(() -> lv.getCount() > 0);
        later(100);
    }

    @After
    public void tearDown() {
        // Skipped when a test has already destroyed the activity itself.
        if (!home.isDestroyed()) controller.pause().stop().destroy();
    }

    private Object item(int i) {
        return lv.getAdapter().getItem(i);
    }

    private String name(int i) {
        Object o = item(i);
        // Communities are named by getName and activities by getSubject; any other item type fails
        // the cast.
        return o instanceof DCommunity ? ((DCommunity) o).getName() : ((DActivity) o).getSubject();
    }

    /** Drags the list by dy, returns how far the list followed, then lets go. */
    private float drag(float dy) {
        // All events share one down time; the moves go half of dy and then all of it from the
        // list's vertical middle, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        float y = plv.getHeight() / 2f;
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        // Read before ACTION_UP; a negative dy pulls up and a positive one pulls down, and 0 means
        // the list did not move with the finger.
        float followed = lv.getTranslationY();
        plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
        return followed;
    }

    @Test
    public void categoriesFollowTheMenu() {
        // The first page holds ten communities.
        assertEquals(10, lv.getCount());
        assertTrue(item(0) instanceof DCommunity);
        int[] menus = {R.id.rb_hd, R.id.rb_cd, R.id.rb_cp, R.id.rb_sq};
        Class<?>[] kinds = {DActivity.class, DPlace.class, DProduct.class, DCommunity.class};
        for (int i = 0; i < menus.length; i++) {
            tap(home.findViewById(menus[i]));
            final Class<?> kind = kinds[i];
            // Waiting on item 0's type keeps the check from passing on the previous category's
            // items.
            TestPortal.waitFor(() -> lv.getCount() > 0 && kind.isInstance(item(0)));
        }
    }

    @Test
    public void pullUpStopsAfterAnEmptyPageUntilAPullDown() {
        // The pull-up starts loading the second page.
        assertTrue(drag(-400) < 0);
        // a short pull-down is followed again once the request is over
        TestPortal.waitFor(() -> drag(40) > 0);
        // Ten first-page items plus five from page two.
        assertEquals(15, lv.getCount());
        // the third page was empty and turned pull-up off
        assertTrue(drag(-400) < 0);
        TestPortal.waitFor(() -> drag(40) > 0);
        assertEquals(15, lv.getCount());
        // After the empty third page the count stays at 15, and a pull-up no longer moves the
        // list.
        assertEquals(0f, drag(-400), 0f);
        // the first page again, and pull-up with it
        assertTrue(drag(400) > 0);
        TestPortal.waitFor(() -> drag(40) > 0);
        assertEquals(10, lv.getCount());
        assertTrue(drag(-400) < 0);
    }

    @Test
    public void pullUpAfterASearchOfTenAddsNoOtherItems() {
        EditText filter = home.findViewById(R.id.et_filter);
        int[] menus = {R.id.rb_sq, R.id.rb_hd};
        String[] keys = {"跑团", "夜跑"};
        Class<?>[] kinds = {DCommunity.class, DActivity.class};
        for (int i = 0; i < menus.length; i++) {
            final Class<?> kind = kinds[i];
            final String key = keys[i];
            tap(home.findViewById(menus[i]));
            TestPortal.waitFor(() -> lv.getCount() > 0 && kind.isInstance(item(0)) && drag(40) > 0);
            filter.setText(key);
            tap(home.findViewById(R.id.tv_search));
            // The search gives exactly ten matching items, and the wait also requires the list to
            // be idle before the pull-up.
            TestPortal.waitFor(() -> lv.getCount() == 10 && name(0).contains(key) && drag(40) > 0);
            assertTrue(drag(-400) < 0);
            TestPortal.waitFor(() -> drag(40) > 0);
            later(100);
            // The count stays at ten and the last item still matches the key, so the pull-up added
            // no unrelated items; afterwards pull-up is off.
            assertEquals(10, lv.getCount());
            assertTrue(name(9).contains(key));
            assertEquals(0f, drag(-400), 0f);
        }
    }

    @Test
    public void leavingWhileAPageLoadsIsQuiet() {
        assertTrue(drag(-400) < 0);
        // Destroys the screen while the second page is still loading.
        controller.pause().stop().destroy();
        // The adapter still receives that page: 10 plus 5.
        TestPortal.waitFor(() -> lv.getAdapter().getCount() == 15);
        later(100);
        // an exception on the main thread would reach CrashHandler, which logs it
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertNull(log.msg, log.throwable);
        }
    }

    @Test
    public void searchFiltersAndAnEmptyKeyRestoresTheList() {
        EditText filter = home.findViewById(R.id.et_filter);
        filter.setText("摄影");
        tap(home.findViewById(R.id.tv_search));
        // The key matches two items; the first one's name is checked.
        TestPortal.waitFor(() -> lv.getCount() == 2);
        assertEquals("摄影爱好者", ((DCommunity) item(0)).getName());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog shown for the search is closed once the results arrive.
        assertFalse(progress.isShowing());

        // An empty key restores the first page of ten.
        filter.setText("");
        tap(home.findViewById(R.id.tv_search));
        TestPortal.waitFor(() -> lv.getCount() == 10);

        // pull-down also leaves the search for the first page
        filter.setText("摄影");
        tap(home.findViewById(R.id.tv_search));
        TestPortal.waitFor(() -> lv.getCount() == 2);
        // Pulling down on search results reloads the unfiltered first page.
        assertTrue(drag(400) > 0);
        TestPortal.waitFor(() -> lv.getCount() == 10);
    }

    @Test
    public void tapOpensTheItemsLink() {
        // Clicking position 1 opens the second item's detail link, and no toast is shown.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertTrue(started().getStringExtra("extra_data").endsWith("/Community/Detail/2"));
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
