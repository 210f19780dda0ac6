/*
 * Main Cocos2d-x activity. It loads the native "game" library, supplies the custom GL view and
 * passes lifecycle events to SdkHelper. It also exposes the calls the game side uses for user
 * info, login, account switching, payment, exit, APK install and OBB state. The vendor SDK core
 * starts only after its update check completes, and login results come back through XYSDKCallback.
 * That callback reports to the game through xtools.onCallFunctionToDo("loginSuccess", ...), where
 * "userName||" means logged in and "||" means no user.
 */
package com.jx.game;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.torrero.ysdk.bridge.LaunchParameter;
import com.torrero.ysdk.business.SDKCallback;
import com.torrero.ysdk.business.SdkHelper;
import com.torrero.ysdk.core.CheckUpdate;
import com.torrero.ysdk.core.SDKCore;
import com.torrero.ysdk.model.GameAccount;
import com.torrero.ysdk.model.StvPayInfo;
import com.torrero.ysdk.utils.ChannelUtils;
import com.torrero.ysdk.utils.LOG;
import com.xtools.xtools;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class jxgame extends Cocos2dxActivity {

	public static final String TAG = "jxgame";
	/**
	 * Static handle to the running activity, used by LuaGLSurfaceView, MountObbListener and the
	 * SDK callbacks; it is assigned in onCreate.
	 */
	public static jxgame mClient = null;
	private static final int PERMISSION_REQUEST_CODE = 10086;

	private String[] permissionArray = new String[] {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private static Dialog m_alertDialog;
	private boolean m_bGameInit = false;

	private String m_uid = "";
	private String m_uname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// On API 23 and later the permission dialog is requested asynchronously, and onCreate
		// carries on without waiting for the answer.
		if (Build.VERSION.SDK_INT >= 23) {
			ActivityCompat
					.requestPermissions(
							jxgame.this,
							new String[] {
									"android.permission.WRITE_EXTERNAL_STORAGE",
									"android.permission.GET_ACCOUNTS" }, 3);
		}
		xtools.initJni(this);
		// Assigned before super.onCreate, so code run during the base class setup can already
		// reach this instance.
		mClient = this;

		super.onCreate(savedInstanceState);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Storage is set up before the SDK starts and the OBB setup runs last.
		isPermissionLocal();
		onSdkInit();
		initObbFile();
	}

	private static boolean m_isResumeInit = false;

	/**
	 * m_bGameInit makes xtools.initSDCard run at most once per activity instance.
	 */
	public void isPermissionLocal() {
		if (!m_bGameInit) {
			m_bGameInit = true;
			xtools.initSDCard();
		}
	}

	/**
	 * SDKCore.main is called only inside checkComplete, so the SDK never starts before the update
	 * check finishes; a launch failure only shows a toast.
	 */
	private void initYSDK() {
		// 检查版本更新
		CheckUpdate.getInstance().init(this,
				new CheckUpdate.CheckUpdateCallback() {

					@Override
					public void checkComplete() {
						// 初始化U皓SDK
						LaunchParameter launchParameter = new LaunchParameter(
								jxgame.this);
						launchParameter.setSdkInterface(new XYSDKCallback(
								jxgame.this));
						// 启动U皓SDK核心服务
						SDKCore.main(launchParameter,
								new SDKCore.LaunchListener() {
									@Override
									public void onFail() {
										// 启动失败，告诉用户
										Toast.makeText(mClient,
												"SDKCore启动插件失败",
												Toast.LENGTH_LONG).show();
									}

									@Override
									public void onComplete() {
									}
								});
					}
				});
	}

	@Override
	public void onBackPressed() {
		SdkHelper.onBackPressed(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		SdkHelper.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only answers carrying PERMISSION_REQUEST_CODE are handled: any open dialog is closed and
		// each permission is logged with one message when denied and another when granted.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			if (m_alertDialog != null && m_alertDialog.isShowing()) {
				m_alertDialog.cancel();
			}
			m_isResumeInit = true;
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					Log.i("======\u03b4\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd:" + permissions[i], "======\u03b4\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd:"
							+ permissions[i]);
				} else {
					Log.i("======\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd:" + permissions[i], "======\ufffd\ufffd\ufffd\ufffd\u0228\ufffd\ufffd:"
							+ permissions[i]);
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkHelper.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkHelper.onStop(this);
	}

	@Override
	protected void onDestroy() {
		// The SDK core is released before the base class tears down, and SdkHelper is notified
		// after it.
		SDKCore.releaseSDK();
		super.onDestroy();

		SdkHelper.onDestroy(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkHelper.onPause(this);
	}

	/**
	 * Every key read below must be present; any missing key throws a JSONException, which is
	 * caught, and no account is set. For example, serverSel "0" with userId "42" and userName "a"
	 * produces an account with server id "1".
	 */
	public void setUserInfo(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String serverSel = json.getString("serverSel");
			if (serverSel.equals("") || serverSel.equals("0")) {
				serverSel = "1";
			}
			String serverType = json.getString("nType");
			String roleId = json.getString("userId");
			String userName = json.getString("userName");
			String userLV = json.getString("userLv");
			String userVip = json.getString("userVip");
			String serverName = json.getString("serverName");
			String serverId = json.getString("serverId");
			String userEMoney = json.getString("userEMoney");

			// A role id of "0" or an empty name counts as not logged in, and the account is not
			// sent to the SDK.
			if (roleId.equals("0") || userName.equals("")) {
				return;
			}

			GameAccount account = new GameAccount();
			account.setRoleId(roleId);
			account.setRoleName(userName);
			account.setRoleLevel(userLV);
			account.setServerId(serverSel);
			account.setServerName(serverName);

			SdkHelper.setGameAccount(account);

		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	public void onSdkInit() {
		Log.e("======onSdkInit", "==Init111111111111");
		initYSDK();
	}

	public void onSdkLogin() {
		SdkHelper.doLogin();
	}

	/**
	 * Tells the game that no user is logged in before logging out and starting a new login.
	 */
	public void onSdkSwitch() {
		Log.e("======onSdkSwitch", "==onSdkSwitch");
		xtools.onCallFunctionToDo("loginSuccess", "||");

		SdkHelper.quickLogout();
		onSdkLogin();
	}

	public void onSdkLoginOut() {

	}

	protected long lastClickTime = 0;

	/**
	 * Returns true at most once per 3000 ms: with lastClickTime at 0 the first call passes; a call
	 * 2 s later fails, and one 3.5 s after the first passes.
	 */
	protected boolean isValidHits() {
		boolean bHits = false;
		long timeNow = System.currentTimeMillis();

		if ((timeNow - lastClickTime) > 3000) {
			lastClickTime = System.currentTimeMillis();
			bHits = true;
		}
		return bHits;
	}

	/**
	 * "goodmoney" is read twice, as a string for the attach text and as an int for the fee. A
	 * userId that is not numeric throws NumberFormatException at parseInt, and that exception is
	 * not caught by the JSONException handler.
	 */
	public void onSdkPay(String str) {
		try {
			JSONObject json = new JSONObject(str);
			String payType = json.getString("url");
			String goodmoneyStr = json.getString("goodmoney");
			int goodmoney = json.getInt("goodmoney");
			String goodName = json.getString("goodName");
			String goodId = json.getString("goodId");
			String gameType = json.getString("gameType");
			String serverSel = json.getString("serverSel");
			String accountId = json.getString("accountId");
			String userId = json.getString("userId");
			String order = json.getString("order");
			String nItemType = json.getString("nItemType");
			String userName = json.getString("userName");
			String userLv = json.getString("userLv");
			String userVip = json.getString("userVip");
			String serverName = json.getString("serverName");
			String sGameIP = json.getString("gameIP");

			// The attach text has the form
			// userId_serverSel_accountId_order_nItemType_goodmoney_gameIP, for example
			// 42_1_7_A1_2_600_host.
			String extraStr = userId + "_" + serverSel + "_" + accountId + "_"
					+ order + "_" + nItemType + "_" + goodmoneyStr + "_"
					+ sGameIP;

			Log.e("======extraStr", extraStr);

			int userInt = Integer.parseInt(userId);

			String outTradeNo = String.valueOf(0x123456 ^ userInt);

			StvPayInfo stvPayInfo = new StvPayInfo();
			// 以下是必要参数
			stvPayInfo.setOrderId(order);
			stvPayInfo.setTotalFee(goodmoney);
			stvPayInfo.setGoodsId(goodName);
			stvPayInfo.setDetail(goodId);
			stvPayInfo.setBody(goodName);
			stvPayInfo.setAttach(extraStr);

			SdkHelper.pay(stvPayInfo);
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Called by the Back and Menu keys and by the exit dialog; the SDK decides what exit flow to
	 * show.
	 */
	public void _onExitGame() {
		Log.e("======_onExitGame", "==_onExitGame");
		SdkHelper.onBackPressed(this);
	}

	public void onExitGame() {

		AlertDialog alertDialog = new AlertDialog.Builder(this.getContext())
				.setTitle("警告")
				.setMessage("确认退出？")
				// 为对话框设置内容
				.setPositiveButton("确定",// 为确认按钮添加事件,执行退出应用操作
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								android.os.Process.killProcess(android.os.Process.myPid());
								jxgame.mClient._onExitGame();
							}

						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				}).create(); // 创建对话框
		alertDialog.show(); // 显示对话框

	}

	/**
	 * Returns false when the file is missing; otherwise it starts the package installer on the
	 * file URI and returns true as soon as the intent is sent.
	 */
	public static boolean installApp(String strAPK) {
		File apkfile = new File(strAPK);
		if (!apkfile.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		Cocos2dxActivity.getContext().startActivity(intent);

		return true;
	}

	@Override
	protected void onLoadNativeLibraries() {
		System.loadLibrary("game");
	}

	// SD卡路径
	public static String getSDPath() {
		// Falls back to "/mnt/sdcard/" when external storage is not mounted; both results end with
		// "/".
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String sdDir = "/mnt/sdcard/";
		if (sdCardExist) {
			System.out.println( Environment.getExternalStorageDirectory().toString() );
			sdDir = Environment.getExternalStorageDirectory().toString() + "/";
		}
		
		return sdDir;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new LuaGLSurfaceView(this);

		// The arguments are red, green, blue, alpha, depth and stencil sizes: an RGB565 surface
		// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Mount state: 0 pending, 1 mounted, 2 mount failed, 3 files not found, 5 timed out.
	 */
	int nMountObb = 0;
	String strMainObbPath;
	/**
	 * lMountTimeMax is the timeout in milliseconds, measured from lMountTime, after which
	 * gstMountObbState stops waiting for a pending mount.
	 */
	private long lMountTime = 0, lMountTimeMax = 8000;

	private void initObbFile() {
	}

	/**
	 * If the folder named after the package exists under external storage, it is deleted and
	 * storage is set up again; if it does not exist, nothing happens.
	 */
	final void initSDFile() {
		String filePath = xtools.getExternalStorageDirectory()
				+ File.separator + mClient.getPackageName();

		if (xtools.fileIsExists(filePath)) {
			Log.e("======清理包文件夹", "======清理包文件夹");
			xtools.deleteSDFile(filePath);
			xtools.initSDCard();
		}
	}

	public int isObbFile() {
		return 0;
	}

	public int gstMountObbState() {
		// Only a pending state (0) can time out; once the state is 5, later calls return it
		// without deleting anything again.
		if (nMountObb == 0 && System.currentTimeMillis() - lMountTime > lMountTimeMax) {
			Log.e("======挂载OBB文件超时", "======挂载OBB文件超时");
			initSDFile();
			nMountObb = 5;
		}
		return nMountObb;
	}

	public String getMainObbPath() {
		return strMainObbPath;
	}

	/**
	 * Receives SDK events and turns the login-related ones into "loginSuccess" and "loginOut"
	 * calls to the game.
	 */
	private class XYSDKCallback extends SDKCallback {

		public XYSDKCallback(Context context) {
			super(context);

		}

		@Override
		public void onPluginMessage(String message) {
			LOG.i(TAG, message);
		}

		@Override
		public void loginCompleted(final String userName) {
			Log.e("loginCompleted", "userName:" + userName);

			// The OkHttp execute() call blocks, so the login check runs on a new thread instead of
			// the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					OkHttpClient client = new OkHttpClient();
					FormBody formBody = new FormBody.Builder()
							.add("openid", userName)
							.add("channel", ChannelUtils.getJWChannel(jxgame.this))
							.build();

					Request request = new Request.Builder()
							.url("http://203.0.113.10:8888/jw/android/check_login.php")
							.post(formBody).build();

					try {
						Response response = client.newCall(request).execute();
						String check_login = response.body().string();
						JSONObject json = new JSONObject(check_login);
						String ret = json.getString("ret");
						// ret "0" confirms the login and the game gets "userName||"; any other
						// ret, or any exception below, sends "||", so the game always gets an
						// answer.
						if (ret.equals("0")) {

							xtools.onCallFunctionToDo("loginSuccess",
									userName + "||");

						} else {

							xtools.onCallFunctionToDo("loginSuccess", "||");

						}
					} catch (Exception ex) {
						ex.printStackTrace();
						xtools.onCallFunctionToDo("loginSuccess", "||");
					}
				}

			}).start();

		}

		@Override
		public void loginFailed(int resultCode, String message) {
			Log.e("loginFailed", "code:" + resultCode + " message:" + message);
			// A failed login is reported to the game as an empty login.
			xtools.onCallFunctionToDo("loginSuccess", "||");
		}

		@Override
		public void logoutSuccess() {
			Log.e("宿主注销登录", "logoutSuccess");
			// The game first gets an empty login and then "loginOut".
			xtools.onCallFunctionToDo("loginSuccess", "||");
			xtools.onCallFunctionToDo("loginOut", "");
		}

		@Override
		public void logoutFailed() {

		}

		@Override
		public void onExit() {
			Log.e("======onExit", "==Init111111111111");
			jxgame.mClient.finish();
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Override
		public void payCallBack(int payType, int status, String message) {
			Log.e("payCallBack", "status:" + status + " message:" + message);
			// Status 0 means paid, -1 failed (with the SDK's message), -2 cancelled; any other
			// value is shown as a raw status.
			if (status == 0) {
				Toast.makeText(jxgame.mClient, "支付成功", Toast.LENGTH_LONG).show();
			} else if (status == -1) {
				Toast.makeText(jxgame.mClient, "支付失败：" + message,
						Toast.LENGTH_LONG).show();
			} else if (status == -2) {
				Toast.makeText(jxgame.mClient, "支付取消", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(jxgame.mClient, "支付状态：" + status,
						Toast.LENGTH_LONG).show();
			}
		}

	}
}
