/*
 * Builds a Compose screen that asks the user to rate the app or send feedback, plus a check that
 * decides when to show that screen. AppReviewScreen tracks the device orientation in remembered
 * state and draws either AppReviewLandscape or AppReviewPortrait. Both layouts share
 * AppReviewDescription and AppReviewStars, and they hand button clicks straight to the caller's
 * callbacks without acting on them. AppReviewCheck draws nothing: it watches the user preferences
 * flow from AppData and calls onOpenReview once the bonus-point and elapsed-day thresholds in
 * AppData are both met, so the caller owns the actual navigation.
 */
package com.wellalix.gyms.review

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.UserPreferences

/**
 * Entry point for the review screen. Back presses and both button actions are forwarded to the
 * caller, and the layout is picked from orientation state that a coroutine keeps up to date.
 */
@Composable
fun AppReviewScreen(onRequestReview: () -> Unit, onSendFeedback: () -> Unit, onBackPress: () -> Unit) {
    // Enabled is the constant true, so while this screen is composed every system back press goes
    // to onBackPress instead of the default back dispatch.
    BackHandler(true) {
        onBackPress()
    }
    // Starts as portrait, so the first frame is always drawn with the portrait layout until the
    // collector below writes the real orientation into this state.
    val orientation = remember { mutableStateOf(Configuration.ORIENTATION_PORTRAIT) }
    val configuration = LocalConfiguration.current
    // Keyed on the configuration object, so the effect restarts when LocalConfiguration supplies a
    // new one. Each value that snapshotFlow emits from configuration.orientation is handed to
    // OrientationCollector, which receives the same state holder that the branch below reads.
    LaunchedEffect(configuration) {
        snapshotFlow { configuration.orientation }
            .collect(OrientationCollector(orientation))
    }
    // Only the landscape constant selects the landscape layout. Portrait, undefined or any other
    // value falls through to the portrait layout.
    if (orientation.value == Configuration.ORIENTATION_LANDSCAPE) {
        AppReviewLandscape(onRequestReview, onSendFeedback)
    } else {
        AppReviewPortrait(onRequestReview, onSendFeedback)
    }
}

/**
 * Portrait layout: a fixed-height header over a padded column. In that column the description sits
 * at the top, and the stars and two stacked buttons are pushed toward the bottom.
 */
@Composable
fun AppReviewPortrait(onRequestReview: () -> Unit, onSendFeedback: () -> Unit) {
    // The 56dp bottom padding keeps the buttons clear of whatever the host draws along the bottom
    // edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A fixed 240dp header, whatever the screen height. The background image fills it, and the
        // text-and-illustration row is layered on top.
        Box(
            modifier = Modifier
                .height(240.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomEnd
        ) {
            Image(
                painter = painterResource(id = R.drawable.appreview_background),
                modifier = Modifier
                    .fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // zIndex(1f) draws this row above the background image, which has the default zIndex
            // of 0, regardless of declaration order inside the Box.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weights 0.7 and 0.3 split the row width between the text column and the
                // illustration. For example, a 400dp-wide row gives 280dp to the text and 120dp to
                // the image.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(0.7f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.Your_opinion_matters_to_us),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp,
                                bottom = 10.dp,
                                top = 10.dp
                            )
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Left,
                        style = MaterialTheme.typography.h4,
                    )
                    // The placeholder string is formatted with the app name resource as its single
                    // argument.
                    Text(
                        text = stringResource(R.string.Rate_placeholder_string, stringResource(R.string.app_name)),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp
                            )
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Left,
                        style = MaterialTheme.typography.h5
                    )
                }
                // Cropped to fill its 30% slice at full header height, anchored to the bottom-end
                // corner so the cropping trims the top and start sides.
                Image(
                    painter = painterResource(id = R.drawable.saly_14),
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxHeight(),
                    alignment = Alignment.BottomEnd,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // Body of the portrait screen, below the header and inset by 10dp on every side.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppReviewDescription()
            }
            // weight(1f) gives this column all the height left after the description. With
            // Arrangement.Bottom, the stars and buttons sit at the bottom of that space rather
            // than right under the text.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                AppReviewStars()
                Row(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Primary action, filled with the primary color. It only calls
                    // onRequestReview; opening a store or review flow is left to the caller.
                    Button(
                        onClick = onRequestReview,
                        modifier = Modifier
                            .width(340.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = MaterialTheme.colors.background
                        ),
                        content = {
                            Text(
                                text = stringResource(R.string.Rate_App_on_PlayMarket),
                                color = MaterialTheme.colors.background
                            )
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Secondary action, using the inverted colors of the rate button (background
                    // fill with primary content) to set it apart visually.
                    Button(
                        onClick = onSendFeedback,
                        modifier = Modifier
                            .width(340.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.background,
                            contentColor = MaterialTheme.colors.primary
                        ),
                        content = {
                            Text(text = stringResource(R.string.Send_feedback))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Landscape layout: the header and body share the height in a 0.3/0.7 ratio instead of using a
 * fixed header height. The two buttons sit side by side in one row.
 */
@Composable
fun AppReviewLandscape(onRequestReview: () -> Unit, onSendFeedback: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(0.3f) ties the header to the screen height. For example, a 360dp-tall column
        // gives the header 108dp and the body 252dp.
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxWidth(),
            contentAlignment = Alignment.BottomEnd
        ) {
            Image(
                painter = painterResource(id = R.drawable.appreview_background),
                modifier = Modifier
                    .fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            // Layered over the background image with zIndex(1f), the same way as the portrait
            // header.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(0.7f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.Your_opinion_matters_to_us),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp,
                                bottom = 10.dp,
                                top = 10.dp
                            )
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.onPrimary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Visible,
                        style = MaterialTheme.typography.h4,
                    )
                    Text(
                        text = stringResource(R.string.Rate_placeholder_string, stringResource(R.string.app_name)),
                        modifier = Modifier
                            .padding(
                                start = 20.dp,
                                end = 20.dp
                            )
                            .fillMaxWidth(),
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Visible,
                        style = MaterialTheme.typography.h5,
                    )
                }
                // FillHeight scales the illustration to the full height of the shorter landscape
                // header and centers it, rather than cropping it to the bottom-end corner as the
                // portrait layout does.
                Image(
                    alignment = Alignment.Center,
                    painter = painterResource(id = R.drawable.saly_14),
                    modifier = Modifier
                        .weight(0.3f)
                        .fillMaxHeight(),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }
        // Takes the remaining 70% of the height. Its children are stacked from the top with no
        // weighted spacer, so the stars and buttons follow straight after the description.
        Column(
            modifier = Modifier
                .weight(0.7f)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppReviewDescription()
            }
            AppReviewStars()
            // Both buttons share one centered row. The 10dp horizontal padding on each one keeps
            // 20dp between them.
            Row(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Same callback and colors as the portrait rate button, with horizontal padding
                // added so it can sit next to the feedback button.
                Button(
                    onClick = onRequestReview,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(340.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.primary,
                        contentColor = MaterialTheme.colors.background
                    ),
                    content = {
                        Text(
                            text = stringResource(R.string.Rate_App_on_PlayMarket),
                            color = MaterialTheme.colors.background
                        )
                    }
                )
                // Same callback and inverted colors as the portrait feedback button.
                Button(
                    onClick = onSendFeedback,
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .width(340.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.background,
                        contentColor = MaterialTheme.colors.primary
                    ),
                    content = {
                        Text(text = stringResource(R.string.Send_feedback))
                    }
                )
            }
        }
    }
}

/**
 * Draws five identical star images centered in a row. They are not clickable and do not reflect
 * any rating value.
 */
@Composable
fun AppReviewStars() {
    // Each star is 36dp tall with 10dp of padding on either side, giving 20dp between neighbouring
    // stars.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null on every star, so accessibility services treat them as
        // decoration.
        Image(
            painter = painterResource(id = R.drawable.star),
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 10.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.star),
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 10.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.star),
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 10.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.star),
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 10.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.star),
            modifier = Modifier
                .height(36.dp)
                .padding(horizontal = 10.dp),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Emits three Text nodes with no container of its own, so the caller's layout decides how they are
 * arranged. Both callers wrap it in a Column, which stacks them vertically.
 */
@Composable
fun AppReviewDescription() {
    // Justified text in the onBackground color, so it stays readable on the screen background in
    // either theme.
    Text(
        text = stringResource(R.string._5Stars_raiting_supports_app_promotion_and_help_us_release_new_updates_for_you),
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Justify,
    )
    // The vertical padding of 10dp puts the gap between the first and third paragraphs. Those two
    // have no padding of their own.
    Text(
        text = stringResource(R.string.Thanks_to_your_opinion_Fitness_is_getting_better),
        modifier = Modifier.padding(vertical = 10.dp),
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Justify,
    )
    Text(
        text = stringResource(R.string.Wed_love_to_hear_from_you_with_a_5star_rating_or_if_you_have_any_suggestions_for_improvements_to_Fitness_please_send_us_your_feedback),
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Justify,
    )
}

/**
 * Emits no UI. Composing it inside another screen is enough to trigger the review prompt once both
 * thresholds in AppData are met.
 */
@Composable
fun AppReviewCheck(onOpenReview: () -> Unit) {
    // The flow comes from the shared repository in AppData, so every caller observes the same
    // stored preferences.
    val userPreferencesFlow = AppData.userPreferencesRepository.userPreferences
    // A fresh UserPreferences() is used as the value until the flow's first emission, so the check
    // first runs against those initial values and runs again when real data arrives.
    val userPreferences by userPreferencesFlow.collectAsState(UserPreferences())
    // Keyed on the preferences value, so the effect reruns whenever a different preferences value
    // is collected. Nothing here records that the review was opened, so any rerun that still meets
    // both conditions calls onOpenReview again.
    LaunchedEffect(userPreferences) {
        // 86400000 is the number of milliseconds in a day. Integer division truncates toward zero,
        // so 2 days and 23 hours since the last request counts as 2 days. With a threshold of 3
        // days, that case does not pass.
        if (userPreferences.appReviewBonusPoints >= AppData.bonusPointsToGetReview &&
            ((System.currentTimeMillis() - userPreferences.appReviewRequestTime) / 86400000) >= AppData.daysCountToGetReview)
        {
            // Only signals the caller. Showing the review screen, and any update to the stored
            // request time or points, happen outside this function.
            onOpenReview()
        }
    }
}
