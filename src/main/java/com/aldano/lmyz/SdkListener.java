/*
 * Turns each SDK result callback into a JSON string, sends it to the Unity GameObject
 * "sdk_callback" through UnitySendMessage, and logs it. Each callback uses one fixed Unity method
 * name for every response code, so the game tells success from failure by responseCode. Only a
 * login with code 100003 also carries the buffered user's uid, tokens, phone and fcm.
 */
package com.aldano.lmyz;

import android.util.Log;

import com.aldano.sdk.IAldaNoSDKCallBack;
import com.aldano.sdk.model.AldaNoUserModel;
import com.aldano.sdk.widget.LocalUserBuffer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class SdkListener implements IAldaNoSDKCallBack {
	/**
	 * Every callback goes to the GameObject with this name. The field is not final, so a new value
	 * redirects all later callbacks.
	 */
	static String CALLBACK_GAMEOBJECT_NAME = "sdk_callback";


	public static void sendCallback(String method, String arg) {
		// A null arg is sent as "", so Unity always gets a string.
		if (arg == null) {
			arg = "";
		}
		UnityPlayer.UnitySendMessage(CALLBACK_GAMEOBJECT_NAME, method, arg);
	}

	@Override
	public void onAntiAddictionResult(int responseCode, String responseMessage,
			int userCurrentStatus) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
			// org.json removes a key when its value is null. A null responseMessage is therefore
			// left out of the JSON, not sent as null. The same holds in every callback here.
			jsonObject.put("responseMessage", responseMessage);
			jsonObject.put("userCurrentStatus", userCurrentStatus);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		json = jsonObject.toString();
		sendCallback("OnAntiAddiction", json);
		Log.d("NJSDK",json);
	}

	@Override
	public void onExitResult(int responseCode) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		json = jsonObject.toString();
		sendCallback("OnExit", json);
		Log.d("NJSDK",json);
	}

	@Override
	public void onInitResult(int responseCode, String responseMessage) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
			jsonObject.put("responseMessage", responseMessage);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		json = jsonObject.toString();
		// Sent as OnInitSuc for any response code, not only success.
		sendCallback("OnInitSuc", json);
		Log.d("NJSDK",json);
	}

	@Override
	public void onLoginResult(int responseCode, String responseMessage, String extra, boolean bSwitchAccount) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
			jsonObject.put("responseMessage", responseMessage);
			jsonObject.put("bSwitchAccount", bSwitchAccount);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		// 登录成功时附带用户信息
		if(responseCode==100003){
			AldaNoUserModel userModel =  LocalUserBuffer.getInstance().getUserInfo();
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
		}

		json = jsonObject.toString();
		// Sent as OnLoginSuc for every login result. The game must check responseCode, and
		// bSwitchAccount is passed through as given.
		sendCallback("OnLoginSuc", json);
		// The account's tokens and phone stay out of the device log.
		Log.d("NJSDK","OnLoginSuc " + responseCode + " " + responseMessage);
	}

	@Override
	public void onLogoutResult(int responseCode, String responseMessage) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
			jsonObject.put("responseMessage", responseMessage);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		json = jsonObject.toString();
		sendCallback("OnLogout", json);
		Log.d("NJSDK",json);
	}

	@Override
	public void onPayResult(int responseCode, String responseMessage) {
		String json = "";
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("responseCode", responseCode);
			jsonObject.put("responseMessage", responseMessage);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		json = jsonObject.toString();
		sendCallback("OnPayResult", json);
		Log.d("NJSDK",json);
	}
}
