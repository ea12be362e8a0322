/*
 * Copies the "titleRes" and "mobile" intent extras into a ResetPasswordActivity's fields. When an
 * extra is absent, each field keeps the value it already holds.
 */
package com.renvivo.vshare.ui.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ResetPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed any other type.
        val substitute = target as ResetPasswordActivity
        substitute.titleRes = substitute.intent.getIntExtra("titleRes", substitute.titleRes)
        // Going through the extras bundle means a missing bundle or a missing key leaves mobile at
        // its current value (empty by default) instead of null.
        substitute.mobile = if (substitute.intent.extras == null) substitute.mobile else substitute.intent.extras!!.getString("mobile", substitute.mobile)
    }
}
