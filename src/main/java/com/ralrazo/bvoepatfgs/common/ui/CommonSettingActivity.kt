/*
 * Shows a single switch image for a boolean setting stored under the key "special_rec", loads its
 * value when the activity is built and writes each toggle back through the same key.
 */
package com.ralrazo.bvoepatfgs.common.ui

import com.ralrazo.bvoepatfgs.R
import com.ralrazo.bvoepatfgs.common.base.BaseMVVMActivity
import com.ralrazo.bvoepatfgs.common.utils.kt.getMMKVBool
import com.ralrazo.bvoepatfgs.common.utils.kt.saveMMKVBool
import com.ralrazo.bvoepatfgs.databinding.ActivityCommonSettingBinding

class CommonSettingActivity :
    BaseMVVMActivity<ActivityCommonSettingBinding>() {
    /**
     * Read once when the activity object is constructed, and kept in sync with every click
     * afterwards, so the image and stored value follow this field.
     */
    private var specialRecOn: Boolean = getMMKVBool("special_rec")
    override fun setLayout(): Int = R.layout.activity_common_setting
    override fun initView() {
        setTitle("设置")
        if (specialRecOn) {
            getMBindView().ivSwitch.setImageResource(R.drawable.img_privacy_personalization_on)
        } else {
            getMBindView().ivSwitch.setImageResource(R.drawable.img_privacy_personalization_off)
        }
    }

    override fun initClick() {
        getMBindView().ivSwitch.setOnClickListener {
            // The image and the field flip together, then the new value is saved, so a later
            // launch starts from the last choice.
            specialRecOn = if (specialRecOn) {
                getMBindView().ivSwitch.setImageResource(R.drawable.img_privacy_personalization_off)
                false
            } else {
                getMBindView().ivSwitch.setImageResource(R.drawable.img_privacy_personalization_on)
                true
            }
            saveMMKVBool(specialRecOn, "special_rec")
        }
    }

    override fun initRequest() {
    }

    override fun initLiveData() {
    }

}
