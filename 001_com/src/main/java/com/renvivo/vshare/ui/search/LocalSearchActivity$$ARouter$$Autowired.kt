/*
 * Copies the cityCode, adCode, cityName, latitude and longitude intent extras into a
 * LocalSearchActivity, keeping each field's current value whenever an extra is missing.
 */
package com.renvivo.vshare.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of LocalSearchActivity from its intent; ARouter finds this class by its name.
class `LocalSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is not a LocalSearchActivity.
        val substitute = target as LocalSearchActivity
        // The elvis covers a null extras bundle, and getString falls back to the current value
        // when the key is absent.
        substitute.cityCode = substitute.intent.extras?.getString("cityCode", substitute.cityCode) ?: substitute.cityCode
        substitute.adCode = substitute.intent.extras?.getString("adCode", substitute.adCode) ?: substitute.adCode
        substitute.cityName = substitute.intent.extras?.getString("cityName", substitute.cityName) ?: substitute.cityName
        // getDoubleExtra returns the current value when the key is absent.
        substitute.latitude = substitute.intent.getDoubleExtra("latitude", substitute.latitude)
        substitute.longitude = substitute.intent.getDoubleExtra("longitude", substitute.longitude)
    }
}
