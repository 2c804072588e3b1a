/*
 * Builds the profile tab: it loads the app's own icon with rounded corners, shows the stored user
 * ID, and opens the feedback, settings, privacy policy, user agreement and about pages when their
 * entries are tapped. It also fills a container with a feed ad through the injected FeedAdUtils.
 * The ad is requested in initRequest and again each time the tab is shown after being hidden.
 * FeedAdUtils is told to clean up when the fragment is destroyed.
 */
package com.ralrazo.dstogkhv.tab

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralrazo.bvoepatfgs.common.ad.FeedAdUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.FEED_BACK
import com.ralrazo.bvoepatfgs.common.utils.kt.MyActivityUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.PRIVACY_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.USER_AGREEMENT_URL
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVString
import com.ralrazo.bvoepatfgs.common.utils.kt.singleClick
import com.ralrazo.dstogkhv.R
import com.ralrazo.dstogkhv.databinding.FragmentMineBinding
import com.ralrazo.bvoepatfgs.common.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class MineFragment : Hilt_MineFragment<FragmentMineBinding>() {
    companion object{
        /**
         * Takes no arguments, so every instance starts with the same state.
         */
        fun newInstance():MineFragment{
            return MineFragment()
        }
    }

    /**
     * Set by Hilt when the fragment is injected; being lateinit, any use before injection throws.
     */
    @Inject
    lateinit var feedAdUtils: FeedAdUtils

    private var toOtherPage = true
    override fun setLayout(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        // RoundedCorners(30) is a bitmap transform with a 30 pixel corner radius, so the icon
        // drawn from the app's resource id comes out rounded.
        val dianReq: RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(30))
        Glide.with(this)
            .load(AppUtils.getAppIconId())
            .apply(dianReq)
            .into(mBindView.appIcon)

        // The label is "ID:" followed by the value stored under "userId", e.g. "ID:12345".
        mBindView.idUser.text = "ID:${getMMKVString("userId")}"
    }

    override fun initClick() {
        // Each web page entry passes a title shown in Chinese (feedback, privacy policy, user
        // agreement), the page URL and the flag false.
        mBindView.tvFeedBack.singleClick {
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("意见反馈", FEED_BACK, false)
        }
        mBindView.tvSetting.singleClick {
            toOtherPage = true
            MyActivityUtils.toTaskMyPrivacySettingActivity()
        }
        mBindView.tvAppPrivacy.singleClick {
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("隐私政策", PRIVACY_AGREEMENT_URL, false)
        }
        mBindView.tvUserPrivacy.singleClick {
            toOtherPage = true
            MyActivityUtils.startBaseWebViewActivity("用户协议", USER_AGREEMENT_URL, false)
        }

        mBindView.tvAbout.singleClick {
            toOtherPage = true
            MyActivityUtils.toAuditAboutUsActivity()
        }
    }

    /**
     * Hands the activity, this fragment's ad container and the placement key "wifiThirdTab" to
     * FeedAdUtils.
     */
    private fun showFeed(activity:FragmentActivity){
        feedAdUtils.showOtherSimpleFeed(
            activity,
            mBindView.flAdContainer,
            "wifiThirdTab"
        )
    }

    override fun initRequest() {
        // activity is null when the fragment is not attached, and the ad is then skipped rather
        // than failing.
        activity?.let {
            showFeed(it)
        }
    }

    override fun isNotFirst() {
        super.isNotFirst()
    }

    override fun initLiveData() {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when a show or hide transaction makes the tab visible again, so the ad is requested
        // anew; requireActivity throws if the fragment is detached at that moment.
        if (!hidden){
            showFeed(requireActivity())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after the superclass teardown so FeedAdUtils can release what it holds for this
        // fragment.
        feedAdUtils.onDestroy()
    }
}
