/*
 * Builds the exercise detail screen from a view model keyed by exercise id, collecting its
 * exercise, picture, download state, history and period flows as Compose state. Every edit is sent
 * to the view model and comes back through those flows. Whether the fields can be edited follows
 * from exercise.hasVideo(). A modal bottom sheet listing the muscle groups wraps the whole
 * scaffold and is opened from the group line. The private composables below draw the clip or
 * picture, the parameter-order fields and the history list, and they share one date pattern.
 */
package com.wellalix.gyms.exercises

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.SurfaceView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.DownloadState
import com.wellalix.gyms.data.Exercise
import com.wellalix.gyms.data.ExerciseHistoryEntry
import com.wellalix.gyms.data.ExerciseParameter
import com.wellalix.gyms.filters.FitnessFilters
import com.wellalix.gyms.video.ExoPlayerState
import com.wellalix.gyms.viewmodels.ExerciseViewModel
import java.io.File
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

// One exercise: its clip or picture, texts, group, type, the order of its parameters and its
// history over the weight-dynamic period. A new or personal exercise (no clip code) is edited here
// and Done saves it.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExerciseScreen(
    id: String,
    muscleGroupId: String,
    onBackClick: () -> Unit,
    onWeightDynamic: () -> Unit,
) {
    // The key "exercise/$id" gives each exercise id its own view model in the owner's store. The
    // factory runs only when no instance exists under that key yet, so id and muscleGroupId are
    // read only on that first creation.
    val viewModel = viewModel(key = "exercise/$id") {
        ExerciseViewModel(
            AppData.exerciseRepository,
            AppData.userPreferencesRepository,
            id,
            muscleGroupId,
            AppData.workoutRepository,
            AppData.weightDynamicPreferencesRepository
        )
    }
    // These flows are collected without an initial value, which collectAsState allows only for
    // StateFlow. Each one therefore has a current value at once, and any new value triggers
    // recomposition.
    val exercise by viewModel.state.collectAsState()
    val picture by viewModel.picture.collectAsState()
    val downloadState by viewModel.downloadState.collectAsState()
    val history by viewModel.exerciseHistory.collectAsState()
    val beginPeriod by viewModel.beginPeriod.collectAsState()
    val endPeriod by viewModel.endPeriod.collectAsState()
    // Every editing control below (the text fields, picture picker, group sheet, type chips,
    // parameter fields and Done button) checks this one flag.
    val editable = !exercise.hasVideo()
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val context = LocalContext.current
    // GetContent gives null when the user cancels. The chain also stops if the stream cannot be
    // opened or decodeStream returns null for a file that is not an image, so only a decoded
    // Bitmap reaches addPicture. The stream is closed by use.
    val pictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { context.contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) } }
            ?.let { viewModel.addPicture(it) }
    }
    val groups = AppData.muscleGroups

    // Choosing a group reports it to the view model and then hides the sheet from a coroutine,
    // because hide is a suspending call.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            groups.forEach { group ->
                Text(
                    text = stringResource(group.name),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            viewModel.onGroupEditComplete(group)
                            scope.launch { sheetState.hide() }
                        }
                        .padding(16.dp)
                )
            }
        }
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(exercise.name) },
                    navigationIcon = {
                        IconButton(onClick = onBackClick) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    actions = {
                        if (editable) {
                            // In a coroutine, addBonusPoints is called first and then the action
                            // built by ExerciseEditCompleteAction from the view model and
                            // onBackClick is invoked with this coroutine's scope. Keep that order
                            // if either step changes.
                            TextButton(onClick = {
                                scope.launch {
                                    viewModel.addBonusPoints()
                                    ExerciseEditCompleteAction(viewModel, onBackClick)(this)
                                }
                            }) {
                                Text(stringResource(R.string.Done))
                            }
                        }
                    }
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The clip or picture is clickable only when the exercise is editable; a tap opens
                // the system picker for any image type.
                ExerciseClip(
                    exercise = exercise,
                    picture = picture,
                    downloadState = downloadState,
                    modifier = if (editable) Modifier.clickable { pictureLauncher.launch("image/*") } else Modifier
                )
                if (editable) {
                    // Each keystroke is sent straight to the view model. What appears in the field
                    // is the name that flows back through state, so typed text shows up only after
                    // the view model stores it.
                    OutlinedTextField(
                        value = exercise.name,
                        onValueChange = viewModel::onNameEditComplete,
                        label = { Text(stringResource(R.string.Name)) },
                        modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = exercise.description,
                        onValueChange = viewModel::onDescriptionEditComplete,
                        label = { Text(stringResource(R.string.Description)) },
                        modifier = Modifier.fillMaxWidth()
                    )
                    OutlinedTextField(
                        value = exercise.details,
                        onValueChange = viewModel::onDetailsEditComplete,
                        label = { Text(stringResource(R.string.Details)) },
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    Text(exercise.name, style = MaterialTheme.typography.h5)
                    Text(exercise.description, style = MaterialTheme.typography.body1)
                    Text(exercise.details, style = MaterialTheme.typography.body2)
                }
                // An exercise whose group id matches no known group shows the raw id instead of a
                // translated name.
                val group = groups.firstOrNull { it.id == exercise.group }
                Text(
                    text = stringResource(R.string.Muscle_group) + ": " +
                        (group?.let { stringResource(it.name) } ?: exercise.group),
                    modifier = if (editable) {
                        // The tap hands sheetState to ExerciseBottomSheetAction and runs the
                        // result with this coroutine's scope, since sheet state changes are
                        // suspending.
                        Modifier.clickable { scope.launch { ExerciseBottomSheetAction(sheetState)(this) } }
                    } else Modifier
                )
                Text(stringResource(R.string.Type), style = MaterialTheme.typography.subtitle2)
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    // A chip is selected when its filter id equals exercise.type, so at most one
                    // matches. The chips are shown but disabled for exercises that have a clip.
                    FitnessFilters.filters.forEach { filter ->
                        FilterChip(
                            selected = exercise.type == filter.id,
                            onClick = { viewModel.onTypeEditComplete(filter.id) },
                            enabled = editable,
                            modifier = Modifier.padding(end = 4.dp)
                        ) {
                            Text(stringResource(filter.name))
                        }
                    }
                }
                Text(stringResource(R.string.Parameters), style = MaterialTheme.typography.subtitle2)
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // getParameters gives (parameter, position) pairs. Each pair gets an
                    // equal-width position field, and every change is passed to onParameterChange.
                    exercise.getParameters().forEach { (parameter, position) ->
                        ParameterPosition(
                            parameter = parameter,
                            position = position,
                            enabled = editable,
                            onPositionChange = viewModel::onParameterChange,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                // History is null until the view model supplies it, so the list starts empty and
                // shows the empty text. The period is the two bounds in day.month.year form joined
                // by " - ".
                ExerciseHistory(
                    exercise = exercise,
                    entries = history?.entries ?: listOf(),
                    period = beginPeriod.format(dateFormatter) + " - " + endPeriod.format(dateFormatter),
                    onWeightDynamic = onWeightDynamic
                )
            }
        }
    }
}

/**
 * Day, month and four-digit year separated by dots; both the period line and the history day
 * headers use it.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

// The clip once it is on the device (downloaded by the view model), otherwise the picture.
@Composable
private fun ExerciseClip(
    exercise: Exercise,
    picture: android.graphics.Bitmap?,
    downloadState: DownloadState,
    modifier: Modifier,
) {
    // The clip is looked up as <code>.mp4 under filesDir/videos/exercises. It counts only when the
    // exercise has a video, no download is in progress (a Started file may be partial) and the
    // file exists. Because the lookup is keyed on the code and download state, a download that
    // finishes switches this view from the picture to the clip.
    val context = LocalContext.current
    val clip = remember(exercise.code, downloadState) {
        File(context.filesDir, "videos/exercises/${exercise.code}.mp4")
            .takeIf { exercise.hasVideo() && downloadState != DownloadState.Started && it.exists() }
    }
    if (clip != null) {
        // The player and listener survive recomposition. The effect keyed on the player adds the
        // listener, and the DisposableEffectResult built by VideoPlayerDisposable handles leaving
        // the composition.
        val player = remember { ExoPlayerState(context) }
        val listener = remember { ExerciseVideoListener() }
        DisposableEffect(player) {
            player.exoPlayer.addListener(listener)
            VideoPlayerDisposable(player.exoPlayer, listener)
        }
        // Keyed on the clip file, so the media is set, prepared and started again only when the
        // file changes. REPEAT_MODE_ONE loops the single clip.
        LaunchedEffect(clip) {
            player.exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            player.exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(clip)))
            player.exoPlayer.prepare()
            player.exoPlayer.play()
        }
        // The SurfaceView is created once in the factory and handed to the player as its video
        // output. It is sized to a 3:2 frame, so a 300dp width gives 200dp of height.
        AndroidView(
            factory = { SurfaceView(it).also { view -> player.exoPlayer.setVideoSurfaceView(view) } },
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
        )
        // Returning here means the picture is never drawn while a clip is available.
        return
    }
    // A picture from the view model takes precedence over the stored preview for the exercise
    // code. If both are null nothing is drawn, and the picker modifier has nothing to attach to.
    val bitmap = remember(picture, exercise.code) {
        (picture ?: Exercise.getPictureByCode(exercise.code, "preview"))?.asImageBitmap()
    }
    bitmap?.let {
        Image(
            bitmap = it,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(1.5f)
        )
    }
}

// A parameter's place in the order of a set's values; 0 leaves the parameter out.
@Composable
private fun ParameterPosition(
    parameter: ExerciseParameter,
    position: Int,
    enabled: Boolean,
    onPositionChange: (ExerciseParameter, Int) -> Unit,
    modifier: Modifier,
) {
    // The text is reset whenever the saved position changes. In between, typed text that does not
    // read as a number stays on screen but is not reported, so clearing the field to "" sends
    // nothing while typing "3" sends 3.
    var text by remember(position) { mutableStateOf(position.toString()) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            IntVisualTransformation.transform(it).toIntOrNull()?.let { value -> onPositionChange(parameter, value) }
        },
        label = { Text(stringResource(parameter.text)) },
        enabled = enabled,
        singleLine = true,
        visualTransformation = IntVisualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = modifier
    )
}

@Composable
private fun ExerciseHistory(
    exercise: Exercise,
    entries: List<ExerciseHistoryEntry>,
    period: String,
    onWeightDynamic: () -> Unit,
) {
    Text(stringResource(R.string.History), style = MaterialTheme.typography.h6)
    Text(period, style = MaterialTheme.typography.caption)
    if (entries.isEmpty()) {
        Text(stringResource(R.string.No_history_yet))
    }
    // Keeps only positions above 0, in ascending order. For example, Reps 2, Weight 1 and Time 0
    // show Weight, then Reps, and leave Time out.
    val parameters = exercise.getParameters().filter { it.second > 0 }.sortedBy { it.second }
    // groupBy keeps the order in which dates first appear and the order of entries within each
    // day. Nothing is sorted here, so the order on screen is the order of the list the view model
    // supplies.
    entries.groupBy { it.period.toLocalDate() }.forEach { (date, dayEntries) ->
        Text(date.format(dateFormatter), style = MaterialTheme.typography.subtitle2)
        dayEntries.forEach { entry ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("${entry.set}.", style = MaterialTheme.typography.h6)
                parameters.forEach { (parameter, _) ->
                    val name = stringResource(parameter.text)
                    val color = MaterialTheme.colors.onSurface
                    when (parameter) {
                        // The history fields are read-only: enabled is false, the callback does
                        // nothing, and the header and value use the same onSurface colour.
                        ExerciseParameter.Reps -> ExerciseParameterInt(name, entry.reps, color, color, false, {})
                        ExerciseParameter.Weight -> ExerciseParameterFloat(name, entry.weight, color, color, false, {})
                        ExerciseParameter.Time -> ExerciseParameterTime(name, entry.time, color, color, false, {})
                        ExerciseParameter.Distance -> ExerciseParameterFloat(name, entry.distance, color, color, false, {})
                    }
                }
            }
        }
    }
    // The button is shown even when there is no history and hands navigation to the caller.
    TextButton(onClick = onWeightDynamic) {
        Text(stringResource(R.string.Workout_weight_dynamic))
    }
}
