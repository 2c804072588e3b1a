/*
 * Styles the splash screen's progress bar and loading label according to the value from
 * HttpHeaderUtils.getAppCode(). handleBottom stores the passed views in the object's nullable
 * fields and then dispatches to one private handler per group of codes. Each handler sets the
 * colours on MyProgressView and shows the top text view with a "Loading..." label. The views live
 * in this singleton, so a later handleBottom call replaces the views kept from an earlier one.
 */
package com.ralrazo.bvoepatfgs.common.splash

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ralrazo.bvoepatfgs.common.utils.HttpHeaderUtils
import com.ralrazo.bvoepatfgs.common.utils.kt.dp
import com.ralrazo.bvoepatfgs.common.utils.kt.parseColor
import com.ralrazo.bvoepatfgs.common.utils.kt.showView
import com.ralrazo.bvoepatfgs.common.widget.MyProgressView

object SplashBottomUtils {

    private var mIvBottom : AppCompatImageView?=null
    private var mIvTop : AppCompatImageView?=null
    private var mTvTop : AppCompatTextView?=null
    private var mTvBottom : AppCompatTextView?=null

    private var myProgress : MyProgressView?=null

    /**
     * The fields must be assigned before the when, because the handlers reach the views only
     * through these fields. Codes not listed fall to the empty else branch, which leaves every
     * view as laid out.
     */
    fun handleBottom(ivBottom: AppCompatImageView, tvBottom : AppCompatTextView, ivTop: AppCompatImageView, tvTop: AppCompatTextView, progress: MyProgressView) {
        mIvBottom = ivBottom
        mIvTop = ivTop
        mTvTop = tvTop
        mTvBottom = tvBottom
        myProgress = progress
        when(HttpHeaderUtils.getAppCode()) {
            "91001","91010" -> handle91001()
            "910041","91004" -> handle91004()
            "910052","91005" -> handle91005()
            "910081","91008" -> handle91008()
            "91009" -> handle91009()
            "91002" -> handle91002()
            "91003" -> handle91003()
            else -> {

            }
        }
    }

    private fun handle91009() {
        myProgress?.setProgressColor("#FFBFA178","#FFFFFFFF")
        mTvTop?.apply {
            showView()
            setTextColor(parseColor("#FF333333"))
            text = "加载中..."
        }
    }

    private fun handle91003() {
        myProgress?.setProgressColor("#FFDEA524","#FFF8EDD3",13.dp)
        mTvTop?.apply {
            showView()
            setTextColor(parseColor("#FFDEA524"))
            text = "加载中..."
        }
    }

    private fun handle91002() {
        myProgress?.setProgressColor("#F7DEA4","#BFA3A3",13.dp)
        mTvTop?.apply {
            showView()
            setTextColor(parseColor("#F7DEA4"))
            text = "加载中..."
        }
    }

    private fun handle91001() {
        myProgress?.setProgressColor("#FFB00E01","#FFD5B689",13.dp)
        mTvTop?.apply {
            showView()
            setTextColor(parseColor("#FFB00E01"))
            text = "加载中..."
        }
    }

    /**
     * Unlike most handlers, this sets no text colour and passes only two colours to
     * setProgressColor, so the label keeps whatever colour it already has.
     */
    private fun handle91004() {
        myProgress?.setProgressColor("#AF2434","#F8F8F8")
        mTvTop?.apply {
            showView()
            text = "加载中..."
        }
    }

    private fun handle91005() {
        myProgress?.setProgressColor("#FFDB81","#890808",13.dp)
        mTvTop?.apply {
            showView()
            setTextColor(parseColor("#FFDB81"))
            text = "加载中..."
        }
    }

    /**
     * Like handle91004, this leaves the label colour unchanged.
     */
    private fun handle91008() {
        myProgress?.setProgressColor("#C5995C","#f8f8f8")
        mTvTop?.apply {
            showView()
            text = "加载中..."
        }
    }
}
