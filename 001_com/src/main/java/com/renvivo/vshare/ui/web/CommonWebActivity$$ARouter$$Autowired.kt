/*
 * Copies the url, title and enableJs extras from the intent that started a CommonWebActivity into
 * its fields, keeping each field's existing value when the extra, or the whole extras bundle, is
 * absent.
 */
package com.renvivo.vshare.ui.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CommonWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
                ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        val target = `object` as CommonWebActivity
        target.url = if (target.intent.extras == null) target.url else target.intent.extras!!.getString("url", target.url)
        target.title =
                if (target.intent.extras == null) target.title else target.intent.extras!!.getString("title", target.title)
        // getBooleanExtra already returns the given default when the intent has no extras, so this
        // field needs no null check.
        target.enableJs =
                target.intent.getBooleanExtra("enableJs", target.enableJs)
    }
}
