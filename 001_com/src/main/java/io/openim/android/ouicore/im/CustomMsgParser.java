/*
 * Reads the JSON carried in a message's custom element and sorts custom messages by its top-level
 * "type" string, but only when the content type is 110. The is* checks gate the parse* methods,
 * which map the same JSON onto AdCard, RedPacketCard or RedPacketClaimedNotice with Gson. Every
 * parse failure is logged and turned into null. formatRedPacketClaimedText builds the display line
 * for a claim notice: it compares the logged-in user ID with the claimer and sender so either can
 * be shown with the "you" string resources, and it falls back to the element's description.
 */
package io.openim.android.ouicore.im;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.ouicore.utils.L;
import io.openim.android.sdk.models.Message;

/**
 * Parses OpenIM custom messages by {@code type} inside {@code elem.data}.
 */
public class CustomMsgParser {
    private static final String TAG = "openIM-CustomMsgParser";

    /**
     * Example: data {"type":"ad"} gives "ad". It returns null for a null message, a missing custom
     * element, empty data, JSON that is not an object, or an absent or JSON-null type. It also
     * returns null when getAsString or parsing throws, and that failure is logged.
     */
    public static String getCustomType(Message message) {
        if (message == null || message.getCustomElem() == null) return null;
        String data = message.getCustomElem().getData();
        if (TextUtils.isEmpty(data)) return null;
        try {
            JsonElement root = JsonParser.parseString(data);
            if (!root.isJsonObject()) return null;
            JsonElement type = root.getAsJsonObject().get("type");
            return type == null || type.isJsonNull() ? null : type.getAsString();
        } catch (Exception e) {
            L.e(TAG, "parse type error: " + e.getMessage());
            return null;
        }
    }

    // 110 is the custom message content type
    public static boolean isAdMsg(Message message) {
        // The && chain checks content type 110 before getCustomType, so messages of other types
        // are never JSON-parsed.
        return message != null
                && message.getContentType() == 110
                && "ad".equals(getCustomType(message));
    }

    public static boolean isRedPacketMsg(Message message) {
        return message != null
                && message.getContentType() == 110
                && "red_packet".equals(getCustomType(message));
    }

    public static boolean isRedPacketClaimedMsg(Message message) {
        return message != null
                && message.getContentType() == 110
                && "red_packet_claimed".equals(getCustomType(message));
    }

    /**
     * Any content type of 1000 or more returns true without parsing. Below that, only a custom
     * message of type "red_packet_claimed" returns true.
     */
    public static boolean isNotificationLikeMsg(Message message) {
        if (message == null) return false;
        // content types from 1000 upwards are notifications
        if (message.getContentType() >= 1000) return true;
        return isRedPacketClaimedMsg(message);
    }

    /**
     * The data is parsed twice: once by isAdMsg to read the type, then in full here. A Gson
     * exception is logged and returns null.
     */
    public static AdCard parseAd(Message message) {
        if (!isAdMsg(message)) return null;
        try {
            return GsonHel.fromJson(message.getCustomElem().getData(), AdCard.class);
        } catch (Exception e) {
            L.e(TAG, "parseAd error: " + e.getMessage());
            return null;
        }
    }

    public static RedPacketCard parseRedPacket(Message message) {
        // Returns null unless the content type is 110 and the type is "red_packet". Any fields
        // absent from the JSON keep their Java defaults, for example status 0.
        if (!isRedPacketMsg(message)) return null;
        try {
            return GsonHel.fromJson(message.getCustomElem().getData(), RedPacketCard.class);
        } catch (Exception e) {
            L.e(TAG, "parseRedPacket error: " + e.getMessage());
            return null;
        }
    }

    public static RedPacketClaimedNotice parseRedPacketClaimed(Message message) {
        // Returns null unless the content type is 110 and the type is "red_packet_claimed".
        // Deserialization errors are logged and return null.
        if (!isRedPacketClaimedMsg(message)) return null;
        try {
            return GsonHel.fromJson(message.getCustomElem().getData(), RedPacketClaimedNotice.class);
        } catch (Exception e) {
            L.e(TAG, "parseRedPacketClaimed error: " + e.getMessage());
            return null;
        }
    }

    public static class AdCard {
        @SerializedName("type") public String type;

        @Override
        public String toString() {
            return "AdCard{type='" + type + "'}";
        }
    }

    public static class RedPacketCard {
        @SerializedName("type") public String type;
        @SerializedName("pos") public String pos;
        @SerializedName("packet_id") public String packet_id;
        @SerializedName("sender_user_id") public String sender_user_id;
        @SerializedName("sender_nickname") public String sender_nickname;
        @SerializedName("title") public String title;
        @SerializedName("packet_type") public int packet_type;
        @SerializedName("total_count") public int total_count;
        @SerializedName("status") public int status;

        /**
         * True only for status 2, 3 or 4. A status of 0, including when the field is absent,
         * returns false.
         */
        public boolean isFinished() {
            return status == 2 || status == 3 || status == 4;
        }

        @Override
        public String toString() {
            return "RedPacketCard{" +
                    "type='" + type + '\'' +
                    ", pos='" + pos + '\'' +
                    ", packet_id='" + packet_id + '\'' +
                    ", sender_user_id='" + sender_user_id + '\'' +
                    ", sender_nickname='" + sender_nickname + '\'' +
                    ", title='" + title + '\'' +
                    ", packet_type=" + packet_type +
                    ", total_count=" + total_count +
                    ", status=" + status +
                    '}';
        }
    }

    public static class RedPacketClaimedNotice {
        @SerializedName("type") public String type;
        @SerializedName("packet_id") public String packet_id;
        @SerializedName("claimer_user_id") public String claimer_user_id;
        @SerializedName("claimer_nickname") public String claimer_nickname;
        @SerializedName("sender_user_id") public String sender_user_id;
        @SerializedName("sender_nickname") public String sender_nickname;

        @Override
        public String toString() {
            return "RedPacketClaimedNotice{" +
                    "type='" + type + '\'' +
                    ", packet_id='" + packet_id + '\'' +
                    ", claimer_user_id='" + claimer_user_id + '\'' +
                    ", claimer_nickname='" + claimer_nickname + '\'' +
                    ", sender_user_id='" + sender_user_id + '\'' +
                    ", sender_nickname='" + sender_nickname + '\'' +
                    '}';
        }
    }

    /**
     * When the notice cannot be parsed or either nickname is empty, it returns the custom
     * element's description, or "" if there is no description or no message.
     */
    public static String formatRedPacketClaimedText(Message message) {
        RedPacketClaimedNotice notice = parseRedPacketClaimed(message);
        if (notice == null
                || TextUtils.isEmpty(notice.claimer_nickname)
                || TextUtils.isEmpty(notice.sender_nickname)) {
            return message != null && message.getCustomElem() != null
                    && !TextUtils.isEmpty(message.getCustomElem().getDescription())
                    ? message.getCustomElem().getDescription()
                    : "";
        }
        // The lookup is wrapped in try, so a failure leaves uid null. A null or empty uid never
        // matches, and both nicknames are then shown as they are.
        String uid = null;
        try {
            uid = BaseApp.inst().loginCertificate != null
                    ? BaseApp.inst().loginCertificate.userID : null;
        } catch (Exception ignored) {
        }
        boolean claimerIsMe = !TextUtils.isEmpty(uid) && uid.equals(notice.claimer_user_id);
        boolean senderIsMe = !TextUtils.isEmpty(uid) && uid.equals(notice.sender_user_id);
        String claimer = claimerIsMe
                ? BaseApp.inst().getString(R.string.you)
                : notice.claimer_nickname;
        String sender = senderIsMe
                ? (claimerIsMe
                ? BaseApp.inst().getString(R.string.red_packet_you_self)
                : BaseApp.inst().getString(R.string.you))
                : notice.sender_nickname;
        // The format arguments are passed in the order claimer, then sender.
        return BaseApp.inst().getString(R.string.red_packet_claim_notice, claimer, sender);
    }
}
