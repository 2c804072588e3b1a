package com.ralrazo.bvoepatfgs.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AppUtils
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.event.AgreePrivacyEvent
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.USER_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import org.greenrobot.eventbus.EventBus

/**
 * 隐私协议弹窗
 * Agreeing stores the consent under "isAgreePrivacy" and posts AgreePrivacyEvent; disagreeing
 * closes the screen. It cannot be dismissed any other way.
 */
class PrivacyAgreementDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_privacy_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.requireViewById<TextView>(view, R.id.tv_content).text =
            "欢迎使用${AppUtils.getAppName()}！我们依据相关法律法规制定了《用户协议》和《隐私政策》，" +
                    "请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述协议的全部内容。"
        ViewCompat.requireViewById<View>(view, R.id.tv_user_agreement).singleClick {
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        ViewCompat.requireViewById<View>(view, R.id.tv_privacy).singleClick {
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        ViewCompat.requireViewById<View>(view, R.id.tv_agree).singleClick {
            saveMMKVBool(true, "isAgreePrivacy")
            dismissAllowingStateLoss()
            EventBus.getDefault().post(AgreePrivacyEvent())
        }
        ViewCompat.requireViewById<View>(view, R.id.tv_disagree).singleClick {
            dismissAllowingStateLoss()
            activity?.finish()
        }
    }
}
