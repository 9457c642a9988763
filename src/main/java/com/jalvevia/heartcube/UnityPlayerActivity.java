/*
 * Hosts the Unity player as the whole content view and passes lifecycle, focus, configuration,
 * key, touch and motion events on to it. After SimbaSDK is initialised, a task posted with a
 * 2-second delay starts the SDK login. A successful login stores the user ID and opens real-name
 * authentication, which is shown again after a failure or a cancel, just as login is shown again
 * after a cancel. Purchases go through SDKPay with one fixed PayInfo and report success back to
 * the Unity side by message.
 */
package com.jalvevia.heartcube;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.bradaria.newsdkplay.app.LoginCallback;
import com.bradaria.newsdkplay.app.NewRealNameAuthCallback;
import com.bradaria.newsdkplay.app.PayCallback;
import com.bradaria.newsdkplay.app.SimbaSDK;
import com.bradaria.newsdkplay.services.UserResult;
import com.bradaria.sdkplay.activity.PrivacyPolicyActivity;
import com.bradaria.sdkplay.open.info.PayInfo;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Created in onCreate; every lifecycle and input override below calls it directly.
	 */
	protected UnityPlayer mUnityPlayer;

	/**
	 * Written only when login succeeds and read by realName, which runs only from that success
	 * callback or from its own retries.
	 */
	private String userId; // 用户ID，供查询实名认证使用

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// requestWindowFeature has to be called before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBX_8888);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// The SDK is initialised before the delayed login is posted, so it is set up by the time
		// SDKLogin first runs about 2000 ms later.
		SimbaSDK.getSimbaSdkAPI().init(this, null);

		//等待2S后进入登录流程
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SDKLogin();
			}
		}, 2000);
	}

	@Override protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass ACTION_MULTIPLE key events to Unity
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events would otherwise go to onKeyMultiple, which is not overridden, so
		// they are injected here; all other key events reach onKeyDown and onKeyUp through the
		// normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Notify Unity of the keyEvent
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	// Notify Unity of the keyEvent
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	// Notify Unity of the touchEvent
	@Override public boolean onTouchEvent (MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	// Notify Unity of the generic motion event
	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

		public void login() {
		}

		/**
		 * toBuy and PrivacyPolicy are public wrappers that only delegate to SDKPay and
		 * showPrivacyPolicy.
		 */
		public void toBuy() {
			SDKPay();
		}

		public void toRealName() {
		}

		public void PrivacyPolicy(){
			showPrivacyPolicy();
		}

		/**
		 * 弹窗登录
		 */
		public void SDKLogin(){
			// The login dialog is always opened on the UI thread, so SDKLogin works the same from
			// the delayed Handler task or any other caller.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SimbaSDK.getSimbaSdkAPI().login(UnityPlayerActivity.this, new LoginCallback() {
						@Override
						public void success(String code, UserResult userResult) {
							// 登录成功，随后调用一次实名认证接口
							showToast("登录成功");
							// userId is set before realName is called, so authentication receives
							// the ID of the user who just logged in.
							userId = userResult.getUserId();//获取用户ID
							Log.w("loginWithUI", "succeed======code:" + code + "||userResult:" + userResult);
							realName();
						}

						@Override
						public void fail(String code, String info) {
							// 登录失败
							showToast("登录失败:" + info);
							Log.w("loginWithUI", "failed======code："+code+"||info:"+info);
						}

						@Override
						public void cancel() {
							// 取消登录
							showToast("登录取消");
							Log.w("loginWithUI", "canceled======");
							//这里取消登录监听重新调用登录界面
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									SDKLogin();
								}
							}, 500);
						}
					});
				}
			});
		}

		/**
		 * 弹窗实名认证，新实名制
		 */
		private void realName(){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SimbaSDK.getSimbaSdkAPI().newRealNameAuth(UnityPlayerActivity.this, userId, new NewRealNameAuthCallback() {
						@Override
						public void success(int age) {
							// 实名认证成功
							showToast("实名认证成功");
							// The age is only logged; no branch depends on it.
							Log.w("realnameAuthStatusBS", "success======age："+age);
						}

						@Override
						public void fail(String code,String msg) {
							// 实名认证失败，稍后重新调用实名认证界面
							showToast("实名认证失败:"+msg);
							Log.w("realnameAuthStatusBS", "fail======code："+code+"||msg:"+msg);
							// Both fail and cancel post realName again after 500 ms, so the
							// authentication dialog keeps returning until it succeeds.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									realName();
								}
							}, 500);
						}

						@Override
						public void cancel() {
							// 取消实名认证
							showToast("实名认证失败取消");
							Log.w("realnameAuthStatusBS", "cancel======");
							//这里取消实名认证监听重新调用实名认证界面
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									realName();
								}
							}, 500);

						}
					});
				}
			});

		}

		/**
		 * 弹窗支付
		 */
		public void SDKPay(){
			//支付参数
			PayInfo payInfo = new PayInfo();
			// Every purchase uses this same product ID, name, price and payload, because SDKPay
			// takes no parameters.
			payInfo.setProductId("trial");
			payInfo.setProductName("激活关卡");
			payInfo.setProductPrice("6");
			payInfo.setPayload("payloadString");

			SimbaSDK.getSimbaSdkAPI().pay(this, payInfo, new PayCallback() {
				@Override
				public void success(String code,String info) {
					//支付成功
					showToast("支付成功");
					Log.w("payWithUI", "succeed======");
					// On success the Unity side gets a BuyCallback message on the AndroidListener
					// object with an empty argument; fail and cancel send nothing back to Unity.
					UnityPlayer.UnitySendMessage("AndroidListener", "BuyCallback", "");
				}

				@Override
				public void fail(String code,String info) {
					//支付失败
					showToast("支付失败:" + info);
					Log.w("payWithUI", "failed======code："+code +"||info:"+info);
				}

				@Override
				public void cancel() {
					//支付取消
					showToast("支付取消");
					Log.w("payWithUI", "canceled======");
				}
			});
		}

		/**
		 * 显示隐私政策
		 */
		private void showPrivacyPolicy(){
			Intent intent = new Intent();
			intent.setClass(UnityPlayerActivity.this, PrivacyPolicyActivity.class);
			// Opens the SDK's policy screen on top of the game without finishing this activity, so
			// Back returns to the running game.
			startActivity(intent);
		}

		/**
		 * 弹提示窗
		 */
		private void showToast(String message){
			Toast.makeText(UnityPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
		}
}
