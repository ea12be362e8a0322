/*
 * Maps this module's string resource names to integer IDs, which must be resolved with getString
 * or similar before display. The fields form named groups for back and more labels, time units and
 * formats, and runtime-permission prompts. As with the other resource classes, the values are not
 * final constants.
 */
package com.renvivo.vshare.common;

public final class R$string {
    private R$string() {
    }

    public static int common_back = 2131952155;
    public static int common_more = 2131952156;
    /**
     * The unit names day, hour, minute and second are separate IDs, listed alphabetically rather
     * than by size.
     */
    public static int day = 2131952235;
    public static int hour = 2131952571;
    public static int minute = 2131953122;
    /**
     * The reminder strings come as a set of action, cancel, content and title. A caller building
     * one reminder normally resolves all four IDs.
     */
    public static int permission_denied_reminder_action = 2131953431;
    public static int permission_denied_reminder_cancel = 2131953432;
    public static int permission_denied_reminder_content = 2131953433;
    public static int permission_denied_reminder_title = 2131953434;
    /**
     * There is one friendly-name entry per permission kind, plus permission_friendly_unknown as
     * the entry for any kind without its own name.
     */
    public static int permission_friendly_bluetooth = 2131953435;
    public static int permission_friendly_calendar = 2131953436;
    public static int permission_friendly_camera = 2131953437;
    public static int permission_friendly_install = 2131953438;
    public static int permission_friendly_installed_apps = 2131953439;
    public static int permission_friendly_location = 2131953440;
    public static int permission_friendly_notification = 2131953441;
    public static int permission_friendly_phone = 2131953442;
    public static int permission_friendly_record_audio = 2131953443;
    public static int permission_friendly_storage = 2131953444;
    public static int permission_friendly_unknown = 2131953445;
    /**
     * The request_permission entries come in content and title pairs. Storage has two pairs, file
     * and media, and download has its own pair.
     */
    public static int request_permission_audio_content = 2131953749;
    public static int request_permission_audio_title = 2131953750;
    public static int request_permission_bluetooth_content = 2131953751;
    public static int request_permission_bluetooth_title = 2131953752;
    public static int request_permission_calendar_content = 2131953753;
    public static int request_permission_calendar_title = 2131953754;
    public static int request_permission_camera_content = 2131953755;
    public static int request_permission_camera_title = 2131953756;
    public static int request_permission_download_file_content = 2131953757;
    public static int request_permission_download_file_title = 2131953758;
    public static int request_permission_install_content = 2131953759;
    public static int request_permission_install_title = 2131953760;
    public static int request_permission_installed_apps_content = 2131953761;
    public static int request_permission_installed_apps_title = 2131953762;
    public static int request_permission_location_content = 2131953763;
    public static int request_permission_location_title = 2131953764;
    public static int request_permission_notification_content = 2131953765;
    public static int request_permission_notification_title = 2131953766;
    public static int request_permission_phone_content = 2131953767;
    public static int request_permission_phone_title = 2131953768;
    public static int request_permission_storage_file_content = 2131953769;
    public static int request_permission_storage_file_title = 2131953770;
    public static int request_permission_storage_media_content = 2131953771;
    public static int request_permission_storage_media_title = 2131953772;
    public static int second = 2131954021;
    /**
     * The time_format family has five entries; each is a separate ID chosen by name.
     */
    public static int time_format = 2131954350;
    public static int time_format_before_yesterday = 2131954351;
    public static int time_format_second = 2131954352;
    public static int time_format_yesterday = 2131954353;
    public static int time_format_yyyyMMdd = 2131954354;
}
