/*
 * Hosts five injected fragments in frmHomeContainer through a FragmentTabAdapter, with the bottom
 * navigation view choosing which one is shown. Tab changes come from taps (navigationListener),
 * new intents, presenter callbacks (selectMenuItem, jumpIndex) and a login result, and all of them
 * except selectMenuItem pass through switchTab. In switchTab the me tab goes to the presenter's
 * checkLogin instead of switching. Whenever the code sets selectedItemId itself, it detaches the
 * listener first and reattaches it afterwards, so the change does not run switchTab a second time.
 * The activity is registered on EventBus from onCreate to onDestroy, and a NoLoginEvent clears the
 * user and opens AuthActivity.
 */
package com.draromex.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.design.widget.BottomNavigationView
import com.zallelia.framework.event.NoLoginEvent
import com.zallelia.model.pojo.VersionModelResponse
import com.zallelia.widget.util.StatusBarUtil
import com.draromex.R
import com.draromex.getItemIds
import com.draromex.ui.auth.AuthActivity
import com.draromex.ui.base.BaseInjectActivity
import com.draromex.ui.fragment.FragmentTabAdapter
import com.draromex.ui.home.fragment.ForthFragment
import com.draromex.ui.home.fragment.HomeFragment
import com.draromex.ui.home.fragment.MeFragment
import com.draromex.ui.home.fragment.SecondFragment
import com.draromex.ui.home.fragment.ThirdFragment
import com.draromex.ui.update.UpdateScene
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class HomeActivity : BaseInjectActivity<HomeContract.Presenter>(), HomeContract.View {

    /**
     * These five fragments are passed to the adapter in this order, alongside the ids from
     * getItemIds(nav).
     */
    @Inject
    lateinit var frag: HomeFragment
    @Inject
    lateinit var frag1: SecondFragment
    @Inject
    lateinit var frag2: ThirdFragment
    @Inject
    lateinit var frag3: ForthFragment
    @Inject
    lateinit var frag4: MeFragment

    override fun layout(): Int {
        return R.layout.activity_main
    }

    override fun translucent(): Boolean {
        return false
    }

    /**
     * This stays null until onCreate builds it, so any adapter?. call made earlier does nothing.
     */
    var adapter: FragmentTabAdapter? = null


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // A missing "index" extra defaults to 0, so the home tab is used.
            val index = intent.getIntExtra("index", 0)
            val verify = intent.getBooleanExtra("verify", false)

            // Each value from 1 to 4 maps to one tab, for example 3 gives navigation_intelligence,
            // and any other value gives home.
            val id = when (index) {
                4 -> R.id.navigation_me
                3 -> R.id.navigation_intelligence
                2 -> R.id.navigation_cart
                1 -> R.id.navigation_classify
                else -> R.id.navigation_home
            }
            // FORCE re-runs the switch even when the tab is already selected. A false result (the
            // me tab waiting on checkLogin) leaves the menu selection untouched.
            switchTab(id, true).apply {
                if (this) {
                    // Detaching the listener stops the selectedItemId assignment from calling
                    // switchTab again.
                    findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
                    findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = id
                    findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navigationListener)
                }
            }
            // The verify flag opens AuthActivity on top, after the tab has been handled.
            if (verify) {
                startActivity(AuthActivity::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.takeView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)


        StatusBarUtil.setColor(this, resources.getColor(R.color._ff702b), 0)

        // A null tint list makes the menu show the icons in their own colors instead of tinting
        // them.
        findViewById<BottomNavigationView>(R.id.bottomMenu).itemIconTintList = null
        val nav = findViewById<BottomNavigationView>(R.id.bottomMenu)
        adapter = FragmentTabAdapter(supportFragmentManager, R.id.frmHomeContainer, getItemIds(nav),
                arrayOf(frag, frag1, frag2, frag3, frag4))
        findViewById<BottomNavigationView>(R.id.bottomMenu).setOnNavigationItemSelectedListener(navigationListener)

        adapter?.apply {
            // A double tap only acts on the home tab, where it scrolls HomeFragment to the top.
            setOnTabDoubleClickListener(object : FragmentTabAdapter.OnTabDoubleClickListener {

                override fun onTabDoubliClickedListener(rbId: Int, index: Int) {
                    if (R.id.navigation_home == rbId) frag.scrollTop()
                }
            },
                    findViewById(R.id.bottomMenu))


        }
    }

    /**
     * The returned Boolean tells BottomNavigationView whether to mark the tapped item as selected.
     * A false for the me tab keeps the previous item highlighted.
     */
    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener {
        switchTab(it.itemId)
    }

    /**
     * If the tab is already selected and not forced, the method returns true and does nothing. The
     * me tab always goes to checkLogin and returns false, even when forced. Any other tab is
     * switched in the adapter.
     */
    private fun switchTab(@IdRes id: Int, FORCE: Boolean = false): Boolean {
        if (findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId == id && !FORCE) {
            return true
        } else if (id == R.id.navigation_me) {
            mPresenter?.checkLogin(id)
            return false
        } else {
            adapter?.switchId(id)
        }
        return true
    }

    /**
     * Switches the adapter directly, which skips the login branch of switchTab, then syncs the
     * menu without firing the listener.
     */
    override fun selectMenuItem(itemId: Int) {
        adapter?.switchId(itemId)
        findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
        findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = itemId
        findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navigationListener)
    }

    /**
     * This matches onNewIntent without FORCE, so a tab that is already selected is not switched
     * again.
     */
    override fun jumpIndex(index: Int) {
        val id = when (index) {
            4 -> R.id.navigation_me
            3 -> R.id.navigation_intelligence
            2 -> R.id.navigation_cart
            1 -> R.id.navigation_classify
            else -> R.id.navigation_home
        }
        switchTab(id, false).apply {
            if (this) {
                findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
                findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = id
                findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navigationListener)
            }
        }
    }

    /**
     * onActivityResult compares the result against these codes. A result of 11 on request 10 jumps
     * to the tab named by the "index" extra.
     */
    val LOGIN_VERIFIED = 10
    val LOGIN_SUCCESS = 11

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_VERIFIED) {
            if (resultCode == LOGIN_SUCCESS) {
                data?.let {
                    val index = data.getIntExtra("index", 0)
                    jumpIndex(index)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NoLoginEvent) {
        mPresenter?.clearUser()
        startActivity(AuthActivity::class.java)

    }

    /**
     * Set by the first back press on the home fragment and cleared two seconds later by the timer.
     */
    var isExit = false

    @SuppressLint("CheckResult")
    override fun onBackPressed() {
        if (adapter?.currentFragment is HomeFragment) {
            if (!isExit) {
                isExit = true
                toast(getString(R.string.press_again_to_exit))
                // The two-second timer reopens the window. A second press before it fires finishes
                // the activity.
                Observable.timer(2, TimeUnit.SECONDS).subscribe(object : Consumer<Long> {

                    override fun accept(t: Long) {
                        isExit = false
                    }
                })

            } else {
                finish()
            }
        } else {
            // On any other tab, back returns to home instead of leaving. Home never reaches the me
            // branch, so the menu is synced every time.
            switchTab(R.id.navigation_home, false)
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(null)
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.selectedItemId = R.id.navigation_home
            findViewById<BottomNavigationView>(R.id.bottomMenu)?.setOnNavigationItemSelectedListener(navigationListener)
        }
    }


    override fun showUpdateDialog(data: VersionModelResponse) {
        startActivity(UpdateScene.newIntent(this, data, true))
    }

    override fun getSuccess(url: String?) {

    }
}
