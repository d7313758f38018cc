/*
 * Routes broadcasts through the support library's LocalBroadcastManager bound to the application
 * instance. Intents sent here reach only receivers registered here within this app's process, and
 * a receiver added through registerReceiver is removed through unregisterReceiver.
 */
package com.cyterel.smarthome.app.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cyterel.smarthome.MyApplication;

public class BroadcastUtils {

  public static void sendBroadcast(Intent intent) {
    LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(MyApplication.getInstance());
    lbc.sendBroadcast(intent);
  }

  public static void registerReceiver(BroadcastReceiver receiver,IntentFilter filter) {
    LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(MyApplication.getInstance());
    lbc.registerReceiver(receiver,filter);
  }

  public static void unregisterReceiver(BroadcastReceiver receiver) {
    LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(MyApplication.getInstance());
    lbc.unregisterReceiver(receiver);
  }
}
