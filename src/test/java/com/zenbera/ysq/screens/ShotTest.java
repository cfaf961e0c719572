package com.zenbera.ysq.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbera.ysq.R;
import com.zenbera.ysq.TestPortal;
import com.zenbera.ysq.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShotTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("/tmp/hs/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestPortal.start();
        Screens.login("13800000001", "123456");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestPortal.waitFor(() -> ((android.widget.ListView) a.findViewById(R.id.lv)).getCount() > 1);
        Screens.idle();
        shot(a, "rcmd");
        Screens.tap(a.findViewById(R.id.tab_menu_disc));
        TestPortal.waitFor(() -> ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.lv_content)).getRefreshableView().getCount() > 1);
        Screens.idle();
        shot(a, "disc");
        Screens.tap(a.findViewById(R.id.tab_menu_mgr));
        shot(a, "mgr");
        Screens.tap(a.findViewById(R.id.tab_menu_my));
        shot(a, "my");
    }
}
