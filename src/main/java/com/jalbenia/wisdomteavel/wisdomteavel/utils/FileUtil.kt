/*
 * Creates directories and turns a Uri into a filesystem path.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import java.io.File

/** 文件目录和 Uri 对应的文件路径 */
object FileUtil {
    fun checkDirPath(dirPath: String): String {
        // An empty path is returned without creating anything. The mkdirs result is ignored, so
        // the directory may still be absent.
        if (dirPath.isNotEmpty()) File(dirPath).mkdirs()
        return dirPath
    }

    fun getRealFilePathFromUri(context: Context?, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT && context != null) {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                // For content Uris, the path is read from the DATA column. A missing column, an
                // empty cursor or a null value falls through to the next step.
                if (index >= 0 && it.moveToFirst() && it.getString(index) != null) return it.getString(index)
            }
        }
        return uri.path ?: ""
    }
}
