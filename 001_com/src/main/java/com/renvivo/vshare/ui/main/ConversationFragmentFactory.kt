package com.renvivo.vshare.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment

/**
 * 拦截 ConversationListFragment 的实例化请求，直接构造会话列表 Fragment；
 * 其余类名交给默认实现处理。
 */
class ConversationFragmentFactory : FragmentFactory() {
    /**
     * The conversation list is built here directly; any other class name is built normally.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // 会话列表 Fragment 直接构造。
        if (className == ConversationListFragment::class.java.name) {
            return ConversationListFragment()
        }
        return super.instantiate(classLoader, className)
    }
}
