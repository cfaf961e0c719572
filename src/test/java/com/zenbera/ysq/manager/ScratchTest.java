package com.zenbera.ysq.manager;
import android.graphics.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test public void t() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.png");
        FileOutputStream out = new FileOutputStream(png);
        System.out.println("compress " + bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        out.close();
        System.out.println("len " + png.length());
        System.out.println("decoded " + BitmapFactory.decodeFile(png.getPath()));
        WXShareManger.getImagePathByteArray(png.getPath(), true);
    }
}
