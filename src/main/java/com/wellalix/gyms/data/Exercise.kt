/*
 * Room entity for one exercise row, with companion helpers that look up its drawable and string
 * resources by code through the application context. The four parameter fields hold positions, not
 * measured values. getParameters pairs each parameter with its position, and
 * changeParameterPosition swaps positions so that a moved parameter trades places with whichever
 * one held the target slot. Resource lookups return null or an empty string when no matching
 * resource exists.
 */
package com.wellalix.gyms.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.wellalix.gyms.FitnessApplication

@Entity(tableName = "exercises")
data class Exercise(
    @PrimaryKey val id: String,
    var name: String,
    val code: String = "", // empty if the exercise has no video
    var description: String,
    var details: String,
    val group: String,
    val type: String,
    var reps: Int = 1,  // parameter positions
    var weight: Int = 2,
    var time: Int = 0,
    var distance: Int = 0
) {
    /**
     * The list order is fixed and does not follow position; the Int in each pair is that
     * parameter's position.
     */
    fun getParameters(): List<Pair<ExerciseParameter, Int>> {
        return listOf(
                Pair(ExerciseParameter.Reps, this.reps),
                Pair(ExerciseParameter.Weight, this.weight),
                Pair(ExerciseParameter.Time, this.time),
                Pair(ExerciseParameter.Distance, this.distance)
        )
    }

    /**
     * The parameter trades places with the one at the target. With reps=1 and weight=2, moving
     * Reps to 2 sets Weight to 1 and Reps to 2. find takes the first match, so with time and
     * distance both 0, moving Reps to 0 gives only Time the old position 1, and Distance stays 0.
     */
    fun changeParameterPosition(parameter: ExerciseParameter, position: Int) {
        val parameters = getParameters()
        val oldPosition = parameters.find { it.first == parameter }?.second ?: 0
        val relatedParameter = parameters.find { it.second == position }
        // If the parameter already holds the target position, it is its own related parameter, and
        // the two calls leave it unchanged.
        if(relatedParameter != null) setParameterPosition(relatedParameter.first, oldPosition)
        setParameterPosition(parameter, position)
    }

    private fun setParameterPosition(parameter: ExerciseParameter, position: Int) {
        when (parameter) {
            ExerciseParameter.Reps -> this.reps = position
            ExerciseParameter.Weight -> this.weight = position
            ExerciseParameter.Time -> this.time = position
            ExerciseParameter.Distance -> this.distance = position
        }
    }

    fun hasVideo(): Boolean {
        return this.code.isNotEmpty()
    }

    companion object {

        /**
         * Code "A.B" becomes resource name "ab" plus postfix. If no such drawable exists, it tries
         * "defaultexercise" plus the same postfix, and it can still return null.
         */
        fun getPictureByCode(code: String, postfix: String = ""): Bitmap? {
            val stringResName = this.getStringResourceNameByCode(code)
            val context = FitnessApplication.context
            val bitmap = getResourcePictureByName(context, stringResName + postfix)
            return bitmap ?: this.getResourcePictureByName(context, "defaultexercise$postfix")
        }

        fun getStringResourceNameByCode(code: String) = code.lowercase().replace(".", "")

        fun getResourcePictureByName(context: Context, name: String): Bitmap? {
            val resourceId = context.resources.getIdentifier(
                    name, "drawable", context.packageName
            )
            // getIdentifier returns 0 when no resource matches, so a missing name yields null
            // rather than an exception.
            return if(resourceId == 0) null else BitmapFactory.decodeResource(context.resources, resourceId)
        }

        fun getNameByCode(code: String): String {
            val context = FitnessApplication.context
            val alias = code + "_name"
            val stringResId = context.resources.getIdentifier(alias, "string", context.packageName)
            return if(stringResId == 0) "" else context.getString(stringResId)
        }

        fun getDescriptionByCode(code: String): String {
            val context = FitnessApplication.context
            var alias = code + "_description"
            var stringResId = context.resources.getIdentifier(alias, "string", context.packageName)
            // Before returning an empty string, it tries a second key that ends in "_decription".
            if(stringResId == 0) {
                alias = code + "_decription"
                stringResId = context.resources.getIdentifier(alias, "string", context.packageName)
                if(stringResId == 0) {
                    return ""
                }
            }
            return context.getString(stringResId)
        }

        fun getDetailsByCode(code: String): String {
            val context = FitnessApplication.context
            val alias = code + "_important"
            val stringResId = context.resources.getIdentifier(alias, "string", context.packageName)
            return if(stringResId == 0) "" else context.getString(stringResId)
        }
    }

}
