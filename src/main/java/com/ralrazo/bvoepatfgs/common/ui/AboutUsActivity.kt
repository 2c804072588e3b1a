/*
 * Shows the about screen: initView sets the title and fills the content text with the app name and
 * version name from AppUtils, joined by one space. The click, LiveData and request hooks do
 * nothing.
 */
package com.ralrazo.bvoepatfgs.common.ui

import com.blankj.utilcode.util.AppUtils
import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.bvoepatfgs.databinding.ActivityAboutUsBinding

/**
 * 备注：关于我们
 */

class AboutUsActivity : BaseMVVMActivity<ActivityAboutUsBinding>(){

    override fun setLayout() = R.layout.activity_about_us

    override fun initView() {
        setTitle("关于我们")
        mBindView.tvContent.text = "${AppUtils.getAppName()} ${AppUtils.getAppVersionName()}"
    }

    override fun initClick() {

    }

    override fun initLiveData() {

    }

    override fun initRequest() {

    }
}
