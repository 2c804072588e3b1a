/*
 * Builds the privacy settings screen, where rows open web pages, the app details settings or
 * account deletion, and one switch toggles a stored flag. The flag is read from MMKV key
 * special_rec when the activity is constructed, drawn as an on or off icon in initView, and
 * flipped and saved again by the switch listener set in initClick. Withdrawing consent stores
 * false under isAgreePrivacy and relaunches the app.
 */
package com.ralrazo.dstogkhv.mine

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.ralrazo.bvoepatfgs.common.ui.DeleteAccountActivity
import com.ralrazo.bvoepatfgs.common.utils.java.L
import com.ralrazo.bvoepatfgs.common.utils.kt.FEED_BACK
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.PERMISSION_LIST
import com.ralrazo.bvoepatfgs.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.THIRD_SDK_LIST
import com.ralrazo.bvoepatfgs.common.utils.kt.USER_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.USER_INFO_AGREEMENT
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.showView
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityMyPrivacySettingBinding
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint

//我的隐私设置页面
@AndroidEntryPoint(BaseMVVMActivity::class)
class MyPrivacySettingActivity : Hilt_MyPrivacySettingActivity<ActivityMyPrivacySettingBinding>() {

    private val mineViewModel: MineViewModel by viewModels()

    override fun setLayout(): Int = R.layout.activity_my_privacy_setting
    /**
     * Cached copy of the stored flag. The field, the switch icon and the MMKV value stay in step
     * only through this screen's listener, so a change made elsewhere while the screen is open is
     * not seen here.
     */
    private var specialRecOn = getMMKVBool("special_rec")
    override fun initView() {
        setTitle("隐私设置")
        L.i("wwb_falg", specialRecOn.toString())
        if (specialRecOn) {
            mBindView.ivSwitch.setImageResource(R.drawable.img_privacy_personalization_on)
        } else {
            mBindView.ivSwitch.setImageResource(R.drawable.img_privacy_personalization_off)
        }
    }

    override fun initClick() {
        mBindView.rlPrivacy.singleClick {
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        mBindView.rlAgreement.singleClick {
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        mBindView.rlSdk.singleClick {
            // An empty string is passed as the page title for this row and the next two.
            MyActivityUtils.startBaseWebViewActivity("", THIRD_SDK_LIST, false)
        }
        mBindView.rlInfo.singleClick {
            MyActivityUtils.startBaseWebViewActivity("", USER_INFO_AGREEMENT, false)
        }
        mBindView.rlPermissions.singleClick {
            MyActivityUtils.startBaseWebViewActivity("", PERMISSION_LIST, false)
        }
        mBindView.rlWithdraw.singleClick {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("确定要撤回隐私协议吗")
            builder.setPositiveButton("确定") { di, _ ->
                di.dismiss()
                // The flag is saved before relaunchApp so that the new process already reads
                // false.
                saveMMKVBool(false, "isAgreePrivacy")
                AppUtils.relaunchApp(true)
            }
            builder.setNegativeButton("取消") { di, _ ->
                di.dismiss()

            }
            builder.create().show()
        }
        mBindView.rlFeedback.singleClick {
            MyActivityUtils.startBaseWebViewActivity("意见反馈", FEED_BACK, false)
        }
        mBindView.rlSystem.singleClick {
            PermissionUtils.launchAppDetailsSettings()
        }
        mBindView.tvRemove.singleClick {
            startActivity(Intent(this, DeleteAccountActivity::class.java))
        }
        // The personalization row is made visible only when the stored appChannel string equals
        // vivo; otherwise its visibility is left as the layout sets it.
        if (getMMKVString("appChannel") == "vivo") {
            mBindView.rlPersonalization.showView()
        }
        // Uses a plain click listener rather than singleClick, so every tap flips the flag: when
        // on it sets the off icon and saves false, and when off it sets the on icon and saves
        // true.
        mBindView.ivSwitch.setOnClickListener {
            if (specialRecOn) {
                mBindView.ivSwitch.setImageResource(R.drawable.img_privacy_personalization_off)
                specialRecOn = false
                saveMMKVBool(specialRecOn, "special_rec")
            } else {
                mBindView.ivSwitch.setImageResource(R.drawable.img_privacy_personalization_on)
                specialRecOn = true
                saveMMKVBool(specialRecOn, "special_rec")
            }
        }
    }

    /**
     * No LiveData is observed here, and initRequest below issues no request.
     */
    override fun initLiveData() {
    }

    override fun initRequest() {

    }

}
