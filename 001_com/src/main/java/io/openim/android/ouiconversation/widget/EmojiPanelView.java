/*
 * Builds a two-tab emoji picker that inflates its own layout and drives two RecyclerView grids: a
 * 7-column grid of Unicode emoji strings and a 4-column grid of custom emoji images. Tapping a
 * Unicode emoji inserts it into an attached EditText at the cursor, and the delete button sends a
 * backspace key press to that same EditText. The Unicode list stays empty until the face tab is
 * first shown, either by tapping it or through resetToEmojiTab. The custom grid stays empty until
 * observeCustomEmojis delivers data, which always follows an add-button entry; custom-emoji and
 * add taps go to host-set listeners.
 */
package io.openim.android.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vanniktech.emoji.EmojiTextView;

import io.openim.android.ouicore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Emoji panel with two tabs:
 *   Tab 1 (face icon)     -> Full emoji list
 *   Tab 2 (custom icon)   -> Custom emojis, led by a + button to add one
 */
public class EmojiPanelView extends LinearLayout {

    /**
     * Backing list for EmojiAdapter; it stays empty until ensureEmojisLoaded fills it once.
     */
    private final List<String> emojiList = new ArrayList<>();

    /**
     * Mixed list read by CustomEmojiAdapter: an Integer drawable resource for the add button at
     * position 0, followed by CustomEmoji entries; binding branches on the runtime type.
     */
    private final List<Object> customEmojiItems = new ArrayList<>();

    /**
     * Target for inserts and backspaces; while null, emoji taps and the delete button do nothing.
     */
    private EditText editText;
    private RecyclerView emojiGrid;
    private RecyclerView customEmojiGrid;
    private ImageView tabEmoji;
    private ImageView tabCustom;
    private ImageView deleteBtn;
    private OnCustomEmojiClickListener customEmojiClickListener;
    private OnAddEmojiClickListener addEmojiClickListener;
    /**
     * Guards ensureEmojisLoaded so the fixed list is appended only once, however often the face
     * tab is selected.
     */
    private boolean emojisLoaded = false;

    public EmojiPanelView(Context context) {
        super(context);
        init(context);
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.theme_bg2);

        // Inflation must come before the findViewById calls below, since the grids, tabs and
        // delete button live in this inflated layout with this view as parent.
        LayoutInflater.from(context).inflate(io.openim.android.ouiconversation.R.layout.layout_emoji_panel, this, true);

        emojiGrid = findViewById(io.openim.android.ouiconversation.R.id.emojiGrid);
        customEmojiGrid = findViewById(io.openim.android.ouiconversation.R.id.customEmojiGrid);
        tabEmoji = findViewById(io.openim.android.ouiconversation.R.id.tabEmoji);
        tabCustom = findViewById(io.openim.android.ouiconversation.R.id.tabCustom);
        deleteBtn = findViewById(io.openim.android.ouiconversation.R.id.deleteBtn);

        loadEmojis();
        // Adapters are attached here while their lists are still empty; later fills rely on these
        // adapters being present to call notifyDataSetChanged.
        setupEmojiGrid();
        setupCustomEmojiGrid();
        setupTabs();
        setupDeleteButton();
    }

    private void loadEmojis() {
        // Will populate on demand when face tab is selected
    }

    private void ensureEmojisLoaded() {
        // The flag is set before the list is filled, so a repeated call returns at once and never
        // duplicates entries.
        if (emojisLoaded) return;
        emojisLoaded = true;
        String[] emojis = {
                "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83E\uDD23", "\uD83D\uDE05", // 😀😁😂🤣😅
                "\uD83D\uDE0A", "\uD83D\uDE42", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83E\uDD70", // 😊🙂😉😍🥰
                "\uD83D\uDE18", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83E\uDD29", "\uD83E\uDD73", // 😘😋😎🤩🥳
                "\uD83D\uDE0F", "\uD83E\uDD17", "\uD83D\uDE0C", "\uD83D\uDE34", "\u263A\uFE0F",   // 😏🤗😌😴☺️
                "\uD83D\uDE1C", "\uD83E\uDD2A", "\uD83D\uDE1D", "\uD83D\uDE1B", "\uD83E\uDD2D",   // 😜🤪😝😛🤭
                "\uD83E\uDD2B", "\uD83E\uDD10", "\uD83D\uDE44", "\uD83D\uDE2C", "\uD83E\uDD71", // 🤫🤐🙄😬🥱
                "\uD83D\uDE36", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83E\uDD14", "\uD83E\uDD25",   // 😶😐😑🤔🤥
                "\uD83D\uDE12", "\uD83D\uDE15", "\uD83E\uDD28", "\uD83E\uDDD0", "\uD83E\uDD2F",   // 😒😕🤨🧐🤯
                "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE24", "\uD83D\uDE20", "\uD83D\uDE21",   // 😢😭😤😠😡
                "\uD83E\uDD2C", "\uD83D\uDE14", "\uD83D\uDE1F", "\uD83D\uDE41", "\uD83D\uDE23",   // 🤬😔😟🙁😣
                "\uD83D\uDE16", "\uD83D\uDE2B", "\uD83D\uDE29", "\uD83E\uDD7A", "\uD83D\uDE28",   // 😖😫😩🥺😨
                "\uD83D\uDE31", "\uD83D\uDE33", "\uD83E\uDD76", "\uD83E\uDD75", "\uD83D\uDE1E",   // 😱😳🥶🥵😞
                "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4C", "\uD83D\uDE4F",   // 👍👎👏🙌🙏
                "\uD83D\uDC4B", "\uD83E\uDD1D", "\u270C\uFE0F", "\uD83E\uDD1E", "\uD83D\uDC4C",   // 👋🤝✌️🤞👌
                "\uD83E\uDD19", "\uD83D\uDCAA", "\uD83D\uDC4A", "\u270A", "\uD83E\uDD1B",           // 🤙💪👊✊🤛
                "\uD83E\uDD1C", "\u261D\uFE0F", "\uD83D\uDC46", "\uD83D\uDC47", "\uD83E\uDD1A",     // 🤜☝️👆👇🤚
                "\uD83E\uDD22", "\uD83E\uDD2E", "\uD83E\uDD27", "\uD83D\uDE37", "\uD83E\uDD12",   // 🤢🤮🤧😷🤒
                "\uD83E\uDD15", "\uD83E\uDD74", "\uD83D\uDE35", "\uD83D\uDC80", "\uD83E\uDD21",   // 🤕🥴😵💀🤡
                "\u2764\uFE0F", "\uD83D\uDC94", "\uD83D\uDC95", "\uD83D\uDC96", "\uD83D\uDC97",   // ❤️💔💕💖💗
                "\uD83D\uDC98", "\uD83D\uDC99", "\uD83D\uDC9A", "\uD83D\uDC9B", "\uD83D\uDC9C",   // 💘💙💚💛💜
                "\uD83C\uDF89", "\uD83C\uDF8A", "\uD83C\uDF81", "\uD83C\uDF82", "\uD83C\uDF39",   // 🎉🎊🎁🎂🌹
                "\u2B50", "\u2728", "\uD83D\uDCAF", "\uD83D\uDD25", "\uD83D\uDCA9",               // ⭐✨💯🔥💩
                "\uD83D\uDC36", "\uD83D\uDC31", "\uD83D\uDC2D", "\uD83D\uDC30", "\uD83E\uDD8A",   // 🐶🐱🐭🐰🦊
                "\uD83D\uDC3B", "\uD83D\uDC3C", "\uD83D\uDC2F", "\uD83E\uDD81", "\uD83D\uDC2E",   // 🐻🐼🐯🦁🐮
                "\uD83C\uDF4E", "\uD83C\uDF4C", "\uD83C\uDF54", "\uD83C\uDF55", "\uD83C\uDF5F",   // 🍎🍌🍔🍕🍟
                "\uD83C\uDF63", "\uD83C\uDF70", "\uD83C\uDF66", "\uD83C\uDF69", "\uD83C\uDF7A",   // 🍣🍰🍦🍩🍺
                "\u26BD", "\uD83C\uDFC0", "\uD83C\uDFC8", "\u26BE", "\uD83C\uDFBE",               // ⚽🏀🏈⚾🎾
                "\uD83C\uDFD0", "\uD83C\uDFD3", "\uD83C\uDFF8", "\uD83C\uDFB1", "\u26F3"           // 🏐🏓🏸🎱⛳
        };
        Collections.addAll(emojiList, emojis);
        // The adapter is already attached by setupEmojiGrid at this point, so the notify makes the
        // grid show the newly added entries.
        if (emojiGrid.getAdapter() != null) {
            emojiGrid.getAdapter().notifyDataSetChanged();
        }
    }

    private void setupEmojiGrid() {
        // Seven columns per row; each cell's height is fixed by EmojiAdapter and its width is the
        // column width.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 7);
        emojiGrid.setLayoutManager(grid);
        emojiGrid.setAdapter(new EmojiAdapter());
    }

    private void setupCustomEmojiGrid() {
        // Four columns, with cells kept square by the overridden onMeasure in CustomEmojiAdapter.
        GridLayoutManager grid = new GridLayoutManager(getContext(), 4);
        customEmojiGrid.setLayoutManager(grid);
        customEmojiGrid.setAdapter(new CustomEmojiAdapter());
    }

    private void setupTabs() {
        tabEmoji.setOnClickListener(v -> switchToEmojiTab());
        tabCustom.setOnClickListener(v -> switchToCustomTab());
    }

    /** Resets the panel to the emoji tab. */
    public void resetToEmojiTab() {
        switchToEmojiTab();
    }

    private void switchToEmojiTab() {
        // This is the only path that fills the Unicode list, so the face grid is blank until this
        // tab is shown at least once.
        ensureEmojisLoaded();
        tabEmoji.setImageResource(io.openim.android.ouiconversation.R.mipmap.ic_chat_face2);
        tabCustom.setImageResource(io.openim.android.ouiconversation.R.mipmap.ic_custom_emoji);
        emojiGrid.setVisibility(VISIBLE);
        customEmojiGrid.setVisibility(GONE);
        // Scroll to top of emoji list
        emojiGrid.scrollToPosition(0);
    }

    private void switchToCustomTab() {
        // The two tab icons swap between their selected and unselected images so only the active
        // tab appears highlighted.
        tabEmoji.setImageResource(io.openim.android.ouiconversation.R.mipmap.ic_chat_face);
        tabCustom.setImageResource(io.openim.android.ouiconversation.R.mipmap.ic_custom_emoji2);
        emojiGrid.setVisibility(GONE);
        customEmojiGrid.setVisibility(VISIBLE);
        // Scroll to top to show the + button (first position)
        customEmojiGrid.scrollToPosition(0);
    }

    private void setupDeleteButton() {
        deleteBtn.setOnClickListener(v -> {
            if (editText != null) {
                // Sending a full down/up pair lets the EditText's own key handling perform the
                // backspace at the cursor instead of this code editing the text directly.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setCustomEmojiClickListener(OnCustomEmojiClickListener listener) {
        this.customEmojiClickListener = listener;
    }

    public void setAddEmojiClickListener(OnAddEmojiClickListener listener) {
        this.addEmojiClickListener = listener;
    }

    /** Observes the custom emojis of CustomEmojiVM with the given LifecycleOwner and triggers their load. */
    public void observeCustomEmojis(androidx.lifecycle.LifecycleOwner owner) {
        try {
            io.openim.android.ouiconversation.vm.CustomEmojiVM vm =
                    io.openim.android.ouicore.base.vm.injection.Easy.find(
                            io.openim.android.ouiconversation.vm.CustomEmojiVM.class);
            // Each emission rebuilds the list from scratch, so the grid always mirrors the latest
            // value; a null value leaves only the add button.
            vm.customEmojis.observe(owner, emojis -> {
                customEmojiItems.clear();
                // Adding the add icon first on every rebuild keeps it at position 0, which
                // switchToCustomTab scrolls to.
                customEmojiItems.add(R.mipmap.ic_add3); // + button first
                if (emojis != null) {
                    customEmojiItems.addAll(emojis);
                }
                if (customEmojiGrid.getAdapter() != null) {
                    customEmojiGrid.getAdapter().notifyDataSetChanged();
                }
            });
            // Trigger initial load
            vm.loadCustomEmoji();
        } catch (Exception e) {
            // Any exception from the lookup, observing or loading is only printed; the custom grid
            // then keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    private void insertEmoji(String emoji) {
        if (editText == null) return;
        // getSelectionStart returns -1 when the EditText has no cursor, so it is clamped to 0. The
        // emoji is inserted at the selection start without replacing any selected text.
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, emoji);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with round-half-up; for example, 46 dp at density 2.75 gives 126.5
        // + 0.5 = 127.0, which is cast to 127 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // ===== Emoji Adapter =====

    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiVH> {

        @NonNull
        @Override
        public EmojiVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are built in code rather than inflated; EmojiTextView draws the emoji at the
            // given emoji size rather than relying on the font alone.
            EmojiTextView view = new EmojiTextView(parent.getContext());
            int size = dp2px(46);
            int emojiSize = dp2px(32);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setGravity(android.view.Gravity.CENTER);
            // Text size is in sp, while the emoji size set on the next line is the 32 dp converted
            // to pixels above.
            view.setTextSize(28);
            view.setEmojiSize(emojiSize);
            return new EmojiVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull EmojiVH holder, int position) {
            String emoji = emojiList.get(position);
            EmojiTextView tv = (EmojiTextView) holder.itemView;
            tv.setText(emoji);
            // The listener is reassigned on every bind because recycled views would otherwise
            // insert the emoji from their previous position.
            tv.setOnClickListener(v -> insertEmoji(emoji));
        }

        @Override
        public int getItemCount() {
            return emojiList.size();
        }

        public class EmojiVH extends RecyclerView.ViewHolder {
            public EmojiVH(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    // ===== Custom Emoji Adapter =====

    public class CustomEmojiAdapter extends RecyclerView.Adapter<CustomEmojiAdapter.CustomVH> {

        @NonNull
        @Override
        public CustomVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext()) {
                @Override
                public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Force square cells: width drives height
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(dp2px(4), dp2px(4), dp2px(4), dp2px(4));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new CustomVH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomVH holder, int position) {
            Object item = customEmojiItems.get(position);
            ImageView imgView = (ImageView) holder.itemView;
            // Padding is set again on bind so every recycled view shows the same 4 dp inset.
            imgView.setPadding(dp2px(4), dp2px(4), dp2px(4), dp2px(4));

            if (item instanceof Integer) {
                // The + icon
                Glide.with(getContext()).clear(imgView);
                imgView.setImageResource((Integer) item);
                imgView.setOnClickListener(v -> {
                    if (addEmojiClickListener != null) {
                        addEmojiClickListener.onAddEmojiClick();
                    }
                });
            } else if (item instanceof io.openim.android.ouicore.entity.CustomEmoji) {
                io.openim.android.ouicore.entity.CustomEmoji emoji =
                        (io.openim.android.ouicore.entity.CustomEmoji) item;
                // Prefer the thumbnail for preview, fall back to the source
                String previewUrl = emoji.getThumbnailUrl();
                // The thumbnail is used when present; a null or empty thumbnail falls back to the
                // source URL.
                if (previewUrl == null || previewUrl.isEmpty()) previewUrl = emoji.getSourceUrl();
                Glide.with(getContext())
                        .load(previewUrl)
                        .centerCrop()
                        .into(imgView);
                // Each bind sets a new click listener so a recycled cell reports the emoji now
                // shown, not one from an earlier position.
                imgView.setOnClickListener(v -> {
                    if (customEmojiClickListener != null) {
                        customEmojiClickListener.onCustomEmojiClick(emoji);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return customEmojiItems.size();
        }

        public class CustomVH extends RecyclerView.ViewHolder {
            public CustomVH(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    // ===== Listener interfaces =====

    public interface OnAddEmojiClickListener {
        /**
         * Called when the add cell at position 0 of the custom grid is tapped, if a listener has
         * been set.
         */
        void onAddEmojiClick();
    }

    public interface OnCustomEmojiClickListener {
        /**
         * Receives the CustomEmoji bound to the tapped cell; if no listener is set, the tap is
         * ignored.
         */
        void onCustomEmojiClick(io.openim.android.ouicore.entity.CustomEmoji emoji);
    }
}
