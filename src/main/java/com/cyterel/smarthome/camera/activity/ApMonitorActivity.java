package com.cyterel.smarthome.camera.activity;

/**
 * Screen of a P2P camera of contact type 5 (reached directly over its own Wi-Fi access point).
 * With the SDK stand-in it works like MonitorActivity.
 */
public class ApMonitorActivity extends MonitorActivity {
}
