/*
 * Wraps the exercise and stored-file DAOs so that reads come back as Flows and writes are suspend
 * functions. Read methods return the DAO flows as they are. Picture reads map a stored file's
 * bytes back to a Bitmap through Converters. Writes move to Dispatchers.IO before calling the DAO,
 * so callers on any thread don't block. A picture is saved as a StoredFile row keyed by the
 * exercise id, separate from the exercise row.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ExerciseDataSource(private val exerciseDao: ExerciseDao, private val storedFileDao: StoredFileDao) {
    /**
     * Created once, when the data source is built, so every collector uses the same DAO flow
     * object.
     */
    val exercises: Flow<List<Exercise>> = exerciseDao.getExercises()

    fun getExerciseRelations(): Flow<List<ExerciseRelation>> = exerciseDao.getExerciseRelations()
    suspend fun insertExercise(exercise: Exercise) {
        withContext(Dispatchers.IO) { exerciseDao.upsert(exercise) }
    }
    suspend fun insertExercises(exercises: List<Exercise>) {
        withContext(Dispatchers.IO)  { exerciseDao.insertAll(exercises) }
    }
    suspend fun updateExercise(exercise: Exercise ){
        withContext(Dispatchers.IO)  { exerciseDao.update(exercise) }
    }
    suspend fun deleteExercise(exercise: Exercise) {
         withContext(Dispatchers.IO) { exerciseDao.delete(exercise) }
     }

    fun getExercise(id:String):Flow<Exercise> = exerciseDao.getExercise(id)
    fun getExercisesByMuscleGroup(muscleGroupId: String): Flow<List<Exercise>> = exerciseDao.getExercisesByMuscleGroup(muscleGroupId)
    fun getExerciseRelationsByMuscleGroup(muscleGroupId: String): Flow<List<ExerciseRelation>> = exerciseDao.getExerciseRelationsByMuscleGroup(muscleGroupId)
    fun getExerciseRelation(id:String):Flow<ExerciseRelation> = exerciseDao.getExerciseRelation(id)

    /**
     * Add picture to exercise. The picture is stored as a file linked to the exercise id,
     * then the exercise is upserted.
     */
    suspend fun addPicture(exercise: Exercise, picture: Bitmap?) {
        val converter = Converters()
        withContext(Dispatchers.IO) {
            // A null picture still inserts a StoredFile, with null data, which getPicture later
            // turns into a null Bitmap.
            storedFileDao.insert(StoredFile(exerciseId = exercise.id, data = picture?.let { converter.fromBitmap(it) }))
            exerciseDao.upsert(exercise)
        }
    }

    /**
     * Return picture for the exercise, null if there is no stored file or it has no data
     */
    fun getPicture(exercise: Exercise): Flow<Bitmap?> {
        val converter = Converters()
        // A missing row or a row with null data both give null, and the converter is skipped.
        return storedFileDao.getExercisePicture(exercise.id).map {
            it?.data?.let{converter.toBitmap(it)}
        }
    }

    /**
     * Works like the overload above but takes the raw id, so callers without an Exercise object
     * can use it.
     */
    fun getPicture(id: String): Flow<Bitmap?> {
        val converter = Converters()
        return storedFileDao.getExercisePicture(id).map {
            it?.data?.let { converter.toBitmap(it) }
        }
    }
}
