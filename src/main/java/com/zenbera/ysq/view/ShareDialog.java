/*
 * A bottom-anchored share sheet that reads share data (title, content, url, img, id, type) from a
 * JsBridge. Its buttons send that data to WeChat chat or Moments, QQ or Weibo, copy the link, or
 * open a report page in the in-app browser. onClickView routes each tap and turns any thrown
 * exception into an error message through AppUtil. owner is resolved in onAttachedToWindow, so the
 * QQ and Weibo paths that pass it depend on the dialog having been shown. A success from WeChat,
 * QQ or the Weibo callbacks ends in onShareSuccess, which reports id and type to the server and
 * dismisses.
 */
package com.zenbera.ysq.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbera.ysq.R;
import com.zenbera.ysq.activity.browser.JsBridge;
import com.zenbera.ysq.app.AppUtil;
import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.biz.api.Api;
import com.zenbera.ysq.manager.QQShareManager;
import com.zenbera.ysq.manager.WBShareManager;
import com.zenbera.ysq.manager.WXManager;
import com.zenbera.ysq.manager.WXShareManger;
import com.zenbera.ysq.util.PbIntent;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import ms.frame.manager.MSImageLoader;
import ms.frame.network.MSApi;
import ms.tool.IntentUtil;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ShareDialog extends Dialog {

    /**
     * Kept for resources, toasts and the progress dialog, and used as the fallback owner when it
     * is an Activity.
     */
    private Context mContext;
    private JsBridge bridge;

    /**
     * Supplies the Weibo share API and response handler that shareToWeibo needs. If none has been
     * set, tapping Weibo throws CustomException.
     */
    public static interface IShreWeboListener{
        IWeiboShareAPI getWeiboApi();
        IWeiboHandler.Response getWeiboResponse();
    }

    /**
     * Stays null until onAttachedToWindow runs, and is then passed to the QQ and Weibo share
     * managers.
     */
    Activity owner=null;

    IShreWeboListener wbListener;
    public ShareDialog(Context context,JsBridge bridge,IShreWeboListener listener) {
        super(context, R.style.TranslucentDialog);
        mContext = context;
        this.bridge=bridge;
        wbListener=listener;
    }

    /**
     * A dialog built with this constructor needs setShareWeiboListener before the Weibo button can
     * share.
     */
    public ShareDialog(Context context,JsBridge bridge) {
        super(context, R.style.TranslucentDialog);
        mContext = context;
        this.bridge=bridge;
    }

    public void setShareWeiboListener(IShreWeboListener listener){
        this.wbListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full width and content height with no decor padding, then anchored to
        // the bottom with the push-up animation.
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        setContentView(R.layout.dialog_share);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.PushUpAnim);
        // Binding must come after setContentView so the button views exist when the @OnClick
        // handlers are attached.
        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();


        // An owner activity set through setOwnerActivity wins; otherwise the context is used only
        // if it is an Activity, else owner stays null.
        this.owner=this.getOwnerActivity();

        if (this.owner == null) {

            owner = (mContext instanceof Activity) ? (Activity) mContext : null;
        }
    }

    @OnClick({R.id.share_wixin,R.id.share_pengyouquan,R.id.share_qq,R.id.share_weibo,R.id.share_link,R.id.share_report,R.id.btn_cancel})
    void onClickView(View v){
        // Any exception, including the CustomException thrown for a missing Weibo listener, is
        // shown to the user instead of crashing the click.
        try {
            switch (v.getId()){
                case R.id.share_wixin:
                    shareToWx(false);
                    break;
                case R.id.share_pengyouquan:
                    shareToWx(true);
                    break;
                case R.id.share_qq:
                    shareToQQ();
                    break;
                case R.id.share_weibo:
                    shareToWeibo();
                    break;
                case R.id.share_link:
                    copyLink();
                    break;
                case R.id.share_report:
                    reportUrl();
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            AppUtil.showException(v.getContext(),e);
        }
    }


    /**
     * A null or empty url shows a toast and leaves the dialog open; only a successful copy
     * dismisses it.
     */
    void copyLink(){
        String url=bridge.getParams("url");
        if(TextUtils.isEmpty(url)){
            AppUtil.showDefToast(getContext(),"不能复制");
            return;
        }
        IntentUtil.copyToClipboard(getContext(),url);
        dismiss();
    }
    void reportUrl(){
        long id=bridge.getParamsLong("id");
        String type=bridge.getParams("type");
        // For example, id 42 and type "post" produce the query ?id=42&type=post on the report
        // path.
        String url = String.format("%s/api/report?id=%d&type=%s", "http://m2.example", id, type);
        PbIntent.startInnerBrowser(getContext(),url);
        dismiss();
    }

    private void shareToWeibo() throws CustomException{
        if(wbListener==null){
            throw new CustomException("请实现IShreWeboListener接口");
        }

        // First stage: turn the img parameter into a thumbnail bitmap. An empty img uses the
        // bundled placeholder_weibo drawable. Otherwise the file is fetched through MSImageLoader
        // and decoded downsampled, and a null file or any exception emits a null bitmap instead of
        // an error.
        Observable<Bitmap> bmpOb=Observable.just(bridge)
                .flatMap(new Func1<JsBridge, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(JsBridge bridge) {
                        Observable observable;
                        try {
                            String url = bridge.getParams("img");
                            Bitmap bitmap = null;
                            if (TextUtils.isEmpty(url)) {
                                bitmap = BitmapFactory.decodeResource(
                                        mContext.getResources(), R.drawable.placeholder_weibo);
                            } else {
                                File file = MSImageLoader.loadFile(mContext, url, 72, 72);
                                if (file == null) return Observable.just(null);
                                String path = file.getAbsolutePath();
                                // downsample the thumbnail to roughly 72px on its longer side
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // This pass reads only the image dimensions into options, without
                                // decoding any pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, options);
                                int longerSide = Math.max(options.outHeight, options.outWidth);
                                // For an 800x600 image, 800 / 72 gives 11. Images under 144px on
                                // the longer side give 1, which means no downsampling.
                                int sampleSize = Math.max(longerSide / 72, 1);
                                options.inJustDecodeBounds = false;
                                options.inSampleSize = sampleSize;
                                bitmap = BitmapFactory.decodeFile(path, options);
                            }
                            observable = Observable.just(bitmap);
                        } catch (Exception e) {
                            observable = Observable.just(null);
                        }
                        return observable;
                    }
                })
                .compose(new MSApi.ApiSchedulers<Bitmap>());

        // zip pairs the loaded bitmap with the bridge, builds the Weibo webpage object and sends
        // it through WBShareManager using owner and the listener's API.
        Observable ob=Observable.zip(bmpOb, Observable.just(bridge), new Func2<Bitmap, JsBridge, Object>() {
            @Override
            public Object call(Bitmap bitmap, JsBridge bridge) {
                String title=bridge.getParams("title");
                String desc=bridge.getParams("content");
                String targetUrl=bridge.getParams("url");
                String iconUrl=bridge.getParams("img");
                BaseMediaObject weiboMessage=WBShareManager.getWebpageObj(title,desc,bitmap,targetUrl,"示例应用");
                IWeiboShareAPI api=wbListener.getWeiboApi();
                IWeiboHandler.Response response=wbListener.getWeiboResponse();
                WBShareManager.share(owner,api,weiboMessage);
                return Observable.empty();
            }
        });
        MSApi.applyApiSchedulers(ob);
        // onStart shows a non-cancelable progress dialog before the chain runs, and onCompleted
        // and onError close it.
        ob.subscribe(new Subscriber() {

            ProgressDialog dialog = null;
            @Override
            public void onStart() {
                dialog = ProgressDialog.show(mContext, "", "正在分享，请稍后", false, false);
            }

            @Override
            public void onCompleted() {
                if (dialog != null || dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {

                if (dialog != null || dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Called from outside with the Weibo response. Success reports the share and dismisses; cancel
     * and failure only show a toast and leave the dialog open.
     */
    public void onWebShareSuccess(BaseResponse baseResp) {
        AppUtil.showDefToast(mContext,"分享成功");
        onShareSuccess();
    }

    public void onWebShareCancel(BaseResponse baseResp) {
        AppUtil.showDefToast(mContext,"取消分享");
    }

    public void onWebShareFailed(BaseResponse baseResp) {
        // The toast text ends with the SDK's errMsg from the response.
        AppUtil.showDefToast(mContext,"分享失败，Error Message: " + baseResp.errMsg);
    }

    /**
     * toCircle true targets WeChat Moments and false targets a chat. The request is built from the
     * bridge parameters and sent with the WeChat app id.
     */
    private void shareToWx(boolean toCircle){
        String appid="YOUR_WX_APP_ID";

        String  title=bridge.getParams("title");
        String  desc=bridge.getParams("content");
        String  targetUrl=bridge.getParams("url");
        String thumbUrl=bridge.getParams("img");

        SendMessageToWX.Req req= WXShareManger.getWebPageReq(getContext(),targetUrl,thumbUrl,title,desc,toCircle);

        WXShareManger.shareToWx(getContext(),req,appid);
        // WeChat replies arrive through this static listener, which holds a reference to this
        // dialog until dismiss clears it.
        WXManager.wxCallBackListener=new WXManager.IWXAuthSuccessCallBackListener() {
            @Override
            public void onWXAuthCallBack(BaseResp baseResp) {
                // Only send-message responses lead to onShareSuccess; responses of other types are
                // ignored.
                if(baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    onShareSuccess();
                }
            }
        };
    }


    /**
     * Shares through QQ with owner as the activity, the app name from resources and the bridge
     * parameters. Completion reports the share and dismisses, while errors and cancels only show a
     * toast.
     */
    void shareToQQ(){
        String appid="YOUR_QQ_APP_ID";

        String  title=bridge.getParams("title");
        String  desc=bridge.getParams("content");
        String  appName=getContext().getResources().getString(R.string.app_name);
        String  targetUrl=bridge.getParams("url");
        String  imgUrl=bridge.getParams("img");
        QQShareManager.shareToQQ(owner,appid,title,desc,appName,targetUrl,imgUrl,new IUiListener() {
            @Override
            public void onComplete(Object o) {
                AppUtil.showDefToast(getContext(), "分享成功");
                onShareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                // The message carries the SDK's errorCode through %d and errorDetail through %s.
                String failMsg= String.format("分享QQ失败：errorcode{%d},errorMsg:{%s}",uiError.errorCode,uiError.errorDetail);
                AppUtil.showDefToast(getContext(), failMsg);
            }

            @Override
            public void onCancel() {
                AppUtil.showDefToast(getContext(), "QQ分享取消");
            }
        });
    }

    /**
     * Reports the share to the server with the bridge's id and type. The server's reply is only
     * logged, and the dialog is dismissed right away without waiting for it.
     */
    void onShareSuccess(){
        long id=bridge.getParamsLong("id");
        String type=bridge.getParams("type");

        Api.setShareCallBack(id,type).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                Log.d("分享成功","sdfsdf");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("分享成功","sdfsdf");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("分享成功","sdfsdf");
            }
        });
        dismiss();
    }

    /**
     * Clearing the static WeChat listener stops later WeChat replies from reaching a closed dialog
     * and releases the reference it holds.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WXManager.wxCallBackListener=null;
    }
}
