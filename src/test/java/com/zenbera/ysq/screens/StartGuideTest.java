/*
 * Tests GuideActivity as the start screen. On the first run it shows a ViewPager of guide images,
 * and a tap on the last image opens HomeActivity and clears the first-run tag in PbCache. On later
 * runs it opens HomeActivity at once. The tests also check that the crash handler is the default
 * uncaught-exception handler, and that a start resets the home and discover tags. guideImage finds
 * an image by its R.id.data tag, which tells whether it belongs to the last page.
 */
package com.zenbera.ysq.screens;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbera.ysq.R;
import com.zenbera.ysq.activity.GuideActivity;
import com.zenbera.ysq.activity.HomeActivity;
import com.zenbera.ysq.app.CrashHandler;
import com.zenbera.ysq.manager.cache.PbCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenbera.ysq.screens.Screens.started;
import static com.zenbera.ysq.screens.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app starts, shows the guide on the first run and goes straight home later. */
@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

    /** The guide image on a page next to the current one (or on it) whose last-page tag is last. */
    private static View guideImage(ViewPager pager, boolean last) {
        // Only pages the pager holds as children are searched, and child order need not be page
        // order, so the image found may be on a neighbouring page; null when none matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View img = pager.getChildAt(i).findViewById(R.id.guidImg);
            if (img != null && Boolean.valueOf(last).equals(img.getTag(R.id.data))) {
                return img;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsGuideAndTheLastTapOpensHome() {
        // CrashHandler.getInstance must already be the default handler before any activity is
        // built.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // three images between two blank pages, opened on the first image
        assertEquals(5, pager.getAdapter().getCount());
        // The pager opens on index 1, the first image, not on the blank page 0.
        assertEquals(1, pager.getCurrentItem());

        tap(guideImage(pager, false));
        assertEquals(2, pager.getCurrentItem());
        tap(guideImage(pager, false));
        assertEquals(3, pager.getCurrentItem());
        // The first-run tag stays true until the last image is tapped.
        assertTrue(PbCache.getFirstRunTag());

        tap(guideImage(pager, true));
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(PbCache.getFirstRunTag());
    }

    @Test
    public void blankEndPagesSnapBackToTheImages() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        // Asking for a blank end page snaps back to the nearest image: 0 goes to 1 and 4 goes to
        // 3.
        pager.setCurrentItem(0);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void laterRunsGoStraightHome() {
        // With the first-run tag false before the build, GuideActivity starts HomeActivity and
        // finishes without showing the guide.
        PbCache.setFirstRunTagValue(false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // every start resets the tab targets
        assertEquals(100, PbCache.getHomeTargetTag());
        assertEquals(1, PbCache.getDiscoverTargetTag());
    }
}
