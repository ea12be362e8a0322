/*
 * Hosts a Compose web screen reached through the /app/home/commonWeb route, with url, title and
 * the JavaScript flag taken from ARouter autowired fields. The screen hands back a JavaScript
 * bridge and file-chooser requests. The activity keeps the bridge so that open-result events from
 * the shared event view model reach the page. It forwards web file pickers to an activity-result
 * launcher, holding at most one pending page callback between launch and result.
 */
package com.renvivo.vshare.ui.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.js.AndroidInterface
import app.logupload.AppLogger

@Route(path = "/app/home/commonWeb")
class CommonWebActivity : BaseActivity() {
    @JvmField
    @Autowired
    var url: String = ""
    @JvmField
    @Autowired
    var title: String = ""
    @JvmField
    @Autowired
    var enableJs: Boolean = false

    private var androidInterface: AndroidInterface? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * which the Activity Result API requires.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onFileChooserResult(result)
        }

    private fun handleInterface(androidInterface: AndroidInterface?) {
        this.androidInterface = androidInterface
    }

    private fun onFileChooserResult(result: ActivityResult) {
        val callback = filePathCallback ?: return
        // Cleared before delivery so a later chooser request never finds a callback that has
        // already been answered; a cancelled picker parses to null.
        filePathCallback = null
        callback.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data),
        )
    }

    private fun dispatchInterfaceState(value: Boolean?) {
        // A null or false event both send false, and nothing is sent while no bridge has been
        // handed over.
        androidInterface?.sendWeChatTransfer(value == true)
    }

    @Composable
    override fun ContentView() {
        CommonWebScreen(
            url = url,
            title = title,
            enableJs = enableJs,
            onBack = ::finish,
            onFileChooser = ::openFileChooser,
            onInterface = ::handleInterface,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as lifecycle owner stops delivery once it is destroyed.
        AppHelper.getEventViewModel().openResultEvent.observe(this, ::dispatchInterfaceState)
    }

    override fun onDestroy() {
        androidInterface = null
        super.onDestroy()
    }

    fun openFileChooser(intent: Intent, callback: ValueCallback<Array<Uri>>) {
        // An earlier unanswered request is closed with null before it is replaced, so the page is
        // not left waiting on it.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        runCatching {
            fileChooserLauncher.launch(intent)
        }.onFailure {
            AppLogger.error("CommonWebActivity", "open web file chooser failed", it)
            filePathCallback = null
            callback.onReceiveValue(null)
        }
    }
}
