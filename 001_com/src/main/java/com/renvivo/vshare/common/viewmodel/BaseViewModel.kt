package com.renvivo.vshare.common.viewmodel

import androidx.lifecycle.ViewModel

/**
 * 所有 ViewModel 的基类
 */
open class BaseViewModel : ViewModel()
