/*
 * Builds the fitness onboarding survey as fixed data and turns a list of answers into a
 * SurveyResult. Each of the eight questions pairs a possible-answer shape with an action that
 * writes its answer into a shared SurveyResult. Some questions also carry promo pages tagged by
 * gender, age group, place, level or weight range. SurveyRepository hands out fitnessSurvey. To
 * build a result, it seeds a SurveyResult from UserSettings and then runs each question's action
 * on the answer at the same position. The question order, the option order and the enum lists
 * inside the actions must therefore stay aligned.
 */
package com.wellalix.gyms.survey

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.wellalix.gyms.R
import com.wellalix.gyms.data.AgeGroup
import com.wellalix.gyms.data.Gender
import com.wellalix.gyms.data.Goal
import com.wellalix.gyms.data.Level
import com.wellalix.gyms.data.TrainingPlace
import com.wellalix.gyms.data.UserSettings
import com.wellalix.gyms.subscription.getTitle
import com.wellalix.gyms.ui.theme.Shapes

/**
 * getSurveyResult pairs answers with these questions by position. Each single-choice action turns
 * the picked option into an enum through its index in the question's own options, so both lists
 * must keep the same order (Home is index 1 in each for question 4). An option outside the list
 * gives index -1 and the lookup throws. Both weight inputs use the same parse. "0,075" becomes
 * "0.075", then ".075" once the leading zero is stripped, giving 0.075f. "1.2.3" keeps only two
 * parts, giving 1.2f. Text with no digits ends up empty and falls back to 0f.
 */
private val fitnessQuestions: MutableList<Question> = mutableListOf(
		Question(
				id = 1,
				promos = listOf(
						Promo(
								id = 1,
								stage = PromoStage.Gender,
								title = R.string.Unique_workouts_designed_specifically_for_men,
								description = R.string.Our_programs_are_tailored_to_the_specific_needs_of_the_male_body,
								gender = Gender.Male,
								pageContent = { PromoPageGender(title = promoTitle(), gender = Gender.Male) },
								backgroundImage = {
									Image(painterResource(R.drawable.img2), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 2,
								stage = PromoStage.Gender,
								title = R.string.Unique_workouts_designed_specifically_for_women,
								description = R.string.Our_programs_are_tailored_to_the_unique_needs_of_the_female_body,
								gender = Gender.Female,
								pageContent = { PromoPageGender(title = promoTitle(), gender = Gender.Female) },
								backgroundImage = {
									Image(painterResource(R.drawable.img7), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								})),
				title = R.string.Your_gender,
				answer = PossibleAnswer.SingleChoice(
						options = listOf(
								AnswerOption(
										title = R.string.Male,
										iconId = R.drawable.icon_gender,
								),
								AnswerOption(
										title = R.string.Female,
										iconId = R.drawable.icon_gender,
								),
						)),
				action = { question, answer, surveyResult ->
					val genders = listOf(Gender.Male, Gender.Female)
					val answerOption = (answer as Answer.SingleChoice).answerOption
					surveyResult.gender = genders[(question.answer as PossibleAnswer.SingleChoice).options.indexOf(answerOption)]
				}
		),
		Question(
				id = 2,
				title = R.string.What_is_your_name,
				answer = PossibleAnswer.InputBox("", placeholder = R.string.Type_your_name),
				action = { question, answer, surveyResult -> surveyResult.name = (answer as Answer.InputBox).answer }
		),
		Question(
				id = 3,
				promos = listOf(
						Promo(
								id = 3,
								stage = PromoStage.Age,
								title = R.string.Youre_just_starting_out_set_the_right_tone,
								description = R.string.Harness_your_youthful_energy_to_achieve_your_ideal_shape,
								ageGroup = AgeGroup.Age15_24,
								gender = Gender.Male,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Male, ageGroup = AgeGroup.Age15_24) },
								backgroundImage = {
									Image(painterResource(R.drawable.img15), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 4,
								stage = PromoStage.Age,
								title = R.string.The_best_time_for_progress,
								description = R.string.Youre_at_the_perfect_age_to_set_ambitious_goals,
								ageGroup = AgeGroup.Age25_34,
								gender = Gender.Male,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Male, ageGroup = AgeGroup.Age25_34) },
								backgroundImage = {
									Image(painterResource(R.drawable.img16), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 5,
								stage = PromoStage.Age,
								title = R.string.Stay_in_your_best_shape,
								description = R.string.Our_program_helps_you_stay_active_build_strength_and_maintain_health_without_losing_flexibility_or_energy,
								ageGroup = AgeGroup.Age35_44,
								gender = Gender.Male,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Male, ageGroup = AgeGroup.Age35_44) },
								backgroundImage = {
									Image(painterResource(R.drawable.img17), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 6,
								stage = PromoStage.Age,
								title = R.string.Stay_in_your_best_shape,
								description = R.string.Our_program_helps_you_stay_active_build_strength_and_maintain_health_without_losing_flexibility_or_energy,
								ageGroup = AgeGroup.Age45_54,
								gender = Gender.Male,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Male, ageGroup = AgeGroup.Age45_54) },
								backgroundImage = {
									Image(painterResource(R.drawable.img18), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 7,
								stage = PromoStage.Age,
								title = R.string.Getting_better_with_every_year,
								description = R.string.Our_workouts_help_maintain_activity_flexibility_and_strength_at_any_age,
								ageGroup = AgeGroup.Age55Plus,
								gender = Gender.Male,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Male, ageGroup = AgeGroup.Age55Plus) },
								backgroundImage = {
									Image(painterResource(R.drawable.img19), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 8,
								stage = PromoStage.Age,
								title = R.string.Youre_just_starting_out_set_the_right_tone,
								description = R.string.Harness_your_youthful_energy_to_achieve_your_ideal_shape,
								ageGroup = AgeGroup.Age15_24,
								gender = Gender.Female,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Female, ageGroup = AgeGroup.Age15_24) },
								backgroundImage = {
									Image(painterResource(R.drawable.img20), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 9,
								stage = PromoStage.Age,
								title = R.string.The_best_time_for_progress,
								description = R.string.Youre_at_the_perfect_age_to_set_ambitious_goals,
								ageGroup = AgeGroup.Age25_34,
								gender = Gender.Female,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Female, ageGroup = AgeGroup.Age25_34) },
								backgroundImage = {
									Image(painterResource(R.drawable.img21), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 10,
								stage = PromoStage.Age,
								title = R.string.Stay_in_your_best_shape,
								description = R.string.Our_program_helps_you_stay_active_build_strength_and_maintain_health_without_losing_flexibility_or_energy,
								ageGroup = AgeGroup.Age35_44,
								gender = Gender.Female,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Female, ageGroup = AgeGroup.Age35_44) },
								backgroundImage = {
									Image(painterResource(R.drawable.img22), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 11,
								stage = PromoStage.Age,
								title = R.string.Stay_in_your_best_shape,
								description = R.string.Our_program_helps_you_stay_active_build_strength_and_maintain_health_without_losing_flexibility_or_energy,
								ageGroup = AgeGroup.Age45_54,
								gender = Gender.Female,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Female, ageGroup = AgeGroup.Age45_54) },
								backgroundImage = {
									Image(painterResource(R.drawable.img23), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 12,
								stage = PromoStage.Age,
								title = R.string.Getting_better_with_every_year,
								description = R.string.Our_workouts_help_maintain_activity_flexibility_and_strength_at_any_age,
								ageGroup = AgeGroup.Age55Plus,
								gender = Gender.Female,
								pageContent = { PromoPageGenderAge(title = promoTitle(), gender = Gender.Female, ageGroup = AgeGroup.Age55Plus) },
								backgroundImage = {
									Image(painterResource(R.drawable.img24), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						)
				),
				title = R.string.Select_your_age_group,
				answer = PossibleAnswer.SingleChoice(
						options = listOf(
								AnswerOption(title = R.string.Age15_24),
								AnswerOption(title = R.string.Age25_34),
								AnswerOption(title = R.string.Age35_44),
								AnswerOption(title = R.string.Age45_54),
								AnswerOption(title = R.string.Age55Plus),
						)),
				action = { question, answer, surveyResult ->
					val ageGroups = listOf(
							AgeGroup.Age15_24,
							AgeGroup.Age25_34,
							AgeGroup.Age35_44,
							AgeGroup.Age45_54,
							AgeGroup.Age55Plus,
					)
					val answerOption = (answer as Answer.SingleChoice).answerOption
					surveyResult.ageGroup = ageGroups[(question.answer as PossibleAnswer.SingleChoice).options.indexOf(answerOption)]
				}

		),
		Question(
				id = 4,
				promos = listOf(
						Promo(
								id = 13,
								stage = PromoStage.Place,
								title = R.string.Training_at_the_gym_is_your_path_to_maximum_results,
								description = R.string.A_personalized_workout_plan_with_machines_and_free_weights,
								place = TrainingPlace.GYM,
								gender = Gender.Male,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.GYM) },
								backgroundImage = {
									Image(painterResource(R.drawable.img3), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 14,
								stage = PromoStage.Place,
								title = R.string.Work_out_comfortably_at_home,
								description = R.string.Effective_workouts_that_require_no_equipment_Stay_fit_anytime_anywhere,
								place = TrainingPlace.Home,
								gender = Gender.Male,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.Home) },
								backgroundImage = {
									Image(painterResource(R.drawable.img4), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 15,
								stage = PromoStage.Place,
								title = R.string.HIIT_intense_and_effective,
								description = R.string.Quick_powerful_workouts_that_accelerate_fat_burning_and_improve_endurance,
								place = TrainingPlace.HIIT,
								gender = Gender.Male,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.HIIT) },
								backgroundImage = {
									Image(painterResource(R.drawable.img5), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 16,
								stage = PromoStage.Place,
								title = R.string.Training_at_the_gym_is_your_path_to_maximum_results,
								description = R.string.A_personalized_workout_plan_with_machines_and_free_weights,
								place = TrainingPlace.GYM,
								gender = Gender.Female,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.GYM) },
								backgroundImage = {
									Image(painterResource(R.drawable.img8), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 17,
								stage = PromoStage.Place,
								title = R.string.Work_out_comfortably_at_home,
								description = R.string.Effective_workouts_that_require_no_equipment_Stay_fit_anytime_anywhere,
								place = TrainingPlace.Home,
								gender = Gender.Female,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.Home) },
								backgroundImage = {
									Image(painterResource(R.drawable.img9), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 18,
								stage = PromoStage.Place,
								title = R.string.HIIT_intense_and_effective,
								description = R.string.Quick_powerful_workouts_that_accelerate_fat_burning_and_improve_endurance,
								place = TrainingPlace.HIIT,
								gender = Gender.Female,
								pageContent = { PromoPageGenderPlace(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.HIIT) },
								backgroundImage = {
									Image(painterResource(R.drawable.img10), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						)
				),
				title = R.string.Where_do_you_train,
				answer = PossibleAnswer.SingleChoice(
						options = listOf(
								AnswerOption(
										title = R.string.GYM,
										iconId = R.drawable.icon_gym,
								),
								AnswerOption(
										title = R.string.Home,
										iconId = R.drawable.icon_home,
								),
								AnswerOption(
										title = R.string.HIIT,
										iconId = R.drawable.icon_hiit,
								),
						)),
				action = { question, answer, surveyResult ->
					val training = listOf(TrainingPlace.GYM, TrainingPlace.Home, TrainingPlace.HIIT)
					val answerOption = (answer as Answer.SingleChoice).answerOption
					surveyResult.place = training[(question.answer as PossibleAnswer.SingleChoice).options.indexOf(answerOption)]
				}
		),
		Question(
				id = 5,
				promos = listOf(
						Promo(
								id = 19,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Male,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.GYM, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img6), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 20,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Male,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.Home, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img6), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 21,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Male,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.HIIT, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img6), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 22,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Male,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.GYM, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img11), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 23,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Male,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.Home, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img11), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 24,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Male,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.HIIT, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img11), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 25,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Male,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.GYM, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img12), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 26,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Male,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.Home, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img12), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 27,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Male,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Male, place = TrainingPlace.HIIT, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img12), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 28,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Female,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.GYM, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img25), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 29,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Female,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.Home, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img25), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 30,
								stage = PromoStage.Level,
								title = R.string.Start_your_journey,
								description = R.string.Well_help_you_master_the_basics_Simple_and_effective_workouts_will_give_quick_results_and_help_you_take_that_first_step_towards_your_goal,
								level = Level.Beginner,
								gender = Gender.Female,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.HIIT, level = Level.Beginner) },
								backgroundImage = {
									Image(painterResource(R.drawable.img25), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 31,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Female,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.GYM, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img26), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 32,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Female,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.Home, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img26), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 33,
								stage = PromoStage.Level,
								title = R.string.Ready_for_the_next_stage,
								description = R.string.Youre_already_in_great_shape_now_its_time_to_level_up_Increase_intensity_and_improve_results_with_your_personalized_workout_plan,
								level = Level.Intermediate,
								gender = Gender.Female,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.HIIT, level = Level.Intermediate) },
								backgroundImage = {
									Image(painterResource(R.drawable.img26), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 34,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Female,
								place = TrainingPlace.GYM,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.GYM, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img27), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 35,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Female,
								place = TrainingPlace.Home,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.Home, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img27), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 36,
								stage = PromoStage.Level,
								title = R.string.For_professionals_only,
								description = R.string.Youre_at_the_top_but_theres_always_a_room_to_grow_Highintensity_workouts_and_maximum_results_your_possibilities_are_limitless,
								level = Level.Advanced,
								gender = Gender.Female,
								place = TrainingPlace.HIIT,
								pageContent = { PromoPageGenderPlaceLevel(title = promoTitle(), gender = Gender.Female, place = TrainingPlace.HIIT, level = Level.Advanced) },
								backgroundImage = {
									Image(painterResource(R.drawable.img27), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						)
				),
				title = R.string.Select_your_fitness_level,
				answer = PossibleAnswer.SingleChoice(
						options = listOf(
								AnswerOption(
										title = R.string.Beginner,
										description = R.string.Im_just_starting,
										iconId = R.drawable.icon_beginner,
								),
								AnswerOption(
										title = R.string.Intermediate,
										description = R.string.I_train_regularly,
										iconId = R.drawable.icon_intermediate,
								),
								AnswerOption(
										title = R.string.Advanced,
										description = R.string.Im_a_professional_athelete,
										iconId = R.drawable.icon_advanced,
								),
						)),
				action = { question, answer, surveyResult ->
					val levels = listOf(Level.Beginner, Level.Intermediate, Level.Advanced)
					val answerOption = (answer as Answer.SingleChoice).answerOption
					surveyResult.level = levels[(question.answer as PossibleAnswer.SingleChoice).options.indexOf(answerOption)]
				}
		),
		Question(
				id = 6,
				title = R.string.What_is_your_current_weight,
				answer = PossibleAnswer.InputBox(
						"",
						placeholder = R.string.Enter_your_weight,
						keyboardType = KeyboardType.Decimal,
				),
				action = { question, answer, surveyResult ->
					// Keeps digits and separators, turns commas into dots and strips leading zeros
					surveyResult.weight = (answer as Answer.InputBox).answer
							.filter { it.isDigit() || it == '.' || it == ',' }.replace(",", ".")
							.replace(Regex("^0+(?!$)"), "").split('.').take(2).joinToString(".")
							.toFloatOrNull() ?: 0f
				},
		),
		Question(
				id = 7,
				promos = listOf(
						Promo(
								id = 37,
								stage = PromoStage.Weight,
								title = R.string.Your_personalized_plan_the_path_to_your_goal,
								description = R.string.Our_subscribers_reach_their_goals_60_faster_start_your_journey_to_success_now,
								gender = Gender.Male,
								maxWeight = 100f,
								minWeight = 70f,
								pageContent = { surveyResult -> PromoPageWeight(title = promoTitle(), gender = Gender.Male, weight = surveyResult.weight, goalWeight = surveyResult.goalWeight) },
								backgroundImage = {
									Image(painterResource(R.drawable.img13), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 38,
								stage = PromoStage.Weight,
								title = R.string.Your_personalized_plan_the_path_to_your_goal,
								description = R.string.Our_subscribers_reach_their_goals_60_faster_start_your_journey_to_success_now,
								gender = Gender.Female,
								maxWeight = 100f,
								minWeight = 70f,
								pageContent = { surveyResult -> PromoPageWeight(title = promoTitle(), gender = Gender.Female, weight = surveyResult.weight, goalWeight = surveyResult.goalWeight) },
								backgroundImage = {
									Image(painterResource(R.drawable.img14), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						)
				),
				title = R.string.Enter_Your_Goal_Weight,
				answer = PossibleAnswer.InputBox(
						"",
						placeholder = R.string.Enter_Your_Goal_Weight,
						keyboardType = KeyboardType.Decimal,
				),
				action = { question, answer, surveyResult ->
					surveyResult.goalWeight = (answer as Answer.InputBox).answer
							.filter { it.isDigit() || it == '.' || it == ',' }.replace(",", ".")
							.replace(Regex("^0+(?!$)"), "").split('.').take(2).joinToString(".")
							.toFloatOrNull() ?: 0f
				},
		),
		Question(
				id = 8,
				promos = listOf(
						Promo(
								id = 39,
								stage = PromoStage.Goals,
								title = R.string.Turn_your_dream_into_reality,
								description = R.string.Start_your_transformation_today_and_every_day_youll_get_closer_to_your_goal,
								gender = Gender.Male,
								pageContent = { surveyResult -> PromoPageGoal(title = promoTitle(), gender = Gender.Male, goals = surveyResult.goals) },
								backgroundImage = {
									Image(painterResource(R.drawable.img30), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
						Promo(
								id = 40,
								stage = PromoStage.Goals,
								title = R.string.Turn_your_dream_into_reality,
								description = R.string.Start_your_transformation_today_and_every_day_youll_get_closer_to_your_goal,
								gender = Gender.Female,
								pageContent = { surveyResult -> PromoPageGoal(title = promoTitle(), gender = Gender.Female, goals = surveyResult.goals) },
								backgroundImage = {
									Image(painterResource(R.drawable.img31), contentDescription = null, modifier = Modifier.clip(Shapes.large))
								}
						),
				),
				title = R.string.Select_your_goal,
				answer = PossibleAnswer.MultipleChoice(
						options = listOf(
								AnswerOption(
										title = R.string.Lose_weight,
										description = R.string.Burn_fat,
								),
								AnswerOption(
										title = R.string.Improve_body_composition,
										description = R.string.Get_toned,
								),
								AnswerOption(
										title = R.string.Gain_muscle,
										description = R.string.Enhance_strength,
								),
								AnswerOption(
										title = R.string.Increase_muscle_definition,
										description = R.string.Define_muscles_shape,
								),
						)),
				action = { question, answer, surveyResult ->
					val goals = listOf(
							Goal.LoseWeight,
							Goal.ImproveBodyComposition,
							Goal.GainMuscle,
							Goal.IncreaseMuscleDefinition
					)
					val answerOptions = (answer as Answer.MultipleChoice).answerOptions
					surveyResult.goals = (question.answer as PossibleAnswer.MultipleChoice).options.mapIndexedNotNull { i, answerOption ->
						if (answerOptions.contains(answerOption))
							// mapIndexedNotNull walks the options, not the selection, so goals
							// come out in option order and each appears at most once. Picking Gain
							// muscle and then Lose weight gives [LoseWeight, GainMuscle], and
							// picking nothing gives an empty list. Index i of options must match
							// index i of goals, and both hold four entries. Selected options are
							// found with contains, so they must equal the option objects declared
							// in this question.
							goals[i] else null
					}
				}
		)
)

/**
 * getSurveyResult walks fitnessSurvey.questions, so the order of fitnessQuestions is the order in
 * which answers are applied. The promos across the questions have ids 1 to 40. There are 2 by
 * gender, 10 by gender and age group, 6 by gender and place, and 18 by gender, place and level.
 * There are also 2 by gender with a 70f to 100f weight range and 2 by gender for goals. Only the
 * weight and goal promos read the SurveyResult passed to pageContent, which they use to draw the
 * weight, goal weight or goals entered earlier.
 */
internal val fitnessSurvey = Survey(
		questions = fitnessQuestions
)

/**
 * The header every promo page lays over its picture.
 */
@Composable
private fun promoTitle() = getTitle(
		label = stringResource(R.string.Fitness_for_You),
		description = "",
		Color.White,
		Color.White,
)

/**
 * Holds no state of its own. Both methods read the top-level fitnessSurvey, so every caller sees
 * the same questions and the same action lambdas. getSurveyResult only copies values out of the
 * settings it receives and never changes them.
 */
object SurveyRepository {
	// settings is accepted but not read. Every user gets the same Survey instance on every call,
	// whatever is stored for them, and it is the same object that getSurveyResult iterates.
	fun getSurvey(settings: UserSettings): Survey = fitnessSurvey

	/**
	 * Starts from the user's settings; each answer, paired with the question in the same place,
	 * is written in by that question's action.
	 */
	fun getSurveyResult(settings: UserSettings, answers: List<Answer<*>>): SurveyResult {
		// Seeding from settings is what keeps unanswered fields filled. zip stops at the shorter
		// list, so with three answers only the gender, name and age group actions run, while
		// place, level, weight, goal weight and goals keep the values stored in settings. With an
		// empty answer list the result is a plain copy of those eight settings values.
		val surveyResult = SurveyResult(
				ageGroup = settings.ageGroup,
				gender = settings.gender,
				goals = settings.goals,
				level = settings.level,
				name = settings.name,
				weight = settings.weight,
				goalWeight = settings.goalWeight,
				place = settings.place,
		)
		// Each action receives the question itself so it can look up that question's options. It
		// then casts the answer to the kind its PossibleAnswer expects, and a different Answer
		// kind throws ClassCastException. Finally it assigns one field of surveyResult in place.
		// Answers beyond the eighth have no question to pair with and are ignored. The actions run
		// in question order, from gender through goals, each touching a different field.
		fitnessSurvey.questions.zip(answers).forEach { (question, answer) ->
			question.action(question, answer, surveyResult)
		}
		// The returned object is the same one the actions filled in. Nothing here writes it back
		// to settings.
		return surveyResult
	}
}
