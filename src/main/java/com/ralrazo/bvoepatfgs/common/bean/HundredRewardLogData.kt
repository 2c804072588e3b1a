/*
 * Wraps the reward log list. logs defaults to null, not to an empty list, so readers must check
 * it.
 */
package com.ralrazo.bvoepatfgs.common.bean

data class HundredRewardLogData(
    val logs: List<RewardLog>? = null,
)
