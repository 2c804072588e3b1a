/*
 * Runs the splash screen: it waits for privacy consent, then requests startup data and routes to
 * the next screen. If consent is already stored, getData runs at once; otherwise the consent
 * dialog is shown, and its AgreePrivacyEvent, received through EventBus, triggers getData. getData
 * records device identifiers and then asks SplashViewModel for init data. The initData observer
 * starts the SDKs, handles a pending account deletion or an update type, and calls goHome, which
 * is also reached through cancelDelete and CancelUpdateEvent. EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.ralrazo.eratdflkb.splash

import androidx.activity.viewModels

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.ralrazo.bvoepatfgs.common.PrivacyAgreementDialogFragment
import com.ralrazo.bvoepatfgs.common.event.AgreePrivacyEvent
import com.ralrazo.bvoepatfgs.common.event.CancelUpdateEvent
import com.ralrazo.bvoepatfgs.common.splash.SplashBottomUtils
import com.ralrazo.bvoepatfgs.common.ui.DeleteAccountDialog
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.java.L
import com.ralrazo.bvoepatfgs.common.utils.kt.AppCodeUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.CommonDialogCallBack
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.UserInfoManager
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.eratdflkb.R
import com.ralrazo.eratdflkb.databinding.ActivitySplashBinding
import com.ralrazo.eratdflkb.utils.getOaIDOrImei
import com.ralrazo.eratdflkb.utils.initAllSdk

import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt generates Hilt_ScreenActivity as a subclass of BaseMVVMActivity, and this activity extends
 * that generated class.
 */
@AndroidEntryPoint(BaseMVVMActivity::class)
class ScreenActivity : Hilt_ScreenActivity<ActivitySplashBinding>() {

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes.
     */
    internal val mViewModel: SplashViewModel by viewModels()
    private var pangleLinkId = ""//pangle 深度跳转id

    override fun setLayout() = R.layout.activity_splash

    override fun initView() {
        HttpHeaderUtils.homeSplashFinish = false
        L.i(
            "wwb----screen",
            "ScreenActivity---initView"
        )
        setTransparentStatusBar()
        // Registered before the consent dialog is shown, so the dialog's AgreePrivacyEvent reaches
        // toHomeSplash.
        EventBus.getDefault().register(this)
        hideToolBar()
        // A stored consent skips the dialog; without it, getData waits until the AgreePrivacyEvent
        // arrives.
        if (getMMKVBool("isAgreePrivacy")) {
            L.i(
                "wwb_splash",
                "----IS_AGREE_PRIVACY"
            )
            getData()
        } else if (HttpHeaderUtils.appCode == "91004" || HttpHeaderUtils.appCode == "910041") {
            PrivacyAgreementDialogFragment().show(supportFragmentManager, "")
        } else {
            PrivacyAgreementDialogFragment().show(supportFragmentManager, "")
        }
        // Only these app codes change the progress background; every other code keeps the one from
        // the layout.
        if (HttpHeaderUtils.appCode == "91005"||HttpHeaderUtils.appCode=="910051"||HttpHeaderUtils.appCode=="910052") {
            mBindView.flProgress.setBackgroundResource(R.drawable.progress_fl_bg)
        } else if (HttpHeaderUtils.appCode == "91001"||HttpHeaderUtils.appCode=="91010") {
            mBindView.flProgress.setBackgroundResource(R.drawable.progress_fl_bg4)
        }
        SplashBottomUtils.handleBottom(
            mBindView.bottomSplash,
            mBindView.tvBottom,
            mBindView.ivTop,
            mBindView.tvDesc,
            mBindView.myProgress
        )
    }

    override fun initClick() {

    }

    override fun initRequest() {

    }

    override fun initLiveData() {
        mViewModel.initData.observe(this) {
            pangleLinkId = it.pangleLinkAppId
            // For codes where isWiFiCode is true, the SDKs start only while the stored isAudit
            // flag is false; for all other codes they always start.
            if (AppCodeUtils.isWiFiCode()) {
                if (!getMMKVBool("isAudit")) {
                    initAllSdk(it, application)
                }
            } else {
                initAllSdk(it, application)
            }
            // A pending deletion is handled before the update check. Cancel closes the splash, and
            // confirm asks the view model to cancel the deletion, whose true result on
            // cancelDelete leads home.
            if (it.isApplyDelete) {
                DeleteAccountDialog.showDeleteAccountDialog(supportFragmentManager,
                    2,
                    it.deleteTime,
                    object : CommonDialogCallBack {
                        override fun cancel() {
                            finish()
                        }

                        override fun confirm() {
                            mViewModel.cancelDeleteSelf()
                        }
                    })
            } else {
                // Only update type 0 goes home from here; for other types this observer does not
                // navigate, and dismissUpdateDialog goes home once a CancelUpdateEvent arrives.
                when (it.updateType) {
                    0 -> {
                        goHome()
                    }

                    else -> {
                        var entryPoint = false
                        for (i in it.downloadUrl) {
                            if (i.toString() == "h") {
                                entryPoint = true
                                break
                            }
                        }
                    }
                }
            }
        }
        // A false result leaves the user on the splash screen.
        mViewModel.cancelDelete.observe(this) {
            if (it) {
                goHome()
            }
        }
    }

    /**
     * 如果未同意隐私政策，则同意后回调.
     * 如果同意过隐私政策，则直接调用getData.
     */
    private fun getData() {
        // The Android ID is stored first, and the init request is sent only from the callback,
        // after the OAID or IMEI lookup finishes.
        UserInfoManager.ANDROID_ID = DeviceUtils.getAndroidID()
        getOaIDOrImei(this) {
            mViewModel.getInitDataLogin()
        }
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toHomeSplash(event: AgreePrivacyEvent) {
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissUpdateDialog(event: CancelUpdateEvent) {
        goHome()
    }


    /**
     * For WiFi codes, the audit flag chooses the audit main screen, and otherwise the home splash
     * receives the incoming jump extra, which is -1 when absent. For other codes, the audit screen
     * is used only with the huawei channel plus the audit flag, and the home splash is opened
     * without a jump value.
     */
    private fun goHome() {
        val jump = intent.getIntExtra("jump", -1)
        if (AppCodeUtils.isWiFiCode()) {
            if (getMMKVBool("isAudit")) {
                MyActivityUtils.toAuditMainActivity(0)
            } else {
                MyActivityUtils.toHomeSplashActivity(jump)
            }
        } else {
            if (getMMKVString("appChannel") == "huawei" && getMMKVBool("isAudit")) {
                MyActivityUtils.toAuditMainActivity(0)
            } else {
                MyActivityUtils.toHomeSplashActivity()
            }
        }
        // Finishes every open instance of this activity class, not only the current one.
        ActivityUtils.finishActivity(ScreenActivity::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView, so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Leaving out the super call means the system does not finish the activity on back.
     */
    override fun onBackPressed() {
        //返回键在启动页不做处理
    }
}
