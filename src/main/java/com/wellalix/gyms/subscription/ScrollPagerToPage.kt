/*
 * Jumps the pager straight to toPageIndex through PagerState.scrollToPage, suspending until the
 * jump finishes.
 */
package com.wellalix.gyms.subscription

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 * The opt-in is required because the accompanist pager API is marked experimental.
 */
@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollPagerToPage(
    pagerState: PagerState,
    toPageIndex: Int,
) {
    pagerState.scrollToPage(page = toPageIndex)
}
