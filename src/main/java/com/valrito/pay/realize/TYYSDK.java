/*
 * Adapter between the XYSDK framework and the TYRSDK library, kept as a lazily created singleton.
 * initSDK stores the activity and the XYSDK listener, then initialises the library. It registers
 * one callback object that turns the library's init, login, pay and logout events into numeric
 * codes on that listener. It also registers a lifecycle callback that forwards the host activity's
 * events to the library. A login requested before init succeeds is deferred through isGoLogin and
 * initflag, and pay and exit use the activity that only initSDK stores.
 */
package com.valrito.pay.realize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.valrito.pay.virtual.IActivityListener;
import com.valrito.pay.virtual.IXYSDKListener;
import com.valrito.pay.virtual.PayParams;
import com.valrito.pay.virtual.SDKParams;
import com.valrito.pay.virtual.XYSDK;
import com.sdk.tysdk.TYFactory;
import com.tygrm.sdk.TYRT;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class TYYSDK {
    private static final String TAG = TYYSDK.class.getSimpleName();

    /**
     * This field is static and assigned only in initSDK, and every library call and dialog in this
     * class uses it.
     */
    private static Activity mContext;
    /**
     * It is copied from XYSDK once in initSDK, and every callback checks it for null before
     * reporting.
     */
    private IXYSDKListener mListener;
    /**
     * It is read from the SDK params in parseSDKParams and is only logged within this class.
     */
    private String payCallbackUrl = "";

    private static TYYSDK instance = null;
    /**
     * This holds the order id of the latest pay call, and the pay success callback reports it. A
     * second pay call before the first result replaces the id that will be reported.
     */
    private String mOrderId = "";
    /**
     * onStop sets this flag and onStart clears it, and onStart uses it to send the library a
     * restart before the start.
     */
    private boolean isOnStop = false;

    /**
     * It is set when login is called before init succeeds, and the init success callback clears it
     * and replays login.
     */
    private boolean isGoLogin;
    /**
     * It becomes true once the library reports init code 1 and is never set back to false in this
     * class.
     */
    private boolean initflag;

    private TYYSDK() {
    }

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static TYYSDK getInstance() {
        if (instance == null) {
            instance = new TYYSDK();
        }

        return instance;
    }

    public void initSDK(Activity activity, SDKParams params) {
        // The params are parsed first, so payCallbackUrl is set before the library is initialised.
        parseSDKParams(params);
        initSDK(activity);
    }

    private void initSDK(Activity activity) {
        mContext = activity;
        mListener = XYSDK.getInstance().getListener();

        TYRSDK.getInstance().onCreate(mContext);//初始化一些参数信息
        TYRSDK.getInstance().TYRInit(mContext, new TYRSDKListener() {

            //初始化的回调
            @Override
            public void onInitChange(int code, String message) {
                LOG.e(TAG, "TYRSDKListener  onInitChange()--------------->" + code);

                // Codes other than 1 and 0 match no case and are only logged.
                switch (code) {
                    case 1://初始化成功
                        initflag = true;
                        // For example, login() called before init sets isGoLogin. When code 1
                        // arrives, the flag is cleared here first, and then login() sees initflag
                        // as true and calls the library.
                        if (isGoLogin) {//初始化完成前请求的登录在这里补上
                            isGoLogin = false;
                            login();
                        }
                        break;
                    case 0://初始化失败


                        // After a failure initflag stays false, so any later login call only sets
                        // isGoLogin and does not reach the library.
                        TYRT.show(mContext, "初始化失败" + message);


                        break;
                }

            }

            //切换账号
            @Override
            public void onSwitchAccount(final TYRLoginBean tyrLoginBean) {
                LOG.e(TAG, "TYRSDKListener  onSwitchAccount()--------------->");

                // An account switch reaches the listener as a logout with code 8, the same as
                // onLogout, and the bean is not read.
                if (mListener != null) {
                    mListener.onLogout(8, "退出成功");
                }
            }

            //登录的回调
            @Override
            public void onLoginChange(int code, TYRLoginBean tyrLoginBean) {
                LOG.e(TAG, "TYRSDKListener  onLoginChange()--------------->" + code);
                // Only codes 2 and 3 reach the listener, and any other code is only logged.
                switch (code) {
                    case 2://登陆成功
                        // The session id is passed as both account and nickname, and the token
                        // becomes accessToken in the JSON from getLoginJsonStr.
                        String login_data = getLoginJsonStr(tyrLoginBean.getsID(), tyrLoginBean.getsID(), tyrLoginBean.getToken());
                        LOG.e(TAG, "login sID = " + tyrLoginBean.getsID());
                        if (mListener != null) {
                            mListener.onLoginResult(4, login_data);
                        }
                        break;
                    case 3://登陆失败

                        if (mListener != null) {
                            mListener.onLoginResult(5, "登录失败");
                        }
                        break;
                }
            }

            //支付的回调
            @Override
            public void onPayResult(int code, TYRPayBean tyrPayBean) {

                LOG.e(TAG, "TYRSDKListener  onPayResult()--------------->" + code);

                // Library codes map to listener codes as follows: 4 gives 10 with the stored order
                // id, 5 and 7 both give 11, and 6 gives 12. Any other code is only logged.
                switch (code) {
                    case 4://支付成功返回
                        if (mListener != null) {
                            mListener.onPayResult(10, mOrderId);
                        }
                        break;
                    case 5://支付失败返回
                        // Only the failure case reads the bean.
                        String msg = tyrPayBean.getMsg();

                        if (mListener != null) {
                            mListener.onPayResult(11, "支付失败:" + msg);
                        }
                        break;
                    case 7://支付异常返回

                        // The error case also shows a message through TYRT before it reports to
                        // the listener.
                        TYRT.show(mContext, "未知错误");

                        if (mListener != null) {
                            mListener.onPayResult(11, "未知错误");
                        }
                        break;
                    case 6://取消支付

                        if (mListener != null) {
                            mListener.onPayResult(12, "取消支付");
                        }
                        break;
                }
            }

            //注销
            @Override
            public void onLogout() {
                LOG.e(TAG, "TYRSDKListener  onLogout()--------------->");
                if (mListener != null) {
                    mListener.onLogout(8, "退出成功");
                }
            }
        });

        // This callback is registered on XYSDK so the host activity's lifecycle events reach the
        // library, always with mContext as the activity.
        XYSDK.getInstance().setActivityCallback(new IActivityListener() {
            @Override
            public void onStart() {
                LOG.e(TAG, "onStart()");
                // A stop followed by a start counts as a restart, so the library gets onRestart
                // and then onStart. The first start after launch gets only onStart.
                if (isOnStop) {
                    isOnStop = false;
                    LOG.e(TAG, "onRestart()");
                    TYRSDK.getInstance().onRestart(mContext);
                }
                TYRSDK.getInstance().onStart(mContext);
            }

            @Override
            public void onStop() {
                isOnStop = true;
                LOG.e(TAG, "onStop()");
                TYRSDK.getInstance().onStop(mContext);
                // The float view removed here is shown again in onResume.
                TYFactory.getTYApi().removeFloatView(mContext);

            }

            @Override
            public void onNewIntent(Intent newIntent) {
                LOG.e(TAG, "onNewIntent()");
                TYRSDK.getInstance().onNewIntent(newIntent, mContext);
            }

            @Override
            public void onDestroy() {
                LOG.e(TAG, "onDestroy()");
                TYRSDK.getInstance().onDestroy(mContext);
            }

            @Override
            public void onBackPressed() {
                LOG.e(TAG, "onBackPressed()");
                TYRSDK.getInstance().onBackPressed(mContext);
            }

            @Override
            public void onRestart() {
                // A restart is only logged here, because onStart already sends onRestart to the
                // library after a stop.
                LOG.e(TAG, "onRestart()");
            }

            @Override
            public void onResume() {
                LOG.e(TAG, "onResume()");
                TYRSDK.getInstance().onResume(mContext);
                TYFactory.getTYApi().showFloatView(mContext);
            }

            @Override
            public void onCreate() {
                LOG.e(TAG, "onCreate()");
                TYRSDK.getInstance().onCreate(mContext);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                LOG.e(TAG, "onActivityResult()");
                //请求码
                // 提交信息结果
                if (requestCode == XYSDK.REQUEST_GAME_ACCOUNT && resultCode == Activity.RESULT_OK) {
                    // The extra holds a JSON object, and optString turns missing keys into empty
                    // strings. Any exception skips the role report but still falls through to the
                    // forwarding call.
                    String json = data.getStringExtra("gameAccount");
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String roleName = jsonObject.optString("roleName");
                        String roleId = jsonObject.optString("roleId");
                        String roleLevel = jsonObject.optString("roleLevel");
                        String vipLevel = jsonObject.optString("vipLevel");
                        String serverId = jsonObject.optString("serverId");
                        String serverName = jsonObject.optString("serverName");
                        TYRUploadInfo uploadInfo = new TYRUploadInfo();
                        uploadInfo.setRoleid(roleId);// 角色Id
                        uploadInfo.setRolename(roleName);// 角色名称
                        uploadInfo.setRolelevel(roleLevel);// 角色等级
                        uploadInfo.setZoneid(serverId);// 游戏区服id
                        uploadInfo.setZonename(serverName);// 游戏区服名称
                        // Balance, party name and note are fixed values rather than values from
                        // the JSON.
                        uploadInfo.setBalance("0");// 金币
                        uploadInfo.setVip(vipLevel);// 玩家VIP等级*
                        uploadInfo.setPartyname("无帮派");// 工会*
                        uploadInfo.setAttach("原始数据");// 备注
                        uploadInfo.setType(UserUploadType.JOIN_SERVER);// 进入游戏
                        TYRSDK.getInstance().reportedRoleInfo(uploadInfo);// 上报角色信息

                    } catch (Exception e) {
                    }
                }
                // 转发给SDK
                TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, mContext);
            }
        });

    }


    private void parseSDKParams(SDKParams params) {
        // Only the pay callback URL is read from the params.
        payCallbackUrl = params.getString("paycallbackurl");
        LOG.e(TAG, "payCallbackUrl:" + payCallbackUrl);
    }

    public void pay(PayParams data) {

        // The library gets onRestart before every payment, separately from the lifecycle
        // callbacks.
        TYRSDK.getInstance().onRestart(mContext);

        // The id is stored so onPayResult can report it when the payment succeeds.
        mOrderId = data.getOrderId();
        TYRPayGameParams payGameParams = new TYRPayGameParams();

        payGameParams.setRoleid(data.getRoleId());//   游戏角色id
        payGameParams.setCporder_sn(mOrderId);//订单号
        payGameParams.setAmount(Double.valueOf(data.getPrice()));//支付的金额
        payGameParams.setProduct_name(data.getProductName());//游戏商品的名字
        // Quantity is always 1 and coin count is always "0", so the amount alone carries the
        // price.
        payGameParams.setBuyNum(1);//购买数量
        payGameParams.setCoinNum("0");//游戏币的数量
        payGameParams.setProduct_id(data.getProductId());//商品的id
        payGameParams.setProduct_des(data.getProductDesc());//商品的信息
        payGameParams.setRoleLevel(String.valueOf(data.getRoleLevel()));//角色等级
        payGameParams.setRolename(data.getRoleName());//角色名字
        payGameParams.setServerId(data.getServerId());//区服id
        payGameParams.setServerName(data.getServerName());//区服名字
        payGameParams.setVip(data.getVip());//角色vip
        TYRSDK.getInstance().pay(payGameParams);
    }

    public void login() {
        LOG.e(TAG, "login()--------------->");
        // Before init succeeds the request is only remembered and replayed once by the init
        // callback, so repeated calls in that window still produce one library login.
        if (!initflag) {
            isGoLogin = true;
        } else {
            TYRSDK.getInstance().login();
        }

    }

    /**
     * This builds a JSON object with the keys account, nickname and accessToken. If a
     * JSONException occurs, the initial empty string is returned.
     */
    private String getLoginJsonStr(String account, String nickname, String accessToken) {
        String str = "";

        JSONObject mJsonObj = new JSONObject();
        try {
            mJsonObj.put("account", account);
            mJsonObj.put("nickname", nickname);
            mJsonObj.put("accessToken", accessToken);
            str = mJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return str;
    }

    public void exit() {

        LOG.e(TAG, "exit()--------------->");
        // A back-key press is built and passed to the library, which answers through one of the
        // two callbacks below.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        TYRSDK.getInstance().onKeyDown(mContext, KeyEvent.KEYCODE_BACK, keyEvent, new ITYRBackCallBack() {
            @Override
            public void onGameExcit() {

                // Confirming finishes the activity and reports code 14 through onLogout, while
                // cancelling only dismisses the dialog.
                new AlertDialog.Builder(mContext).setTitle(
                        "确定要退出吗").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                mContext.finish();
                                if (mListener != null) {
                                    mListener.onLogout(14, "点击了三方的退出游戏");
                                }
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onChannelExcit() {
                // This path finishes the activity without a dialog and reports the same code 14.
                mContext.finish();
                if (mListener != null) {
                    mListener.onLogout(14, "点击了三方的退出游戏");
                }
            }


        });

    }

    public void logout() {
        LOG.e(TAG, "logout()--------------->");
        // The listener hears of a logout through the onLogout callback registered in initSDK, not
        // from this method.
        TYRSDK.getInstance().setGameLogOut(null);
    }
}
