package com.pelnenix.util

import android.database.Cursor

/**
 * The column's text, or "" when the column is absent or null.
 */
fun Cursor.getStringValue(column: String): String {
    val index = getColumnIndex(column)
    if (index < 0 || isNull(index)) return ""
    return getString(index) ?: ""
}
