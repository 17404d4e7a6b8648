/*
 * Renders one survey question with Compose: a title, an optional caption, then an input chosen by
 * the kind of the question's possible answer. QuestionContent branches on the PossibleAnswer
 * subtype to a single-choice list, a multiple-choice list or a text field. Each of these turns a
 * user action into a new Answer sent through onAnswer and does not store it, so the caller owns
 * the current answer and must pass it back in on recomposition. Both choice kinds draw through the
 * same card list, ChoiceQuestion. The single-choice path adapts its nullable pick into a list of
 * zero or one options.
 */
package com.wellalix.gyms.survey

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Public entry point that passes every argument unchanged to QuestionContent.
 */
@Composable
fun Question(
    question: Question,
    answer: Answer<*>?,
    onAnswer: (Answer<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    QuestionContent(
        question = question,
        answer = answer,
        onAnswer = onAnswer,
        modifier = modifier,
    )
}

@Composable
private fun QuestionContent(
    question: Question,
    answer: Answer<*>?,
    onAnswer: (Answer<*>) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(32.dp))

        QuestionTitle(question.title)

        Spacer(Modifier.height(24.dp))

        // The description is a string resource id; when it is null, neither the caption nor its
        // 18dp bottom padding is drawn.
        question.description?.let {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(
                        start = 8.dp,
                        end = 8.dp,
                        bottom = 18.dp
                    ),
                    style = MaterialTheme.typography.caption
                )
            }
        }

        // Each branch casts answer to the nullable Answer subtype that matches the question. A
        // null answer passes the cast, but a non-null answer of another kind throws
        // ClassCastException.
        when (val possibleAnswer = question.answer) {
            is PossibleAnswer.SingleChoice -> {
                SingleChoiceQuestion(
                    possibleAnswer,
                    answer as Answer.SingleChoice?,
                    {
                        // Every tap replaces the whole answer with a new SingleChoice. The
                        // single-option ChoiceQuestion drops the toggle flag, so tapping the
                        // chosen option again sends the same option and never clears it.
                        onAnswer.invoke(Answer.SingleChoice(it))
                    },
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                )
            }

            is PossibleAnswer.MultipleChoice -> {
                MultipleChoiceQuestion(
                    possibleAnswer,
                    answer as Answer.MultipleChoice?,
                    { option, isSelected ->
                        if (answer == null) {
                            // With no stored answer, every card shows as unselected, so any tap is
                            // a selection; the answer starts as a set holding just that option,
                            // and isSelected is not read.
                            onAnswer.invoke(Answer.MultipleChoice(setOf(option)))
                        } else {
                            // The cast above already makes answer an Answer.MultipleChoice here;
                            // the stored answer must match the question's kind or that cast throws.
                            onAnswer.invoke(
                                answer.withAnswerSelected(
                                    option,
                                    isSelected
                                )
                            )
                        }
                    },
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxWidth()
                )
            }

            is PossibleAnswer.InputBox -> {
                // No modifier is passed here, so unlike the two choice lists this input does not
                // scroll and does not fill the width through this call.
                InputBoxQuestion(
                    possibleAnswer,
                    answer as Answer.InputBox?,
                    { onAnswer.invoke(Answer.InputBox(it)) }
                )
            }
        }
    }
}

/**
 * questionText is a string resource id, drawn bold and centred.
 */
@Composable
private fun QuestionTitle(
    questionText: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            style = MaterialTheme.typography.h5,
            text = stringResource(questionText),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Form displaying AnswerOptions to choose a single one from.
 */
@Composable
fun ChoiceQuestion(
    option: AnswerOption?,
    options: List<AnswerOption>,
    onOptionSelect: (AnswerOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Wraps the nullable pick as a list of zero or one options so the multi-select overload can
    // draw it. The adapter lambda drops the Boolean, so the caller only learns which option was
    // tapped.
    val selectedOptions = option?.let { listOf(it) } ?: emptyList()

    ChoiceQuestion(
        selectedOptions = selectedOptions,
        options = options,
        onOptionSelect = { selectedOption, _ ->
            onOptionSelect(selectedOption)
        },
        modifier = modifier
    )
}

/**
 * Form displaying AnswerOptions to choose from (with checkboxes)
 */
@Composable
fun ChoiceQuestion(
    selectedOptions: List<AnswerOption>,
    options: List<AnswerOption>,
    onOptionSelect: (AnswerOption, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once, outside the loop; every card shares the theme's surface colour.
    val cardColor = MaterialTheme.colors.surface

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is decided by equality against selectedOptions, so any option equal to a
        // selected one also shows as selected.
        for (option in options) {
            val selected = selectedOptions.contains(option)
            // Each loop pass holds its own animation state, tied to its position in the loop. A
            // selected card eases from a 20dp to an 8dp side inset, so it grows wider than
            // unselected cards.
            val horizontalPaddingValue: Dp by animateDpAsState(
                targetValue = if (selected) 8.dp else 20.dp,
                label = "Card Padding"
            )

            Card(
                modifier = Modifier
                    .padding(horizontal = horizontalPaddingValue, vertical = 8.dp)
                    .height(84.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                backgroundColor = cardColor
            ) {
                // Both the whole row and the checkbox ask for the opposite of the current state.
                // For example, a selected option reports false, which the multiple-choice caller
                // turns into a removal.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selected,
                            onClick = {
                                onOptionSelect(option, !selected)
                            }
                        )
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is optional; without it, the text column starts right after the
                    // row's 16dp padding.
                    option.iconId?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = null,
                            modifier = Modifier
                                .size(48.dp)
                                .clip(MaterialTheme.shapes.medium)
                        )
                    }

                    // Weight 1f gives the text all the width the icon and checkbox leave free,
                    // which pushes the checkbox to the end of the row.
                    Column(
                        modifier = Modifier
                            .weight(
                                weight = 1f,
                            )
                            .padding(start = 16.dp, end = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(option.title),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.subtitle1
                        )
                        option.description?.let {
                            Text(
                                text = stringResource(it),
                                color = Color.LightGray,
                                style = MaterialTheme.typography.subtitle2
                            )
                        }
                    }

                    // The checkbox ignores the value it reports and computes the new state from
                    // selected, so it behaves exactly like a tap on the row.
                    SurveyCheckbox(
                        selected,
                        { _ ->
                            onOptionSelect(option, !selected)
                        }
                    )
                }
            }
        }
    }
}

@Composable
private fun SingleChoiceQuestion(
    possibleAnswer: PossibleAnswer.SingleChoice,
    answer: Answer.SingleChoice?,
    onOptionSelect: (AnswerOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // associateWith builds an insertion-ordered map keyed by each option, so the keys keep
    // first-seen order and drop equal duplicates. For example, options [A, B, A] become [A, B].
    val options = possibleAnswer.options.associateWith {
        it }.keys.toList()

    ChoiceQuestion(
        option = answer?.answerOption,
        options = options,
        onOptionSelect = onOptionSelect,
        modifier = modifier
    )
}

@Composable
private fun MultipleChoiceQuestion(
    possibleAnswer: PossibleAnswer.MultipleChoice,
    answer: Answer.MultipleChoice?,
    onOptionSelect: (AnswerOption, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Same de-duplication as the single-choice list: the first occurrence of each equal option is
    // kept, in order.
    val options = possibleAnswer.options.associateWith {
        it }.keys.toList()

    // The stored set becomes a list only for the contains check; a null answer shows nothing
    // selected.
    ChoiceQuestion(
        selectedOptions = answer?.answerOptions?.toList() ?: emptyList(),
        options = options,
        onOptionSelect = onOptionSelect,
        modifier = modifier
    )
}

@Composable
fun InputBoxQuestion(
    possibleAnswer: PossibleAnswer.InputBox,
    answer: Answer.InputBox?,
    onAnswerSelected: (String) -> Unit
) {
    // Keyed on answer, so the local text is reset from the answer whenever a different answer
    // object arrives. It starts as an empty string when there is no answer.
    var text by remember(answer) {
        mutableStateOf(answer?.answer ?: "")
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // In a dark theme the text is forced to white instead of the theme's onBackground colour.
    val textColor = if (MaterialTheme.colors.isLight) MaterialTheme.colors.onBackground else Color.White

    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // The constant key means this runs once, when the field enters composition, and moves focus to
    // the field.
    LaunchedEffect(true) {
        focusRequester.requestFocus()
    }

    // Each edit updates the local text and reports the raw string upward unchanged, with no
    // trimming or validation. The parent's resulting new answer then re-keys the remembered state
    // with the same text.
    BasicTextField(
        value = text,
        onValueChange = { text = it; onAnswerSelected(it) },
        modifier = Modifier
            .focusRequester(focusRequester)
            .fillMaxWidth(),
        textStyle = TextStyle(
            color = textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        ),
        keyboardOptions = KeyboardOptions(
            keyboardType = possibleAnswer.keyboardType,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            keyboardController?.hide();
        }),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The placeholder sits in the same Box as the field and shows only while the text
                // is empty; it is drawn first, so the field is drawn on top of it.
                if (text.isEmpty()) {
                    possibleAnswer.placeholder?.let {
                        Text(
                            text = stringResource(it),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                // Compose requires the decoration box to call innerTextField exactly once, or the
                // editable field is not shown.
                innerTextField()
            }
        }
    )
}
