/*
 * Provides editors for an Int, a Float and a time in seconds, each a thin wrapper that passes
 * format, parse and accept functions and a keyboard type to one private generic field. That field
 * keeps the raw typed text locally but shows it only while it still parses to the value the caller
 * passes in; otherwise it shows the formatted value. Every edit that passes accept is stored and
 * reported to onValueChange as a parsed value. The caller owns the value and has to feed the
 * reported value back in, or the field falls back to showing the old value formatted.
 */
package com.wellalix.gyms.exercises

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Integer editor. Here parse first passes the text through IntVisualTransformation.transform and
 * then reads it as an Int, with 0 for anything that does not parse. Accept lets every text
 * through, and the same transformation also shapes what is displayed.
 */
@Composable
fun ExerciseParameterInt(
    name: String,
    value: Int,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done
) = ExerciseParameterField(
    name, value, { it.toString() }, { IntVisualTransformation.transform(it).toIntOrNull() ?: 0 }, { true },
    headerColor, textColor, enabled, KeyboardType.Number, onValueChange,
    modifier, focusRequester, onFocusChanged, imeAction, IntVisualTransformation
)

/**
 * Float editor. Format drops a trailing ".0", so 50f shows as "50" and 50.5f as "50.5". Accept
 * allows only digits and at most one dot, so "1.2.3" or "-1" is ignored. Text that does not parse,
 * such as "" or ".", is reported as 0f.
 */
@Composable
fun ExerciseParameterFloat(
    name: String,
    value: Float,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done
) = ExerciseParameterField(
    name, value, { it.toString().removeSuffix(".0") }, { it.toFloatOrNull() ?: 0f },
    { text -> text.all { it.isDigit() || it == '.' } && text.count { it == '.' } <= 1 },
    headerColor, textColor, enabled, KeyboardType.Decimal, onValueChange,
    modifier, focusRequester, onFocusChanged, imeAction
)

/**
 * The time in seconds, edited as "m:ss"; text without a colon is read as seconds.
 */
@Composable
fun ExerciseParameterTime(
    name: String,
    value: Int,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    onFocusChanged: (Boolean) -> Unit = {},
    imeAction: ImeAction = ImeAction.Done
) = ExerciseParameterField(
    name, value, { "%d:%02d".format(it / 60, it % 60) },
    { text ->
        val parts = text.split(":").map { it.toIntOrNull() ?: 0 }
        // Accept allows at most one colon, so there are only ever one or two parts. For example,
        // "1:30" gives 1*60+30 = 90, "90" gives 90, and empty parts count as 0, so "1:" gives 60.
        // Seconds above 59 are kept: "1:75" gives 135 and stays on screen, because it still parses
        // to the value.
        if (parts.size == 2) parts[0] * 60 + parts[1] else parts[0]
    },
    { text -> text.all { it.isDigit() || it == ':' } && text.count { it == ':' } <= 1 },
    headerColor, textColor, enabled, KeyboardType.Number, onValueChange,
    modifier, focusRequester, onFocusChanged, imeAction
)

/**
 * The header above an editable value. The typed text is kept while it still reads as the current
 * value (so "50." stays), and every accepted edit is reported as a parsed value.
 */
@Composable
private fun <T> ExerciseParameterField(
    name: String,
    value: T,
    format: (T) -> String,
    parse: (String) -> T,
    accept: (String) -> Boolean,
    headerColor: Color,
    textColor: Color,
    enabled: Boolean,
    keyboardType: KeyboardType,
    onValueChange: (T) -> Unit,
    modifier: Modifier,
    focusRequester: FocusRequester?,
    onFocusChanged: (Boolean) -> Unit,
    imeAction: ImeAction,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Because remember has no key, the text is set from the first value only. A later change of
    // value from outside does not overwrite it, which is why the shown text is worked out again
    // below.
    var text by remember { mutableStateOf(format(value)) }
    // For example, typing "50." in the Float editor parses to 50f, so while the caller holds 50f
    // the text "50." stays on screen. If the value changes elsewhere to 60f, the parse no longer
    // matches and "60" is shown instead.
    val shownText = if (parse(text) == value) text else format(value)
    Column(modifier.padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(name, color = headerColor, style = MaterialTheme.typography.caption)
        // Edits that fail accept are dropped, so the field keeps showing shownText. An accepted
        // edit stores the text before reporting it, so the recomposition with the new value finds
        // matching text and keeps it as typed. The focusRequester is attached only when one is
        // given.
        BasicTextField(
            value = shownText,
            onValueChange = {
                if (accept(it)) {
                    text = it
                    onValueChange(parse(it))
                }
            },
            modifier = Modifier
                .width(64.dp)
                .let { if (focusRequester != null) it.focusRequester(focusRequester) else it }
                .onFocusChanged { onFocusChanged(it.isFocused) },
            enabled = enabled,
            singleLine = true,
            textStyle = MaterialTheme.typography.h6.copy(color = textColor, textAlign = TextAlign.Center),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            cursorBrush = SolidColor(MaterialTheme.colors.primary),
            visualTransformation = visualTransformation
        )
    }
}
