/*
 * Room entity for one workout row, with a companion object that turns workout codes into drawable
 * bitmaps. Room ignores the exercises list, so the secondary constructor takes every stored column
 * and passes an empty list. Picture lookup first turns a code into a resource name. It then tries
 * drawable names in a fixed fallback order that ends at defaultworkout, using the app-wide context
 * from FitnessApplication and the gender in AppData.userSettings.
 */
package com.wellalix.gyms.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.wellalix.gyms.FitnessApplication
import com.wellalix.gyms.R

@Entity(tableName = "workouts")
data class Workout(

        @PrimaryKey val id: String,
        var name: String,
        var shortName: String = "",
        var code: String = "",
        var description: String,
        val picture: Int = 0,
        val gender: Gender,
        val level: Level = Level.Beginner,

        var option: WorkoutOption?,
        val workoutType: WorkoutType? = WorkoutType.Own,
        val workoutExecution: WorkoutExecution? = WorkoutExecution.GYM,

        var exerciseRestTime: Int = 0,
        var setRestTime: Int = 0,
        var supersetRestTime: Int = 0,
        var circuitRestTime: Int = 0,
        var circuitAmount: Int = 0,

        val isGroup: Boolean = false,

        val parentId: String = "",

        @Ignore val exercises: List<WorkoutExercisesEntry> = emptyList(),

        val optionalCode: String = ""
) {
    // Same as the primary constructor, without exercises (an empty list is used)
    constructor(
            id: String,
            name: String,
            shortName: String,
            code: String,
            description: String,
            picture: Int,
            gender: Gender,
            level: Level = Level.Beginner,
            option: WorkoutOption?,
            workoutType: WorkoutType? = WorkoutType.Own,
            workoutExecution: WorkoutExecution? = WorkoutExecution.GYM,
            exerciseRestTime: Int,
            setRestTime: Int,
            supersetRestTime: Int,
            circuitRestTime: Int,
            circuitAmount: Int,
            isGroup: Boolean,
            parentId: String,
            optionalCode: String = ""
    ) : this(id, name, shortName, code, description, picture, gender, level, option, workoutType, workoutExecution,
            exerciseRestTime, setRestTime, supersetRestTime, circuitRestTime, circuitAmount, isGroup, parentId,
            emptyList(), optionalCode)

    /**
     * These helpers need no Workout instance, so WorkoutAndGroup can resolve a picture from codes
     * alone.
     */
    companion object {
        
        // Returns the bitmap for the first candidate name that resolves, and postfix is appended
        // to every candidate. Example with code "Leg.Day", an empty optionalCode and group code
        // "Full": it tries "legday", then "legday" plus the gender name, then "full" plus the
        // gender name, then "defaultworkout". The result is null only when even that last drawable
        // is missing or fails to decode.
        fun getPictureByCode(code: String, optionalCode: String = "", groupCode: String = "", postfix: String = ""): Bitmap? = with(FitnessApplication.context) {
            // A non-empty optionalCode replaces code entirely, and code is never tried as a
            // fallback.
            val actualCode = if (optionalCode.isNotEmpty()) optionalCode else code
            val codeFileName = getStringResourceNameByCode(actualCode)
            val codeGroupFileName = getStringResourceNameByCode(groupCode)
            // Gender comes from the current user settings, not from the workout's own gender
            // field.
            val gender = AppData.userSettings.gender.name.lowercase()
            var workoutPicture: Bitmap? = null
            // This branch runs when the code is empty or made only of dots, because the conversion
            // to a resource name leaves nothing.
            if (codeFileName.isEmpty()) {
                if (codeGroupFileName.isEmpty()) workoutPicture = getResourcePictureByName(this, "defaultworkout$postfix")
                else {
                    workoutPicture = getResourcePictureByName(this, "$codeGroupFileName$postfix")
                    // The gendered group name is tried only when the plain group name has no
                    // drawable.
                    if (workoutPicture == null) {
                        workoutPicture = getResourcePictureByName(this, "$codeGroupFileName$gender$postfix")
                    }
                    if (workoutPicture == null) {
                        workoutPicture = getResourcePictureByName(this, "defaultworkout$postfix")
                    }
                }
            } else {
                workoutPicture = getResourcePictureByName(this, "$codeFileName$postfix")
                if (workoutPicture == null) {
                    workoutPicture = getResourcePictureByName(this, "$codeFileName$gender$postfix")
                    if (workoutPicture == null) {
                        // This branch tries only the gendered group name. With an empty group
                        // code, the name is just the gender plus postfix.
                        workoutPicture = getResourcePictureByName(this, "$codeGroupFileName$gender$postfix")
                    }
                }
                if (workoutPicture == null) {
                    workoutPicture = getResourcePictureByName(this, "defaultworkout$postfix")
                }
            }
            // with() returns this last expression as the function's result.
            workoutPicture
        }

        // Loads defaultworkout by its compiled resource id, so no postfix or gender is applied.
        fun getDefaultPicture () : Bitmap? = with(FitnessApplication.context) {
            BitmapFactory.decodeResource(resources, R.drawable.defaultworkout)
        }
        
        // Example: "Core.Set.2" becomes "coreset2".
        fun getStringResourceNameByCode(code: String): String = code.lowercase().replace(".", "")
        
        fun getResourcePictureByName(context: Context, name: String): Bitmap? {
            // getIdentifier returns 0 when no drawable has this name, and that case becomes null.
            val resourceId = context.resources.getIdentifier(name, "drawable", context.packageName)
            return if (resourceId == 0) null else {
                BitmapFactory.decodeResource(context.resources, resourceId)
            }
        }
        
    }
}
