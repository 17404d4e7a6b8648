/*
 * Animates a pager to its last page when run is called from a coroutine.
 */
package com.wellalix.gyms.subscription

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class AnimateToLastPageTwo(
    private val pagerState: PagerState,
    private val pageCount: Int
) {
    suspend fun run() {
        // The index is zero-based, so a pageCount of 2 targets page 1.
        pagerState.animateScrollToPage(pageCount - 1)
    }
}
