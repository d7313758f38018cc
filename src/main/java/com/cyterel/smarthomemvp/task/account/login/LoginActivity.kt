/*
 * Hosts two login tabs in a ViewPager linked to a TabLayout. A single login button delegates to
 * whichever tab is current. The second tab's title depends on the app language setting, but both
 * tabs always use the same two fragment classes. Fragments that the fragment manager already holds
 * are reused after the activity is recreated. The result of the area-code picker is passed to the
 * phone tab.
 */
package com.cyterel.smarthomemvp.task.account.login

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.util.Log
import android.view.View

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityMvpLoginBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.login.accountLogin.AccountLoginFragment
import com.cyterel.smarthomemvp.task.account.login.phoneLogin.PhoneLoginFragment
import com.cyterel.smarthomemvp.task.main.device.adapter.ListFragmentPagerAdapter

class LoginActivity : BaseActivity() {
    private lateinit var binding: ActivityMvpLoginBinding
    /**
     * This initial value is replaced in onCreate.
     */
    private var titleList = arrayListOf(R.string.account_login, R.string.mail_login)
    private lateinit var accountLoginFragment: AccountLoginFragment
    private lateinit var phoneLoginFragment: PhoneLoginFragment
    private val fragmentList = ArrayList<BaseLogonFragment>()
    private lateinit var adapter: ListFragmentPagerAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("LoginLog", "LoginActivity")
        // When isEn is set, the second tab is titled as mail login, otherwise as phone login. In
        // both cases it is backed by PhoneLoginFragment.
        titleList = if (MyApplication.getInstance().isEn) {
            arrayListOf(R.string.account_login, R.string.mail_login)
        } else {
            arrayListOf(R.string.account_login, R.string.phone_login)
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_login)
        // Reusing restored instances keeps fragmentList and the phoneLoginFragment field pointing
        // at the fragments the pager shows after a configuration change.
        accountLoginFragment = supportFragmentManager.fragments.filterIsInstance<AccountLoginFragment>().firstOrNull() ?: AccountLoginFragment()
        phoneLoginFragment = supportFragmentManager.fragments.filterIsInstance<PhoneLoginFragment>().firstOrNull() ?: PhoneLoginFragment()
        // The order matters: index 0 is the account tab and index 1 is the phone tab. This matches
        // titleList and the pager positions used by the login button.
        fragmentList.add(accountLoginFragment)
        fragmentList.add(phoneLoginFragment)
        adapter = ListFragmentPagerAdapter(this,supportFragmentManager, fragmentList, titleList)
        binding.tabLogin.apply {
            tabMode = TabLayout.MODE_FIXED
            // setupWithViewPager below fills the tabs again from the adapter's pages.
            addTab(binding.tabLogin.newTab().setText(titleList[0]))
            addTab(binding.tabLogin.newTab().setText(titleList[1]))
        }
        binding.vpLogin.apply {
            adapter = this@LoginActivity.adapter
            binding.tabLogin.setupWithViewPager(binding.vpLogin)
        }
        binding.btnLogin.setOnClickListener {
            // currentItem indexes fragmentList directly, so the pager must hold exactly these two
            // pages in this order.
            fragmentList[binding.vpLogin.currentItem].login()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK and a non-null "code" extra is handled. That value is
        // passed to the phone tab as its area code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val areaCode = data.getStringExtra("code")
            if(areaCode != null) {
                phoneLoginFragment.setAreaCode(areaCode)
            }
        }
    }
}
