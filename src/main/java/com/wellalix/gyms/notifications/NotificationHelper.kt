/*
 * Wraps the system NotificationManager for subscription alerts. The manager is looked up once,
 * when the helper is constructed. setUpNotificationChannels creates the high-importance
 * subscription channel only when none with that id exists yet, taking its name and description
 * from string resources. sendNotification starts a builder on the same channel id, so
 * setUpNotificationChannels should be called first.
 */
package com.wellalix.gyms.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.wellalix.gyms.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class NotificationHelper(private val context: Context) {

    /**
     * Throws IllegalStateException if the service is unavailable, so constructing the helper fails
     * at once.
     */
    private val notificationManager = ContextCompat.getSystemService(
        context,
        NotificationManager::class.java,
    ) ?: throw IllegalStateException()

    fun setUpNotificationChannels() {

        if (notificationManager.getNotificationChannel(CHANNEL_SUBSCRIPTION_ALERT) == null) {
            val name = context.getString(R.string.placeholder_string_FREE_trial, context.getString(R.string.app_name))
            val channel = NotificationChannel(
                CHANNEL_SUBSCRIPTION_ALERT,
                name,
                NotificationManager.IMPORTANCE_HIGH,
            )
            // Uses today's date as a two-digit day and full month name in the default locale;
            // because of the existence check above, this date is fixed when the channel is first
            // created.
            channel.description = context.getString(
                R.string.Expire_in_2_days_placeholder_string,
                LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMMM")).toString(),
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun sendNotification() {
        val builder: Notification.Builder = Notification.Builder(context, CHANNEL_SUBSCRIPTION_ALERT)
            .setContentTitle("Subscription")
    }

    companion object {
        private const val REQUEST_CONTENT = 1
        private const val REQUEST_BUBBLE = 2
        private const val CHANNEL_NEW_MESSAGES = "new_messages"
        private const val CHANNEL_SUBSCRIPTION_ALERT = "subscription_alert"
    }
}
