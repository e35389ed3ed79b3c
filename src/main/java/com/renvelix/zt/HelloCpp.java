/*
 * Hosts the game and runs in-app purchases. A handler built in onCreate turns pay requests into a
 * priced order, and the purchase SDK reports back through onBillingFinish. BuyOK or BuyFaild then
 * passes that result to native code through PayService. onCreate also sets the static activity
 * references, starts SDK setup behind a progress dialog and stores a number derived from the
 * device id. It also starts a timer that resumes sound once the screen unlocks, and onDestroy
 * stops that timer.
 */
package com.renvelix.zt;

import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvario.taijiman.service.NetService;
import com.elvario.taijiman.service.PayService;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives the purchase SDK callbacks itself; only init and billing results are handled, and the
 * other callbacks are empty.
 */
public class HelloCpp extends Cocos2dxActivity implements OnPurchaseListener {
	/**
	 * Holds the id of the order in progress: the handler sets it and BuyOK and BuyFaild read it.
	 * It is separate from PayService.m_iPayId, though both hold the same id.
	 */
	public static int m_iPayId;
	public static HelloCpp activity;
	public static Purchase purchase;
	public String mVacCode;
	public String mProps;
	public String mOrder;
	
	public double mPrice;
	/**
	 * Set by setCheckTrue and cleared by the timer task, which runs on the timer's own thread.
	 */
	boolean paused = false;

	Handler myHandler = null;
	public Handler getHandle() {
		return myHandler;
	}
	
	public static ProgressDialog mProgressDialog;
	static {
		System.loadLibrary("hellocpp");
	}
	public HelloCpp(){
		mPrice=0;
		mOrder="";
	}
	@Override
	public void onAfterDownload() {
	}
	@Override
	public void onBeforeDownload() {
	}
	@Override
	public void onAfterApply() {
	}
	@Override
	public void onBeforeApply() {
	}
	@Override
	public void onInitFinish(String code) {
		String result = "初始化结果：" + Purchase.getReason(code);
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		dismissProgressDialog();
	}
	@Override
	public void onBillingFinish(String code, HashMap<String, Object> info) {
		String result = "订购结果：订购成功";
		// Any of these three codes counts as success; every other code fails the order and shows
		// the SDK's reason text instead.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)) {
			BuyOK();
			if (info != null) {
				String payCode = (String) info.get("Paycode");
				if ((payCode != null) && (payCode.trim().length() != 0)) {
					result = result + ",Paycode:" + payCode;
				}
				String tradeid = (String) info.get("TradeID");
				if ((tradeid != null) && (tradeid.trim().length() != 0)) {
					result = result + ",tradeid:" + tradeid;
				}
			}
		} else {
			BuyFaild();
			result = "订购结果：" + Purchase.getReason(code);
		}
		dismissProgressDialog();
		Log.e("TaijiPay","result:"+result);
		System.out.println(result);
	}
	public void pay(int paras) {
	}
	@Override
	public void onQueryFinish(String code, HashMap<String, Object> arg1) {
	}
	@Override
	public void onUnsubscribeFinish(String arg0) {
	}
	public void BuyOK() {
		Log.e("taijiman", "Pay" + m_iPayId+":"+mOrder);
		// Reports the charge under the same order id that was passed to onChargeRequest, so the
		// two analytics events pair up.
		TDGAVirtualCurrency.onChargeSuccess(mOrder); //支付成功回调
		PayService.GetPay(m_iPayId);
	}
	public void BuyFaild(){
		PayService.CanclePay(m_iPayId);
	}

	public void setCheckTrue() {
		paused = true;
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		PayService.resumeSound();
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the polling task so it does not run after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Reuses the dialog made in onCreate, so normally only the show step runs; the dialog stays up
	 * until onInitFinish or a billing result dismisses it.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if ((mProgressDialog != null) && (mProgressDialog.isShowing()))
			mProgressDialog.dismiss();
	}
	//发送游戏逻辑
	public void SendGameInfo(int _type){
		NetService.sendGameOperation(_type);
	}
//-----------------------------------------------------------------------------------------------
	protected void onCreate(Bundle savedInstanceState)
	{	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		//接入appid 与渠道
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "dalriria_mm_hd_01");
		activity = this;
		PayService.activity = this;		
		// Created here so that messages from PayService.pay are handled on the thread running
		// onCreate, where the order call is made.
		myHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.arg1 == 2){
					m_iPayId = msg.arg2;
					// Ids 1 to 4 all map to the same code, name and price.
					switch(m_iPayId){
					case 1:
						mVacCode="30000919215101";
						mProps="正版验证";
						mPrice=0.1;						
						break;
					case 2:
						mVacCode="30000919215101";
						mProps="正版验证";
						mPrice=0.1;						
						break;
					case 3:
						mVacCode="30000919215101";
						mProps="正版验证";
						mPrice=0.1;						
						break;
					case 4:
						mVacCode="30000919215101";
						mProps="正版验证";
						mPrice=0.1;						
						break;	
					case 5:
						mVacCode="30000919215102";
						mProps="钢铁之躯部件";
						mPrice=4;
						break;
					case 6:
						mVacCode="30000919215103";
						mProps="钢铁之躯";
						mPrice=10;
						break;
					case 7:
						mVacCode="30000919215104";
						mProps="太极之子";
						mPrice=4;
						break;
					case 8:
						mVacCode="30000919215105";
						mProps="一键补给";
						mPrice=1;
						break;
					case 9:
						mVacCode="30000919215106";
						mProps="逆天大技";
						mPrice=8;
						break;
					case 10:
						mVacCode="30000919215107";
						mProps="死亡复活";
						mPrice=2;
						break;
					case 11:
						mVacCode="30000919215108";
						mProps="金钱翻翻翻";
						mPrice=4;
						break;
					case 13:
						mVacCode="30000919215109";
						mProps="200勋章";
						mPrice=6;
						break;
					case 14:
						mVacCode="30000919215110";
						mProps="2000勋章";
						mPrice=10;
						break;
					case 16:
						mVacCode="30000919215111";
						mProps="2000金钱";
						mPrice=16;
						break;
					case 17:
						mVacCode="30000919215112";
						mProps="20000金钱";
						mPrice=20;	
						break;
					default:
						break;
					}
					try {
						// The order id joins the pay id and the current milliseconds, so id 8 at
						// 1000 ms gives iapid8-1000. It serves as both the analytics account and
						// the charge id.
						mOrder="iapid"+m_iPayId+"-"+System.currentTimeMillis();
						Log.e("TaijiPay","CODE:"+mVacCode+"  / PROPS:"+mProps+" / ORDER:"+mOrder);
						TDGAAccount.setAccount(mOrder); //记录玩家
						TDGAVirtualCurrency.onChargeRequest(mOrder, mProps, mPrice, "CNY", 0, "MM"); //请求下单
						// This activity is the listener, so the result arrives in onBillingFinish;
						// an exception here is only logged, and BuyFaild is not called for it.
						purchase.order(HelloCpp.this, mVacCode, HelloCpp.this);	//计费
					} catch (Exception e) {
						Log.e("TaijiPay","smsOrder:" + e.getMessage());
					}
				}
			}
		};
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		// App info is set before init; a failure in either step is only printed, and startup
		// continues.
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.init(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
		
		//set default imei
		TelephonyManager tm =(TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);     
		String imei = tm.getDeviceId();	
		// A null device id gives an empty array, so temp stays 0 and no IMEI is stored.
		char[] c = imei != null ? imei.toCharArray() : new char[0];
		long tempi;
		long temp = 0;
		int num = c.length;
		for(int i =0;i<num;i++){
			// Digit i is multiplied by 10 to the power i, so the first character is least
			// significant: "123" gives 3*100 + 2*10 + 1 = 321.
			tempi = c[i] - '0';
			for(int j =0 ;j<i;j++){
				tempi *= 10;
			}
			temp += tempi;
		}
		if(temp != 0)
			PayService.SetImei(temp);
		
		
		//时时屏幕亮灭检查
		
				keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				// Polls every 500 ms from the start. Once paused is set and the keyguard no longer
				// restricts input, it clears the flag and resumes native sound a single time.
				timer = new Timer();
				TimerTask task = new TimerTask() {

			            @Override               
			            public void run() {

			            if(paused){
			               
			               if(!keyguardManager.inKeyguardRestrictedInputMode()){
			            	   paused = false;
			            	   PayService.resumeSound();
			               
			                }
			            
			            }
			           
			           }

			       };

			    timer.schedule(task, 0, 500);
		}
		
		KeyguardManager keyguardManager;
		Timer timer;
	}
