/*
 * Sends a game operation report as an HTTP GET to the static m_url with the IMEI and type in the
 * query. Each call runs on a new thread so the caller never blocks, and errors are only logged.
 */
package com.elvario.taijiman.service;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetService 
{
	public static String m_url = "http://127.0.0.1:8080/";
	
	public static void sendGameOperation(final int _type){
		new Thread(){
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(m_url + "?imei=" + PayService.GetImei() + "&type=" + _type).openConnection();
					// Calling getResponseCode is what actually connects and sends the request.
					Log.e("TaijiNet", _type + ":" + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					Log.e("TaijiNet", "sendGameOperation:" + e);
				}
			}
		}.start();
	}
}
