/*
 * Declares LoginActivity as a BaseActivity subclass with no members of its own.
 */
package com.cyterel.smarthome.app.activity;

import com.cyterel.smarthome.BaseActivity;

public class LoginActivity extends BaseActivity {


}
