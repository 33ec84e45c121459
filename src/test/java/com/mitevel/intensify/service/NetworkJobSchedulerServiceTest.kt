/*
 * Runs under Robolectric against the live IntensifyApp. It checks that onCreate left exactly one
 * pending job for NetworkJobSchedulerService. It then starts that service and replays network
 * callbacks, watching how the app's network state and broadcasts change. It also checks that
 * LogUtil appends a stack trace.
 */
package com.mitevel.intensify.service

import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.mitevel.intensify.IntensifyApp
import com.mitevel.intensify.utils.LogUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
public class NetworkJobSchedulerServiceTest {
    /**
     * Relies on onCreate having run, so getInstance returns the application that scheduled the
     * job.
     */
    private val app = IntensifyApp.getInstance()

    @Test
    public fun startedAppTracksNetwork() {
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single()
        assertEquals(NetworkJobSchedulerService::class.java.name, job.service.className)
        // Two separate service instances both start the job. Yet the next line expects exactly one
        // registered network callback.
        assertTrue(NetworkJobSchedulerService().run { onStartJob(null) && !onStopJob(null) } && NetworkJobSchedulerService().onStartJob(null))
        val callback = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.single()
        // Each call gets a fresh network, then records the state and broadcast count. The first
        // onAvailable leaves the state null but sends broadcast 1. onLost gives "Disconnected" and
        // 2, the next onAvailable gives "Connected" and 3. A repeated onAvailable changes nothing.
        val seen = listOf<(Network) -> Unit>(callback::onAvailable, callback::onLost, callback::onAvailable, callback::onAvailable)
            .map { it(ShadowNetwork.newInstance(1)); "${app.networkState} ${shadowOf(app).broadcastIntents.size}" }
        assertEquals(listOf("null 1", "Disconnected 2", "Connected 3", "Connected 3"), seen)
        assertTrue(shadowOf(app).broadcastIntents.all { it.action == "com.example.cinemaappnetworkStateListenerInFrag" })
        // Four entries are expected under the service's tag across the starts and callbacks.
        assertEquals(4, ShadowLog.getLogsForTag("NetworkJobSchedulerService").size)
    }

    @Test
    public fun logUtilAddsStackTrace() {
        LogUtil.getInstance(app).add(Log.ERROR, "T", "boom", Exception("bad"))
        val item = ShadowLog.getLogsForTag("T").single()
        // The message must start with the text and then the exception line after a newline.
        assertTrue(item.type == Log.ERROR && item.msg.startsWith("boom\njava.lang.Exception: bad"))
    }
}
