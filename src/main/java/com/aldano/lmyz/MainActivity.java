/*
 * Hosts the Unity game and bridges it to AldaNoGameSDK. onCreate configures and initializes the
 * SDK with an SdkListener, which carries results back to the game. Each other lifecycle callback
 * forwards to the SDK after calling super. The game calls the public methods. Getters return SDK
 * or device values, several as JSON strings. Actions are posted with runOnUiThread, so the SDK
 * runs them on the main thread and the caller does not wait. The private parse methods turn the
 * game's JSON into SDK models. They read keys in order and stop at the first missing or mistyped
 * one.
 */
package com.aldano.lmyz;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AuthUser;
import com.aldano.sdk.common.NJShareInfo;
import com.aldano.sdk.common.NJShareInfoType;
import com.aldano.sdk.common.NJSharePattern;
import com.aldano.sdk.common.AldaNoGameConfig;
import com.aldano.sdk.model.GameUser;
import com.aldano.sdk.model.NJApiInfo;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.model.PayParams;
import com.aldano.sdk.model.UserExtraData;
import com.aldano.sdk.utils.CommonUtils;
import com.aldano.sdk.utils.LogUtil;
import com.aldano.sdk.utils.AldaNoDeviceInfoHelper;
import com.aldano.sdk.widget.LocalUserBuffer;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Read only in onCreate, where it is handed to the SDK config.
	 */
	String pubkey = "YOUR_PUBKEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AldaNoGameConfig config = new AldaNoGameConfig();
		config.setOrientation(1);
		config.setPubKey(pubkey);

		// 初始化SDK,注意，初始化SDK需要在Activity的onCreate函数里面，保证先调用
		AldaNoGameSDK.getInstance().init(this, config, new SdkListener());

		// The orientation is read back from config, so the code set above decides it. Code 1 maps
		// to sensor landscape, 2 to sensor portrait, and any other value leaves orientation
		// unspecified.
		if(config.getOrientation()==1)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else if(config.getOrientation()==2)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		else
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// 必须调用此函数对 Activity 生命周期进行监听
		AldaNoGameSDK.getInstance().onCreate();
		
		
		
	}

	@Override
	protected void onDestroy(){
		// Each lifecycle override from here on calls super first and then passes the same event to
		// the SDK.
		super.onDestroy();
		AldaNoGameSDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AldaNoGameSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AldaNoGameSDK.getInstance().onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AldaNoGameSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AldaNoGameSDK.getInstance().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AldaNoGameSDK.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AldaNoGameSDK.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AldaNoGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/****************************************************************************************************************
	 *
	 * JNI 客户端调用的函数
	 *
	 ****************************************************************************************************************
     */

	/**
	 * 退出所有SDK
	 */
	public void exit() {
		Log.d("NJSDK", "exit");
		// The SDK call is posted to the main thread whichever thread calls exit. exit returns
		// before the SDK's exit runs.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AldaNoGameSDK.getInstance().exit();
			}
		});
	}

	/**
	 * 获取AndroidId
	 */
	public String getAndroidId() {
		Log.d("NJSDK", "getAndroidId ");
		// Reads the device-info field of the helper directly, with no null check here.
		return AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId();
	}

	/**
	 * 获取ChannelId
	 */
	public String getChannelId() {
		Log.d("NJSDK", "getChannelId ");
		return AldaNoGameSDK.getInstance().getChannelId();
	}

	/**
	 * Builds the JSON string for a payment request. It holds the SDK pubkey, the Android ID under
	 * "mid", channel, subchannel and a fixed os of 1. If a put throws, the keys added before it
	 * are still returned.
	 */
	public String getPayParams() {
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("pubkey", AldaNoGameSDK.getInstance().getPubkey());
			jsonObject.put("mid",AldaNoDeviceInfoHelper.getInstance().sDeviceInfo.getAndroidId());
			jsonObject.put("channel",AldaNoGameSDK.getInstance().getChannelId());
			jsonObject.put("subchannel",AldaNoGameSDK.getInstance().getSubChannel());
			jsonObject.put("os",1);

		}
		catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 获取PubKey
	 */
	public String getPubkey() {
		Log.d("NJSDK", "getPubkey ");
		return AldaNoGameSDK.getInstance().getPubkey();
	}

	/**
	 * 获取sdk版本
	 */
	public String getSdkVersion() {
		Log.d("NJSDK", "getSdkVersion ");
		return "3.0.0";
	}

	/*
	 * sha1签名
	 */
	public String getSignal() {
		// Gives this app's own SHA1 certificate fingerprint as lowercase hex with no separators.
		return AppInfoUtils.getSignInfo(getApplicationContext(), getPackageName(), AppInfoUtils.SHA1);
	}

	/**
	 * 获取Subchannel
	 */
	public String getSubChannel() {
		Log.d("NJSDK", "getSubChannel ");
		return AldaNoGameSDK.getInstance().getSubChannel();
	}

	/**
	 * 获取最后一次登陆的用户
	 */
	public String getUserInfo() {
		Log.d("NJSDK", "getUserInfo ");

		// If this is null, the NullPointerException on the first getter is caught, and "{}" is
		// returned. Otherwise the keys match the user fields that SdkListener adds to a login
		// callback with code 100003.
		AldaNoUserModel userModel =  LocalUserBuffer.getInstance().getUserInfo();
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("uid",userModel.getUid());
			jsonObject.put("actoken",userModel.getActoken());
			jsonObject.put("phone",userModel.getMobile());
			jsonObject.put("token",userModel.getToken());
			jsonObject.put("fcm",userModel.getFcm());
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 隐藏悬浮窗
	 */
	public void hideFloatMenu() {
		Log.d("NJSDK", "hideFloatMenu ");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AldaNoGameSDK.getInstance().hideFloatMenu();
			}
		});
	}

	/**
	 * 函数描述:是否支持帐号中心<br>
	 */
	public boolean isSupportAccountCenter() {
		// Only reports what the SDK says; showAccountCenter does not consult it.
		return AldaNoGameSDK.getInstance().hasAccountCenter();
	}

	/**
	 * 接入QQ群
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		// The key is appended as is, after the last parameter of an already percent-encoded URL.
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
		try {
			// If no installed app handles this URI, startActivity throws and false is returned.
			// True only means an activity was started.
			startActivity(intent);
			return true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
			return false;
		}
	}

	/**
	 * 登陆
	 */
	public void login() {
		Log.d("NJSDK", "login");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AldaNoGameSDK.getInstance().login(true);
			}
		});
	}

	/**
	 * 登出
	 */
	public void logout() {
		Log.d("NJSDK", "logout");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().logout();
			}
		});
	}

	/**
	 * 支付
	 */
	public void pay( String jsondata) {
		// Parsing happens on the calling thread. Malformed JSON, or a missing or mistyped order key,
		// is reported to the game as a failed pay (1000010) and nothing is passed to pay. Missing
		// role keys are not: the pay goes on without a GameUser.
		final PayParams params = parsePayParams(jsondata);
		if (params == null) {
			AldaNoGameSDK.getInstance().onResult(1000010, CommonUtils.payResultJson("", "支付参数异常"));
			return;
		}
		// params is final so the posted Runnable can capture it. pay returns before the SDK's pay
		// runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().pay(params);
			}
		});
	}

	/**
	 * 拦截物理返回键的回调
	 */
	public void pressBack(String data) {
		// The data argument is ignored. A back press always leads to the SDK's exit on the main
		// thread.
		exit();
	}

	/**
	 * 分享（当前仅输出日志）
	 */
	public void share(String paramStr) {
		Log.d("NJSDK", "shareWeiXin ");
	}

	/**
	 * 显示帐号中心
	 */
	public void showAccountCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().showAccountCenter();
			}
		});
	}

	/**
	 * 显示浮动菜单
	 */
	public void showFloatMenu() {
		Log.d("NJSDK", "showFloatMenu ");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().showFloatMenu();
			}
		});
	}

	/**
	 * 设置悬浮窗位置
	 */
	public void showFloatMenu(int x,int y) {
		Log.d("NJSDK", "showFloatMenu ");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// x and y are captured by the Runnable as effectively final values.
				AldaNoGameSDK.getInstance().showFloatMenu(x,y);
			}
		});
	}

	/**
	 * 提交api信息
	 */
	public void submitApiInfoData(String data) {
		Log.d("NJSDK", "submitApiInfoData "+data);
		// Unlike pay, a parse failure does not stop the report. The NJApiInfo that is sent keeps
		// only the fields set before the failing key.
		final NJApiInfo extraData = parseApiInfoData(data);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().reportApiInfoApi(extraData);
			}
		});
	}

	/**
	 * 提交游戏数据
	 */
	public void submitExtraData(String data) {
		Log.d("NJSDK", "submitExtraData "+data);
		// As in submitApiInfoData, a parse failure still reports a partly filled UserExtraData.
		final UserExtraData extraData = parseGameData(data);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AldaNoGameSDK.getInstance().reportGameRoleInfoApi(extraData);
			}
		});
	}

	/**
	 * 身份认证
	 */
	public void userAuth() {
		Log.d("NJSDK", "userAuth ");
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Auth starts with a fixed first argument of 1. The result code is only logged,
				// not sent on to the game.
				AldaNoGameSDK.getInstance().userAuth(1, new AuthUser.IAuthBindListener() {
					
					@Override
					public void onBind(int resultCode) {
						LogUtil.i("身份认证   resultCode = " + resultCode);
					}
				});
			}
		});
	}
	
	/**
	 * Holder for four dialog strings filled by parseMessageBoxData. Fields not reached stay null.
	 */
	private class MessageBoxText{
		private String title;
		private String message;
		private String positiveButton;
		private String negativeButton;
		
	}

	/**
	 * Reads the four keys in order. Bad JSON or a missing key stops it there, so later fields stay
	 * null. A MessageBoxText is returned either way.
	 */
	private MessageBoxText parseMessageBoxData(String param) {
		MessageBoxText obj = new MessageBoxText();
		try{
			JSONObject jsonObject = new JSONObject(param);
			obj.title = jsonObject.getString("title");
			obj.message = jsonObject.getString("message");
			obj.positiveButton = jsonObject.getString("positiveButton");
			obj.negativeButton = jsonObject.getString("negativeButton");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 解析支付需要的json数据
     */
	private PayParams parsePayParams(String json) {
		// Keys are read in order, and the first missing or mistyped one stops parsing. Order keys
		// (status, amount, monthPayAmount, payUrl, orderNo) come first: if one of them stops it,
		// orderNo is unset and null is given. If a role key stops it, setGameUser is never reached
		// and the PayParams carries no GameUser.
		PayParams pay = new PayParams();
		try{
			JSONObject jsonObject = new JSONObject(json);
			// getInt also accepts a numeric string such as "2". Any other value throws here, so
			// orderNo is never set and the pay is rejected.
			pay.setStatus(jsonObject.getInt("status"));
			// getString turns a number into its text, so "amount": 6 is stored as "6".
			pay.setAmount(jsonObject.getString("amount"));
			pay.setMonth_pay_amount(jsonObject.getString("monthPayAmount"));
			pay.setPay_url(jsonObject.getString("payUrl"));
			pay.setOrder_no(jsonObject.getString("orderNo"));
			GameUser user = new GameUser();
			user.setRoleID(jsonObject.getString("roleID"));
			user.setRoleName(jsonObject.getString("roleName"));
			user.setRoleLevel(jsonObject.getString("roleLevel"));
			user.setServerId(jsonObject.getString("serverId"));
			user.setServerName(jsonObject.getString("serverName"));
			user.setMoneyNum(jsonObject.getString("moneyNum"));
			user.setVip(jsonObject.getString("vip"));
			pay.setGameUser(user);
		}
		catch(Exception e){
			e.printStackTrace();
			// Worked example: JSON with status, amount, monthPayAmount, payUrl and orderNo but no
			// roleID throws at the first role key. pay comes back with orderNo set and no
			// GameUser. Drop payUrl instead, and null is returned.
			return pay.getOrder_no() == null ? null : pay;
		}
		return pay;
	}
	/**
	 * 解析api信息 json数据
     */
	private NJApiInfo parseApiInfoData(String json) {
		NJApiInfo data = new NJApiInfo();
		try{
			JSONObject jsonObject = new JSONObject(json);
			data.setApiAct(jsonObject.getString("apiAct"));
			data.setApiStatus(jsonObject.getInt("apiStatus"));
			data.setApiResult(jsonObject.getString("apiResult"));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 解析游戏服务器数据json数据
     */
	private UserExtraData parseGameData(String json) {
		// Reads sixteen keys into a UserExtraData. Note "serverID" here against "serverId" in the
		// pay JSON. Each payload uses its own spelling.
		UserExtraData data = new UserExtraData();
		try{
			JSONObject jsonObject = new JSONObject(json);
			data.setDataType(jsonObject.getString("dataType"));
			data.setRoleID(jsonObject.getString("roleID"));
			data.setRoleName(jsonObject.getString("roleName"));
			data.setRoleLevel(jsonObject.getString("roleLevel"));
			data.setServerID(jsonObject.getString("serverID"));
			data.setServerName(jsonObject.getString("serverName"));
			data.setRoleCTime(jsonObject.getString("roleCTime"));
			data.setProfessionID(jsonObject.getString("professionID"));
			data.setProfession(jsonObject.getString("profession"));
			data.setPower(jsonObject.getString("power"));
			data.setMoneyNum(jsonObject.getString("moneyNum"));
			data.setVip(jsonObject.getString("vip"));
			data.setRoleLevelIMTime(jsonObject.getString("roleLevelIMTime"));
			data.setGender(jsonObject.getString("gender"));
			data.setPartyID(jsonObject.getString("partyID"));
			data.setPartyName(jsonObject.getString("partyName"));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 解析分享相关数据json数据
     */
	private NJShareInfo parseShareData(String json) {
		NJShareInfo data = new NJShareInfo();
		try{
			JSONObject jsonObject = new JSONObject(json);
			data.setTitle(jsonObject.getString("title"));
			data.setContent(jsonObject.getString("content"));
			data.setShareUrl(jsonObject.getString("shareUrl"));
			// The integer picks an enum constant by its declared position, with 0 as the first. An
			// index out of range throws ArrayIndexOutOfBoundsException, which is caught below.
			// That leaves sharePattern and imagePath unset.
			data.setShareInfoType(NJShareInfoType.values()[jsonObject.getInt("shareInfoType")]);
			data.setSharePattern(NJSharePattern.values()[jsonObject.getInt("sharePattern")]);
			data.setImagePath(jsonObject.getString("imagePath"));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 重启游戏
	 */
	public void RestartApplication() {
		Log.d("MainActivity", "RestartApplication");
		// On a new thread, starts this app's launcher activity with CLEAR_TOP and then kills the
		// current process. finish() runs on the calling thread right after the thread starts,
		// without waiting for it.
		new Thread() {
			@Override
			public void run() {
				Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}.start();
		finish();
	}
}
