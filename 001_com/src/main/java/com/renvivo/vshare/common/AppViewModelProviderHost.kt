package com.renvivo.vshare.common

/**
 * 标记可提供应用级 ViewModel 存储区的宿主接口。
 */
interface AppViewModelProviderHost
