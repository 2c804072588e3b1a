package com.ralrazo.bvoepatfgs.common.event

/**
 * 开屏广告已展示，容器恢复可见
 */
class EcpmSplashEvent
