/*
 * Schedules a one-off NotificationWorker run that posts the given message at a chosen local
 * date-time. The delay runs from now to that target, and the message reaches the worker as input
 * data under the shared key.
 */
package com.wellalix.gyms.workers

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.time.Duration
import java.time.LocalDateTime

class WorkManagerNotificationRepository(
    context: Context
) {
    private val workManager = WorkManager.getInstance(context)

    fun sendMessage(message: String, notificationDate: LocalDateTime) {
        val workRequestBuilder = OneTimeWorkRequestBuilder<NotificationWorker>()
            // A target in the past gives a negative duration: with now at 10:00 and a target of
            // 09:30, the delay is minus 30 minutes.
            val durationUntilNotification =
                Duration.between(LocalDateTime.now(), notificationDate)

            workRequestBuilder.setInitialDelay(durationUntilNotification)

        val workRequest = workRequestBuilder
            .setInputData(createInputDataForWorkerRequest(message))
            .build()

        workManager
            .enqueue(workRequest)
    }

    private fun createInputDataForWorkerRequest(message: String): Data {
        val builder = Data.Builder()
        builder.putString(KEY_NOTIFICATION_MESSAGE, message)
        return builder.build()
    }
}
