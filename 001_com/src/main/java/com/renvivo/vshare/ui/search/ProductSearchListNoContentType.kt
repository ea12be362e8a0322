/*
 * A content type function that returns null for every row.
 */
package com.renvivo.vshare.ui.search

object ProductSearchListNoContentType : (Any?) -> Nothing? {
    override fun invoke(row: Any?): Nothing? {
        return null
    }
}
