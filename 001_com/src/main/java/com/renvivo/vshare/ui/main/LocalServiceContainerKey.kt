package com.renvivo.vshare.ui.main

/**
 * Identifies one local-service container by category and sort order.
 * A sort field of null means no user-selected sort.
 */
data class LocalServiceContainerKey(
    val categoryCode: String,
    val sortField: LocalSortField?,
    val descending: Boolean,
)
