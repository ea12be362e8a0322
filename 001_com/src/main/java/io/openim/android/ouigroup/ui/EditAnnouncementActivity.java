/*
 * Screen for editing a group announcement. It pre-fills the text from an intent extra and shows a
 * live count against 500. On save it passes the trimmed text to the shared GroupVM's update call
 * and then closes. The context setup applies the locale from LanguageUtil and pins font scale to
 * 1.0, so the system font size does not resize this screen.
 */
package io.openim.android.ouigroup.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.utils.LanguageUtil;
import io.openim.android.ouicore.vm.GroupVM;

/**
 * 编辑群公告页面
 */
public class EditAnnouncementActivity extends AppCompatActivity {

    /**
     * Intent extra key for the current announcement. If it is absent, the field starts empty and
     * the counter keeps its layout text.
     */
    public static final String EXTRA_CONTENT = "announcement_content";

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Resets to the base resources' configuration, keeping only the incoming uiMode and a
        // nonzero density; a density of 0 means unset, so the base value stays.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            int densityDpi = overrideConfiguration.densityDpi;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
            if (densityDpi != 0) {
                overrideConfiguration.densityDpi = densityDpi;
            }
            overrideConfiguration.fontScale = 1.0f;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so resources later load with this locale and the fixed font scale.
        Context context = LanguageUtil.getNewLocalContext(newBase);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(context.createConfigurationContext(configuration));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(io.openim.android.ouigroup.R.layout.activity_edit_announcement);

        EditText editContent = findViewById(io.openim.android.ouigroup.R.id.editContent);
        TextView charCount = findViewById(io.openim.android.ouigroup.R.id.charCount);
        TextView btnSave = findViewById(io.openim.android.ouigroup.R.id.btnSave);

        // 从 Intent 读取现有公告内容并预填到输入框
        String existingContent = getIntent().getStringExtra(EXTRA_CONTENT);
        if (existingContent != null) {
            editContent.setText(existingContent);
            // Puts the cursor after the pre-filled text, for example at index 120 for a
            // 120-character announcement.
            editContent.setSelection(existingContent.length());
            // A 120-character announcement shows "120/500". The count is only displayed; no length
            // limit is enforced here.
            charCount.setText(existingContent.length() + "/500");
        }

        // 字符计数监听
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters, while save trims, so the shown count can exceed
                // what is sent.
                charCount.setText(s.length() + "/500");
            }
        });

        // 保存按钮
        btnSave.setOnClickListener(v -> {
            // An empty result is still sent.
            String content = editContent.getText().toString().trim();
            try {
                // GroupVM must already be registered with Easy. Any exception from the lookup or
                // the update is caught and its message is toasted.
                GroupVM groupVM = Easy.find(GroupVM.class);
                groupVM.UPDATEGroup(groupVM.groupId, null, null, content, null, null);
                // Shown as soon as the call returns without throwing.
                Toast.makeText(EditAnnouncementActivity.this, getString(R.string.push_succ), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(EditAnnouncementActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The screen closes in both the success and exception cases.
            finish();
        });

        // 返回按钮
        findViewById(io.openim.android.ouigroup.R.id.back).setOnClickListener(v -> finish());
    }
}
