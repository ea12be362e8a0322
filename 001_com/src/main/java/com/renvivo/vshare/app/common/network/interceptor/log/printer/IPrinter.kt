package com.renvivo.vshare.app.common.network.interceptor.log.printer

/**
 * 打印接口
 */
interface IPrinter
