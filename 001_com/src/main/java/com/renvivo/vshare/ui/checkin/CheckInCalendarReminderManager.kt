/*
 * Schedules calendar reminders for unsigned check-in days through the Calendar content provider,
 * doing its work on the IO dispatcher. enable turns each future unsigned day into 10:00 Shanghai
 * time and clears the previously active cycle and this cycle's stored events. It then inserts one
 * event with an alert reminder per day into the first writable calendar. The new event IDs are
 * stored comma-joined in MmkvStore under a per-user, per-cycle key, and a second per-user key
 * records which cycle key is active so a later enable or disable can find and delete those events.
 * Deletion only touches future events whose description starts with the marker prefix and owner
 * package.
 */
package com.renvivo.vshare.ui.checkin

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.Reminders
import app.logupload.AppLogger
import com.renvivo.vshare.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.MmkvStore

private const val TAG = "CheckInCalendar"
private const val DESCRIPTION_MARKER_PREFIX = "vshare_check_in_reminder_v1:"
private const val OWNER_PACKAGE = "com.example.checkin"

@Suppress("TooManyFunctions", "TooGenericExceptionCaught")
internal class CheckInCalendarReminderManager(
    private val context: Context,
) {

    /**
     * Always clears this cycle's stored events, but resets the active pointer only when it points
     * at this cycle, so disabling an inactive cycle leaves another cycle's pointer intact.
     */
    suspend fun disable(userId: String, cycleId: String) = withContext(Dispatchers.IO) {
        val targetKey = buildEventIdsKey(userId, cycleId)
        clearCycleReminders(userId, cycleId)
        if (MmkvStore.getString(buildActiveCycleKey(userId)) == targetKey) {
            MmkvStore.putString(buildActiveCycleKey(userId), "")
        }
    }

    suspend fun enable(userId: String, cycleId: String, days: List<CheckInDayUi>): Boolean = withContext(Dispatchers.IO) {
        // Early false returns happen before anything is cleared, so existing reminders stay when
        // ids are blank or no day qualifies.
        if (userId.isBlank() || cycleId.isBlank()) return@withContext false
        val reminderTimes = days.mapNotNull { computeReminderTime(it) }
        AppLogger.d(TAG, "创建提醒：有效日期数=${reminderTimes.size}")
        if (reminderTimes.isEmpty()) return@withContext false
        // The old active cycle is cleared first, then this cycle's own stored events, so
        // re-enabling the same cycle replaces its events instead of duplicating them.
        clearPreviousCycle(userId, cycleId)
        clearCycleReminders(userId, cycleId)
        val calendarId = queryPrimaryCalendarId() ?: return@withContext false
        val eventIds = mutableListOf<Long>()
        reminderTimes.forEach { time ->
            val eventId = insertEvent(calendarId, time, userId, cycleId)
            // If any insert fails, the events inserted so far in this call are deleted and nothing
            // is stored; keys cleared above stay empty.
            if (eventId == null) {
                deleteCalendarEvents(eventIds)
                return@withContext false
            }
            eventIds += eventId
        }
        val eventIdsKey = buildEventIdsKey(userId, cycleId)
        // For example, events 101, 102 and 103 are stored as "101,102,103".
        MmkvStore.putString(eventIdsKey, eventIds.joinToString(","))
        MmkvStore.putString(buildActiveCycleKey(userId), eventIdsKey)
        true
    }

    suspend fun clearPreviousCycle(userId: String, newCycleId: String): Unit = withContext(Dispatchers.IO) {
        val newKey = buildEventIdsKey(userId, newCycleId)
        val oldKey = MmkvStore.getString(buildActiveCycleKey(userId))
        // A blank value means no active cycle, and an equal key is left for enable's own
        // clearCycleReminders call.
        if (oldKey.isBlank() || oldKey == newKey) return@withContext
        deleteStoredEvents(oldKey)
        MmkvStore.putString(buildActiveCycleKey(userId), "")
    }

    private fun clearCycleReminders(userId: String, cycleId: String) {
        deleteStoredEvents(buildEventIdsKey(userId, cycleId))
    }

    private fun deleteStoredEvents(key: String) {
        // An empty stored string splits into one empty token, which toLongOrNull drops, giving an
        // empty list.
        val eventIds = MmkvStore.getString(key).split(',').mapNotNull { it.toLongOrNull() }
        deleteCalendarEvents(eventIds)
        // The key is emptied even for IDs that were skipped because they were past or unmarked.
        MmkvStore.putString(key, "")
    }

    // Only future events carrying this app's description marker are removed.
    private fun deleteCalendarEvents(eventIds: List<Long>) {
        eventIds.forEach { eventId ->
            if (isManagedEvent(eventId)) {
                // The dtstart>now condition keeps events that have already started.
                context.contentResolver.delete(Events.CONTENT_URI, "_id=? AND dtstart>?", arrayOf(eventId.toString(), System.currentTimeMillis().toString()))
            }
        }
    }

    private fun isManagedEvent(eventId: Long): Boolean {
        val uri = ContentUris.withAppendedId(Events.CONTENT_URI, eventId)
        // checkNotNull throws IllegalStateException when the query returns null; a missing row
        // counts as unmanaged.
        return checkNotNull(context.contentResolver.query(uri, arrayOf(Events.DESCRIPTION), null, null, null)).use { cursor ->
            if (!cursor.moveToFirst()) return false
            cursor.getString(0).orEmpty().startsWith("$DESCRIPTION_MARKER_PREFIX$OWNER_PACKAGE:")
        }
    }

    private fun queryPrimaryCalendarId(): Long? {
        val projection = arrayOf(Calendars._ID, Calendars.CALENDAR_ACCESS_LEVEL, Calendars.VISIBLE, Calendars.IS_PRIMARY)
        // Only calendars with contributor access or higher are considered, ordered primary first
        // and then visible, and the first row wins.
        val cursor = context.contentResolver.query(
            Calendars.CONTENT_URI,
            projection,
            "${Calendars.CALENDAR_ACCESS_LEVEL}>=?",
            arrayOf(Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            "${Calendars.IS_PRIMARY} DESC, ${Calendars.VISIBLE} DESC",
        )
        AppLogger.d(TAG, "可写日历查询：返回游标=${cursor != null}，数量=${cursor?.count ?: 0}")
        cursor?.use {
            if (it.moveToFirst()) return it.getLong(0)
        }
        return null
    }

    private fun insertEvent(calendarId: Long, startMillis: Long, userId: String, cycleId: String): Long? {
        val event = ContentValues().apply {
            put(Events.CALENDAR_ID, calendarId)
            put(Events.TITLE, context.getString(R.string.check_in_calendar_event_title))
            put(Events.DESCRIPTION, buildEventDescription(userId, cycleId))
            put(Events.DTSTART, startMillis)
            // Each event lasts ten minutes.
            put(Events.DTEND, startMillis + 10 * 60 * 1000L)
            put(Events.EVENT_TIMEZONE, "Asia/Shanghai")
            put(Events.HAS_ALARM, 1)
        }
        val eventUri = context.contentResolver.insert(Events.CONTENT_URI, event) ?: return null
        val eventId = ContentUris.parseId(eventUri)
        val reminder = ContentValues().apply {
            put(Reminders.EVENT_ID, eventId)
            // Zero minutes makes the alert fire at the event's start time.
            put(Reminders.MINUTES, 0)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        }
        // If adding the reminder fails, the event just inserted is removed again so no silent
        // event remains.
        if (context.contentResolver.insert(Reminders.CONTENT_URI, reminder) == null) {
            deleteCalendarEvents(listOf(eventId))
            return null
        }
        return eventId
    }

    private fun computeReminderTime(day: CheckInDayUi): Long? {
        // Signed days and blank dates get no reminder.
        if (day.status == CheckInDayStatus.SIGNED || day.date.isBlank()) return null
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Strict parsing rejects impossible values such as month 13 instead of rolling them into
        // the next year.
        format.isLenient = false
        format.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        val date = runCatching { format.parse(day.date) }.getOrNull() ?: return null
        // The parsed date is midnight Shanghai time; the hour is then set to 10 with all smaller
        // fields zeroed.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val time = calendar.timeInMillis
        // If 10:00 on that day has already passed, for example for today in the afternoon, the day
        // is dropped.
        return time.takeIf { it > System.currentTimeMillis() }
    }

    private fun buildEventIdsKey(userId: String, cycleId: String): String {
        // The cycle ID enters the key as its hex hashCode, so two cycle IDs with the same hashCode
        // share one key.
        return "check_in_calendar_event_ids_${userId}_${Integer.toHexString(cycleId.hashCode())}"
    }

    private fun buildActiveCycleKey(userId: String): String = "check_in_calendar_active_cycle_$userId"

    private fun buildEventDescription(userId: String, cycleId: String): String {
        // Format is prefix, owner package, user ID and hex cycle hash, joined with colons;
        // isManagedEvent matches only the prefix and package.
        return "$DESCRIPTION_MARKER_PREFIX$OWNER_PACKAGE:$userId:${Integer.toHexString(cycleId.hashCode())}"
    }

}
