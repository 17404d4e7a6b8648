/*
 * Renders the profile and settings screen: a fixed header with an avatar icon and the user's name,
 * then a scrolling column of labelled editors for gender, name, weight, goal weight, fitness
 * level, goals, age group and training place. Each editor reads its current value from the passed
 * UserSettings and reports user edits through a callback that the screen wires to the settings
 * view model taken from AppData. The name field and the radio groups hold no state of their own,
 * so their display changes only when the caller recomposes with updated settings. The two weight
 * fields keep their own text state instead. A workouts button is shown only while the billing view
 * model's isLocked flow says the content is unlocked.
 */
package com.wellalix.gyms.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.AppData
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.data.UserSettings

/**
 * Builds the whole screen. The caller supplies the settings snapshot and two navigation callbacks,
 * and edits go to the settings view model rather than back to the caller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SettingsScreen(
    settings: UserSettings,
    onSubscriptionOfferSelect: () -> Unit,
    onWorkoutListShow: () -> Unit
) {
    // remember has no keys, so the view model reference is read from AppData once per composition
    // lifetime; reassigning AppData.settingsViewModel later is not seen here.
    val viewModel = remember { AppData.settingsViewModel }
    val billingViewModel = remember { AppData.billingViewModel }

    // The initial value of true keeps the Workouts button hidden until the flow delivers its first
    // value, so the button never flashes on for a locked user.
    val isLocked = billingViewModel.isLocked.collectAsState(initial = true)

    Scaffold {
        // The Scaffold's content padding is applied here so the column does not draw under any
        // Scaffold chrome.
        Column(modifier = Modifier.fillMaxSize().padding(it)) {
            Surface(
                modifier = Modifier,
                color = MaterialTheme.colors.primary,
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Modifier order matters: the 1dp white circle border is drawn at the full
                    // 70dp size and the content is clipped to the circle, then the 8dp padding
                    // shrinks the person icon inside the ring.
                    Image(
                        modifier = Modifier
                            .width(70.dp)
                            .height(70.dp)
                            .border(BorderStroke(1.dp, Color.White), CircleShape)
                            .clip(CircleShape)
                            .padding(8.dp),
                        imageVector = Icons.Filled.Person,
                        contentDescription = null
                    )
                    // padding on an otherwise empty Spacer adds 8dp on every side, giving a 16dp
                    // gap between the avatar and the name.
                    Spacer(Modifier.padding(8.dp))
                    Text(text = settings.name, style = MaterialTheme.typography.h6)
                }
            }
            // Only this lower column scrolls; the header above it stays fixed at the top.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // isLocked.value is read during composition, so each new value from the billing
                // flow recomposes this block and shows or removes the button.
                if (!isLocked.value) {
                    Button(
                        onClick = onWorkoutListShow,
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.Workouts))
                    }
                }

                // Each editor is preceded by its label, and each callback forwards the chosen
                // value unchanged to the matching view model handler.
                ProfilePropertyLabel(stringResource(R.string.Your_gender))
                GenderRadioGroup(settings) { viewModel.onGenderSelect(it) }
                ProfilePropertyLabel(stringResource(R.string.Your_name))
                UsernameTextInput(settings) { viewModel.onUsernameChange(it) }
                ProfilePropertyLabel(stringResource(R.string.Your_weight))
                // The weight editors hand over a Float already parsed from the text field, so the
                // view model receives numbers, not raw text.
                WeightTextInput(settings, viewModel::onWeightChange)
                ProfilePropertyLabel(stringResource(R.string.Goal_Weight))
                GoalWeightTextInput(settings, viewModel::onGoalWeightChange)
                ProfilePropertyLabel(stringResource(R.string.Fitness_level))
                LevelRadioGroup(settings) { viewModel.onLevelSelect(it) }
                ProfilePropertyLabel(stringResource(R.string.Fitness_goal))
                GoalRadioGroup(settings) { viewModel.onGoalSelect(it) }
                ProfilePropertyLabel(stringResource(R.string.Your_age_group))
                AgeRadioGroup(settings) { viewModel.onAgeGroupSelect(it) }
                ProfilePropertyLabel(stringResource(R.string.Training_spot))
                TrainingPlaceRadioGroup(settings) { viewModel.onTrainingPlaceSelect(it) }
            }
        }
    }
}

/**
 * Draws a bold section heading and makes sure it ends with a colon. "Goal" becomes "Goal:", while
 * "Goal:" is left unchanged. An empty label makes last() throw NoSuchElementException.
 */
@Composable
fun ProfilePropertyLabel(label: String) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            text = if (label.last() != ':') "$label:" else label,
            style = MaterialTheme.typography.h5,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Name editor. The field's value is bound straight to settings.name, so typed characters appear
 * only after onUsernameChange has led the caller to recompose with the new name.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UsernameTextInput(
    settings: UserSettings,
    onUsernameChange: (String) -> Unit
) {
    // The FocusRequester is remembered so the same instance stays attached to the field across
    // recompositions. The Edit button uses it to move focus into the field.
    val focusRequester = remember { FocusRequester() }
    // The controller can be null when no software keyboard is available, which is why every call
    // below uses ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 2.dp,
    ) {
        val color = MaterialTheme.colors.onBackground
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No keyboardOptions are given here, so onDone runs only if the IME in use reports a
            // Done action. When it does, the keyboard is hidden and focus stays in the field.
            BasicTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(1f),
                value = settings.name,
                onValueChange = onUsernameChange,
                textStyle = MaterialTheme.typography.body1.copy(color = color),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
            // The Edit button focuses the field first and then opens the keyboard, so the keyboard
            // opens with the name field as its target.
            IconButton(
                onClick = {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            ) {
                Text(stringResource(R.string.Edit), color = MaterialTheme.colors.primary)
            }
        }

    }
}

/**
 * Weight editor. Unlike the name field, it keeps the displayed text in local state, cleans every
 * edit into a decimal string and reports the parsed Float, or 0f if parsing fails.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WeightTextInput(
    settings: UserSettings,
    onWeightChange: (Float) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The text is seeded from settings.weight only on first composition. remember has no key, so a
    // later change to settings.weight while this editor is on screen does not update the text.
    val weightText = remember { mutableStateOf(settings.weight.toString()) }
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 2.dp
    ) {
        val color = MaterialTheme.colors.onBackground
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The sanitising below assigns weightText before calling back, so the field always
            // shows the cleaned text, and any character that is not a digit, point or comma is
            // silently dropped. Trace: "12,5kg" keeps "12,5", the comma becomes "12.5", and 12.5f
            // is reported. "007" loses its leading zeros and becomes "7". "000" becomes "0"
            // because the lookahead keeps the last zero. "1.2.3" splits into three parts, and
            // take(2) keeps "1.2". Clearing the field reports 0f while the field stays empty, and
            // "." alone also reports 0f.
            BasicTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(1f),
                value = weightText.value,
                onValueChange = {
                    val filteredText = it.filter { char ->
                        char.isDigit() || char == '.' || char == ','
                    }
                    val numericText = filteredText.replace(",", ".")

                    // Drop leading zeros and keep at most one decimal point
                    weightText.value = numericText
                        .replace("^0+(?!$)".toRegex(), "")
                        .split(".")
                        .take(2)
                        .joinToString(".")

                    onWeightChange(weightText.value.toFloatOrNull() ?: 0f)
                },
                textStyle = MaterialTheme.typography.body1.copy(color = color),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
            // This button works the same way as the name editor's: it focuses the field and then
            // shows the keyboard.
            IconButton(
                onClick = {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            ) {
                Text(stringResource(R.string.Edit), color = MaterialTheme.colors.primary)
            }
        }

    }
}

/**
 * Same editor as the weight input, but seeded from settings.goalWeight. Its callback parameter is
 * also called onWeightChange, and the screen passes the view model's goal-weight handler to it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GoalWeightTextInput(
    settings: UserSettings,
    onWeightChange: (Float) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Seeded once from settings.goalWeight. As with the weight field, later changes to the
    // settings do not reach this remembered text.
    val weightText = remember { mutableStateOf(settings.goalWeight.toString()) }
    Card(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 2.dp
    ) {
        val color = MaterialTheme.colors.onBackground
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cleaning pipeline is identical to the weight field's. For example, "0,5" becomes
            // "0.5"; the leading zero is removed, giving ".5"; the point is kept, so the field
            // shows ".5". Whatever the text is, the callback receives its toFloatOrNull value, or
            // 0f.
            BasicTextField(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .weight(1f),
                value = weightText.value,
                onValueChange = {
                    val filteredText = it.filter { char ->
                        char.isDigit() || char == '.' || char == ','
                    }
                    val numericText = filteredText.replace(",", ".")

                    // Drop leading zeros and keep at most one decimal point
                    weightText.value = numericText
                        .replace("^0+(?!$)".toRegex(), "")
                        .split(".")
                        .take(2)
                        .joinToString(".")

                    onWeightChange(weightText.value.toFloatOrNull() ?: 0f)
                },
                textStyle = MaterialTheme.typography.body1.copy(color = color),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
            IconButton(
                onClick = {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            ) {
                Text(stringResource(R.string.Edit), color = MaterialTheme.colors.primary)
            }
        }

    }
}

/**
 * Radio list for gender with two rows. The checked row is the one equal to settings.gender, and a
 * tap only reports the choice, so the check moves only once the caller recomposes with updated
 * settings.
 */
@Composable
fun GenderRadioGroup(
    settings: UserSettings,
    onGenderSelect: (Gender) -> Unit
) {
    val options = listOf(Gender.Male, Gender.Female)
    val selectedOption: Gender = settings.gender

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        elevation = 2.dp
    ) {
        // selectableGroup marks the rows as one group for accessibility services, so they are
        // announced as a set of related choices.
        Column(Modifier.selectableGroup()) {
            options.forEachIndexed { index, text ->
                if (index > 0)
                    // A divider is drawn before every row except the first, so rows are separated
                    // with no rule above the top row.
                    Divider()
                // The selectable modifier with the RadioButton role makes the whole 56dp row the
                // touch target and gives it radio-button semantics.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = (text == selectedOption),
                            onClick = { onGenderSelect(text) },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The option's text property is passed to stringResource, so it must be a
                    // string resource id. The label takes 85% of the row width, which leaves the
                    // radio button in the remaining space at the right.
                    Text(
                        text = stringResource(text.text),
                        modifier = Modifier.fillMaxWidth(0.85f),
                        style = MaterialTheme.typography.body1.merge(),
                    )
                    // onClick is null so the button takes no clicks of its own; the row's
                    // selectable handles every tap, and each tap is reported only once.
                    RadioButton(
                        selected = (text == selectedOption),
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                        )
                    )
                }
            }
        }
    }
}


/**
 * Three-row radio list for fitness level, built the same way as the gender group, with selection
 * decided by equality with settings.level.
 */
@Composable
fun LevelRadioGroup(
    settings: UserSettings,
    onLevelSelect: (Level) -> Unit
) {
    // If settings.level holds a Level that is not in this list, no row is shown as checked.
    val options = listOf(Level.Beginner, Level.Intermediate, Level.Advanced)
    val selectedOption: Level = settings.level

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        elevation = 2.dp
    ) {
        Column(Modifier.selectableGroup()) {
            options.forEachIndexed { index, text ->
                if (index > 0)
                    Divider()
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = (text == selectedOption),
                            onClick = { onLevelSelect(text) },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(text.text),
                        modifier = Modifier.fillMaxWidth(0.85f),
                        style = MaterialTheme.typography.body1.merge(),
                    )
                    RadioButton(
                        selected = (text == selectedOption),
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                        )
                    )
                }
            }
        }
    }
}


/**
 * Radio list of the five age ranges in ascending order. The row equal to settings.ageGroup is
 * checked, and a tap reports that AgeGroup.
 */
@Composable
fun AgeRadioGroup(
    settings: UserSettings,
    onAgeGroupSelect: (AgeGroup) -> Unit
) {
    // The order of this list sets the order of the rows on screen.
    val options = listOf(
        AgeGroup.Age15_24,
        AgeGroup.Age25_34,
        AgeGroup.Age35_44,
        AgeGroup.Age45_54,
        AgeGroup.Age55Plus
    )
    val selectedOption: AgeGroup = settings.ageGroup

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        elevation = 2.dp
    ) {
        Column(Modifier.selectableGroup()) {
            options.forEachIndexed { index, text ->
                if (index > 0)
                    Divider()
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = (text == selectedOption),
                            onClick = { onAgeGroupSelect(text) },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(text.text),
                        modifier = Modifier.fillMaxWidth(0.85f),
                        style = MaterialTheme.typography.body1.merge(),
                    )
                    RadioButton(
                        selected = (text == selectedOption),
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                        )
                    )
                }
            }
        }
    }
}

/**
 * Goal list. Unlike the other groups, the checked state comes from membership in settings.goals,
 * so several rows can show as checked at once. A tap always reports the tapped goal, and what that
 * does to the set is left to the view model.
 */
@Composable
fun GoalRadioGroup(
    settings: UserSettings,
    onGoalSelect: (Goal) -> Unit
) {
    val options = listOf(
        Goal.LoseWeight,
        Goal.ImproveBodyComposition,
        Goal.GainMuscle,
        Goal.IncreaseMuscleDefinition,
    )
    // Only contains is used on settings.goals, so the order of that collection and any duplicates
    // in it do not change what is drawn.
    val selectedOptions = settings.goals

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        elevation = 2.dp
    ) {
        Column(Modifier.selectableGroup()) {
            options.forEachIndexed { index, text ->
                if (index > 0)
                    Divider()
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = selectedOptions.contains(text),
                            onClick = { onGoalSelect(text) },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(text.text),
                        modifier = Modifier.fillMaxWidth(0.85f),
                        style = MaterialTheme.typography.body1.merge(),
                    )
                    RadioButton(
                        selected = selectedOptions.contains(text),
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                        )
                    )
                }
            }
        }
    }
}

/**
 * Three-row radio list for training place. The row equal to settings.place is checked, and a tap
 * reports the chosen TrainingPlace for the view model to apply.
 */
@Composable
fun TrainingPlaceRadioGroup(
    settings: UserSettings,
    onTrainingPlaceSelect: (TrainingPlace) -> Unit
) {
    // The rows appear in this list order, and only these three places can be chosen from this
    // screen.
    val options = listOf(
        TrainingPlace.GYM,
        TrainingPlace.HIIT,
        TrainingPlace.Home
    )
    val selectedOption: TrainingPlace = settings.place

    Card(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        elevation = 2.dp
    ) {
        Column(Modifier.selectableGroup()) {
            options.forEachIndexed { index, text ->
                if (index > 0)
                    Divider()
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .selectable(
                            selected = (text == selectedOption),
                            onClick = { onTrainingPlaceSelect(text) },
                            role = Role.RadioButton
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(text.text),
                        modifier = Modifier.fillMaxWidth(0.85f),
                        style = MaterialTheme.typography.body1.merge(),
                    )
                    RadioButton(
                        selected = (text == selectedOption),
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary,
                        )
                    )
                }
            }
        }
    }
}
