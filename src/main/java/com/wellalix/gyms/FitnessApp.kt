/*
 * Builds the app's root screen and decides when to offer an app review. A Scaffold holds the
 * bottom bar, the snackbar host and the navigation host, all driven by one remembered
 * FitnessAppState. A LaunchedEffect watches AppData.reviewState and, on a true value, compares the
 * stored bonus points and last request time against AppData limits. If both pass, it sets a local
 * flag that shows a full-height bottom sheet. From the sheet the user can start the store review
 * flow, send feedback by mail, or close it.
 */
package com.wellalix.gyms

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserSettings
import com.wellalix.gyms.review.AppReviewScreen
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Opt-in is needed because ModalBottomSheet, SheetState and rememberModalBottomSheetState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FitnessApp(
    settings: UserSettings,
    onFullScreenChanged: (fullScreen: Boolean) -> Unit = {},
) {
    // The feedback action uses this context both to read the subject strings and to start the mail
    // activity.
    val context = LocalContext.current
    // Throws ClassCastException unless hosted in an AppCompatActivity, which launchReviewFlow
    // needs.
    val activity = LocalContext.current as AppCompatActivity
    // The bottom bar, the snackbar host and the nav host all read this one state object, so they
    // share its navController and snackbarHostState.
    val appState: FitnessAppState =
        rememberFitnessAppState()

    // This scope is bound to FitnessApp's composition, so any sheet-hiding job still running is
    // cancelled if FitnessApp leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Holds the default UserPreferences() until the repository emits its first value.
    val userPreferences by AppData.userPreferencesRepository.userPreferences.collectAsState(
        UserPreferences()
    )
    // Held with remember rather than rememberSaveable, so an open review sheet is not restored
    // after the activity is recreated.
    var showReview by remember { mutableStateOf(false) }
    // Only this value's changes restart the LaunchedEffect below.
    val reviewState by AppData.reviewState.collectAsState()

    // Keyed only on reviewState, so a change in userPreferences alone does not re-run this check.
    LaunchedEffect(reviewState) {
        // Every true reviewState ends in AppData.hideReview(), whether or not the sheet opens.
        if (reviewState) {
            if (userPreferences.appReviewBonusPoints >= AppData.bonusPointsToGetReview) {
                // Integer division by 86400000, the milliseconds in a day, counts whole days and
                // truncates. For example, 20 days and 23 hours gives 20, not 21.
                val diff: Long =
                    (System.currentTimeMillis() - userPreferences.appReviewRequestTime) / 86400000
                // The prompt needs at least 21 days since the last request, on top of the
                // 24-point threshold checked above.
                if (diff >= AppData.daysCountToGetReview) {
                    showReview = true
                    // Resetting the points and request time means the next prompt again needs 24
                    // points and another 21 days.
                    AppData.userPreferencesRepository.updateAppReviewBonusPoints(0)
                    AppData.userPreferencesRepository.updateAppReviewRequestTime(System.currentTimeMillis())
                    AppData.hideReview()
                } else {
                    AppData.hideReview()
                }
            } else {
                AppData.hideReview()
            }
        }
    }

    // Applying innerPadding to the Box keeps the navigation content from sitting under the bottom
    // bar, which can animate down to zero height.
    Scaffold(
        bottomBar = {
            FitnessBottomBar(appState)
        },
        snackbarHost = { SnackbarHost(appState.snackbarHostState) },
        content = { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // settings and onFullScreenChanged reach the nav host unchanged. FitnessApp itself
                // uses neither one.
                FitnessNavHost(appState.navController, appState, settings, onFullScreenChanged)
            }
        },
    )
    // The sheet state is created only while showReview is true, so each time the prompt opens it
    // starts from a new state.
    if (showReview) {
        // skipPartiallyExpanded opens the sheet fully, with no half-height stop.
        val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        // onDismissRequest clears the flag right away, with no hide animation. A 0% corner shape
        // and a null drag handle give a square sheet with no handle. Its content insets cover only
        // the display cutout.
        ModalBottomSheet(
            onDismissRequest = { showReview = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(0),
            containerColor = MaterialTheme.colors.background,
            dragHandle = null,
            contentWindowInsets = { WindowInsets.displayCutout },
            content = {
                AppReviewScreen(
                    onRequestReview = {
                        coroutineScope
                            .launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // Cleared only after hide() finishes, so the sheet animates out
                                // before leaving composition.
                                showReview = false
                            }

                        val request = AppData.reviewManager.requestReviewFlow()
                        request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // The review flow launches only when the request succeeds; a
                                // failed request does nothing.
                                val reviewInfo = task.result
                                // The review request starts right away, at the same time as the
                                // hide coroutine, and does not wait for the sheet to close. It
                                // uses the AppCompatActivity cast taken at the top of FitnessApp.
                                AppData.reviewManager.launchReviewFlow(activity, reviewInfo)
                            }
                        }
                    },
                    onSendFeedback = {
                        val intent = Intent(Intent.ACTION_SEND)
                        val technicalInfo = """
                            
                            
                            
                            
                            Technical info:
                            App version is ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})
                            Android version is ${Build.VERSION.RELEASE}
                            Device is ${Build.DEVICE}
                            Language code is ${Locale.getDefault().language}
                        """.trimIndent()
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.resources.getString(
                                R.string.Question_from_the_placeholder_string_app,
                                context.resources.getString(R.string.app_name)
                            )
                        )
                        intent.putExtra(Intent.EXTRA_TEXT, technicalInfo)
                        intent.type = "message/rfc822"
                        // With no mail app on the device nothing opens.
                        try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                    },
                    onBackPress = {
                        coroutineScope
                            .launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // Back follows the same order as the review action: hide() runs
                                // first, then the flag is cleared, so the sheet animates out
                                // before it is removed.
                                showReview = false
                            }
                    }
                )
            }
        )
    }
}
