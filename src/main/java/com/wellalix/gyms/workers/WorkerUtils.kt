/*
 * Builds and posts the high-priority subscription notification: it registers the channel, builds a
 * title from string resources, then shows the message.
 */
package com.wellalix.gyms.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.wellalix.gyms.R

private const val TAG = "WorkerUtils"

fun sendNotificationMessage(message: String, context: Context) {
    // Create a Notification channel
    val notificationChannel = NotificationChannel(
        CHANNEL_ID,
        SUBSCRIPTION_NOTIFICATION_CHANNEL_NAME,
        NotificationManager.IMPORTANCE_HIGH
    ).apply {
        description = SUBSCRIPTION_NOTIFICATION_CHANNEL_DESCRIPTION
    }

    // If the system service comes back null, no channel is created, but posting the notification
    // still goes ahead.
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    notificationManager?.createNotificationChannel(notificationChannel)
    // The app name fills the placeholder in the free-trial string resource to form the title.
    val title = context.getString(R.string.placeholder_string_FREE_trial, context.getString(R.string.app_name))

    // Every call posts under the same NOTIFICATION_ID, so a newer message replaces one that is
    // still shown.
    val builder =
        NotificationCompat.Builder(context, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(title).setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(LongArray(0))

    // Show the notification
    NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
}
