/*
 * Draws a tutorial page: a top bar titled from a string resource above a scrolling column that
 * holds one full-width image. The caller's onClick is passed only to topBar, so leaving the screen
 * is handled there and by the caller.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.common.ui.AppImage
import com.renvivo.vshare.common.ui.topBar

@Composable
fun TutorialScreen(onClick: () -> Unit) {
    // The top bar sits in the outer column, outside the scroll container, so it stays fixed while
    // the image scrolls beneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        topBar(stringResource(R.string.mine_tutorial), onClick)
        // verticalScroll comes before padding, so the 12.dp inset scrolls with the content instead
        // of framing the viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // aspectRatio sets height to width divided by 0.1877615; for example, a width of
            // 360.dp gives a height of about 1917.dp. With fillMaxWidth and FillWidth, the image
            // scales to the column's width.
            AppImage(
                data = R.drawable.tutorial_new_making,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.1877615f),
                contentDescription = stringResource(R.string.tutorial_image_desc),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
