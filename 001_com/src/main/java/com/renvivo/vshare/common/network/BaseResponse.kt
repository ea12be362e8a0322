/*
 * Declares an empty abstract generic base type with one type parameter T.
 */
package com.renvivo.vshare.common.network

abstract class BaseResponse<T>
