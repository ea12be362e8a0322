/*
 * Keeps the signed-in user's custom emojis as one JSON list in app-private shared preferences and
 * publishes it through customEmojis. loadCustomEmoji reads and decodes the stored list.
 * addCustomEmoji first reloads, so the append starts from what is stored; it then writes the whole
 * list back and publishes it again. The preference key comes from the current login user id on
 * each call, so a different user reads and writes a different list.
 */
package io.openim.android.ouiconversation.vm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.vm.State;
import io.openim.android.ouicore.base.vm.injection.BaseVM;
import io.openim.android.ouicore.entity.CustomEmoji;
import io.openim.android.sdk.OpenIMClient;

/** The signed-in user's saved emojis, kept on this device per user. */
public class CustomEmojiVM extends BaseVM {
    private static final String PREFS = "openim_custom_emoji";

    public final State<List<CustomEmoji>> customEmojis = new State<>(new ArrayList<>());

    public void loadCustomEmoji() {
        // Gives null when nothing has been stored under this user's key yet.
        String json = prefs().getString(userKey(), null);
        List<CustomEmoji> list = json == null ? null
                : new com.google.gson.Gson().fromJson(json, new TypeToken<List<CustomEmoji>>() { }.getType());
        // A missing key, or a stored JSON null that Gson decodes to null, becomes an empty list,
        // so val() is not null after a load.
        customEmojis.setValue(list == null ? new ArrayList<>() : list);
    }

    /** Saves a picture (its address and its preview's) as the user's newest emoji. */
    public void addCustomEmoji(String sourceUrl, String thumbnailUrl) {
        // Reloading makes the append work on the stored list rather than on whatever customEmojis
        // held before.
        loadCustomEmoji();
        List<CustomEmoji> list = customEmojis.val();
        list.add(new CustomEmoji(sourceUrl, thumbnailUrl));
        // The new emoji goes to the end of the list; apply() writes in the background while the
        // value is published at once.
        prefs().edit().putString(userKey(), new com.google.gson.Gson().toJson(list)).apply();
        customEmojis.setValue(list);
    }

    private static SharedPreferences prefs() {
        return BaseApp.inst().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String userKey() {
        // String.valueOf turns a null id into the text "null" instead of throwing.
        return String.valueOf(OpenIMClient.getInstance().getLoginUserID());
    }
}
