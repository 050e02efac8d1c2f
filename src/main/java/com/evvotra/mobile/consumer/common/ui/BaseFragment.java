package com.evvotra.mobile.consumer.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.FootUpdate;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.network.NetworkCallback;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.util.SingleToast;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusConstant;
import com.evvotra.mobile.consumer.common.util.forcekill.AppStatusManager;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.kaopiz.kprogresshud.KProgressHUD;

import cz.msebera.android.httpclient.HttpEntity;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's fragments; mirrors BaseActivity: requests through NetworkImpl with results in
 * parseJson, toasts, loading HUD and login checks.
 */
public class BaseFragment extends SupportFragment implements NetworkCallback {

    /** True until the subclass's first load has started (subclasses clear it). */
    protected boolean isFristLoad = true;
    protected LayoutInflater mInflater;
    protected FootUpdate mFootUpdate = new FootUpdate();

    private NetworkImpl networkImpl;
    private SingleToast mSingleToast;
    private KProgressHUD hud = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        mSingleToast = new SingleToast(getActivity());
        networkImpl = new NetworkImpl(getActivity(), this);
        initSetting();
    }

    private NetworkImpl network() {
        if (networkImpl == null) {
            networkImpl = new NetworkImpl(getActivity(), this);
        }
        return networkImpl;
    }

    /**
     * @param code        0 success; &gt;0 the server's code (401 opens the login screen); -1 request
     *                    failed; 666 no network
     * @param jsonObject  response body
     * @param relativeUrl the request's tag
     */
    @Override
    public void parseJson(int code, JSONObject jsonObject, String relativeUrl, int requestCode, Object extraContext)
            throws JSONException {
        Log.e("NetClient:", "page <" + this.getClass().getName() + "> ---- JSONObject =  " + jsonObject.toString());
        if (code == 401 && getActivity() != null) {
            LoginActivity_.intent(getActivity()).start();
        }
    }

    @Override
    public void getNetwork(String myUrl, String myPath) {
        if (CheckNetInfo.isNetConnect(getActivity())) {
            Log.e(" NetClient: GET", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);
            network().loadData(myUrl, null, myPath, -1, null, NetworkImpl.Request.Get);
        } else {
            network().noNetWorkCallBack(myPath);
        }
    }

    protected void postNetwork(String myUrl, HttpEntity entity, String myPath) {
        if (CheckNetInfo.isNetConnect(getActivity())) {
            Log.e(" NetClient: POST", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);
            network().loadData(myUrl, entity, myPath, -1, null, NetworkImpl.Request.Post);
        } else {
            network().noNetWorkCallBack(myPath);
        }
    }

    protected void putNetwork(String myUrl, HttpEntity entity, String myPath) {
        if (CheckNetInfo.isNetConnect(getActivity())) {
            Log.e(" NetClient: PUT", "page <" + this.getClass().getName() + "> ---- Url =  " + myUrl);
            network().loadData(myUrl, entity, myPath, -1, null, NetworkImpl.Request.Put);
        } else {
            network().noNetWorkCallBack(myPath);
        }
    }

    /**
     * Next page of a paged list (see NetworkImpl.getNextPageNetwork).
     */
    protected void getNextPageNetwork(String myUrl, String myPath) {
        network().getNextPageNetwork(myUrl, myPath);
    }

    protected void initSetting() {
        network().initSetting();
    }

    protected boolean isLoadingFirstPage(String path) {
        return network().isLoadingFirstPage(path);
    }

    protected void setPageData(String path, boolean hasMore) {
        network().setPageData(path, hasMore);
    }

    protected boolean isForceOut() {
        return AppStatusManager.getInstance().getAppStatus() == AppStatusConstant.STATUS_FORCE_KILLED;
    }

    protected boolean hasLogin() {
        return (MyApp.sUserObject != null) && MyApp.sUserObject.id > 0;
    }

    /**
     * Opens the login screen (the host activity stays).
     */
    public void toLogin() {
        if (getActivity() != null) {
            LoginActivity_.intent(getActivity()).start();
        }
    }

    protected void iconfromNetwork(ImageView myImage, String myURL) {
        if (getActivity() != null) {
            GlideLoader.loadImage(getActivity(), myURL, myImage);
        }
    }

    public void showButtomToast(String myStr) {
        if (mSingleToast != null) {
            mSingleToast.showButtomToast(myStr);
        }
    }

    public void showMiddleToast(String myStr) {
        if (mSingleToast != null) {
            mSingleToast.showMiddleToast(myStr);
        }
    }

    public void showTopToast(String myStr) {
        if (mSingleToast != null) {
            mSingleToast.showTopToast(myStr);
        }
    }

    public void showLoading(Context context) {
        showLoading(context, "请稍等...");
    }

    public void showLoading(Context context, String label) {
        try {
            if (hud == null) {
                hud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true);
            }
            hud.setLabel(label);
            hud.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        try {
            if (hud != null) {
                hud.dismiss();
                hud = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
