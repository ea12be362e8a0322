/*
 * Shows a crash screen using the crash data that CustomActivityOnCrash stores in this activity's
 * intent. ContentView passes three callbacks into ErrorCrashScreen, and each one hands the
 * activity to a companion helper. restartApp relaunches through the config read from the intent,
 * showErrorDetails opens a dialog with the full error text, and closeActivity finishes. The
 * dialog's copy button calls copyErrorDetails, which reads the same details from the intent again.
 * So restart, details and copy all depend on the intent still carrying that crash data.
 */
package com.renvivo.vshare.ui

import android.content.ClipData
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.R.drawable
import com.renvivo.vshare.R.string
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.ui.topBar
import app.logging.MessageRelay
import app.util2.ClipboardUtils2

/**
 * Its UI comes from the ContentView override of BaseActivity.
 */
class ErrorActivity : BaseActivity() {

    companion object {

        /**
         * Restarts only when a config can be read from the intent. With none, the click does
         * nothing and the screen stays up.
         */
        fun restartApp(activity: ErrorActivity){
            val config = CustomActivityOnCrash.getConfigFromIntent(activity.intent)
            config?.let {
                CustomActivityOnCrash.restartApplication(activity, it)
            }
        }

        fun showErrorDetails(activity: ErrorActivity){
                // The positive button gets a null listener, so it only dismisses. The neutral
                // button copies the same text the dialog shows.
                val dialog = AlertDialog.Builder(activity)
                    .setTitle(string.error_details_dialot_title)
                    .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.intent))
                    .setPositiveButton(string.error_details_dialog_close, null)
                    .setNeutralButton(string.error_details_dialog_copy) { dialogInterface, i ->
                        copyErrorDetails(activity, dialogInterface, i)
                    }
                    .show()
                // The message view is looked up after show(), since the dialog builds its views on
                // show. If the view is missing, the safe call keeps the default size. The
                // single-argument TextView setter reads 12f as sp.
                val textView = dialog.findViewById<TextView>(android.R.id.message)
                textView?.textSize = 12f
            }


        fun copyErrorDetails(activity: ErrorActivity,dialogInterface: DialogInterface,i: Int){
            // Details are read from the intent again rather than from the dialog, so the copied
            // text matches what was displayed.
            val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.intent)
            val clip = ClipData.newPlainText("errorLog", errorInformation)
            // With no clipboard manager nothing is copied, but the relay emit and the copied toast
            // still run.
            ClipboardUtils2.getClipboardManager()?.setPrimaryClip(clip)
            errorInformation.let { MessageRelay.emit(it) }
            showToastRes(string.error_details_copied)
        }

        /**
         * Back in the top bar only finishes this activity and does not restart anything.
         */
        fun closeActivity(activity: ErrorActivity){
            activity.finish()
        }

    }
    /**
     * The screen holds no activity logic; the three callbacks decide what each control does. The
     * Column centers the image, message and buttons, and scrolls vertically when they do not fit.
     */
    @Composable
    fun ErrorCrashScreen(
        onRestartClicked: ()-> Unit,
        onDetailsClicked: ()-> Unit,
        onBackClick: ()-> Unit,
    ) {
        Scaffold(
            topBar = {
                topBar(
                    title = "\u5e94\u7528\u9519\u8bef",
                    onBackClick = onBackClick,
                )
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = drawable.customactivityoncrash_error_image),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize(),
                    )
                    // Width is capped at 400dp so the centered message wraps into short lines on
                    // wide screens.
                    Text(
                        text = "\u5e94\u7528\u8fd0\u884c\u53d1\u751f\u9519\u8bef\uff0c\u8bf7\u5c1d\u8bd5\u91cd\u65b0\u542f\u52a8\u3002",
                        modifier = Modifier
                            .padding(top = 12.dp,start = 12.dp , end = 12.dp, bottom = 0.dp)
                            .widthIn(max = 400.dp),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 1.5.em
                    )
                    // Adds a 50dp gap between the message and the buttons, on top of each button's
                    // 12dp top padding.
                    Spacer(modifier = Modifier.height(50.dp))
                    Button(
                        onClick = onRestartClicked,
                        modifier = Modifier.padding(top = 12.dp),
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary),
                        content = ErrorActivityComposables.restartButtonLabel
                    )
                    Button(
                        onClick = onDetailsClicked,
                        modifier = Modifier.padding(top = 12.dp),
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary),
                        content = ErrorActivityComposables.detailsButtonLabel
                    )

                }
            }
        )

    }


    /**
     * Each lambda passes this activity to the matching companion helper.
     */
    @Composable
    override fun ContentView() {
        ErrorCrashScreen(
            onRestartClicked = { restartApp(this) },
            onDetailsClicked = { showErrorDetails(this) },
            onBackClick = { closeActivity(this) }
        )
    }


}
