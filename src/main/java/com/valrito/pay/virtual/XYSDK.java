/*
 * A lazily created singleton implementing ISDKCoreApi that sits between the game and a channel's
 * plugins. init must run first: it stores the host activity and SDKInterface, loads the asset
 * config, builds the listener that turns plugin result codes into SDKInterface calls, and creates
 * the user and pay plugins by reflection. After that, the host's login, logout, pay and exit calls
 * go to those plugins. Lifecycle calls go to the IActivityListener that a plugin registers through
 * setActivityCallback. mGameAccount is shared state: setGameAccount replaces it and pay reads role
 * fields from it.
 */
package com.valrito.pay.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrero.ysdk.bridge.ISDKCoreApi;
import com.torrero.ysdk.bridge.LaunchParameter;
import com.torrero.ysdk.bridge.SDKInterface;
import com.torrero.ysdk.model.StvPayInfo;
import com.torrero.ysdk.model.UserInfo;
import com.torrero.ysdk.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK core: loads the plugin config, starts the channel's user and pay plugins it names, hands
 * the host's calls to them and their results back to the host's SDKInterface.
 */
public class XYSDK implements ISDKCoreApi {
    private static final String TAG = "XYSDK";
    /**
     * Asset name that SDKParams opens; a missing file makes init throw, and SDKCore then reports
     * onFail.
     */
    public static final String CONFIG_FILE = "xysdk_plugin.properties";
    public static final String KEY_USER_PLUGIN = "user_plugin";
    public static final String KEY_PAY_PLUGIN = "pay_plugin";
    /** requestCode of the onActivityResult that hands the game account to the plugin */
    public static final int REQUEST_GAME_ACCOUNT = 10086;
    /** payType of payCallBack: paid through the channel */
    public static final int PAY_TYPE_CHANNEL = 0;

    private static XYSDK instance;

    private Activity mActivity;
    private SDKInterface mSdkInterface;
    private SDKParams mSDKParams;
    private IXYSDKListener mListener;
    /**
     * Null until a plugin registers one; every lifecycle forward checks it, so calls made before
     * registration are dropped.
     */
    private IActivityListener mActivityCallback;
    private IUser mUser;
    private IPay mPay;
    /**
     * Starts as an empty object, so a pay before any setGameAccount sends empty role fields.
     */
    private JSONObject mGameAccount = new JSONObject();

    private XYSDK() {
    }

    public static XYSDK getInstance() {
        if (instance == null) {
            instance = new XYSDK();
        }
        return instance;
    }

    /**
     * Loads the config and creates the user plugin, then the pay plugin, by class name with the
     * host activity. Throws when the config or a plugin cannot be had.
     */
    public void init(LaunchParameter parameter) throws Exception {
        mActivity = parameter.getActivity();
        mSdkInterface = parameter.getSdkInterface();
        mSDKParams = new SDKParams(mActivity, CONFIG_FILE);
        // The listener reads mSdkInterface on every call rather than capturing it, so release also
        // takes effect for results that arrive later.
        mListener = new IXYSDKListener() {
            @Override
            public void onLoginResult(int code, String msg) {
                LOG.i(TAG, "onLoginResult " + code);
                if (mSdkInterface == null) {
                    return;
                }
                if (code == 4) {
                    try {
                        // On code 4, msg must be JSON with an account field. For example,
                        // {"account":"u1"} reports u1, while a malformed body or a missing field
                        // is reported as a login failure with code 4.
                        mSdkInterface.loginCompleted(new UserInfo(new JSONObject(msg).getString("account")));
                    } catch (JSONException e) {
                        mSdkInterface.loginFailed(code, msg);
                    }
                } else if (code == 5) {
                    mSdkInterface.loginFailed(code, msg);
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                LOG.i(TAG, "onPayResult " + code + " " + msg);
                if (mSdkInterface == null) {
                    return;
                }
                if (code == 10) {
                    // The second argument of payCallBack maps success to 0, failure to -1 and
                    // cancel to -2; other codes are not reported.
                    mSdkInterface.payCallBack(PAY_TYPE_CHANNEL, 0, msg);
                } else if (code == 11) {
                    mSdkInterface.payCallBack(PAY_TYPE_CHANNEL, -1, msg);
                } else if (code == 12) {
                    mSdkInterface.payCallBack(PAY_TYPE_CHANNEL, -2, msg);
                }
            }

            @Override
            public void onLogout(int code, String msg) {
                LOG.i(TAG, "onLogout " + code + " " + msg);
                if (mSdkInterface == null) {
                    return;
                }
                if (code == 8) {
                    mSdkInterface.logoutSuccess();
                } else if (code == 14) {
                    mSdkInterface.onExit();
                }
            }
        };
        // Prefers the launch parameter's class loader, so plugin classes that only that loader can
        // see are found; otherwise falls back to XYSDK's own loader.
        ClassLoader loader = parameter.getClassLoader() != null ? parameter.getClassLoader() : XYSDK.class.getClassLoader();
        // The user plugin is created before the pay plugin, and if either step fails, init throws
        // and that field keeps its previous value. A missing property or a class of the wrong type
        // also throws.
        mUser = (IUser) newPlugin(loader, mSDKParams.getString(KEY_USER_PLUGIN));
        mPay = (IPay) newPlugin(loader, mSDKParams.getString(KEY_PAY_PLUGIN));
    }

    private Object newPlugin(ClassLoader loader, String className) throws Exception {
        // Each plugin needs a public constructor that takes an Activity, and it receives the host
        // activity stored by init. Class.forName with initialize set to true runs the class's
        // static initializers first.
        return Class.forName(className, true, loader).getConstructor(Activity.class).newInstance(mActivity);
    }

    public IXYSDKListener getListener() {
        return mListener;
    }

    public SDKParams getSDKParams() {
        return mSDKParams;
    }

    public void setActivityCallback(IActivityListener callback) {
        mActivityCallback = callback;
    }

    /**
     * The host is going away: its SDKInterface gets no more results.
     */
    public void release() {
        // Only the interface is cleared. The plugins, the activity callback and the game account
        // stay, so calls from the host still reach the plugins.
        mSdkInterface = null;
    }

    @Override
    public void doLogin() {
        // Before init, or after a failed init, mUser is null and the call is ignored.
        if (mUser != null) {
            mUser.login();
        }
    }

    @Override
    @Deprecated
    public void logout() {
        // Both deprecated logout entries reach the user plugin's logout through quickLogout.
        quickLogout();
    }

    @Override
    public void quickLogout() {
        if (mUser != null) {
            mUser.logout();
        }
    }

    @Override
    @Deprecated
    public void userLogoutBySdk() {
        quickLogout();
    }

    @Override
    public void xiaoyPay(String amount, String subject, String body, String orderNo, String gamePlayerKey) {
        // Only logs: no payment starts and the SDKInterface gets no pay result.
        LOG.e(TAG, "xiaoyPay is not supported by this channel, use pay(StvPayInfo)");
    }

    @Override
    public void xiaoyPay(String amount, String subject, String channel, String body, String orderNo, String gamePlayerKey) {
        LOG.e(TAG, "xiaoyPay is not supported by this channel, use pay(StvPayInfo)");
    }

    /**
     * Pays for the goods with the role of the last game account.
     */
    @Override
    public void pay(StvPayInfo stvPayInfo) {
        // Ignored when there is no pay plugin, so the game gets no payCallBack either.
        if (mPay == null) {
            return;
        }
        PayParams params = new PayParams();
        params.setOrderId(stvPayInfo.getOrderId());
        params.setPrice(stvPayInfo.getTotalFee());
        params.setProductId(stvPayInfo.getGoodsId());
        params.setProductName(stvPayInfo.getBody());
        params.setProductDesc(stvPayInfo.getDetail());
        params.setRoleId(mGameAccount.optString("roleId"));
        params.setRoleName(mGameAccount.optString("roleName"));
        params.setRoleLevel(mGameAccount.optString("roleLevel"));
        params.setServerId(mGameAccount.optString("serverId"));
        params.setServerName(mGameAccount.optString("serverName"));
        params.setVip(mGameAccount.optString("vipLevel"));
        mPay.pay(params);
    }

    @Override
    public void exit(int exitCode) {
        // exitCode is not passed on; the plugin's exit runs only when the plugin reports support
        // for the method name "exit".
        if (mUser != null && mUser.isSupportMethod("exit")) {
            mUser.exit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (mActivityCallback != null) {
            mActivityCallback.onActivityResult(requestCode, responseCode, data);
        }
    }

    @Override
    public void onResume(Context context) {
        if (mActivityCallback != null) {
            mActivityCallback.onResume();
        }
    }

    /**
     * The plugin's activity callback takes no pause.
     */
    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStart(Context context) {
        if (mActivityCallback != null) {
            mActivityCallback.onStart();
        }
    }

    @Override
    public void onStop(Context context) {
        if (mActivityCallback != null) {
            mActivityCallback.onStop();
        }
    }

    /**
     * Back goes to the plugin's activity callback, then to the user plugin's exit where it has one.
     */
    @Override
    public void onBackPressed(Context context) {
        if (mActivityCallback != null) {
            mActivityCallback.onBackPressed();
        }
        // Called even when no activity callback is registered; the 0 passed here is ignored by
        // exit.
        exit(0);
    }

    @Override
    public void onDestroy(Context context) {
        if (mActivityCallback != null) {
            mActivityCallback.onDestroy();
        }
    }

    @Override
    public void requestWXLogin(Context context, String gamePlayerKey) {
        LOG.e(TAG, "requestWXLogin is not supported by this channel");
    }

    @Override
    public void onKillProcess(Context context) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mActivityCallback != null) {
            mActivityCallback.onNewIntent(intent);
        }
    }

    @Override
    public void onSceneChange(String gameSceneInfo) {
    }

    /**
     * Keeps the account for later payments and hands it to the plugin as role info.
     */
    @Override
    public void setGameAccount(String accountJson) {
        try {
            // Parsed before it is stored, so a malformed string leaves the previous account in
            // place for payments and the plugin is not told.
            mGameAccount = new JSONObject(accountJson);
        } catch (JSONException e) {
            LOG.e(TAG, "setGameAccount: " + e);
            return;
        }
        // Without a registered activity callback, the account is still kept for pay, but the
        // plugin never hears of it.
        if (mActivityCallback != null) {
            Intent data = new Intent();
            // The plugin gets the raw string under the extra key gameAccount, tagged with
            // REQUEST_GAME_ACCOUNT and RESULT_OK so it can tell this apart from real activity
            // results.
            data.putExtra("gameAccount", accountJson);
            mActivityCallback.onActivityResult(REQUEST_GAME_ACCOUNT, Activity.RESULT_OK, data);
        }
    }
}
