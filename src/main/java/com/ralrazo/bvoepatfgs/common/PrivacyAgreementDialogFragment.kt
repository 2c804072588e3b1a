/*
 * Shows the consent dialog: a welcome text built around the app name, two links that open the user
 * agreement and the privacy policy in the in-app web page, and agree and disagree buttons, each
 * wired through singleClick. The base class runs initView before initClick, so the text and the
 * non-cancelable flag are in place before any button can act.
 */
package com.ralrazo.bvoepatfgs.common

import com.blankj.utilcode.util.AppUtils
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseDialogFragment
import com.ralrazo.bvoepatfgs.common.event.AgreePrivacyEvent
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.USER_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.bvoepatfgs.databinding.DialogPrivacyAgreementBinding
import org.greenrobot.eventbus.EventBus

/**
 * 隐私协议弹窗
 * Agreeing stores the consent under "isAgreePrivacy" and posts AgreePrivacyEvent; disagreeing
 * closes the screen. It cannot be dismissed any other way.
 */
class PrivacyAgreementDialogFragment : BaseDialogFragment<DialogPrivacyAgreementBinding>() {

    override fun setLayout(): Int {
        return R.layout.dialog_privacy_agreement
    }

    override fun initView() {
        isCancelable = false
        mBindView.tvContent.text =
            "欢迎使用${AppUtils.getAppName()}！我们依据相关法律法规制定了《用户协议》和《隐私政策》，" +
                    "请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意上述协议的全部内容。"
    }

    override fun initClick() {
        mBindView.tvUserAgreement.singleClick {
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }
        mBindView.tvPrivacy.singleClick {
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        mBindView.tvAgree.singleClick {
            // Consent is stored first. The dialog then closes with dismissAllowingStateLoss, which
            // does not throw if the host has already saved its state. AgreePrivacyEvent is posted
            // last.
            saveMMKVBool(true, "isAgreePrivacy")
            dismissAllowingStateLoss()
            EventBus.getDefault().post(AgreePrivacyEvent())
        }
        mBindView.tvDisagree.singleClick {
            // The dialog is dismissed before the host is finished. Once the fragment is detached,
            // activity is null, so only the dismiss takes place.
            dismissAllowingStateLoss()
            activity?.finish()
        }
    }

    override fun initRequest() {
    }
}
