package com.cyterel.smarthome;

/**
 * Base of the old Java screens. Everything they use (the public {@code context} field set in
 * onCreate, {@code toast(String)}, {@code toast(int)}, registration with MyApplication's activity
 * stack) comes from the MVP base activity, so this class only joins the two names.
 */
public class BaseActivity extends com.cyterel.smarthomemvp.base.BaseActivity {
}
