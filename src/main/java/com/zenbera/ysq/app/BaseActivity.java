/*
 * Base activity adding startActivity overloads that take a target class, an optional extras bundle
 * and an optional request code, and overriding finish, so each screen change made through them
 * plays the app's custom animations.
 */
package com.zenbera.ysq.app;

import android.content.Intent;
import android.os.Bundle;

import ms.frame.app.MSBaseActivity;

public class BaseActivity extends MSBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    protected void startActivity(Class<?> cls) {
        Intent it = new Intent(this, cls);
        startActivity(it);
        // The animation call follows the start so it applies to this transition.
        AppUtil.startActivityAnim(this);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent it = new Intent(this, cls);
        it.putExtras(bundle);
        startActivity(it);
        AppUtil.startActivityAnim(this);
    }

    protected void startActivity(Class<?> cls, int requestCode) {
        Intent it = new Intent(this, cls);
        startActivityForResult(it, requestCode);
        AppUtil.startActivityAnim(this);
    }

    protected void startActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent it = new Intent(this, cls);
        it.putExtras(bundle);
        startActivityForResult(it, requestCode);
        AppUtil.startActivityAnim(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the exit animation replaces the default.
        AppUtil.finishActivityAnim(this);
    }

}
