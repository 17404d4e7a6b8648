package com.wellalix.gyms.components

import java.util.TimerTask

/**
 * This class only ever sets currentTime to zero, so the caller must advance it for the task to
 * stop.
 */
class WorkoutTimer(
    val period: Long = 50,
    val onTick: (timer: WorkoutTimer) -> Unit = {},
) {
    private var timer = java.util.Timer()
    // Runs on the java.util.Timer thread rather than the caller's, and cancels the timer, with its
    // thread, once currentTime reaches duration. Each read gives a new task, as a task runs once.
    private val task: TimerTask get() = object : TimerTask() {
        override fun run() {
            onTick(this@WorkoutTimer)
            if (currentTime >= duration) {
                this@WorkoutTimer.cancel()
            }
        }
    }

    private var _duration: Long = 0
    var duration: Long
        get() = _duration
        set(value) { _duration = value }

    private var _currentTime: Long = 0
    var currentTime: Long
        get() = _currentTime
        set(value) { _currentTime = value }

    private var _isRunning: Boolean = false
    var isRunning: Boolean
        get() = _isRunning
        set(value) { _isRunning = value }

    fun start() {
        _isRunning = true
        _currentTime = 0
        this.run()
    }

    fun start(duration: Long) {
        _duration = duration
        start()
    }

    fun stop() {
        _isRunning = false
        this.cancel()
    }

    fun resume() {
        _isRunning = true
        this.run()
    }

    fun reset() {
        _currentTime = 0
        cancel()
        run()
    }

    fun reset(duration: Long) {
        _duration = duration
        reset()
    }

    private fun run() {
        _isRunning = true
        // A cancelled timer takes no task, so each run cancels the last one and starts a new one.
        cancel()
        timer = java.util.Timer()
        // The first run happens right away with no delay, then repeats every period ms.
        timer.schedule(
            task,
            0,
            period
        )
    }

    private fun cancel() {
        timer.cancel()
    }
}
