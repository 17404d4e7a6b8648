/*
 * Runs as a WorkManager coroutine job that reads a message from its input data and posts it as a
 * notification on the IO dispatcher. A missing or blank message, or any error while posting, is
 * logged and reported to WorkManager as a failure, not a retry.
 */
package com.wellalix.gyms.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val TAG = "NotificationWorker"

class NotificationWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val message = inputData.getString(KEY_NOTIFICATION_MESSAGE)
        return withContext(Dispatchers.IO) {
            return@withContext try {
                if (!message.isNullOrBlank()) {
                    sendNotificationMessage(message, applicationContext)
                    Result.success()
                } else {
                    Log.e(TAG, "Invalid notification message")
                    // Thrown only so that the catch below logs it and returns failure.
                    throw IllegalArgumentException("Invalid notification message")
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Error sending notification", e)
                Result.failure()
            }
        }
    }

}
