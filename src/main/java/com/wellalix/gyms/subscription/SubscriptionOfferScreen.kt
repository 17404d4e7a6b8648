/*
 * Shows a three-page subscription offer in a horizontal pager, fed by Compose state collected from
 * the offer model and the shared billing view model. Whether the pager is on its last page
 * decides, on each recomposition, which close action runs, whether skip is shown, the bottom
 * button's label, action and enabled state, and a keyed effect that fires when the last page is
 * reached. The bottom button moves forward one page, and on the last page it starts the purchase
 * flow. Every model and navigation call is launched in the screen's coroutine scope, so that work
 * is cancelled if the screen leaves composition.
 */
package com.wellalix.gyms.subscription

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.viewmodels.SubscriptionOfferViewModel
import kotlinx.coroutines.launch

/**
 * Offer pages in a pager; the last page holds the prices and the buy action. Closing counts the
 * show, and closing from the last page also records the offer as completed.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SubscriptionOfferScreen(onBackClick: () -> Unit) {
    // The context is used twice: its application context goes to the model, and the context itself
    // is cast to an Activity for the billing flow.
    val context = LocalContext.current
    // The factory lambda runs only when no model exists yet for this owner, so recompositions
    // reuse the same instance.
    val model: SubscriptionOfferViewModel = viewModel {
        SubscriptionOfferViewModel(AppData.workoutRepository, AppData.userPreferencesRepository, context.applicationContext)
    }
    // remember keeps one reference across recompositions, so the flows below are not looked up
    // again on each pass.
    val billingViewModel = remember { AppData.billingViewModel }
    // A safe cast gives null when the context is not an Activity, and the buy branch then does
    // nothing.
    val activity = context as? Activity
    val scope = rememberCoroutineScope()
    // This is kept as a State and not delegated, so the helpers it is passed to read .value when
    // they run and see the latest count, not the value from this composition.
    val userPreferences = model.userPreferences.collectAsState()
    // This stays null until the first emission, which hides the trial line and keeps the last-page
    // button disabled.
    val billingState by billingViewModel.subscriptionsForSaleFlows.collectAsState(initial = null)
    val currentPurchases by billingViewModel.currentPurchasesFlow.collectAsState(initial = listOf())
    val isOnline by model.isOnline.collectAsState()
    val clipName by model.clipName.collectAsState()
    val currentTime by model.currentTime.collectAsState()
    val duration by model.duration.collectAsState()
    val pricePerMonth by model.pricePerMonth.collectAsState()
    val pricePerYear by model.pricePerYear.collectAsState()
    val weight by model.weight.collectAsState()
    val goalWeight by model.goalWeight.collectAsState()

    // The list is rebuilt on every recomposition, and its lambdas read the collected values above.
    // Page 0's progress bar guards against a duration of 0; for example, 30 of 120 gives 0.25.
    // With three pages, lastIndex is 2.
    val pages = listOf(
        SubscriptionPage(
            pageContent = {
                OfferText(stringResource(R.string.Start_your_transformation_today_and_every_day_youll_get_closer_to_your_goal))
            },
            frontContent = {
                Text(text = clipName, style = MaterialTheme.typography.h6)
                LinearProgressIndicator(
                    progress = if (duration > 0) currentTime.toFloat() / duration else 0f,
                    modifier = Modifier.fillMaxWidth().padding(16.dp)
                )
            }
        ),
        SubscriptionPage(
            pageContent = {
                OfferText(stringResource(R.string.Your_personalized_plan_the_path_to_your_goal))
            },
            frontContent = {
                Text(text = "$weight → $goalWeight", style = MaterialTheme.typography.h6)
            }
        ),
        SubscriptionPage(
            pageContent = {
                OfferText(stringResource(R.string.Our_subscribers_reach_their_goals_60_faster_start_your_journey_to_success_now))
            },
            frontContent = {
                if (billingState?.hasTrial == true) {
                    // This shows only when hasTrial is true; a null billing state counts as no
                    // trial.
                    Text(
                        text = stringResource(R.string.placeholder_string_FREE_trial, stringResource(R.string.app_name)),
                        style = MaterialTheme.typography.h6
                    )
                }
                Text(text = stringResource(R.string._1_month) + ": " + pricePerMonth.toInt())
                Text(text = stringResource(R.string._1_year) + ": " + pricePerYear.toInt())
            }
        ),
    )
    // The pager starts on page 0.
    val pagerState = rememberPagerState()
    // The pager's current page is read during composition, so a page change recomposes the screen
    // and updates this flag.
    val isLastPage = pagerState.currentPage == pages.lastIndex

    // This catches system back while the screen is composed. Back takes one path on every page,
    // while the close button below branches on the page.
    BackHandler {
        scope.launch { UpdateShowCountAndClose(model, onBackClick, userPreferences).run() }
    }
    // Reaching the last page means the whole offer has been seen.
    LaunchedEffect(isLastPage) {
        // The effect restarts only when isLastPage changes, so it runs again each time the user
        // comes back to the last page after leaving it.
        if (isLastPage) MarkOfferComplete(model).run()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The branch reads the isLastPage value captured in this composition.
            IconButton(onClick = {
                scope.launch {
                    if (isLastPage) {
                        completeOfferAndClosePage(model, onBackClick, userPreferences)
                    } else {
                        countShowAndClosePage(model, onBackClick, userPreferences)
                    }
                }
            }) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.Close))
            }
            // The weighted spacer pushes the skip button to the far end of the row.
            Spacer(modifier = Modifier.weight(1f))
            if (!isLastPage) {
                // The page count is passed, so three pages animate to index 2.
                IconButton(onClick = { scope.launch { AnimateToLastPage(pagerState, pages.size).run() } }) {
                    Icon(painterResource(R.drawable.ic_skip), contentDescription = stringResource(R.string.Skip))
                }
            }
        }
        // The weight gives the pager all the height left between the top row and the bottom
        // controls.
        HorizontalPager(
            count = pages.size,
            state = pagerState,
            modifier = Modifier.weight(1f)
        ) { page ->
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both lambdas are placed in order in one centred column.
                pages[page].pageContent()
                pages[page].frontContent()
            }
        }
        Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.Center) {
            // There is one dot per page. The current page's dot uses the primary colour and the
            // others use 30% alpha, and tapping a dot scrolls the pager to its index.
            pages.indices.forEach { index ->
                Box(
                    modifier = Modifier
                        .padding(4.dp)
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(
                            if (index == pagerState.currentPage) MaterialTheme.colors.primary
                            else MaterialTheme.colors.onBackground.copy(alpha = 0.3f)
                        )
                        .clickable { scope.launch { scrollPagerToPage(pagerState, index) } }
                )
            }
        }
        // The offline notice is only informational; on the last page, being offline also disables
        // the button below.
        if (!isOnline) {
            Text(text = stringResource(R.string.No_internet_connection), color = MaterialTheme.colors.error)
        }
        Button(
            onClick = {
                if (!isLastPage) {
                    // This branch runs only before the last page, so currentPage + 1 never goes
                    // past lastIndex; for example, page 0 jumps to 1.
                    scope.launch { ScrollToPage(pagerState, pagerState.currentPage + 1).run() }
                } else {
                    // The product details come from the latest billing snapshot; if they are
                    // missing, the click does nothing.
                    val productDetails = billingState?.currentSubscriptions
                    if (productDetails != null && activity != null) {
                        // The completion update is launched, not awaited, so buy() starts right
                        // away without waiting for it.
                        scope.launch { completeOfferAndCountShow(model, userPreferences) }
                        billingViewModel.buy(
                            productDetails = productDetails,
                            // No current purchase: a first purchase, for which buy() takes null.
                            currentPurchases = currentPurchases.ifEmpty { null },
                            activity = activity,
                            isTrialPurchase = billingState?.hasTrial == true
                        )
                    }
                }
            },
            enabled = !isLastPage || (isOnline && billingState?.currentSubscriptions != null),
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier.fillMaxWidth().padding(16.dp)
        ) {
            // The label follows the same isLastPage flag as the click branch.
            Text(text = stringResource(if (isLastPage) R.string.Continue else R.string.Next))
        }
    }
}

/**
 * This is the shared bold, centred headline style for each offer page's main text.
 */
@Composable
private fun OfferText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.h5,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
