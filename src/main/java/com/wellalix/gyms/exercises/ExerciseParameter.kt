package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/** A whole-number field: only digits are kept (IntVisualTransformation), empty text is 0. */
@Composable
fun ExerciseParameterInt(
    name: String,
    value: Int,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done,
) = ExerciseParameterField(
    name, value, headerColor, textColor, enabled, KeyboardType.Number, IntVisualTransformation, modifier,
    focusRequester, onFocusChanged, imeAction, onValueChange,
    format = { if (it == 0) "" else it.toString() },
    parse = { IntVisualTransformation.transform(it).toIntOrNull() ?: 0 },
)

/** A decimal field; text that is not a number gives 0. */
@Composable
fun ExerciseParameterFloat(
    name: String,
    value: Float,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done,
) = ExerciseParameterField(
    name, value, headerColor, textColor, enabled, KeyboardType.Decimal, VisualTransformation.None, modifier,
    focusRequester, onFocusChanged, imeAction, onValueChange,
    format = { if (it == 0f) "" else it.toString() },
    parse = { it.replace(',', '.').toFloatOrNull() ?: 0f },
)

/** A time field in seconds, shown and typed as convertTimeToString / convertStringToTime text. */
@Composable
fun ExerciseParameterTime(
    name: String,
    value: Int,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done,
) = ExerciseParameterField(
    name, value, headerColor, textColor, enabled, KeyboardType.Number, VisualTransformation.None, modifier,
    focusRequester, onFocusChanged, imeAction, onValueChange,
    format = { if (it == 0) "" else convertTimeToString(it) },
    parse = { convertStringToTime(it) },
)

/**
 * The typed text is kept while it still reads as [value]; a value changed from outside replaces it.
 */
@Composable
private fun <T> ExerciseParameterField(
    name: String,
    value: T,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation,
    modifier: Modifier,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    imeAction: ImeAction,
    onValueChange: (T) -> Unit,
    format: (T) -> String,
    parse: (String) -> T,
) {
    var text by remember { mutableStateOf(format(value)) }
    Column(modifier.width(96.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(name, color = headerColor)
        TextField(
            value = if (parse(text) == value) text else format(value),
            onValueChange = { text = it; onValueChange(parse(it)) },
            enabled = enabled,
            singleLine = true,
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            colors = TextFieldDefaults.textFieldColors(textColor = textColor, disabledTextColor = textColor),
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) },
        )
    }
}
