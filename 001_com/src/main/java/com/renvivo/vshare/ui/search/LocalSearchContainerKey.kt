/*
 * Pairs a keyword with a category code, and data-class equality compares both fields.
 */
package com.renvivo.vshare.ui.search

data class LocalSearchContainerKey(val keyword: String, val categoryCode: String)
