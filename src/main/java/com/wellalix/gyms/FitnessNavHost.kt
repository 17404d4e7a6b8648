/*
 * Builds the app's Compose navigation graph, its bottom bar and the helper functions that move
 * between destinations. The NavHost opens on a blank start point, which reads the stored settings
 * and preferences once and replaces itself with either My plan or the survey. The survey
 * destination walks through the states of SurveyViewModel and, when it finishes, checks the
 * billing lock before going on to My plan or the subscription offer. Every other destination reads
 * its arguments from its back stack entry and passes remembered lambdas that call the navigateTo
 * helpers. Each route string those helpers build must keep matching a pattern registered in
 * FitnessNavHost.
 */
package com.wellalix.gyms

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.wellalix.gyms.bodymeasurements.BodyMeasurementScreen
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.UserPreferences
import com.wellalix.gyms.data.UserSettings
import com.wellalix.gyms.exercises.ExercisesGroupScreen
import com.wellalix.gyms.exercises.ExercisesScreen
import com.wellalix.gyms.exercises.ExerciseScreen
import com.wellalix.gyms.history.HistoryScreen
import com.wellalix.gyms.history.ProgressScreen
import com.wellalix.gyms.myplan.ExtraWorkoutList
import com.wellalix.gyms.myplan.MyPlanWorkoutList
import com.wellalix.gyms.myplan.MyPlanWorkoutScreen
import com.wellalix.gyms.navigation.FitnessNavDestination
import com.wellalix.gyms.profile.SettingsScreen
import com.wellalix.gyms.subscription.SubscriptionOfferScreen
import com.wellalix.gyms.survey.SurveyPagesScreen
import com.wellalix.gyms.survey.SurveyQuestionsScreen
import com.wellalix.gyms.survey.SurveyRepository
import com.wellalix.gyms.survey.SurveyResultScreen
import com.wellalix.gyms.survey.SurveyStartScreen
import com.wellalix.gyms.survey.SurveyState
import com.wellalix.gyms.viewmodels.SurveyViewModel
import com.wellalix.gyms.weightdynamic.WeightDynamicScreen
import com.wellalix.gyms.workouts.WorkoutExercisesScreen
import com.wellalix.gyms.workouts.WorkoutScreen
import com.wellalix.gyms.workouts.WorkoutSessionSharedScreen
import com.wellalix.gyms.workouts.WorkoutsScreen

import java.util.UUID

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows nothing once the survey is marked complete in preferences and the settings have no
 * unfilled fields. Otherwise it renders the screen for the view model's current SurveyState. The
 * StartScreen state leads to questions or pages, both of which feed computeResult. The Result
 * state finally stores the answers and calls onCompleteSurvey. The Complete state draws nothing.
 */
@Composable
fun AppSurvey(surveyViewModel: SurveyViewModel, userPreferences: UserPreferences, onCompleteSurvey: () -> Unit) {
    val settings = surveyViewModel.userSettings.collectAsState()
    // Both conditions are needed: a finished survey still shows again if a settings field is
    // empty. This is the same test StartPointScreen uses to choose its route.
    val isCompleted = userPreferences.appSurveyComplete && !settings.value.hasUnfilledFields()
    if (isCompleted) {
        // Settings are collected before this return, so the composable still recomposes and shows
        // the survey if a later settings change leaves a field unfilled.
        return
    }
    val uiState by surveyViewModel.uiState.collectAsState()

    when (val state = uiState) {
        is SurveyState.StartScreen -> {
            SurveyStartScreen {
                surveyViewModel.startSurvey()
            }
        }
        is SurveyState.Questions -> {
            // Questions and Pages are two layouts of the same step, and both hand their own state
            // to computeResult to produce the Result state.
            SurveyQuestionsScreen(
                state = state,
                onComplete = { surveyViewModel.computeResult(state) },
                onCancel = {

                }
            )
        }
        is SurveyState.Pages -> {
            SurveyPagesScreen(
                state = state,
                onComplete = { surveyViewModel.computeResult(state) },
                onCancel = {

                }
            )
        }
        is SurveyState.Result -> {
            // The result is saved through completeAppSurvey before onCompleteSurvey runs, so any
            // navigation done by the callback happens after the survey is recorded.
            SurveyResultScreen(
                state = state,
                onComplete = {
                    surveyViewModel.completeAppSurvey(state.surveyResult)
                    onCompleteSurvey()
                }
            )
        }
        is SurveyState.Complete -> {

        }
    }
}

/**
 * Forwards every lifecycle event of the current LocalLifecycleOwner to onEvent. The observer reads
 * the handler through rememberUpdatedState, so a new lambda takes effect without re-registering.
 * The effect is keyed only on the owner: when the owner changes, onDispose removes the old
 * observer before one is added to the new lifecycle.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        // The observer calls eventHandler.value at event time rather than capturing onEvent, which
        // would freeze the lambda from the first composition.
        val observer = LifecycleEventObserver { owner, event -> eventHandler.value(owner, event) }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Draws one button per main destination. The button for the current route is filled with the
 * primary colour and also shows its title, while the others show only the icon.
 */
@Composable
fun FitnessBottomBar(appState: FitnessAppState) {
    val screens = appState.mainDestinations
    val showBottomBar = appState.isBottomBarShown.collectAsState()
    // The bar stays in composition and animates its height between 60 dp and 0 dp. It is visible
    // only on a main route while isBottomBarShown is true. For example, opening a workout from My
    // plan leaves the main routes, so the height animates down to 0 dp.
    val bottomBarHeight by animateDpAsState(
        targetValue = if (appState.isMainRoute && showBottomBar.value) 60.dp else 0.dp
    )
    BottomNavigation(
        modifier = Modifier.height(bottomBarHeight),
        backgroundColor = MaterialTheme.colors.onPrimary,
    ) {
        // currentRoute is compared against each screen's route, so at most one button is
        // highlighted, and none is highlighted while a non-main route is on top.
        screens.forEach { screen ->
            val isCurrentRoute = appState.currentRoute == screen.route
            val contentColor = if (isCurrentRoute) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary
            val bgColor = if (isCurrentRoute) MaterialTheme.colors.primary else MaterialTheme.colors.onPrimary
            Row(
                modifier = Modifier.padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The click lambda is remembered per appState and screen, so a recomposition does
                // not hand the Button a new instance.
                Button(
                    onClick = remember(appState, screen) {
                        { navigateToBottomBarMenuItem(appState.navController, screen.route) }
                    },
                    modifier = Modifier.animateContentSize(),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = bgColor,
                        contentColor = contentColor,
                    ),
                ) {
                    Icon(painter = painterResource(screen.icon), contentDescription = stringResource(screen.title), modifier = Modifier.size(24.dp))
                    // Adding the label only for the current route changes the button width, and
                    // animateContentSize animates that change when the selection moves.
                    if (isCurrentRoute) {
                        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                        Text(stringResource(screen.title), overflow = TextOverflow.Clip, maxLines = 1)
                    }
                }
            }
        }
    }
}

/**
 * Round primary-coloured button with the exercise icon that forwards taps to onClick.
 */
@Composable
fun FitnessFloatingButton(onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier
            .padding(16.dp),
        backgroundColor = MaterialTheme.colors.primary,
    ) {
        Icon(painter = painterResource(R.drawable.exercise), contentDescription = "", modifier = Modifier.size(24.dp))
    }
}

/**
 * Registers every destination of the app on navController, starting at START_POINT_ROUTE.
 * Bottom-bar tabs use their plain FitnessNavDestination routes. Detail screens use query or path
 * patterns whose argument names must match those read from backStackEntry.arguments. Settings are
 * passed straight to the settings screen, and onFullScreenChanged is handed to the workout session
 * screen.
 */
@Composable
fun FitnessNavHost(
    navController: NavHostController,
    appState: FitnessAppState,
    settings: UserSettings,
    onFullScreenChanged: (Boolean) -> Unit,
) {
    NavHost(
        navController,
        startDestination = START_POINT_ROUTE,
        contentAlignment = Alignment.TopStart,
    ) {
        // The start point and survey fade in both directions, so the swap to My plan or the survey
        // happens without a slide.
        composable(
            route = START_POINT_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
            popEnterTransition = {
                fadeIn()
            },
            popExitTransition = {
                fadeOut()
            },
        ) {
            StartPointScreen(navController)
        }
        composable(
            route = SURVEY_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
            popEnterTransition = {
                fadeIn()
            },
            popExitTransition = {
                fadeOut()
            },
        ) {
            AppSurveyScreen(navController)
        }
        // My plan shows the workout currently chosen in the shared settings view model, taken from
        // AppData rather than created here.
        composable(route = FitnessNavDestination.MyPlan.route,
            exitTransition = { fadeOut() }
        ) { backStackEntry ->
            val settingsViewModel = remember { AppData.settingsViewModel }
            val workoutList by settingsViewModel.workoutList.collectAsState()
            // When getCurrentWorkout returns null or has no id, this destination composes nothing,
            // so My plan stays blank until a current workout exists.
            workoutList.getCurrentWorkout()?.id?.let { idWorkout ->
                MyPlanWorkoutScreen(
                    idWorkout = idWorkout,
                    onWorkouts = remember(navController) { { navigateToWorkoutList(navController) } },
                    onExtraWorkouts = remember(navController) { { navigateToExtraWorkoutList(navController) } },
                    onExercisesSelected = remember(navController) { { workoutId, exerciseId ->
                        navigateToSingleWorkoutExercises(
                            navController,
                            workoutId = workoutId,
                            exerciseId = exerciseId
                        )
                    } },
                    onWorkoutStarted = remember(navController) { { startWorkoutId, isVideoWorkout ->
                        navigateToWorkoutSession(
                            navController,
                            workoutId = startWorkoutId,
                            isVideoWorkout = isVideoWorkout
                        )
                    } },
                    onBackClick = remember(appState) { { appState.upPress() } },
                    onShowSnackbar = remember(appState) { { message -> appState.showSnackbar(message) } },
                    showScreenTitle =  false,
                    onSubscription = remember(navController) { { navigateToSubscriptionOffer(navController) } },
                    onReloadCurrentWorkout = remember(navController) { {
                        // My plan is popped inclusively first and then pushed again, which gives
                        // it a new back stack entry with fresh saved state. Calling navigate alone
                        // with launchSingleTop would keep the existing entry and not reload
                        // anything.
                        navController.popBackStack(FitnessNavDestination.MyPlan.route, true)
                        navController.navigate(FitnessNavDestination.MyPlan.route) {
                            launchSingleTop = true
                        }
                    } }
                )
            }
        }
        // The Workouts tab opens either a fresh workout, with a random UUID and isNewWorkout true,
        // or the tapped item by its id.
        composable(route = FitnessNavDestination.Workouts.route,
            exitTransition = { fadeOut() }
        ) { backStackEntry ->
            WorkoutsScreen(
                onAddNew = remember(navController) { {
                    navigateToSingleWorkout(
                        navController,
                        workoutId = UUID.randomUUID().toString(),
                        isNewWorkout = true,
                    )}
                },
                onExerciseSelected = remember(navController) { { item -> navigateToSingleWorkout(navController, workoutId = item.id) } },
            )
        }
        composable(
            route = SUBSCRIPTION_OFFER_ROUTE,
            exitTransition = { fadeOut() }
        ) { backStackEntry ->
            SubscriptionOfferScreen(onBackClick = remember(appState) { { appState.upPress() } },)
        }
        // This route and the plain Workouts route share the same prefix and differ only in the
        // query. isNewWorkout defaults to false, so links that omit it open an existing workout.
        composable(
            route = "${FitnessNavDestination.Workouts.route}?workoutId={id}&isNewWorkout={isNewWorkout}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("isNewWorkout") { type = NavType.BoolType; defaultValue = false }
            ),
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            val workoutId = backStackEntry.arguments?.getString("id") ?: ""
            // A missing argument bundle falls back to an empty id and false, so the screen
            // receives non-null values in every case.
            val isNewWorkout = backStackEntry.arguments?.getBoolean("isNewWorkout") ?: false
            WorkoutScreen(
                workoutId = workoutId,
                onExercisesSelected = remember(navController) {
                    { workoutId, exerciseId ->
                        navigateToSingleWorkoutExercises(navController, workoutId = workoutId, exerciseId = exerciseId)
                    }
                },
                onWorkoutStarted = remember(navController) {
                    { startWorkoutId, isVideoWorkout ->
                        navigateToWorkoutSession(
                            navController,
                            workoutId = startWorkoutId,
                            isVideoWorkout = isVideoWorkout
                        )
                    }
                },
                onBackClick = remember(appState) { { appState.upPress() } },
                isNewWorkout = isNewWorkout,
                onSubscription = remember(navController) { { navigateToSubscriptionOffer(navController) } },
            )
        }

        // A session runs one workout, and the isVideoWorkout flag picks the mode that
        // WorkoutSessionSharedScreen is given. Exercises opened from the session go to the single
        // exercise route.
        composable(
            route = "${SINGLE_WORKOUT_SESSION_ROUTE}?workoutId={id}&isVideoWorkout={isVideoWorkout}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("isVideoWorkout") { type = NavType.BoolType }
            ),
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            }
        ) { backStackEntry ->
            val workoutId = backStackEntry.arguments?.getString("id") ?: ""
            // Bundle reads fall back to an empty id and a non-video session.
            val isVideoWorkout = backStackEntry.arguments?.getBoolean("isVideoWorkout") ?: false
            WorkoutSessionSharedScreen(
                workoutId = workoutId,
                isVideoWorkout = isVideoWorkout,
                openExercise = remember(navController) { { item -> navigateToSingleExercise(navController, item.id) } },
                onBackClick = remember(appState) { { appState.upPress() } },
                onFullScreenChanged = onFullScreenChanged,
            )
        }
        // exerciseId is optional in this pattern and defaults to null. The code below turns null
        // into an empty string before passing it as the initial selection.
        composable(
            route = "${FitnessNavDestination.Workouts.route}/exercises?workoutId={workoutId}&exerciseId={exerciseId}",
            arguments = listOf(
                navArgument("workoutId") { type = NavType.StringType },
                navArgument("exerciseId") { type = NavType.StringType; nullable = true; defaultValue = null }
            ),
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            val workoutId = backStackEntry.arguments?.getString("workoutId") ?: ""
            // An empty string arrives both when the parameter is absent and when
            // navigateToSingleWorkoutExercises uses its empty default.
            val exerciseId = backStackEntry.arguments?.getString("exerciseId") ?: ""
            WorkoutExercisesScreen(
                workoutId = workoutId,
                initialSelectedItemId = exerciseId,
                onBackClick = remember(appState) { { appState.upPress() } },
            )
        }
        // The exercise group list skips its own fade-out only when the next destination is a
        // muscle group. Returning null there leaves the choice of exit transition to the NavHost.
        composable(
            route = FitnessNavDestination.Exercises.route,
            exitTransition = {
                if (targetState.destination.route == "${FitnessNavDestination.Exercises.route}/muscleGroup/{muscleGroupId}") {
                    null
                } else {
                    fadeOut()
                }
            }
        ) { backStackEntry ->
            val groups = AppData.muscleGroups
            // Muscle groups come straight from AppData, and tapping one opens the group's route by
            // its id.
            ExercisesGroupScreen(groups = groups, onGroupSelected = remember(navController) { { item -> navigateToExerciseGroup(navController, item.id) } })
        }
        // Both query parameters have defaults, which apply only when the parameter is missing from
        // the navigated route. navigateToSingleExercise always writes both names.
        composable(
            route = "${FitnessNavDestination.Exercises.route}?exerciseId={id}&muscleGroupId={muscleGroupId}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType; defaultValue = "00000000-0000-0000-0000-000000000000" },
                navArgument("muscleGroupId") { type = NavType.StringType; defaultValue = "Personal" },
            ),
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            val id = backStackEntry.arguments?.getString("id") ?: ""
            // The empty-string fallbacks cover only a missing argument bundle, because both
            // arguments otherwise carry defaults.
            val muscleGroupId = backStackEntry.arguments?.getString("muscleGroupId") ?: ""
            ExerciseScreen(id, muscleGroupId, onBackClick = remember(appState) { { appState.upPress() } }, onWeightDynamic = remember(navController) { { navigateToWeightDynamic(navController) } })
        }
        // The group id is a required path segment here, unlike the query parameters used by the
        // single exercise route.
        composable(
            route = "${FitnessNavDestination.Exercises.route}/muscleGroup/{muscleGroupId}",
            arguments = listOf(
                navArgument("muscleGroupId") { type = NavType.StringType },
            ),
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            val muscleGroupId: String = backStackEntry.arguments?.getString("muscleGroupId") ?: ""
            // Adding opens the single exercise route with an empty exercise id and this group.
            // Selecting passes the exercise id together with the same group.
            ExercisesScreen(
                muscleGroupId = muscleGroupId,
                onAddNew = remember(navController, muscleGroupId) { { navigateToSingleExercise(navController, muscleGroupId = muscleGroupId) } },
                onExerciseSelected = remember(navController, muscleGroupId) { { exercise -> navigateToSingleExercise(navController, exercise.id, muscleGroupId) }},
                onExercisesAdded = remember { { _: Exercise -> } },
                onBackClick = remember(appState) { { appState.upPress() } },
            )
        }

        // Progress is a hub that only links to the body measurement, history and weight dynamic
        // screens.
        composable(
            route = FitnessNavDestination.Progress.route,
            exitTransition = {
                fadeOut()
            }) {
            ProgressScreen(
                onBodyMeasurement = remember(navController) { { navigateToBodyMeasurement(navController) } },
                onHistory = remember(navController) { { navigateToHistory(navController) } },
                onWeightDynamic = remember(navController) { { navigateToWeightDynamic(navController) } },
            )
        }

        // History, body measurements and weight dynamic are plain routes with no arguments, each
        // closed through appState.upPress.
        composable(
            route = HISTORY_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) {
            HistoryScreen(onBackClick = remember(appState) { { appState.upPress() } },)
        }

        composable(
            route = BODY_MEASUREMENT_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            BodyMeasurementScreen(onBackClick = remember(appState) { { appState.upPress() } })
        }

        composable(
            route = WEIGHT_DYNAMIC_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            WeightDynamicScreen(onBackClick = remember(appState) { { appState.upPress() } })
        }

        // Settings receives the user settings passed into FitnessNavHost, not state read inside
        // this destination.
        composable(
            route = FitnessNavDestination.Settings.route,
            exitTransition = {
                fadeOut()
            }) {
            SettingsScreen(
                settings = settings,
                onSubscriptionOfferSelect = remember(navController) { { navigateToSubscriptionOffer(navController) } },
                onWorkoutListShow = remember(navController) { { navigateToAllWorkouts(navController) } },
            )
        }

        // Selecting a current workout only updates the shared settings view model by index. My
        // plan reads that view model to pick its workout.
        composable(
            route = WORKOUT_LIST_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            MyPlanWorkoutList(
                onWorkout = remember(navController) { { workout -> navigateToSingleWorkout(navController, workout.id) } },
                onSelectCurrentWorkout = remember { { idx -> AppData.settingsViewModel.onSetCurrentWorkout(idx) } },
                onBackClick = remember(appState) { { appState.upPress() } }
            )
        }

        // Like the Workouts tab, the extra list creates new workouts under a random UUID with
        // isNewWorkout true.
        composable(
            route = EXTRA_WORKOUT_LIST_ROUTE,
            enterTransition = {
                fadeIn()
            },
            exitTransition = {
                fadeOut()
            },
        ) { backStackEntry ->
            ExtraWorkoutList(
                onNewWorkout = remember(navController) {
                    {navigateToSingleWorkout(
                        navController,
                        workoutId = UUID.randomUUID().toString(),
                        isNewWorkout = true,
                    )}
                },
                onWorkout = remember(navController) { { workout -> navigateToSingleWorkout(navController, workout.id) } },
                onBackClick = remember(appState) { { appState.upPress() } }
            )
        }

    }
}

/**
 * Standard bottom-bar switch. It pops back to My plan, the first route on the back stack once the
 * start point has popped itself, and saves the popped tabs' state. restoreState brings that state
 * back when a tab is reselected, and launchSingleTop stops repeated taps from stacking copies.
 */
fun navigateToBottomBarMenuItem(navController: NavHostController, route: String) {
    navController.navigate(route) {
        popUpTo(FitnessNavDestination.MyPlan.route) {
            saveState = true
        }
        launchSingleTop = true
        restoreState = true
    }
}

/**
 * Fills the muscleGroup path pattern, so muscleGroupId becomes a path segment.
 */
fun navigateToExerciseGroup(navController: NavHostController, muscleGroupId: String){
    navController.navigate("${FitnessNavDestination.Exercises.route}/muscleGroup/${muscleGroupId}")
}

/**
 * Both query parameters are always written, even when empty. For example, the defaults produce
 * "?exerciseId=&muscleGroupId=".
 */
fun navigateToSingleExercise(navController: NavHostController, exerciseId: String = "", muscleGroupId: String = "") {
    navController.navigate("${FitnessNavDestination.Exercises.route}?exerciseId=${exerciseId}&muscleGroupId=${muscleGroupId}")
}

fun navigateToSingleWorkout(navController: NavHostController, workoutId: String = "", isNewWorkout: Boolean = false) {
    // Any entry for this exact route string is popped, including itself, before the new one is
    // pushed. Reopening the same workout with the same flag therefore replaces the entry instead
    // of stacking a duplicate.
    // The list's route "workouts" matches the filled-in route as well: the pop only runs when this
    // workout has an entry, so the list stays under a workout opened from it.
    navController.navigate("${FitnessNavDestination.Workouts.route}?workoutId=${workoutId}&isNewWorkout=${isNewWorkout}"){
        // The test checks the "id" argument of every entry. The session route also stores its
        // workout under "id", so an open session for this workout makes the test true as well.
        if (navController.currentBackStack.value.any { it.arguments?.getString("id") == workoutId })
            popUpTo("${FitnessNavDestination.Workouts.route}?workoutId=${workoutId}&isNewWorkout=${isNewWorkout}") { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Any existing offer entry is popped, including itself, before the new one is pushed. Opening the
 * offer from several screens therefore leaves a single copy on the stack.
 */
fun navigateToSubscriptionOffer(navController: NavHostController) {
    navController.navigate(SUBSCRIPTION_OFFER_ROUTE) {
        popUpTo(SUBSCRIPTION_OFFER_ROUTE) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Same single-copy rule as the offer: an existing Workouts entry is removed before it is pushed
 * again.
 */
fun navigateToAllWorkouts(navController: NavHostController) {
    navController.navigate(FitnessNavDestination.Workouts.route){
        popUpTo(FitnessNavDestination.Workouts.route) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * An entry with the same workout id and mode is popped inclusively, so restarting a session
 * replaces the old session entry.
 */
fun navigateToWorkoutSession(navController: NavHostController, workoutId: String = "", isVideoWorkout: Boolean = false){
    navController.navigate("${SINGLE_WORKOUT_SESSION_ROUTE}?workoutId=${workoutId}&isVideoWorkout=${isVideoWorkout}") {
        popUpTo("${SINGLE_WORKOUT_SESSION_ROUTE}?workoutId=${workoutId}&isVideoWorkout=${isVideoWorkout}") { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Only launchSingleTop is set, so a second tap while this exact route is on top is ignored. An
 * older copy further down the stack remains.
 */
fun navigateToSingleWorkoutExercises(navController: NavHostController, workoutId: String = "", exerciseId: String = "") {
    navController.navigate("${FitnessNavDestination.Workouts.route}/exercises?workoutId=${workoutId}&exerciseId=${exerciseId}"){
        launchSingleTop = true
    }
}

/**
 * launchSingleTop alone guards only against the same route already being on top. These screens can
 * still appear more than once when reached from different places.
 */
fun navigateToHistory(navController: NavHostController) {
    navController.navigate(HISTORY_ROUTE){
        launchSingleTop = true
    }
}

fun navigateToBodyMeasurement(navController: NavHostController){
    navController.navigate(BODY_MEASUREMENT_ROUTE){
        launchSingleTop = true
    }
}

fun navigateToWeightDynamic(navController: NavHostController){
    navController.navigate(WEIGHT_DYNAMIC_ROUTE){
        launchSingleTop = true
    }
}

fun navigateToWorkoutList(navController: NavHostController){
    navController.navigate(WORKOUT_LIST_ROUTE){
        launchSingleTop = true
    }
}

fun navigateToExtraWorkoutList(navController: NavHostController){
    navController.navigate(EXTRA_WORKOUT_LIST_ROUTE){
        launchSingleTop = true
    }
}

/**
 * Previews the bar with a freshly remembered app state.
 */
@Preview
@Composable
fun BottomNavigationBarPreview() {
    FitnessBottomBar(appState = rememberFitnessAppState())
}

@Preview
@Composable
fun FitnessAppPreview() {
    FitnessApp(AppData.defaultUserSettings)
}

/**
 * Draws nothing and routes once when it enters composition. It waits for the first non-null
 * settings and the first preferences, then applies the same completion test as AppSurvey. Both
 * branches pop the start point inclusively, so Back from My plan or the survey never lands on this
 * blank screen.
 */
@Composable
fun StartPointScreen(navController: NavHostController) {
    LaunchedEffect(Unit) {
        // filterNotNull suspends until the settings repository has emitted non-null settings, so
        // the decision is never made against an empty value.
        val oldSettings = AppData.userSettingsRepository.settings.filterNotNull().first()
        val userPreferences = AppData.userPreferencesRepository.userPreferences.first()
        if (userPreferences.appSurveyComplete && !oldSettings.hasUnfilledFields()) {
            navController.navigate(FitnessNavDestination.MyPlan.route) {
                popUpTo(START_POINT_ROUTE) { inclusive = true }
                launchSingleTop = true
            }
        } else {
            navController.navigate(SURVEY_ROUTE) {
                popUpTo(START_POINT_ROUTE) { inclusive = true }
                launchSingleTop = true
            }
        }
    }
}

/**
 * Hosts the survey and decides where to go once it completes. The SurveyViewModel is built with
 * remember, so it lives only while this destination stays in composition.
 */
@Composable
fun AppSurveyScreen(navController: NavHostController) {
    val billingViewModel = remember { AppData.billingViewModel }
    // The initial value is true, so a survey that completes before the billing flow emits takes
    // the refresh-and-recheck path rather than going straight to My plan.
    val isLocked by billingViewModel.isLocked.collectAsState(initial = true)
    val scope = rememberCoroutineScope()
    val surveyViewModel = remember{ SurveyViewModel(
        SurveyRepository,
        AppData.userSettingsRepository,
        AppData.userPreferencesRepository,
        AppData.bodyMeasurementRepository
    )}
    val userPreferences = surveyViewModel.userPreferences.collectAsState()
    AppSurvey(surveyViewModel, userPreferences.value) {
        // While locked, the subscription is refreshed and checked again. If it is still locked,
        // the subscription offer replaces the survey.
        if (isLocked) {
            // The coroutine belongs to this composable's scope and is cancelled if the survey
            // destination leaves composition first.
            scope.launch {
                AppData.billingViewModel.updateSubscription()
                // The lock is read again after updateSubscription rather than from the captured
                // isLocked, so a purchase restored by the refresh unlocks My plan at once.
                if (!AppData.billingViewModel.isLocked.first()){
                    navController.navigate(FitnessNavDestination.MyPlan.route) {
                        popUpTo(SURVEY_ROUTE) { inclusive = true }
                    }
                } else {
                    navigateToSubscriptionOfferAfterSurvey(navController)
                }
            }
        } else {
            // The survey is popped inclusively, so Back from My plan does not return to the
            // finished survey.
            navController.navigate(FitnessNavDestination.MyPlan.route) {
                popUpTo(SURVEY_ROUTE) { inclusive = true }
            }
        }
    }
}

/**
 * Registered as the NavHost start destination.
 */
const val START_POINT_ROUTE = "start_point"

/**
 * Target of StartPointScreen whenever the survey is incomplete or a settings field is empty.
 */
const val SURVEY_ROUTE = "survey"

/**
 * Plain routes are navigated with exactly these strings, so each value must stay identical to the
 * route its destination registers.
 */
const val WORKOUT_LIST_ROUTE = "workoutlist/"

const val EXTRA_WORKOUT_LIST_ROUTE = "extraworkoutlist/"


const val HISTORY_ROUTE = "history/"

const val BODY_MEASUREMENT_ROUTE = "body_measurement/"

const val WEIGHT_DYNAMIC_ROUTE = "weight_dynamic/"

const val SUBSCRIPTION_OFFER_ROUTE = "subscriptionOffer"

/**
 * Session routes are built as this value followed directly by the query. The slash therefore sits
 * before "?" in both the registered pattern and the navigated string.
 */
const val SINGLE_WORKOUT_SESSION_ROUTE = "workoutSession/"
