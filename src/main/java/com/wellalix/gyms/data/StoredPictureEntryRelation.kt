package com.wellalix.gyms.data

import android.graphics.Bitmap
import androidx.room.ColumnInfo

/**
 * Not a Room entity. It holds the decoded Bitmap of a stored file's data column.
 */
data class StoredPictureEntryRelation(
    @ColumnInfo(name = "data") val picture: Bitmap
)
