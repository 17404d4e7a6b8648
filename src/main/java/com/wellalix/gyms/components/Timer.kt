/*
 * Counts elapsed time in steps of period milliseconds on a coroutine launched in the given scope,
 * and calls the supplied callbacks on start, pause, resume, tick and completion. start, resume and
 * reset launch run(), which ticks, waits, advances currentTime and stops once currentTime reaches
 * duration. pause and stop end that loop by clearing the running flag and cancelling the job. The
 * companion keeps each Timer made through create so that clear can stop them together.
 */
package com.wellalix.gyms.components

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class Timer(
    private val coroutineScope: CoroutineScope,
    val period: Long = 50,
    val onStart: (timer: Timer) -> Unit = {},
    val onPause: (timer: Timer) -> Unit = {},
    val onResume: (timer: Timer) -> Unit = {},
    val onComplete: (timer: Timer) -> Unit = {},
    val onTick: (timer: Timer) -> Unit = {}
) {
    // Holds 0 until start(duration) sets it, so start() alone completes after the first tick.
    private var _duration: Long = 0
    private var _currentTime: Long = 0

    private var _isRunning: Boolean = false

    private var timerJob: Job? = null

    val duration get() = _duration
    val currentTime get() = _currentTime

    val isRunning get() = _isRunning


    fun start() {
        _currentTime = 0

        // Cancels the earlier job so that a restart does not leave a second loop advancing
        // currentTime.
        if (timerJob != null) {
            timerJob!!.cancel()
        }

        // Set before launching, because run() does nothing if it finds the flag false.
        _isRunning = true
        onStart(this)
        timerJob = coroutineScope.launch {
            run()
        }
    }

    fun start(duration: Long) {
        _duration = duration
        start()
    }

    // Same loop as run(), but the callbacks receive the given timer.
    private suspend fun run(timer: Timer) {
        if (_isRunning) {
            onTick(timer)
            delay(period)
            while (true) {
                if (_currentTime >= _duration) {
                    _currentTime = _duration
                    _isRunning = false
                    onComplete(timer)
                } else _currentTime += period

                yield()

                if (_isRunning) {
                    onTick(timer)
                    delay(period)
                } else break
            }
        }

        if (timerJob != null) {
            timerJob!!.cancel()
            timerJob = null
        }
    }

    private suspend fun run() {
        if (_isRunning) {
            onTick(this)
            delay(period)
            while (true) {
                // With period 50 and duration 120, ticks see 0, 50, 100 and 150, then currentTime
                // is set to 120 and onComplete runs.
                if (_currentTime >= _duration) {
                    _currentTime = _duration
                    _isRunning = false
                    onComplete(this)
                } else _currentTime += period

                // Gives a cancel from pause or stop a chance to end the loop between the step and
                // the next tick.
                yield()

                if (_isRunning) {
                    onTick(this)
                    delay(period)
                } else break
            }
        }

        // Clears the reference once the loop ends, so a later start finds no job to cancel.
        if (timerJob != null) {
            timerJob!!.cancel()
            timerJob = null
        }
    }

    fun pause() {
        _isRunning = false
        onPause(this)

        if (timerJob != null) {
            timerJob!!.cancel()
        }
    }

    // Continues from the current currentTime, unlike start, which sets it back to 0.
    fun resume() {
        _isRunning = true
        onResume(this)
        timerJob = coroutineScope.launch {
            run()
        }
    }

    fun stop() {
        _isRunning = false

        if (timerJob != null) {
            timerJob!!.cancel()
        }
    }

    // Restarts the count from 0 without calling onStart; if the timer is not running, the new
    // run() returns at once.
    fun reset() {
        _currentTime = 0
        if (timerJob != null) {
            timerJob!!.cancel()
        }
        timerJob = coroutineScope.launch {
            run()
        }
    }

    companion object Factory {
        /**
         * Holds each Timer made by create until clear; timers built with the constructor directly
         * are not added.
         */
        private val _timers: MutableList<Timer> = mutableListOf()
        val timers get() = _timers

        fun create(
            coroutineScope: CoroutineScope,
            period: Long = 50,
            onStart: (timer: Timer) -> Unit = {},
            onPause: (timer: Timer) -> Unit = {},
            onResume: (timer: Timer) -> Unit = {},
            onComplete: (timer: Timer) -> Unit = {},
            onTick: (timer: Timer) -> Unit = {}
        ): Timer {
            val timer = Timer(coroutineScope, period, onStart, onPause, onResume, onComplete, onTick)
            _timers.add(timer)
            return timer
        }

        /**
         * Stops each timer before dropping the list; stop calls no callback.
         */
        fun clear() {
            _timers.forEach {
                it.stop()
            }
            _timers.clear()
        }
    }
}
