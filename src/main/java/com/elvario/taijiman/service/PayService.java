/*
 * Connects the native game code to the Android activity. Native code calls pay, which posts a
 * request to HelloCpp's handler, and HelloCpp reports the result back through the native GetPay or
 * CanclePay. All state is static and shared, and activity must be set in HelloCpp.onCreate before
 * pay or setCheckTrue runs.
 */
package com.elvario.taijiman.service;

import android.os.Message;
import android.util.Log;

import com.renvelix.zt.HelloCpp;

public class PayService 
{
	static long m_imei = 0;
	/**
	 * Returns true for every id.
	 */
	public static boolean isPayById(int id){
		return true;
	}
	
	public static Boolean isPayBack = false;
	public static HelloCpp activity;
	public static int m_iPayId = 0;
	public static Boolean isRepeat = true;
	public static Boolean isCheckTempPayId = false;
	
	public static void SetImei(long _imei){
		m_imei = _imei;
	}
	
	public static long GetImei(){
		return m_imei;
	}	
	
	/**
	 * The id travels in arg2, and arg1 = 2 marks the message as a purchase request, the only kind
	 * the handler acts on.
	 */
	public static void pay(int _id) {
		m_iPayId = _id;
		Log.e("TaijiPay",m_iPayId+"");
		Message message = new Message();
		message.arg1 = 2;
		message.arg2 = _id;
		activity.getHandle().sendMessage(message);
	}
	
	public static Boolean isResume = false;
	
	public static void setCheckTrue(){
		activity.setCheckTrue();
	}



	public static void OnSendSina(int level) {

		
	}

	public static void OnSendWX(int level) {
		
	}

	public static void OnSendTencent(int level) {
	

		
	}

	public static void OnSendTencentAuth(int level) {
	

		
	}
		/**
		 * These are implemented in the native library that HelloCpp loads in its static
		 * initializer.
		 */
		public static native void GetPay(int _id);
		public static native void CanclePay(int _id);
		public static native void ShareOK();
		public static native void ShareCancle();
		public static native void ShareTencentAuth();
		public static native void sendSuccess();
		public static native void sendFail();

		public static native void pauseSound();
		public static native void resumeSound();
		public static native void setSound(boolean isEffect,boolean isMusic);
		

}
