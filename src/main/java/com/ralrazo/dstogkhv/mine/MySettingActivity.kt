/*
 * Runs the settings screen, which shows a privacy entry and a WeChat binding row whose label
 * follows the current binding state. That state starts from the intent extra "isBindWx" and is
 * then replaced by each value from mineViewModel.bindWxStatus, which also updates the label. The
 * activity registers with EventBus in initView and unregisters in onDestroy, so each WXLoginEvent
 * received in between is passed to bindWx. Tapping the WeChat row only unbinds; when not bound,
 * this screen's click does nothing.
 */
package com.ralrazo.dstogkhv.mine

import androidx.activity.viewModels
import com.ralrazo.bvoepatfgs.common.event.WXLoginEvent
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.ActivityMySettingBinding
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseMVVMActivity::class)
class MySettingActivity : Hilt_MySettingActivity<ActivityMySettingBinding>() {

    override fun setLayout(): Int {
        return R.layout.activity_my_setting
    }

    private val mineViewModel by viewModels<MineViewModel>()
    override fun initView() {
        // Must stay paired with the unregister in onDestroy, or the destroyed activity would keep
        // receiving WXLoginEvent.
        EventBus.getDefault().register(this)
        setTitle("设置中心")
        isBindWx = intent.getBooleanExtra("isBindWx", false)
        mBindView.tvBindWxStatus.text = if (isBindWx) "取消绑定微信" else "绑定微信"
    }

    private var isBindWx = false
    override fun initRequest() {
    }

    override fun initLiveData() {
        mineViewModel.bindWxStatus.observe(this) {
            isBindWx = it
            mBindView.tvBindWxStatus.text = if (isBindWx) "取消绑定微信" else "绑定微信"
        }
    }

    override fun initClick() {
        mBindView.rlPrivacy singleClick {
            MyActivityUtils.toTaskMyPrivacySettingActivity()
        }
        mBindView.rlWechat singleClick {
            // Only the unbind path starts here; binding arrives through wxLoginCallBack.
            if (isBindWx) {
                mineViewModel.unbindAccount(showLoadingDialog())
            }
        }
    }

    /**
     * MAIN delivery keeps the view model call and the loading dialog on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun wxLoginCallBack(event: WXLoginEvent) {
        mineViewModel.bindWx(event.code, showLoadingDialog())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
