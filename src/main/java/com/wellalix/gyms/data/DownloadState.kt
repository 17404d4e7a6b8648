/*
 * Tracks which stage a download is in: none, started, failed or completed.
 */
package com.wellalix.gyms.data

enum class DownloadState {
    None,
    Started,
    Error,
    Completed
}
