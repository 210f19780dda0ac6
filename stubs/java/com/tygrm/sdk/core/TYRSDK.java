/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here. Init, login, logout and
 * pay answer through the listener, posted on the main looper as the real SDK answers. Login signs in
 * this device's guest account (it needs a network); pay answers unpaid unless a test's own call to
 * setPayResult says otherwise. Every call is logged under the tag "TYRSDK".
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.UUID;

public class TYRSDK {
    private static final String TAG = "TYRSDK";
    public static final int PAY_SUCCESS = 4;
    public static final int PAY_FAIL = 5;
    public static final int PAY_CANCEL = 6;
    public static final int PAY_ERROR = 7;

    private static TYRSDK instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private TYRSDKListener mListener;
    private String mAccount;
    private int mPayResult = PAY_FAIL;

    public static TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    /**
     * For tests only: the answer the next payments get (PAY_SUCCESS, PAY_FAIL, PAY_CANCEL, PAY_ERROR).
     */
    public void setPayResult(int payResult) {
        mPayResult = payResult;
    }

    public void TYRInit(Activity activity, final TYRSDKListener listener) {
        Log.i(TAG, "TYRInit");
        mActivity = activity;
        mListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitChange(1, "初始化成功");
            }
        });
    }

    /**
     * Signs in this device's guest account; without a network the sign-in fails.
     */
    public void login() {
        Log.i(TAG, "login");
        final boolean online = hasNetwork();
        if (online) {
            SharedPreferences sp = mActivity.getSharedPreferences("tyrsdk", Context.MODE_PRIVATE);
            if (!sp.contains("guest")) {
                sp.edit().putString("guest", "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 10)).commit();
            }
            mAccount = sp.getString("guest", null);
        }
        final TYRLoginBean bean = online ? new TYRLoginBean(mAccount, UUID.randomUUID().toString()) : null;
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoginChange(online ? 2 : 3, bean);
            }
        });
    }

    /**
     * Signs out; the logout is answered to callBack, or to the init listener when it is null.
     */
    public void setGameLogOut(TYRSDKListener callBack) {
        Log.i(TAG, "setGameLogOut " + mAccount);
        mAccount = null;
        final TYRSDKListener listener = callBack != null ? callBack : mListener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout();
            }
        });
    }

    public void pay(TYRPayGameParams params) {
        Log.i(TAG, "pay " + params);
        final int result = mPayResult;
        final String msg = result == PAY_SUCCESS ? "支付成功" : result == PAY_CANCEL ? "取消支付" : result == PAY_ERROR ? "支付异常" : "未支付";
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onPayResult(result, new TYRPayBean(msg));
            }
        });
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        Log.i(TAG, "reportedRoleInfo " + info);
    }

    /**
     * Back: the channel has no exit screen of its own, so the game shows its exit dialog.
     */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        Log.i(TAG, "onKeyDown " + keyCode);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        callBack.onGameExcit();
        return true;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
        mActivity = activity;
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed");
    }

    public void onNewIntent(Intent intent, Activity activity) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
