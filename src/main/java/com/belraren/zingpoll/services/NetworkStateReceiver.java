/*
 * Listens for connectivity broadcasts and tells one registered listener when the active network is
 * Wi-Fi or mobile. Having no network or another network type gives no callback. Listener
 * exceptions are logged as warnings so they do not escape onReceive.
 */
package com.belraren.zingpoll.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStateReceiver extends BroadcastReceiver {

	/**
	 * Null until setOnStateChangeListener is called; onReceive checks for null before calling it.
	 */
	OnStateChangeListener mListener;
	
	public NetworkStateReceiver() {
		super();
	}
	
	public void setOnStateChangeListener(OnStateChangeListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conn = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		
		// An active Ethernet network, for example, counts as not connected here.
		boolean isConnected = info != null && ((info.getType() == ConnectivityManager.TYPE_WIFI) || (info.getType() == ConnectivityManager.TYPE_MOBILE));
		if (isConnected && mListener != null) {
			try {
				mListener.onConnected();
			} catch (Exception ex) {
				Log.w("NetworkStateReceiver", ex!=null?ex.getMessage():"", ex);
			}
		}
	}
	
	public interface OnStateChangeListener {
		public abstract void onConnected();
	}
}
