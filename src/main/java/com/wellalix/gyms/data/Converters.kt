/*
 * Room type converters that translate values Room cannot store into storable ones. Bitmaps become
 * downscaled PNG bytes, LocalDateTime and LocalDate become UTC epoch milliseconds, and goal lists
 * become comma-joined enum names. Each pair of converters must stay the inverse of the other, or
 * stored rows read back wrong. resizeBitmap is the helper fromBitmap uses to bound image size
 * before encoding.
 */
package com.wellalix.gyms.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.TypeConverter
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

class Converters {
    @TypeConverter
    fun fromBitmap(bitmap: Bitmap): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // The argument order is maxHeight 500, then maxWidth 750, so every stored image fits a box
        // 750 wide and 500 tall.
        val resizedBitmap = resizeBitmap(bitmap, 500, 750)
        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) // PNG is a lossless format, the compression factor (100) is ignored
        return outputStream.toByteArray()
    }

    @TypeConverter
    fun toBitmap(byteArray: ByteArray): Bitmap {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): LocalDateTime? =
        value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC) }

    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): Long? =
        date
            ?.atZone(ZoneOffset.UTC)
            ?.toInstant()
            ?.toEpochMilli()

    fun resizeBitmap(image: Bitmap, maxHeight: Int, maxWidth: Int): Bitmap {
        if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width
            val height = image.height
            val ratioBitmap: Float = (width.toFloat()) / (height.toFloat())
            val ratioMax: Float = (maxWidth.toFloat()) / (maxHeight.toFloat())
            var finalWidth = maxWidth
            var finalHeight = maxHeight
            // The side that overflows the box is the one that gets capped, and the other side is
            // derived from the aspect ratio. A 1000×2000 image has ratio 0.5 against 1.5, so it
            // becomes 250×500. A 3000×1000 image has ratio 3, so it becomes 750×250. Smaller
            // images are scaled up in the same way.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            return Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true)
        } else {
            throw RuntimeException()
        }
    }

    @TypeConverter
    fun fromGoalList(goals: List<Goal>) =
        if (goals.isEmpty()) "" else goals.joinToString(separator = ","){it.name}

    @TypeConverter
    fun toGoalList(string: String) =
        if (string.isEmpty()) listOf() else string.split(",").map(Goal::valueOf)

    @TypeConverter
    fun fromTimeStamp(value: Long?): LocalDate? =
        value?.let { return Instant.ofEpochMilli(value).atZone(ZoneOffset.UTC).toLocalDate() }

    @TypeConverter
    fun dateToTimestamp(date: LocalDate?): Long? {
        return date
            ?.atStartOfDay(ZoneOffset.UTC)
            ?.toInstant()
            ?.toEpochMilli()
    }
}
