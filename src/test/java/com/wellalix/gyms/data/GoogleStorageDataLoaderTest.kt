/*
 * Downloads an exercise clip through GoogleStorageDataLoader into the app's files directory and
 * checks it byte for byte against the served file. It then shows that checkLocalFile accepts an
 * intact copy and rejects one whose contents have changed. A missing object raises
 * IllegalStateException and leaves no local copy behind.
 */
package com.wellalix.gyms.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Runs against the Cloud Storage stand-in, which StorageStandInListener starts for the tests. */
@RunWith(AndroidJUnit4::class)
class GoogleStorageDataLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val name = "videos/exercises/Squats.mp4"

    @Test
    fun downloadsClipThenChecksLocalCopyByMd5() {
        val loader = GoogleStorageDataLoader(context)
        loader.download(name)
        // The expected bytes come from the directory that the served objects are read from.
        val served = File("stubs/gcs/objects/your-bucket-name/$name").readBytes()
        val local = File(context.filesDir, name)
        assertArrayEquals(served, local.readBytes())
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(served), MessageDigest.getInstance("MD5").digest(local.readBytes()))
        assertTrue(loader.checkLocalFile(name))

        // Appending text changes the file's MD5 digest, so the check must now fail.
        local.appendText("changed")
        assertFalse(loader.checkLocalFile(name))
    }

    @Test
    fun missingObjectFailsAndIsNotCreatedLocally() {
        val loader = GoogleStorageDataLoader(context)
        assertThrows(IllegalStateException::class.java) { loader.download("videos/exercises/Missing.mp4") }
        assertFalse(loader.checkLocalFile("videos/exercises/Missing.mp4"))
    }
}
