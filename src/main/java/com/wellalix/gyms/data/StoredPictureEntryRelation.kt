package com.wellalix.gyms.data

import android.graphics.Bitmap

/**
 * Not a Room entity. It holds a decoded Bitmap, not stored bytes.
 */
data class StoredPictureEntryRelation(
    val picture: Bitmap
)
