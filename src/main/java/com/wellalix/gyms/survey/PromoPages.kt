/*
 * Lays out survey promo pages and their headers. PromoPage stacks a promo's background image and
 * its survey-driven content, then adds its title and an optional description. The header
 * composables turn enum answers into resource strings and pass them, with a styled title, to one
 * private header that joins them into a single label line.
 */
package com.wellalix.gyms.survey

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace

/**
 * The promo's picture with its page content laid over the top, then its title and description.
 */
@Composable
fun PromoPage(promo: Promo, surveyResult: SurveyResult) {
    // The column scrolls vertically, and the remembered scroll state keeps its position across
    // recompositions.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Later children in a Box are drawn on top, so the page content covers the image from its
        // top-left corner, inset by 16 dp.
        Box(contentAlignment = Alignment.TopStart) {
            promo.backgroundImage()
            Box(modifier = Modifier.padding(16.dp)) { promo.pageContent(surveyResult) }
        }
        Text(
            text = stringResource(promo.title),
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            style = MaterialTheme.typography.h5,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The description is a nullable resource id; when it is null, no text is added.
        promo.description?.let {
            Text(text = stringResource(it), style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
        }
    }
}

@Composable
fun PromoPageGender(title: AnnotatedString, gender: Gender) =
    PromoPageHeader(title, stringResource(gender.text))

@Composable
fun PromoPageGenderAge(title: AnnotatedString, gender: Gender, ageGroup: AgeGroup) =
    PromoPageHeader(title, stringResource(gender.text), stringResource(ageGroup.text))

@Composable
fun PromoPageGenderPlace(title: AnnotatedString, gender: Gender, place: TrainingPlace) =
    PromoPageHeader(title, stringResource(gender.text), stringResource(place.text))

@Composable
fun PromoPageGenderPlaceLevel(title: AnnotatedString, gender: Gender, place: TrainingPlace, level: Level) =
    PromoPageHeader(title, stringResource(gender.text), stringResource(place.text), stringResource(level.text))

/**
 * Weights are formatted with Float's toString, so 80 and 72.5 show as "80.0 → 72.5".
 */
@Composable
fun PromoPageWeight(title: AnnotatedString, gender: Gender, weight: Float, goalWeight: Float) =
    PromoPageHeader(title, stringResource(gender.text), "$weight → $goalWeight")

/**
 * The spread passes each goal as its own label; with no goals, only the gender is shown.
 */
@Composable
fun PromoPageGoal(title: AnnotatedString, gender: Gender, goals: List<Goal>) =
    PromoPageHeader(title, stringResource(gender.text), *goals.map { stringResource(it.text) }.toTypedArray())

@Composable
private fun PromoPageHeader(title: AnnotatedString, vararg labels: String) {
    Column {
        Text(text = title, style = MaterialTheme.typography.h4)
        // The labels are joined with " · ", so Male, Gym and Beginner become "Male · Gym ·
        // Beginner". They are drawn in white whatever the theme.
        Text(text = labels.joinToString(" · "), color = Color.White, style = MaterialTheme.typography.subtitle1)
    }
}
