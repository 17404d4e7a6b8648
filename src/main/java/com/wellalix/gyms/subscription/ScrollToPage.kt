/*
 * Jumps a pager straight to a fixed page index, without animation, when run is called.
 */
package com.wellalix.gyms.subscription

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class ScrollToPage(
    private val pagerState: PagerState,
    private val toPageIndex: Int
) {
    suspend fun run() {
        pagerState.scrollToPage(toPageIndex)
    }
}
