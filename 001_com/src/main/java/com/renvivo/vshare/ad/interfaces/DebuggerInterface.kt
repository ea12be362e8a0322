package com.renvivo.vshare.ad.interfaces

/**
 * 资源加载打印调试
 */
interface DebuggerInterface {
}
