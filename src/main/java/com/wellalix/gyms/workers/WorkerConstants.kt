/*
 * Channel settings, title text and the input-data key; KEY_NOTIFICATION_MESSAGE must be the same
 * for the scheduler that writes it and the worker that reads it.
 */
package com.wellalix.gyms.workers

val SUBSCRIPTION_NOTIFICATION_CHANNEL_NAME: CharSequence = "Subscription Remainder Notifications"
const val SUBSCRIPTION_NOTIFICATION_CHANNEL_DESCRIPTION = "Shows notifications before subscription starts"
val NOTIFICATION_TITLE: CharSequence = "WorkRequest Starting"
const val CHANNEL_ID = "SUBSCRIPTION_NOTIFICATION"
const val NOTIFICATION_ID = 1
const val KEY_NOTIFICATION_MESSAGE = "KEY_NOTIFICATION_MESSAGE"
