/*
 * Builds the app's portal requests. url joins the base address with a path, form turns key/value
 * pairs into request fields, and call, callData and callList send them through MSApi, differing
 * only in how the answer is unwrapped. Each public method picks a path, the fields and a Gson
 * type. That type describes what MSApi parses, while the Observable carries the unwrapped value:
 * MSApiResult<Recommand> is parsed, and Recommand is what the caller receives. Each discover kind
 * uses one path for both paging and search, which differ only in their fields.
 */
package com.zenbera.ysq.biz.api;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenbera.ysq.app.AppConst;
import com.zenbera.ysq.bean.BaseBean;
import com.zenbera.ysq.bean.disc.DActivity;
import com.zenbera.ysq.bean.disc.DCommunity;
import com.zenbera.ysq.bean.disc.DData;
import com.zenbera.ysq.bean.disc.DPlace;
import com.zenbera.ysq.bean.disc.DProduct;
import com.zenbera.ysq.bean.rcmmd.Recommand;
import com.zenbera.ysq.bean.user.LRFBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ms.frame.network.MSApi;
import ms.frame.network.MSApiResult;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * The portal's calls. Each returns an Observable already on MSApi's schedulers: the request runs
 * on an io thread and the result arrives on the main thread.
 */
public class Api {

    /**
     * The portal address is a setting: system property "ysq.api", else AppConst.WEB_SITE.
     */
    static String url(String path) {
        // The property is read on each call, so changing it affects only later requests; the path
        // is appended unchanged.
        return System.getProperty("ysq.api", AppConst.WEB_SITE) + path;
    }

    /**
     * Form fields from key/value pairs; a null value is sent empty.
     */
    static Map<String, String> form(String... keyValues) {
        // A LinkedHashMap keeps the fields in the order given.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Stepping by two with i + 1 < length drops a trailing key that has no value: form("a",
        // "1", "b") gives {a=1}, and form() gives an empty map.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /**
     * A call whose answer is the bean itself.
     */
    static <T> Observable<T> call(String path, Map<String, String> form, Type type) {
        // T is not checked against type; the caller must pass a type that parses to T, as the
        // Class arguments below do.
        return MSApi.applyApiSchedulers(MSApi.<T>request(url(path), form, type));
    }

    /**
     * A call whose answer carries its value under "data".
     */
    static <T> Observable<T> callData(String path, Map<String, String> form, Type type) {
        Observable<MSApiResult<T>> ob = MSApi.request(url(path), form, type);
        return MSApi.applyApiSchedulers(ob.map(new Func1<MSApiResult<T>, T>() {
            @Override
            public T call(MSApiResult<T> result) {
                // Only the data part is passed on; the result's other fields stop here.
                return result.getData();
            }
        }));
    }

    /**
     * A call whose answer is one DData page; the list is handed on.
     */
    static <T> Observable<List<T>> callList(String path, Map<String, String> form, Type type) {
        Observable<DData<T>> ob = MSApi.request(url(path), form, type);
        return MSApi.applyApiSchedulers(ob.map(new Func1<DData<T>, List<T>>() {
            @Override
            public List<T> call(DData<T> page) {
                // Only the page's list is passed on; the rest of the page object is dropped.
                return page.list;
            }
        }));
    }

    static Map<String, String> page(int pageIndex, int pageSize) {
        // page(1, 20) gives pageIndex=1 and pageSize=20, in that order.
        return form("pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public static Observable<BaseBean> getUserRegisterCodeAsync(String tel) {
        return call("/api/user/code/register", form("tel", tel), BaseBean.class);
    }

    public static Observable<BaseBean> getUserFindPwdCodeAsync(String tel) {
        return call("/api/user/code/findpwd", form("tel", tel), BaseBean.class);
    }

    public static Observable<LRFBean> userRegister(String tel, String pwd, String code, String name) {
        return call("/api/user/register", form("tel", tel, "pwd", pwd, "code", code, "name", name), LRFBean.class);
    }

    public static Observable<LRFBean> userLoginAsync(String tel, String pwd) {
        return call("/api/user/login", form("tel", tel, "pwd", pwd), LRFBean.class);
    }

    public static Observable<BaseBean> userFindPwdAsync(String tel, String newPwd, String code) {
        // The new password travels under the same "pwd" key that login uses.
        return call("/api/user/findpwd", form("tel", tel, "pwd", newPwd, "code", code), BaseBean.class);
    }

    /**
     * The agreement's HTML.
     */
    public static Observable<String> getRegisterAgreementAsync() {
        return callData("/api/agreement", form(), new TypeToken<MSApiResult<String>>() { }.getType());
    }

    /**
     * The recommend tab: ads and the first items of each list.
     */
    public static Observable<Recommand> getRecommandAsync() {
        return callData("/api/recommand", form(), new TypeToken<MSApiResult<Recommand>>() { }.getType());
    }

    public static Observable<List<DCommunity>> getDCommunityList(int pageIndex, int pageSize) {
        // The search variant below uses this same path and sends key in place of pageIndex and
        // pageSize.
        return callList("/api/disc/community", page(pageIndex, pageSize), new TypeToken<DData<DCommunity>>() { }.getType());
    }

    public static Observable<List<DActivity>> getDActivityList(int pageIndex, int pageSize) {
        return callList("/api/disc/activity", page(pageIndex, pageSize), new TypeToken<DData<DActivity>>() { }.getType());
    }

    public static Observable<List<DPlace>> getDPlaceList(int pageIndex, int pageSize) {
        return callList("/api/disc/place", page(pageIndex, pageSize), new TypeToken<DData<DPlace>>() { }.getType());
    }

    public static Observable<List<DProduct>> getDProductList(int pageIndex, int pageSize) {
        return callList("/api/disc/product", page(pageIndex, pageSize), new TypeToken<DData<DProduct>>() { }.getType());
    }

    public static Observable<List<DCommunity>> getDCommunityListBySearch(String key) {
        // A null key reaches the portal as an empty string, through form.
        return callList("/api/disc/community", form("key", key), new TypeToken<DData<DCommunity>>() { }.getType());
    }

    public static Observable<List<DActivity>> getDActivityListBySearch(String key) {
        return callList("/api/disc/activity", form("key", key), new TypeToken<DData<DActivity>>() { }.getType());
    }

    public static Observable<List<DPlace>> getDPlaceListBySearch(String key) {
        return callList("/api/disc/place", form("key", key), new TypeToken<DData<DPlace>>() { }.getType());
    }

    public static Observable<List<DProduct>> getDProductListBySearch(String key) {
        return callList("/api/disc/product", form("key", key), new TypeToken<DData<DProduct>>() { }.getType());
    }

    /**
     * Tells the portal that the content with this id and type was shared.
     */
    public static Observable<JSONObject> setShareCallBack(long id, String type) {
        // Parsed first as Gson's JsonObject, then copied into org.json's JSONObject through its
        // JSON text for callers that use that API.
        Observable<JsonObject> ob = MSApi.request(url("/api/share/callback"),
                form("id", String.valueOf(id), "type", type), JsonObject.class);
        return MSApi.applyApiSchedulers(ob.map(new Func1<JsonObject, JSONObject>() {
            @Override
            public JSONObject call(JsonObject json) {
                try {
                    return new JSONObject(json.toString());
                } catch (JSONException e) {
                    // The checked JSONException cannot leave a Func1, so it is wrapped and reaches
                    // the subscriber's onError.
                    throw Exceptions.propagate(e);
                }
            }
        }));
    }
}
