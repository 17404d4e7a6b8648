/*
 * Passes a message and its notification date-time straight to the work-manager notification
 * repository, adding no logic of its own.
 */
package com.wellalix.gyms.viewmodels

import com.wellalix.gyms.workers.WorkManagerNotificationRepository
import java.time.LocalDateTime

class NotificationViewModel constructor(
    private val workManagerNotificationRepository: WorkManagerNotificationRepository
) {
    fun sendMessage(message: String, notificationDate: LocalDateTime) {
        workManagerNotificationRepository.sendMessage(message, notificationDate)
    }
}
