package com.renvivo.vshare.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import io.openim.android.ouiconversation.ui.fragment.ConversationListFragment

/**
 * 拦截 ConversationListFragment 的实例化请求，返回一个空 [Fragment] 实例；
 * 其余类名交给默认实现处理。
 */
class ConversationFragmentFactory : FragmentFactory() {
    /**
     * Instances created through this factory never get the real conversation list; any other class
     * name is built normally.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // 会话列表 Fragment 替换成空实现。
        if (className == ConversationListFragment::class.java.name) {
            // A bare Fragment has no view of its own, so that slot shows nothing.
            return Fragment()
        }
        return super.instantiate(classLoader, className)
    }
}
