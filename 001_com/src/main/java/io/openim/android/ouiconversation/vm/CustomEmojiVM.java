package io.openim.android.ouiconversation.vm;

import android.content.Context;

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
        String json = BaseApp.inst().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(String.valueOf(OpenIMClient.getInstance().getLoginUserID()), null);
        List<CustomEmoji> list = json == null ? null
                : new com.google.gson.Gson().fromJson(json, new TypeToken<List<CustomEmoji>>() { }.getType());
        customEmojis.setValue(list == null ? new ArrayList<>() : list);
    }
}
