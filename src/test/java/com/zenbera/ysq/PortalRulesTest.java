/*
 * Checks server rules that the login screens and the discover lists depend on: wrong passwords,
 * verification codes that must match and work only once, phones that must be free or known,
 * community paging and search. Some checks go through the screens, others call Api directly and
 * inspect the value or error returned by PortalJobsTest.result. Each test calls TestPortal.start
 * first, so every call reaches the same server.
 */
package com.zenbera.ysq;

import android.content.Intent;
import android.widget.CheckBox;

import com.zenbera.ysq.activity.FindPasswordActivity;
import com.zenbera.ysq.activity.LoginActivity;
import com.zenbera.ysq.activity.RegisterActivity;
import com.zenbera.ysq.activity.RegisterCommitActivity;
import com.zenbera.ysq.bean.BaseBean;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.bean.disc.DCommunity;
import com.zenbera.ysq.bean.disc.DProduct;
import com.zenbera.ysq.bean.user.LRFBean;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.cache.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

import static com.zenbera.ysq.PortalJobsTest.click;
import static com.zenbera.ysq.PortalJobsTest.dialogMessage;
import static com.zenbera.ysq.PortalJobsTest.newTel;
import static com.zenbera.ysq.PortalJobsTest.result;
import static com.zenbera.ysq.PortalJobsTest.start;
import static com.zenbera.ysq.PortalJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The portal rules the login screens and the discover lists rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalRulesTest {

    PortalServer portal;

    @Before
    public void setUp() {
        portal = TestPortal.start();
    }

    /**
     * Fails with the actual object in the message when the call returned a value instead of a
     * CustomException; otherwise it gives the error's text.
     */
    static String message(Object error) {
        assertTrue(String.valueOf(error), error instanceof CustomException);
        return ((Throwable) error).getMessage();
    }

    @Test
    public void wrongPasswordIsShownAndKeepsLoggedOut() {
        LoginActivity a = PortalJobsTest.openLogin(400);
        type(a, R.id.et_acct, "13800000001");
        type(a, R.id.et_pwd, "1234567");
        click(a, R.id.btn);
        // A refused login shows a dialog rather than a toast, and the screen stays open with
        // nobody logged in.
        TestPortal.waitFor(() -> "手机号或密码错误".equals(dialogMessage()));
        assertFalse(a.isFinishing());
        assertFalse(DataCache.instance().isLogin());
    }

    @Test
    public void codeMustMatchAndIsValidOnce() {
        String tel = newTel();
        result(Api.getUserRegisterCodeAsync(tel));
        String code = portal.lastCode(tel);
        // Adds one and wraps at a million, so the result differs from the real code and keeps six
        // digits: "004711" gives "004712", and "999999" gives "000000". parseInt throws on a code
        // that is not numeric.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        // The extras are the ones the registration screen passes on, so the commit screen opens
        // directly with the wrong code.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), RegisterCommitActivity.class)
                .putExtra("tel", tel).putExtra("pwd", "pw1234").putExtra("code", wrong);
        RegisterCommitActivity c = start(RegisterCommitActivity.class, it);
        type(c, R.id.et_name, "新朋友");
        ((CheckBox) c.findViewById(R.id.cb_pri)).setChecked(true);
        click(c, R.id.btn);
        TestPortal.waitFor(() -> "验证码错误".equals(dialogMessage()));
        assertFalse(DataCache.instance().isLogin());

        // the right code still works after a wrong try, and a code works once
        assertTrue(result(Api.userRegister(tel, "pw1234", code, "新朋友")) instanceof LRFBean);
        result(Api.getUserFindPwdCodeAsync(tel));
        String reset = portal.lastCode(tel);
        assertTrue(result(Api.userFindPwdAsync(tel, "pw2", reset)) instanceof BaseBean);
        // Using the same reset code a second time is refused with the expired-or-invalid message.
        assertEquals("验证码无效或已过期，请重新获取", message(result(Api.userFindPwdAsync(tel, "pw3", reset))));
    }

    @Test
    public void phoneMustBeFreeToRegisterAndKnownToReset() {
        RegisterActivity r = start(RegisterActivity.class, null);
        type(r, R.id.et_acct, "13800000001");
        click(r, R.id.btn_code);
        TestPortal.waitFor(() -> "该手机号已注册".equals(dialogMessage()));
        // The code button stays enabled when the request is refused, so the user can change the
        // number and try again.
        assertTrue(r.findViewById(R.id.btn_code).isEnabled());

        FindPasswordActivity f = start(FindPasswordActivity.class, null);
        // A fresh number from newTel has never been registered, so a reset is refused.
        type(f, R.id.et_acct, newTel());
        click(f, R.id.btn_code);
        TestPortal.waitFor(() -> "该手机号未注册".equals(dialogMessage()));
    }

    static List<Long> ids(Object page) {
        List<Long> ids = new ArrayList<Long>();
        // Every entry is cast to DCommunity; a result that is an error and not a list fails here
        // with ClassCastException.
        for (Object o : (List<?>) page) {
            ids.add(((DCommunity) o).CommunityID);
        }
        return ids;
    }

    @Test
    public void pagesStartAtZeroOrOneAndEndEmpty() {
        List<Long> first = ids(result(Api.getDCommunityList(0, 2)));
        assertEquals(2, first.size());
        // Pages 0 and 1 return the same communities, so both numberings count from the first page.
        assertEquals(first, ids(result(Api.getDCommunityList(1, 2))));
        List<Long> all = new ArrayList<Long>(first);
        int page = 2;
        List<Long> next;
        // Walks from page 2 until a page comes back empty. removeAll returns false only when the
        // new page shares no id with earlier pages, so no community shows up twice; all 15 must be
        // reached this way.
        while (!(next = ids(result(Api.getDCommunityList(page++, 2)))).isEmpty()) {
            assertFalse(all.removeAll(next));
            all.addAll(next);
        }
        assertEquals(15, all.size());
        // LinkUrl is built from the server's own base address, the "ysq.api" value set by
        // TestPortal.start, followed by a slash.
        assertTrue(((DCommunity) ((List<?>) result(Api.getDCommunityList(0, 10))).get(0)).LinkUrl
                .startsWith(System.getProperty("ysq.api") + "/"));
    }

    @Test
    public void searchMatchesNamesAndDescriptions() {
        List<Long> found = ids(result(Api.getDCommunityListBySearch("摄影")));
        // The two hits come from different fields, one from the name and one from the description.
        assertEquals(2, found.size()); // one by name, one by description
        List<?> products = (List<?>) result(Api.getDProductListBySearch("摄影"));
        assertEquals("胶片相机背带", ((DProduct) products.get(0)).Title);
        assertEquals(1, products.size());
        // A term with no match gives an empty list, not an error.
        assertTrue(((List<?>) result(Api.getDActivityListBySearch("没有这个词"))).isEmpty());
    }
}
