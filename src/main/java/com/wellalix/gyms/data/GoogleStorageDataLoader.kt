package com.wellalix.gyms.data

import android.content.Context
import com.google.auth.oauth2.ServiceAccountCredentials
import com.google.cloud.storage.Blob
import com.google.cloud.storage.Storage
import com.google.cloud.storage.StorageOptions
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.nio.file.Paths
import java.security.MessageDigest

class GoogleStorageDataLoader(
    private val context: Context,
    private val bucketName: String = "your-bucket-name"
)
{
    /**
     * Built once in init from the service account key read off the classpath.
     */
    private val storage: Storage
    private val folder: File
        get() = context.filesDir

    init {
        val path = "/assets/YOUR_SERVICE_ACCOUNT_KEY.json"

        val keyStream = object {}.javaClass.getResourceAsStream(path)

        storage = StorageOptions
            .newBuilder()
            .setCredentials(ServiceAccountCredentials.fromStream(keyStream))
            // The setting "storage.host" (a system property) points the client at another
            // endpoint, e.g. the stand-in of stubs/gcs; unset, the client's default host is used.
            .apply { System.getProperty("storage.host")?.let { setHost(it) } }
            .build()
            .service
    }

    fun download(filename: String)
    {
        val blob = storage.get(bucketName, filename)
        if (blob == null)
        {
            // Throws IllegalStateException when the object is absent from the bucket.
            error("Filename $filename does not exists!")
        }

        val file = Paths.get(folder.path, filename).toFile()
        // filename may contain subfolders, which are created under filesDir.
        file.parentFile?.mkdirs()

        val stream = FileOutputStream(file)
        // The whole object is read into memory before writing; a failed read or write throws,
        // and the file is closed either way.
        stream.use { it.write(blob.getContent()) }
    }

    private fun md5(input:File): String {
        val md = MessageDigest.getInstance("MD5")
        // Signum 1 keeps the number non-negative. Padding restores leading zeros, so a digest
        // starting 0x0a gives "0a…" and always 32 characters.
        return BigInteger(1, md.digest(input.readBytes())).toString(16).padStart(32, '0')
    }

    /**
     * True only if the local file exists and its MD5 equals the remote object's. A failed lookup
     * or a missing object counts as a mismatch.
     */
    fun checkLocalFile(filename: String): Boolean
    {
        val file = Paths.get(folder.path, filename).toFile()
        if (!file.exists())
        {
            return false
        }

        val blob: Blob?;
        try
        {
            blob = storage.get(bucketName, filename)
        }
        catch (e: Exception)
        {
            return false
        }
        if (blob == null)
        {
            return false
        }
        val blobMd5 = blob.md5ToHexString

        return blobMd5 == md5(file)
    }
}
