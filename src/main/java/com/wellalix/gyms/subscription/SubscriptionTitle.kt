package com.wellalix.gyms.subscription

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/**
 * The label in bold in its colour; a non-empty description follows on the next line in its own.
 */
fun getTitle(label: String, description: String, labelColor: Color, descriptionColor: Color): AnnotatedString =
    buildAnnotatedString {
        withStyle(SpanStyle(color = labelColor, fontWeight = FontWeight.Bold)) { append(label) }
        if (description.isNotEmpty()) {
            append("\n")
            withStyle(SpanStyle(color = descriptionColor)) { append(description) }
        }
    }
