/*
 * Moves the pager straight to the given page index without animation, suspending until the pager
 * reaches that page.
 */
package com.wellalix.gyms.subscription

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun scrollToPage3(pagerState: PagerState, toPageIndex: Int) {
    pagerState.scrollToPage(toPageIndex)
}
