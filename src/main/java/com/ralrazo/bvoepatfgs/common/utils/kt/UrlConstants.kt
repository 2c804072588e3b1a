/*
 * Builds each web page address at compile time from one private host, so changing the host moves
 * all of them.
 */
package com.ralrazo.bvoepatfgs.common.utils.kt

// H5 页面地址
private const val H5_HOST = "https://h5.app-service.example"

const val FEED_BACK = "$H5_HOST/feedback"
const val PRIVACY_AGREEMENT_URL = "$H5_HOST/privacy-agreement"
const val USER_AGREEMENT_URL = "$H5_HOST/user-agreement"
const val THIRD_SDK_LIST = "$H5_HOST/third-sdk-list"
const val USER_INFO_AGREEMENT = "$H5_HOST/user-info-list"
const val PERMISSION_LIST = "$H5_HOST/permission-list"
