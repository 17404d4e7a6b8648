/*
 * Displays text field input as a non-negative integer by dropping non-digits and leading zeros,
 * while leaving the underlying text unchanged.
 */
package com.wellalix.gyms.exercises

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

object IntVisualTransformation : VisualTransformation {

    fun transform(original: String): String {

        // Example: "a007b" keeps "007", and the regex then strips zeros not reaching the end,
        // giving "7"; "000" becomes "0", and empty stays empty.
        return buildString {
            original.forEach { char ->
                if (char.isDigit()) {
                    append(char)
                }
            }
        }.replace("^0+(?!$)".toRegex(), "")
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = transform(text.text)

        // Keeps the cursor at the end of the text
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = trimmed.length
            override fun transformedToOriginal(offset: Int): Int = text.text.length
        }
        return TransformedText(
            AnnotatedString(trimmed),
            offsetMapping
        )
    }
}
