/*
 * Sends Wi-Fi credentials to a device being paired over several channels at once: the
 * WiFiDirectConfig config, a looping MultiCast broadcast, a tone sequence from the shared voice
 * player, and either a UDP listener (connectionDevice) or an APHelper session
 * (connectionDeviceAPmode) that reports back through the caller's Handler. Both connect methods
 * toggle on the shared mDone flag: a call while idle starts a session, and the next call of either
 * method tears it down. Stopping clears mRunning, which the worker thread and the delayed tone
 * task check before acting.
 */
package com.dordenex.management;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.weldarel.MultiCast;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.calvanix.util.APHelper;
import com.sylato.calvanix.util.ByteUtil;
import com.sylato.calvanix.util.MyVoicePlayer;
import com.sylato.calvanix.util.UDPHelper;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class OneKeyPairManager {

	 String mMultiCastkey;
	 String mMultiCastssid;
	 String content;

	private String mSsid = "";
	private String key = "";
	private UDPHelper mHelper;

	private int socket_src_ipaddr;
	boolean mDone = false;

	private Thread mThread = null;
	boolean mRunning = false;
	Object object;
	VoicePlayer player;
	MultiCast mMultiCast = new MultiCast();

	private APHelper mAPHelper;
	
	/**
	 * XORs the SSID's bytes (each masked to 0..255) with the key's chars, position by position,
	 * over the longer length; past its end the shorter side adds 0. Example: ssid "ab" (0x61,
	 * 0x62) and key "c" (0x63) give 0^0x61^0x63 = 0x02, then 0x02^0x62 = 0x60.
	 */
	private int getCRC(String mSsid,String key)
	  {
	      int crc;
	      int crc_tmp;
	    
	      crc = 0x00;

	    
	      int maxCount = (( mSsid.getBytes().length>key.length())?mSsid.getBytes().length:key.length());
	      for (int i = 0; i < maxCount;i++) {

	    	  crc_tmp=0x00;
		      if(i<mSsid.getBytes().length)
		    	  crc_tmp = (0x00 | mSsid.getBytes()[i])&0x00ff;
		      int crc_tmp1 = 0x00;
		      if(i<key.length())
		    	  crc_tmp1 = key.charAt(i);
		      crc = (crc^crc_tmp)^crc_tmp1;

	      }
	      return crc;

	  }
	  /**
	   * Builds the tone payload: a length char (0x30 + length), the account, a second length char,
	   * the password, then the source IP as 8 hex digits of its network-order form. Example:
	   * account "ab" and password "xyz" give "2ab3xyz" followed by the IP hex. The 128-char buffer
	   * must hold both strings plus the two length chars, or the copy throws
	   * ArrayIndexOutOfBoundsException.
	   */
	  final String getSendData(String account,String password)
	  {
		  int accountLength=account.length();
		  int passwordLength=password.length();
	      char[] ssidKey =new char[128];
	      int count = 0;
	      int flag = 0;
	      int ip = 0;
	      // The loop body runs once: it waits 200 ms on the calling thread, reads the IP, and the
	      // non-zero flag ends the loop.
	      while(flag == 0){
	    	  try {
					Thread.sleep(200);
				} catch (Exception e) {
				}
	          ip = WiFiDirectConfig.GetSocketSrcIPAddr();
	          flag = 0x5eb0;
	      }
	     
	      for(int i=0; i<128; i++)
	    	  ssidKey[i]=0x00;
	      ssidKey[count++] = (char) (0x30+accountLength);
	      char[] temp=account.toCharArray();
	      for(int i=0; i<accountLength; ) ssidKey[count++] = temp[i++];
	      ssidKey[count++] =(char) (0x30+passwordLength);
	      if(passwordLength>0)
	      {
	    	  temp=password.toCharArray();
	    	  for(int i=0; i<passwordLength;i++ ) ssidKey[i+count] = temp[i];
	      }
	      int iptem =  (byte) (ip>>24 & 0x000000ff);
	      String szIPAddr = String.format("%s%08x", new String(ssidKey).trim(),ByteUtil.htonl(ip));
	      Log.v("token ", "ssidkey generated");
	      return szIPAddr;
	  }
	
	  /**
	   * Starts pairing when mDone is false; otherwise it stops every channel. StartnetConfig runs
	   * before the check, so the stopping call also runs it.
	   */
	  public void connectionDevice(Context mContext,String ssid,String password,Handler handle){
		  
		  WiFiDirectConfig.StartnetConfig("", ssid, password,50000);
		  if(!mDone)
		  {
		  
			  socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
			  content = String.format("%c%c%c%02x%08x", 0x3D,0x30+ssid.getBytes().length,0x30+password.getBytes().length,getCRC( ssid, password),ByteUtil.htonl(socket_src_ipaddr));
			  
			  MultiCast.running = true;
			  // Example: password "abc" gives "0308abc" followed by the IP hex. The SSID string
			  // has the same prefix shape, with 00000000 in place of the IP.
			  mMultiCastkey = String.format("%02x%02x%s%08x",password.getBytes().length,0x08,password,ByteUtil.htonl(socket_src_ipaddr)) ;
			  mMultiCastssid = String.format("%02x%02x%s%08x",ssid.getBytes().length,0x08,ssid, 0, 0) ;
	    
			  mRunning = true;
			  object = new Object();
			  // Each cycle sends one start2 burst, waits 7 s, clears the static MultiCast.running,
			  // then waits another 7 s. mRunning is rechecked between steps, so a stop takes
			  // effect at the next check, not mid-sleep.
			  new Thread() {
	      
				  public void run()
				  {
					  synchronized (object) {
						  
							while(mRunning) 
							{
								if(!mRunning)
									break;
								mMultiCast.start2(mMultiCastssid, mMultiCastkey);
								Log.e("smart", "StartSmartConnection 一键配置mMultiCastssid："+mMultiCastssid);
								try { sleep(2000); } catch (InterruptedException e1) {e1.printStackTrace();}
								if(!mRunning)
									break;
								Log.e("smart", "StartSmartConnection 一键配置mSsid："+ssid+"   content："+content);
								if(!mRunning)
									break;
								
								try { sleep(5000); } catch (InterruptedException e) {e.printStackTrace();}
								
								
								if(!mRunning)
									break;
								MultiCast.running = false;
								if(!mRunning)
									break;
								try { sleep(5000+2000); } catch (InterruptedException e) {e.printStackTrace();}
							}
						}
					}
				  
			}.start();
			
			
			player = MyVoicePlayer.getInstance();
			// After 2 s, unless stopped meanwhile, plays the payload on 19 frequencies: 4000,
			// 4150, up to 4000 + 150 × 18 = 6700. getSendData sleeps 200 ms on the Handler's
			// thread.
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					if(!mRunning)
						return;
					int[] freqs = new int[19];
					for (int i = 0; i < freqs.length; i++) {
						freqs[i] = i * 150 + 4000;
					}
					player.setFreqs(freqs);
					 String szContent = getSendData(ssid, password);
					 String hex = DataEncoder.encodeString(szContent);
					 player.play(hex, 300, 3000);
					
				}}, 2000);
			
			WifiManager wm = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);

			mHelper = new UDPHelper(24240, wm);
			mHelper.setCallBack(handle);
			
			mDone = true;
			mHelper.StartListen();
			// mThread only sleeps in 32.2 s steps while mDone and mRunning hold. The stop path
			// nulls the reference, so the next start creates a new thread.
			if(mThread == null)
			{
				mThread = new Thread(){
		      
					public void run()
					{
						while(mDone&&mRunning)
						{
							try { sleep(32200); } catch (InterruptedException e) {e.printStackTrace();}
						}
					}
				};
	        
				mThread.start();
	        }
		}
		else
		{
			mDone = false;
			mThread = null;
			mRunning = false;
			WiFiDirectConfig.StopConfig();
			if(mHelper!=null)
			 mHelper.StopListen();
			if(player!=null)
			 player.stop();
			if(mMultiCast != null)
				MultiCast.running = false;
			
			if(mAPHelper != null){
				mAPHelper.stopListen();
			}
		}
	}
	
	
	/**
	 * Uses the same toggle as connectionDevice and shares its mDone. It has no multicast thread or
	 * UDP listener; the credentials and an address go to an APHelper instead.
	 */
	public void connectionDeviceAPmode(Context mContext,String account,String password,Handler handle){

		/**
		 * 1.进行一键配置
		 */
		WiFiDirectConfig.StartnetConfig("", account, password,50000);

		if(!mDone){

			socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
			content = String.format("%c%c%c%02x%08x", 0x3D,0x30+account.getBytes().length,0x30+password.getBytes().length,getCRC( account, password),ByteUtil.htonl(socket_src_ipaddr));

			mRunning = true;
			object = new Object();

			player = MyVoicePlayer.getInstance();
			handle.postDelayed(new Runnable() {

				@Override
				public void run() {
					if(!mRunning)
						return;
					int[] freqs = new int[19];
					for (int i = 0; i < freqs.length; i++) {
						freqs[i] = i * 150 + 4000;
					}
					player.setFreqs(freqs);
					String szContent = getSendData(account, password);
					String hex = DataEncoder.encodeString(szContent);
					player.play(hex, 300, 3000);

				}}, 2000);

			WifiManager wm = (WifiManager)mContext.getSystemService(mContext.WIFI_SERVICE);
			int ipaddr = socket_src_ipaddr;


			int a = (byte) (ipaddr >> 24 & 0xff);  
			int b = (byte) (ipaddr >> 16 & 0xff);  
			int c = (byte) (ipaddr >> 8 & 0xff);  
			int d = 1;  
			String szIPAddr = String.valueOf(a&0xff) + "." 
					+String.valueOf(b&0xff) + "." 
					+String.valueOf(c&0xff) + "." 
					+String.valueOf(d);

			mAPHelper = new APHelper(mContext);
			mAPHelper.account = account;
			mAPHelper.password = password;

			mAPHelper.ipString = szIPAddr;
			mAPHelper.ipAddress = socket_src_ipaddr;
			mAPHelper.setmHandler(handle);

			mAPHelper.startWork();

			mDone = true;

		}else{
			mDone = false;
			mThread = null;
			mRunning = false;
			WiFiDirectConfig.StopConfig();
			if(mHelper!=null)
				mHelper.StopListen();

			if(mAPHelper != null){
				mAPHelper.stopListen();
			}

			if(player!=null)
				player.stop();
			if(mMultiCast != null)
				MultiCast.running = false;


		}
	}
	/**
	 * Stops the same channels as the stop branches except mAPHelper, which only a toggling connect
	 * call stops.
	 */
	public void stopConnect(){
		mDone = false;
		mThread = null;
		mRunning = false;
		WiFiDirectConfig.StopConfig();
		if(mHelper!=null)
			mHelper.StopListen();
		if(player!=null)
			player.stop();
		if(mMultiCast != null)
			MultiCast.running = false;
	}
}
