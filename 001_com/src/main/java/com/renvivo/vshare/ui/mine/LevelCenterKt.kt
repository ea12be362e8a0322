/*
 * Renders a level-center screen in Jetpack Compose from a LevelCenterResponse and the user's
 * profile. LevelCenterScreen works out a numeric level index, picks the top bar title from it and
 * hands the data to LevelCenterContent, which stacks a user card, an optional upgrade card and a
 * rights image in a scrolling column. The index comes from resolveLevelIndex, which reads
 * whichever of the response or the profile carries level data. It decides what appears: the badge
 * only below 3, the upgrade card only for 1 or 2 when a next level is known, and the rights image
 * by index. Each progress item, with default targets filled in, becomes a bar, a label, a count
 * and an invite button, and every button calls the same onInvite.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import auth.UserProfile
import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.topBar
import level.center.LevelCenterResponse
import level.center.LevelProgressItem
import androidx.core.math.MathUtils
import app.color.previewSafePrimaryColor
import app.util.toLocalLevelName

/**
 * Entry composable. Both data and user may be null; a null response gives level index 0, which
 * selects the plain level title and hides the upgrade card and the rights image further down.
 */
@Composable
fun LevelCenterScreen(
    data: LevelCenterResponse?,
    user: UserProfile?,
    onBack: () -> Unit,
    onInvite: () -> Unit
) {
    val backgroundColor = previewSafePrimaryColor(CommonR.color.levelCenterBackground)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor),
        horizontalAlignment = Alignment.Start
    ) {
        // This index is computed again inside LevelCenterContent with the same inputs, so the
        // title and the body always agree on the level.
        val levelIndex = data?.let { resolveLevelIndex(it, user) } ?: 0
        // Levels 3 and above get the rights title; 0, 1 and 2 get the level title.
        val title = if (levelIndex >= 3) stringResource(R.string.level_rights_title) else stringResource(R.string.level_title)
        topBar(
            title = title,
            onBackClick = onBack,
            containerColor = backgroundColor,
            contentColor = previewSafePrimaryColor(CommonR.color.white)
        )
        LevelCenterContent(data, user, onInvite)
    }
}

@Composable
private fun LevelCenterContent(data: LevelCenterResponse?, user: UserProfile?, onInvite: () -> Unit) {
    // Empty when data is null, which keeps the badge hidden because LevelUserCard only shows a
    // non-blank name.
    val currentLevelName = data?.let { currentLevelDisplayName(it, user) }.orEmpty()
    val levelIndex = data?.let { resolveLevelIndex(it, user) } ?: 0
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 14.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        LevelUserCard(levelIndex, currentLevelName, user)
        // The upgrade card needs three things: level 1 or 2, a response, and canUpgrade finding a
        // next level number or name. A level-3 user never sees it.
        if (levelIndex in 1..2 && data != null && canUpgrade(data, levelIndex)) {
            LevelUpgradeCard(data, onInvite)
        }
        if (data != null) {
            // Shown for any non-null response; rightsIconFor maps the index to a drawable, with
            // unknown levels falling back to the default image.
            LevelRightsImage(rightsIconFor(levelIndex))
        }
    }
}

/**
 * Draws a panel pushed 26dp down with the avatar column centred at the top, so the 72dp avatar
 * overlaps the panel's upper edge.
 */
@Composable
private fun LevelUserCard(levelIndex: Int, levelName: String, user: UserProfile?) {
    // A blank nickname falls back to username, while a null nickname skips that fallback; either
    // way an empty result turns into the default nickname string on the next line.
    val nickname = user?.let { profile -> profile.nickname?.ifBlank { profile.username } }.orEmpty()
    val userName = nickname.ifBlank { stringResource(R.string.mine_default_nickname) }
    Box(contentAlignment = Alignment.TopCenter) {
        Box(
            modifier = Modifier
                .padding(top = 26.dp)
                .fillMaxWidth()
                .height(170.dp)
                .background(previewSafePrimaryColor(CommonR.color.levelCenterPanel), RoundedCornerShape(12.dp))
        ) {
            LevelUserBanner()
            Text(
                text = stringResource(R.string.level_slogan),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 14.dp),
                color = previewSafePrimaryColor(CommonR.color.levelCenterGoldText),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AppAvatar(
                data = user?.avatar,
                size = 72.dp,
                modifier = Modifier.border(3.dp, previewSafePrimaryColor(CommonR.color.white), CircleShape)
            )
            // The badge appears only below level 3, and only when a name resolved, so higher
            // levels show just the avatar and nickname.
            if (levelIndex < 3 && levelName.isNotBlank()) {
                LevelBadge(levelName)
            }
            Spacer(modifier = Modifier.height(0.dp))
            Text(
                text = userName,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Composable
private fun LevelUserBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp)
            .height(110.dp),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds stretches the drawable to the 110dp banner box without keeping its aspect
        // ratio.
        Image(
            painter = painterResource(R.drawable.bg_upgrade_center_user_info_content),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
private fun LevelBadge(levelName: String) {
    Surface(
        modifier = Modifier.offset(y = (-12).dp),
        shape = RoundedCornerShape(18.dp),
        color = previewSafePrimaryColor(CommonR.color.levelCenterBadge)
    ) {
        Text(
            text = levelName,
            modifier = Modifier.padding(horizontal = 22.dp, vertical = 3.dp),
            color = previewSafePrimaryColor(CommonR.color.levelCenterGoldText),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun LevelRightsImage(iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = stringResource(R.string.level_rights_compare_desc),
        contentScale = ContentScale.FillWidth,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun LevelUpgradeCard(data: LevelCenterResponse, onInvite: () -> Unit) {
    // Despite the variable name, this is the next level's name, localized, and falls back to the
    // mine_level_silver string when localization yields blank.
    val currentLevelName = data.getNextLevelName().toLocalLevelName()
        .ifBlank { stringResource(R.string.mine_level_silver) }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = previewSafePrimaryColor(CommonR.color.levelCenterPanel),
        border = BorderStroke(1.dp, previewSafePrimaryColor(CommonR.color.levelCenterGoldLine))
    ) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.level_upgrade_status, currentLevelName),
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
                color = previewSafePrimaryColor(CommonR.color.levelCenterGoldText),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.level_upgrade_condition),
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                color = previewSafePrimaryColor(CommonR.color.levelCenterGoldText),
                style = MaterialTheme.typography.bodyMedium
            )
            LevelPathCard(data, onInvite)
            Text(
                text = stringResource(R.string.level_valid_elephant_desc, data.getQualifiedBasicThreshold()),
                modifier = Modifier.padding(top = 14.dp),
                color = previewSafePrimaryColor(CommonR.color.white),
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun LevelPathCard(data: LevelCenterResponse, onInvite: () -> Unit) {
    // Missing targets are filled with defaults before anything is drawn, so an empty progress list
    // still yields two rows.
    val progress = data.getProgress().withDefaultRequirements()
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.level_upgrade_path),
                style = MaterialTheme.typography.titleMedium,
                color = previewSafePrimaryColor(CommonR.color.levelCenterRed),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Rows are separated by 8dp; the first row gets no gap because the 14dp spacer above
            // already separates it from the heading.
            progress.forEachIndexed { index, item ->
                if (index > 0) Spacer(modifier = Modifier.height(8.dp))
                // The label depends on position as well as on the item, because progressLabel uses
                // the index to choose a requirement text when the item has no name.
                LevelProgressRow(item, progressLabel(item, index), onInvite)
            }
        }
    }
}

@Composable
private fun LevelProgressRow(item: LevelProgressItem, label: String, onInvite: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // The current and target values are read twice, once for the bar and once for the
            // numeric text under it.
            LevelProgressBar(item.getCurrent(), item.getTarget())
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall
                )
                LevelProgressValue(item.getCurrent(), item.getTarget())
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // A completed item disables its button, so onInvite fires only from unfinished rows.
        LevelInviteButton(item.isCompleted(), onInvite)
    }
}

@Composable
private fun LevelProgressValue(current: Int, target: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The current value is drawn separately in red so it can be coloured apart from the rest
        // of the progress text.
        Text(
            text = current.toString(),
            color = previewSafePrimaryColor(CommonR.color.levelCenterRed),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = stringResource(R.string.level_progress_value, 0, target).substringAfter("0"),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun LevelProgressBar(current: Int, target: Int) {
    // Fraction of the bar to fill. With current 7 and target 10 it is 0.7; current 15 clamps to 1;
    // a target of 0 or below gives 0 rather than dividing by zero.
    val progress = if (target <= 0) 0f else MathUtils.clamp(current.toFloat() / target, 0f, 1f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(previewSafePrimaryColor(CommonR.color.levelCenterProgressTrack))
    ) {
        // The inner box fills that fraction of the track width, and the outer clip rounds its ends
        // along with the track.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .background(previewSafePrimaryColor(CommonR.color.levelCenterBadge))
        )
    }
}

@Composable
private fun LevelInviteButton(completed: Boolean, onInvite: () -> Unit) {
    // Fixed at 86dp so every row's button lines up. When completed, it uses disabled colours and
    // does not respond to clicks.
    Surface(
        onClick = onInvite,
        enabled = !completed,
        modifier = Modifier.width(86.dp),
        shape = RoundedCornerShape(18.dp),
        color = if (completed) previewSafePrimaryColor(CommonR.color.appButtonDisabledContainer) else MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, if (completed) previewSafePrimaryColor(CommonR.color.appButtonDisabledContent) else previewSafePrimaryColor(CommonR.color.levelCenterRed))
    ) {
        Text(
            text = if (completed) stringResource(R.string.level_progress_completed) else stringResource(R.string.level_invite_now),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 5.dp),
            color = if (completed) previewSafePrimaryColor(CommonR.color.appButtonDisabledContent) else previewSafePrimaryColor(CommonR.color.levelCenterRed),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Chooses the level index from the response and the profile and never returns below 1. The
 * response only counts as having level data if some name, code, next level, rights list or
 * progress list is present.
 */
private fun resolveLevelIndex(data: LevelCenterResponse, user: UserProfile?): Int {
    val hasLevelSignal = data.getCurrentLevelName().isNotBlank() ||
        data.getCurrentLevelCode().isNotBlank() ||
        data.getNextLevel() > 0 ||
        data.getNextLevelName().isNotBlank() ||
        data.getRights().isNotEmpty() ||
        data.getNextRights().isNotEmpty() ||
        data.getProgress().isNotEmpty()

    return when {
        // With no level data in the response, a positive user level wins. For example, user level
        // 3 gives 3; otherwise a positive response level is used, and otherwise 1.
        !hasLevelSignal -> user?.level?.takeIf { it > 0 } ?: data.getCurrentLevel().takeIf { it > 0 } ?: 1
        // With level data present, a positive response level wins over the profile, so response
        // level 2 and user level 4 give 2.
        data.getCurrentLevel() > 0 -> data.getCurrentLevel()
        else -> user?.level?.takeIf { it > 0 } ?: 1
    }
}

@Composable
private fun currentLevelDisplayName(data: LevelCenterResponse, user: UserProfile?): String {
    // The response's level name is preferred; the profile's name is used only when the response's
    // is blank.
    val raw = data.getCurrentLevelName().ifBlank { user?.levelName.orEmpty() }
    // If localization yields blank, the default level string is used, so data from a non-null
    // response always produces a non-empty name.
    return raw.toLocalLevelName().ifBlank { stringResource(R.string.mine_default_level) }
}

private fun canUpgrade(data: LevelCenterResponse, levelIndex: Int): Boolean {
    // A next level counts as known if its number is positive or its name is non-blank. Index 5 and
    // above are excluded.
    return levelIndex < 5 && (data.getNextLevel() > 0 || data.getNextLevelName().isNotBlank())
}

/**
 * Fills in targets of 10 and 50 for the first two progress items. An empty list becomes exactly
 * two new items with those targets.
 */
private fun List<LevelProgressItem>.withDefaultRequirements(): List<LevelProgressItem> {
    if (isEmpty()) {
        return listOf(
            LevelProgressItem(target = 10),
            LevelProgressItem(target = 50)
        )
    }
    // Only the first two positions get a default. Index 2 and later receive 0, which
    // withDefaultTarget treats as "leave unchanged".
    return mapIndexed { index, item ->
        item.withDefaultTarget(
            when (index) {
                0 -> 10
                1 -> 50
                else -> 0
            }
        )
    }
}

private fun LevelProgressItem.withDefaultTarget(defaultTarget: Int): LevelProgressItem {
    // Replaces the target only when the item has none (0 or below) and a default exists, so a
    // server target of 20 at index 0 stays 20, while 0 becomes 10.
    return if (defaultTarget > 0 && getTarget() <= 0) copy(target = defaultTarget) else this
}

@Composable
private fun progressLabel(item: LevelProgressItem, index: Int): String {
    // A name that localizes to non-blank text is used as the label, whatever its position.
    val localizedName = item.getName().toLocalLevelName()
    if (localizedName.isNotBlank()) return localizedName
    return when (index) {
        0 -> stringResource(R.string.level_personal_direct_requirement, item.getTarget())
        1 -> stringResource(R.string.level_team_requirement, item.getTarget())
        else -> stringResource(R.string.level_progress_value, item.getCurrent(), item.getTarget())
    }
}

private fun rightsIconFor(level: Int): Int {
    // Levels 2 to 5 each get their own rights image; every other index, including 0, 1 and
    // anything above 5, gets the default image.
    return when (level) {
        2 -> R.drawable.ic_upgrade_center_rights_xiao_niu
        3 -> R.drawable.ic_upgrade_center_rights_current_da_niu
        4 -> R.drawable.ic_upgrade_center_rights_current_niu_qun
        5 -> R.drawable.ic_upgrade_center_rights_current_wan_niu
        else -> R.drawable.ic_upgrade_center_rights_niu_bao
    }
}
