/*
 * Describes a screen as being in exactly one of four cases: loading, success carrying data, error,
 * or empty.
 */
package com.renvivo.vshare.common.viewmodel

/**
 * UI 状态
 */
sealed interface UiState<out T> {
    data object Loading : UiState<Nothing>
    data class Success<T>(val data: T) : UiState<T>
    data class Error(val message: String?) : UiState<Nothing>
    data object Empty : UiState<Nothing>
}
