/*
 * Tests NotificationWorker by building it directly with hand-made WorkerParameters, running doWork
 * synchronously and reading Robolectric's shadow NotificationManager. The tests check that a
 * message is posted on the expected channel and that a blank message fails and posts nothing. A
 * third test checks that NotificationViewModel, through WorkManagerNotificationRepository,
 * enqueues delayed work in the real WorkManager.
 */
package com.wellalix.gyms.workers

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.wellalix.gyms.viewmodels.NotificationViewModel
import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NotificationWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds the parameters without WorkManager: a random id, the message under
     * KEY_NOTIFICATION_MESSAGE, no tags, and one single-thread executor for both background work
     * and the task executor.
     */
    private fun runWorker(message: String): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf(KEY_NOTIFICATION_MESSAGE to message), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                // Returns no worker; the test constructs NotificationWorker itself, so this
                // factory only fills the required argument.
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }
        )
        // doWork suspends, so runBlocking waits for its result on the test thread.
        return runBlocking { NotificationWorker(context, params).doWork() }
    }

    @Test
    fun workerPostsNotificationWithMessage() {
        assertEquals(ListenableWorker.Result.success(), runWorker("Expires in 2 days"))
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // The posted notification is looked up by NOTIFICATION_ID, and its body is read from the
        // EXTRA_TEXT extra.
        val notification = manager.getNotification(NOTIFICATION_ID)
        assertEquals("Expires in 2 days", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(CHANNEL_ID, notification.channelId)
    }

    @Test
    fun workerFailsOnBlankMessage() {
        // A whitespace-only message gives failure, and the shadow manager then holds zero
        // notifications.
        assertEquals(ListenableWorker.Result.failure(), runWorker("  "))
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager::class.java)).size())
    }

    @Test
    fun sendMessageEnqueuesReminderWork() {
        NotificationViewModel(WorkManagerNotificationRepository(context))
            .sendMessage("Expires in 2 days", LocalDateTime.now().plusDays(5))
        // getWorkInfos returns a future, so get blocks for at most 10 seconds.
        val enqueued = WorkManager.getInstance(context)
            .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get(10, TimeUnit.SECONDS)
        // The reminder is due five days ahead. Requiring a delay above four days leaves slack for
        // the time between now() and enqueueing.
        assertTrue(enqueued.any { it.initialDelayMillis > TimeUnit.DAYS.toMillis(4) })
    }
}
