/*
 * Static wrappers over MSImageLoader that fill in the app's default drawables. One overload adds
 * the generic placeholder_img, one passes both images through unchanged, and loadAvatar supplies
 * fixed head-icon and error images.
 */
package com.zenbera.ysq.util;

import android.widget.ImageView;

import com.zenbera.ysq.R;

import ms.frame.manager.MSImageLoader;

public class ImageLoader {

    public static void loadImg(String url, ImageView view, int placeHolder){
        MSImageLoader.load(url,view,placeHolder, R.drawable.placeholder_img);
    }

    public static void loadImg(String url, ImageView view, int placeHolder, int defImg){
        MSImageLoader.load(url,view,placeHolder, defImg);
    }


    public static void loadAvatar(String url,ImageView view){
        MSImageLoader.load(url,view,R.drawable. my_icon_head,R.drawable.find_icon_error);
    }
}
