package com.wellalix.gyms.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.wellalix.gyms.R
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.subscription.getTitle

/**
 * Shared composable promo pages for each combination of survey answers
 * (gender, age group, training place, level, weight and goals).
 */
internal object `ComposableSingletons$SurveyRepositoryKt` {
  /**
   * Page shown when only the gender is known. The key -171404826 identifies this lambda's group in
   * the composition. It appears again in the trace start below and in the JVM name of
   * getPromoMale, and the three must stay equal. Changing the key makes the runtime treat the
   * content as a new group, so state remembered inside it is dropped. The second argument, false,
   * leaves the instance untracked for replacement, which fits a field that no code in this object
   * assigns again.
   */
  private var promoMale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -171404826,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C48@1777L40,46@1683L353:SurveyRepository.kt#d07kiy")
        // Trace events are emitted only while a trace is recording. This start is closed by the
        // end call after the page, so nothing added between them should return or throw early.
        if (isTraceInProgress()) {
          // Uses the same key as the declaration so trace events map back to this lambda. The
          // changed mask is passed along only for the trace.
          traceEventStart(
              -171404826,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-171404826.<anonymous> (SurveyRepository.kt:46)")
        }
        // The SurveyResult argument is ignored, so every result gets the same page for the fixed
        // gender. The mask 48 is 6 shl 3, one three-bit group for the second argument, gender,
        // which is a constant here. The title's group stays 0 because the title is rebuilt on each
        // run. The 6 given to stringResource marks its only argument, the constant resource id.
        PromoPageGender(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            `$composer`,
            48,
        )
        // Closes the trace section opened above, under the same recording check.
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female counterpart of promoMale, with key 794157991; only the gender differs. The key must
   * match the trace start and the getter's JVM name.
   */
  private var promoFemale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          794157991,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C67@2586L40,65@2492L355:SurveyRepository.kt#d07kiy")
        // Paired with the end call after the page, like every lambda in this object.
        if (isTraceInProgress()) {
          traceEventStart(
              794157991,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}794157991.<anonymous> (SurveyRepository.kt:65)")
        }
        // Same mask 48 as the male page, since gender is again the only constant argument that
        // gets a group.
        PromoPageGender(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            `$composer`,
            48,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Page for a gender and an age group, with the result ignored. Key 301410988 is positive, so the
   * getter's JVM name carries it unchanged.
   */
  private var promoMaleAge15To24: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          301410988,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C129@4790L40,127@4693L401:SurveyRepository.kt#d07kiy")
        // Start and end must stay balanced around the page call.
        if (isTraceInProgress()) {
          traceEventStart(
              301410988,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}301410988.<anonymous> (SurveyRepository.kt:127)")
        }
        // The mask 432 is 48 + (6 shl 6) = 48 + 384. It adds a group for the third argument,
        // ageGroup, beside gender, because both are constants. The title's group stays 0.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            ageGroup = AgeGroup.Age15_24,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male 25–34 page, key 169087243. The key must match the trace start and getPromoMaleAge25To34.
   */
  private var promoMaleAge25To34: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          169087243,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C150@5655L40,148@5558L401:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              169087243,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}169087243.<anonymous> (SurveyRepository.kt:148)")
        }
        // Same 432 mask as the other gender-and-age pages; only ageGroup differs.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            ageGroup = AgeGroup.Age25_34,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male 35–44 page, key 36763498.
   */
  private var promoMaleAge35To44: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          36763498,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C171@6575L40,169@6478L401:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              36763498,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}36763498.<anonymous> (SurveyRepository.kt:169)")
        }
        // Mask 432 covers gender and ageGroup, both fixed for this page.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            ageGroup = AgeGroup.Age35_44,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male 45–54 page, key -95560247. A negative key shows up in the getter name with an underscore
   * for the minus sign: _95560247.
   */
  private var promoMaleAge45To54: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -95560247,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C192@7495L40,190@7398L401:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -95560247,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-95560247.<anonymous> (SurveyRepository.kt:190)")
        }
        // Mask 432, as for the other age pages.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            ageGroup = AgeGroup.Age45_54,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male 55-plus page, key -227883992, getter name _227883992.
   */
  private var promoMaleAge55Plus: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -227883992,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C213@8390L40,211@8293L402:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -227883992,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-227883992.<anonymous> (SurveyRepository.kt:211)")
        }
        // Mask 432; the result still plays no part in what is shown.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            ageGroup = AgeGroup.Age55Plus,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female 15–24 page, key -360207737. Keys differ per lambda so each page keeps its own group.
   */
  private var promoFemaleAge15To24: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -360207737,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C235@9304L40,233@9207L403:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -360207737,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-360207737.<anonymous> (SurveyRepository.kt:233)")
        }
        // Mask 432, gender and ageGroup constant.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            ageGroup = AgeGroup.Age15_24,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female 25–34 page, key -492531482.
   */
  private var promoFemaleAge25To34: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -492531482,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C256@10173L40,254@10076L403:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -492531482,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-492531482.<anonymous> (SurveyRepository.kt:254)")
        }
        // Mask 432, same layout as the male 25–34 page with the gender switched.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            ageGroup = AgeGroup.Age25_34,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female 35–44 page, key -624855227.
   */
  private var promoFemaleAge35To44: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -624855227,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C277@11098L40,275@11001L403:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -624855227,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-624855227.<anonymous> (SurveyRepository.kt:275)")
        }
        // Mask 432.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            ageGroup = AgeGroup.Age35_44,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female 45–54 page, key -757178972.
   */
  private var promoFemaleAge45To54: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -757178972,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C298@12023L40,296@11926L403:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -757178972,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-757178972.<anonymous> (SurveyRepository.kt:296)")
        }
        // Mask 432.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            ageGroup = AgeGroup.Age45_54,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female 55-plus page, key -889502717.
   */
  private var promoFemaleAge55Plus: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -889502717,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C319@12923L40,317@12826L404:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -889502717,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-889502717.<anonymous> (SurveyRepository.kt:317)")
        }
        // Mask 432.
        PromoPageGenderAge(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            ageGroup = AgeGroup.Age55Plus,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Page for a gender and a training place, with the result ignored. Key 803865520 must match the
   * trace start and getPromoMaleGym.
   */
  private var promoMaleGym: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          803865520,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C374@14924L40,372@14825L405:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              803865520,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}803865520.<anonymous> (SurveyRepository.kt:372)")
        }
        // Mask 432 = (6 shl 3) + (6 shl 6), marking gender and place as constants. The title's
        // group stays 0.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.GYM,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male home page, key 671541775.
   */
  private var promoMaleHome: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          671541775,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C395@15819L40,393@15720L406:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              671541775,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}671541775.<anonymous> (SurveyRepository.kt:393)")
        }
        // Mask 432; only place differs from the gym page.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.Home,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male HIIT page, key 539218030.
   */
  private var promoMaleHiit: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          539218030,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C416@16716L40,414@16617L406:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              539218030,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}539218030.<anonymous> (SurveyRepository.kt:414)")
        }
        // Mask 432.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.HIIT,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female gym page, key 406894285.
   */
  private var promoFemaleGym: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          406894285,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C438@17644L40,436@17545L407:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              406894285,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}406894285.<anonymous> (SurveyRepository.kt:436)")
        }
        // Mask 432.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.GYM,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female home page, key 274570540.
   */
  private var promoFemaleHome: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          274570540,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C459@18543L40,457@18444L408:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              274570540,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}274570540.<anonymous> (SurveyRepository.kt:457)")
        }
        // Mask 432.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.Home,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female HIIT page, key 142246795.
   */
  private var promoFemaleHiit: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          142246795,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C480@19444L40,478@19345L408:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              142246795,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}142246795.<anonymous> (SurveyRepository.kt:478)")
        }
        // Mask 432.
        PromoPageGenderPlace(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.HIIT,
            `$composer`,
            432,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Page for gender, place and level together, with the result ignored. Key 410061612 must match
   * the trace start and getPromoMaleGymBeginner.
   */
  private var promoMaleGymBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          410061612,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C534@21689L40,532@21585L454:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              410061612,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}410061612.<anonymous> (SurveyRepository.kt:532)")
        }
        // The mask 3504 is 432 + (6 shl 9) = 432 + 3072. It adds a group for the fourth argument,
        // level, so gender, place and level are all marked constant while the title's group stays
        // 0.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.GYM,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male home beginner page, key 602992813.
   */
  private var promoMaleHomeBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          602992813,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C557@22741L40,555@22637L455:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              602992813,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}602992813.<anonymous> (SurveyRepository.kt:555)")
        }
        // Mask 3504, as for every gender, place and level page.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.Home,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male HIIT beginner page, key 795924014.
   */
  private var promoMaleHiitBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          795924014,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C580@23794L40,578@23690L455:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              795924014,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}795924014.<anonymous> (SurveyRepository.kt:578)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.HIIT,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male gym intermediate page, key 988855215.
   */
  private var promoMaleGymIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          988855215,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C604@24878L40,602@24774L458:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              988855215,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}988855215.<anonymous> (SurveyRepository.kt:602)")
        }
        // Mask 3504; only level differs from the gym beginner page.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.GYM,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male home intermediate page, key 1181786416.
   */
  private var promoMaleHomeIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          1181786416,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C627@25939L40,625@25835L459:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              1181786416,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}1181786416.<anonymous> (SurveyRepository.kt:625)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.Home,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male HIIT intermediate page, key 1374717617.
   */
  private var promoMaleHiitIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          1374717617,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C650@27001L40,648@26897L459:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              1374717617,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}1374717617.<anonymous> (SurveyRepository.kt:648)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.HIIT,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male gym advanced page, key 1567648818.
   */
  private var promoMaleGymAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          1567648818,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C674@28072L40,672@27968L454:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              1567648818,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}1567648818.<anonymous> (SurveyRepository.kt:672)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.GYM,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male home advanced page, key 1760580019.
   */
  private var promoMaleHomeAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          1760580019,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C697@29116L40,695@29012L455:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              1760580019,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}1760580019.<anonymous> (SurveyRepository.kt:695)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.Home,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Male HIIT advanced page, key 1953511220.
   */
  private var promoMaleHiitAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          1953511220,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C720@30161L40,718@30057L455:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              1953511220,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}1953511220.<anonymous> (SurveyRepository.kt:718)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            place = TrainingPlace.HIIT,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female gym beginner page, key 2146442421.
   */
  private var promoFemaleGymBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          2146442421,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C745@31259L40,743@31155L456:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              2146442421,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}2146442421.<anonymous> (SurveyRepository.kt:743)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.GYM,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female home beginner page, key -1808823681, getter name _1808823681.
   */
  private var promoFemaleHomeBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -1808823681,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C768@32315L40,766@32211L457:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -1808823681,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-1808823681.<anonymous> (SurveyRepository.kt:766)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.Home,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female HIIT beginner page, key -1615892480.
   */
  private var promoFemaleHiitBeginner: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -1615892480,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C791@33372L40,789@33268L457:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -1615892480,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-1615892480.<anonymous> (SurveyRepository.kt:789)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.HIIT,
            level = Level.Beginner,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female gym intermediate page, key -1422961279.
   */
  private var promoFemaleGymIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -1422961279,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C815@34460L40,813@34356L460:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -1422961279,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-1422961279.<anonymous> (SurveyRepository.kt:813)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.GYM,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female home intermediate page, key -1230030078.
   */
  private var promoFemaleHomeIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -1230030078,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C838@35525L40,836@35421L461:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -1230030078,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-1230030078.<anonymous> (SurveyRepository.kt:836)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.Home,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female HIIT intermediate page, key -1037098877.
   */
  private var promoFemaleHiitIntermediate: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -1037098877,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C861@36591L40,859@36487L461:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -1037098877,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-1037098877.<anonymous> (SurveyRepository.kt:859)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.HIIT,
            level = Level.Intermediate,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female gym advanced page, key -844167676.
   */
  private var promoFemaleGymAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -844167676,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C885@37666L40,883@37562L456:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -844167676,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-844167676.<anonymous> (SurveyRepository.kt:883)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.GYM,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female home advanced page, key -651236475.
   */
  private var promoFemaleHomeAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -651236475,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C908@38714L40,906@38610L457:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -651236475,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-651236475.<anonymous> (SurveyRepository.kt:906)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.Home,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female HIIT advanced page, key -458305274.
   */
  private var promoFemaleHiitAdvanced: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -458305274,
          false,
      ) { it: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C931@39763L40,929@39659L457:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -458305274,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-458305274.<anonymous> (SurveyRepository.kt:929)")
        }
        // Mask 3504.
        PromoPageGenderPlaceLevel(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            place = TrainingPlace.HIIT,
            level = Level.Advanced,
            `$composer`,
            3504,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Unlike the pages above, this one reads the survey result: weight and goalWeight come from it
   * on every call, so the content changes with the answers. Key -220593850 must match the trace
   * start and getPromoWeightMale.
   */
  private var promoWeightMale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -220593850,
          false,
      ) { surveyResult: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C987@41965L40,985@41871L461:SurveyRepository.kt#d07kiy")
        // Balanced with the end call below, as in the fixed pages.
        if (isTraceInProgress()) {
          traceEventStart(
              -220593850,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-220593850.<anonymous> (SurveyRepository.kt:985)")
        }
        // The mask stays at 48, marking only gender. Weight and goalWeight come from the result at
        // run time, so their groups stay 0 and their values are compared on each recomposition
        // rather than treated as fixed.
        PromoPageWeight(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            weight = surveyResult.weight,
            goalWeight = surveyResult.goalWeight,
            `$composer`,
            48,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female weight page, key -27662649; it reads the same two fields from the result.
   */
  private var promoWeightFemale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          -27662649,
          false,
      ) { surveyResult: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C1009@42901L40,1007@42807L463:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              -27662649,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}-27662649.<anonymous> (SurveyRepository.kt:1007)")
        }
        // Mask 48, as for the male weight page; only gender is constant.
        PromoPageWeight(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            weight = surveyResult.weight,
            goalWeight = surveyResult.goalWeight,
            `$composer`,
            48,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Goal page; goals are read from the survey result on each call. Key 281860682 must match the
   * trace start and getPromoGoalMale.
   */
  private var promoGoalMale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          281860682,
          false,
      ) { surveyResult: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C1064@44996L40,1062@44904L398:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              281860682,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}281860682.<anonymous> (SurveyRepository.kt:1062)")
        }
        // Mask 48 marks gender only. The goals come from the result, so their group stays 0.
        PromoPageGoal(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Male,
            goals = surveyResult.goals,
            `$composer`,
            48,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Female goal page, key 474791883.
   */
  private var promoGoalFemale: Function3<SurveyResult, Composer, Int, Unit> =
      composableLambdaInstance(
          474791883,
          false,
      ) { surveyResult: SurveyResult, `$composer`: Composer, `$changed`: Int ->
        sourceInformation(`$composer`,
            "C1083@45785L40,1081@45693L400:SurveyRepository.kt#d07kiy")
        if (isTraceInProgress()) {
          traceEventStart(
              474791883,
              `$changed`,
              -1,
              "com.wellalix.gyms.survey.ComposableSingletons${"$"}SurveyRepositoryKt.lambda${"$"}474791883.<anonymous> (SurveyRepository.kt:1081)")
        }
        // Mask 48, with goals again taken from the result.
        PromoPageGoal(
            title = getTitle(
                label = stringResource(R.string.Fitness_for_You, `$composer`, 6),
                description = "",
                Color.White,
                Color.White,
            ),
            gender = Gender.Female,
            goals = surveyResult.goals,
            `$composer`,
            48,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } as Function3<SurveyResult, Composer, Int, Unit>

  /**
   * Each getter's JVM name embeds its lambda's key, with the minus sign written as an underscore:
   * -171404826 becomes _171404826. Changing a key means changing this name as well.
   */
  @JvmName("getLambda\$_171404826\$app_release")
  internal fun getPromoMale():
      Function3<SurveyResult, Composer, Int, Unit> = promoMale

  /**
   * Positive key, so the name carries 794157991 as is.
   */
  @JvmName("getLambda\$794157991\$app_release")
  internal fun getPromoFemale():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemale

  @JvmName("getLambda\$301410988\$app_release")
  internal fun getPromoMaleAge15To24():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleAge15To24

  @JvmName("getLambda\$169087243\$app_release")
  internal fun getPromoMaleAge25To34():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleAge25To34

  @JvmName("getLambda\$36763498\$app_release")
  internal fun getPromoMaleAge35To44():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleAge35To44

  /**
   * Key -95560247 appears as _95560247.
   */
  @JvmName("getLambda\$_95560247\$app_release")
  internal fun getPromoMaleAge45To54():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleAge45To54

  @JvmName("getLambda\$_227883992\$app_release")
  internal fun getPromoMaleAge55Plus():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleAge55Plus

  @JvmName("getLambda\$_360207737\$app_release")
  internal fun getPromoFemaleAge15To24():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleAge15To24

  @JvmName("getLambda\$_492531482\$app_release")
  internal fun getPromoFemaleAge25To34():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleAge25To34

  @JvmName("getLambda\$_624855227\$app_release")
  internal fun getPromoFemaleAge35To44():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleAge35To44

  @JvmName("getLambda\$_757178972\$app_release")
  internal fun getPromoFemaleAge45To54():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleAge45To54

  @JvmName("getLambda\$_889502717\$app_release")
  internal fun getPromoFemaleAge55Plus():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleAge55Plus

  @JvmName("getLambda\$803865520\$app_release")
  internal fun getPromoMaleGym():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleGym

  @JvmName("getLambda\$671541775\$app_release")
  internal fun getPromoMaleHome():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHome

  @JvmName("getLambda\$539218030\$app_release")
  internal fun getPromoMaleHiit():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHiit

  @JvmName("getLambda\$406894285\$app_release")
  internal fun getPromoFemaleGym():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleGym

  @JvmName("getLambda\$274570540\$app_release")
  internal fun getPromoFemaleHome():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHome

  @JvmName("getLambda\$142246795\$app_release")
  internal fun getPromoFemaleHiit():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHiit

  @JvmName("getLambda\$410061612\$app_release")
  internal fun getPromoMaleGymBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleGymBeginner

  @JvmName("getLambda\$602992813\$app_release")
  internal fun getPromoMaleHomeBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHomeBeginner

  @JvmName("getLambda\$795924014\$app_release")
  internal fun getPromoMaleHiitBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHiitBeginner

  @JvmName("getLambda\$988855215\$app_release")
  internal fun getPromoMaleGymIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleGymIntermediate

  @JvmName("getLambda\$1181786416\$app_release")
  internal fun getPromoMaleHomeIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHomeIntermediate

  @JvmName("getLambda\$1374717617\$app_release")
  internal fun getPromoMaleHiitIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHiitIntermediate

  @JvmName("getLambda\$1567648818\$app_release")
  internal fun getPromoMaleGymAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleGymAdvanced

  @JvmName("getLambda\$1760580019\$app_release")
  internal fun getPromoMaleHomeAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHomeAdvanced

  @JvmName("getLambda\$1953511220\$app_release")
  internal fun getPromoMaleHiitAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoMaleHiitAdvanced

  @JvmName("getLambda\$2146442421\$app_release")
  internal fun getPromoFemaleGymBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleGymBeginner

  /**
   * Key -1808823681 appears as _1808823681.
   */
  @JvmName("getLambda\$_1808823681\$app_release")
  internal fun getPromoFemaleHomeBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHomeBeginner

  @JvmName("getLambda\$_1615892480\$app_release")
  internal fun getPromoFemaleHiitBeginner():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHiitBeginner

  @JvmName("getLambda\$_1422961279\$app_release")
  internal fun getPromoFemaleGymIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleGymIntermediate

  @JvmName("getLambda\$_1230030078\$app_release")
  internal fun getPromoFemaleHomeIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHomeIntermediate

  @JvmName("getLambda\$_1037098877\$app_release")
  internal fun getPromoFemaleHiitIntermediate():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHiitIntermediate

  @JvmName("getLambda\$_844167676\$app_release")
  internal fun getPromoFemaleGymAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleGymAdvanced

  @JvmName("getLambda\$_651236475\$app_release")
  internal fun getPromoFemaleHomeAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHomeAdvanced

  @JvmName("getLambda\$_458305274\$app_release")
  internal fun getPromoFemaleHiitAdvanced():
      Function3<SurveyResult, Composer, Int, Unit> = promoFemaleHiitAdvanced

  /**
   * Returns the weight page; unlike most getters here, its content depends on the result passed
   * in.
   */
  @JvmName("getLambda\$_220593850\$app_release")
  internal fun getPromoWeightMale():
      Function3<SurveyResult, Composer, Int, Unit> = promoWeightMale

  @JvmName("getLambda\$_27662649\$app_release")
  internal fun getPromoWeightFemale():
      Function3<SurveyResult, Composer, Int, Unit> = promoWeightFemale

  /**
   * Returns the goal page, which reads goals from the result passed in.
   */
  @JvmName("getLambda\$281860682\$app_release")
  internal fun getPromoGoalMale():
      Function3<SurveyResult, Composer, Int, Unit> = promoGoalMale

  @JvmName("getLambda\$474791883\$app_release")
  internal fun getPromoGoalFemale():
      Function3<SurveyResult, Composer, Int, Unit> = promoGoalFemale
}
