package com.wellalix.gyms.data

import java.io.File
import java.net.BindException
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the Cloud Storage stand-in (stubs/gcs, README) before the tests, on the port that the
 * test settings (pom.xml `storage.host`, the stand-in key's `token_uri`) name, unless it runs.
 */
class StorageStandInListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        try {
            gcs.StorageStandIn.start(4443, File("stubs/gcs/objects"))
        } catch (e: BindException) {
            // already running
        }
    }
}
