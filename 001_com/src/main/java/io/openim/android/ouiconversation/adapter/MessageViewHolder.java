/*
 * Builds and binds the chat list's rows. createViewHolder picks a holder class from the view type:
 * notices get NotificationMsgView, and every other holder extends MsgViewHolder. MsgViewHolder's
 * bindData shows the time label and decides the side by comparing the sender with the logged-in
 * user. It inflates that side's stub once, lets the subclass fill it through bindLeft or
 * bindRight, and then wires the chat-screen check box and long press. Taps open a profile, the
 * media viewer, the voice player, the merged-history list or a red packet. Preview mode, read from
 * the adapter, turns some taps off and hides ads.
 */
package io.openim.android.ouiconversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.flyjingfish.openimagelib.OpenImage;
import com.flyjingfish.openimagelib.beans.OpenImageUrl;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import io.openim.android.ouiconversation.R;
import io.openim.android.ouiconversation.databinding.LayoutMsgAdLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgAdRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgFileLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgFileRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgImgLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgImgRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgMergerLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgMergerRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgRedPacketLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgRedPacketRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgTxtLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgTxtRightBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgVoiceLeftBinding;
import io.openim.android.ouiconversation.databinding.LayoutMsgVoiceRightBinding;
import io.openim.android.ouiconversation.ui.ChatActivity;
import io.openim.android.ouiconversation.ui.ChatMediaPreviewActivity;
import io.openim.android.ouiconversation.ui.MergerMsgListActivity;
import io.openim.android.ouiconversation.widget.ExoVideoFragmentCreate;
import io.openim.android.ouicore.entity.CustomEmoji;
import io.openim.android.ouicore.entity.MsgExpand;
import io.openim.android.ouicore.im.CustomMsgParser;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.services.ChatAdService;
import io.openim.android.ouicore.voice.SPlayer;
import io.openim.android.ouicore.widget.AvatarImage;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.VideoElem;

/**
 * The rows of the chat list. Every row is layout_msg: a time label above the message, which is
 * drawn in the left stub for others' messages and in the right stub for one's own.
 */
public class MessageViewHolder {

    /**
     * Explicit cases win over the threshold in default, so 1101, 1103 and 1199 get their own
     * holders although they are 1000 or more. Any other type from 1000 up, such as 1050, becomes a
     * notice row, and any other type below 1000, such as 106, becomes a text row.
     */
    public static RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 101:
            case 114:
            case 1199:
                return new TXTView(parent);
            case 102:
            case 104:
            case 115:
                return new IMGView(parent);
            case 103:
                return new VoiceView(parent);
            case 105:
                return new FileView(parent);
            case 107:
                return new MergeView(parent);
            case 1101:
                return new RedPacketView(parent);
            case 1103:
                return new AdView(parent);
            default:
                // 1102 (red packet claimed) and the group notices (1000 and up) are one centred line
                return viewType >= 1000 ? new NotificationMsgView(parent) : new TXTView(parent);
        }
    }

    /**
     * The side of each row depends on this: a message whose sender ID equals it is drawn on the
     * right.
     */
    private static String loginUserID() {
        return OpenIMClient.getInstance().getLoginUserID();
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity; a chain
     * that ends first, or a null context, gives null. A view inflated with a theme wrapper around
     * ChatActivity therefore still finds ChatActivity.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The label is read from a MsgExpand ext only; with any other ext, or with no label, the view
     * is hidden. The text is set even then, so a recycled row drops the previous message's label.
     */
    private static void bindTime(LayoutMsgBinding binding, Message message) {
        String label = message.getExt() instanceof MsgExpand ? ((MsgExpand) message.getExt()).timeLabel : null;
        binding.notice.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        binding.notice.setText(label);
    }

    /** A centred notice: group changes and red packets being claimed. */
    public static class NotificationMsgView extends RecyclerView.ViewHolder {
        private final LayoutMsgBinding binding;

        public NotificationMsgView(@NonNull ViewGroup parent) {
            this(LayoutMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        /**
         * Notice rows take no part in multi-select, so the check box is hidden here once and never
         * shown again.
         */
        private NotificationMsgView(LayoutMsgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.choose.setVisibility(View.GONE);
        }

        public void bindData(Message message) {
            // The time-label view carries the notice text itself, so a notice row shows no
            // separate time and never inflates its side stubs.
            binding.notice.setVisibility(View.VISIBLE);
            binding.notice.setText(IMUtil.getMsgParse(message));
        }
    }

    /**
     * A message row. The stub of the side the message is on is inflated on first use and bound
     * by bindLeft or bindRight.
     */
    public abstract static class MsgViewHolder extends RecyclerView.ViewHolder {
        protected final LayoutMsgBinding binding;
        /**
         * Set by setMessageAdapter; while it is null, isPreview answers false.
         */
        protected MessageAdapter messageAdapter;
        protected RecyclerView recyclerView;
        protected Message message;
        /**
         * Each side's inflated view, null until that side is first needed. Once set it is kept for
         * the holder's life, because a ViewStub can be inflated only once.
         */
        private View left;
        private View right;

        protected MsgViewHolder(@NonNull ViewGroup parent) {
            this(LayoutMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private MsgViewHolder(LayoutMsgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Hidden by default; bindChat decides on every bind whether multi-select shows it.
            binding.choose.setVisibility(View.GONE);
        }

        protected abstract int getLeftInflatedId();

        protected abstract int getRightInflatedId();

        /**
         * Called on each bind with the same cached view, so an override must set every view it
         * touches, or the row shows the last message's data.
         */
        protected abstract void bindLeft(View itemView, Message message);

        protected abstract void bindRight(View itemView, Message message);

        public void setMessageAdapter(MessageAdapter messageAdapter) {
            this.messageAdapter = messageAdapter;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        protected boolean isPreview() {
            return messageAdapter != null && messageAdapter.isPreviewMode();
        }

        /**
         * Order matters: the message and time are set first, then the side is chosen, the stub
         * inflated if needed and bound by the subclass, and only then does bindChat look up the
         * bubble inside it. TextUtils.equals treats two nulls as equal, so with no sender ID and
         * no logged-in user the row goes right. A holder recycled from one side to the other ends
         * up with both stubs inflated and the unused one gone.
         */
        public void bindData(Message message, int position) {
            this.message = message;
            bindTime(binding, message);
            boolean own = TextUtils.equals(message.getSendID(), loginUserID());
            if (own) {
                if (right == null) right = inflate(binding.right, getRightInflatedId());
                right.setVisibility(View.VISIBLE);
                if (left != null) left.setVisibility(View.GONE);
                bindRight(right, message);
            } else {
                if (left == null) left = inflate(binding.left, getLeftInflatedId());
                left.setVisibility(View.VISIBLE);
                if (right != null) right.setVisibility(View.GONE);
                bindLeft(left, message);
            }
            bindChat(own ? right : left, own, message);
        }

        /** The bubble that a long press opens the message menu on. */
        protected View bubble(View side, boolean own) {
            return side.findViewById(own ? R.id.content2 : R.id.content);
        }

        /**
         * In the chat screen: a long press on the bubble opens the message menu, and in its
         * multi-select mode a check box marks the chosen messages.
         */
        private void bindChat(View side, boolean own, Message message) {
            Activity activity = activityOf(itemView.getContext());
            ChatActivity chat = activity instanceof ChatActivity ? (ChatActivity) activity : null;
            MsgExpand expand = (MsgExpand) IMUtil.buildExpandInfo(message).getExt();
            binding.choose.setVisibility(chat != null && chat.isMultipleSelect() ? View.VISIBLE : View.GONE);
            // The listener is cleared before setChecked, so restoring this message's choice can't
            // fire the listener left from the row's previous message and write into that message's
            // MsgExpand.
            binding.choose.setOnCheckedChangeListener(null);
            binding.choose.setChecked(expand.isChoice);
            // The choice lives in the message's MsgExpand, not in the row, so it survives
            // recycling and is restored by the setChecked above.
            binding.choose.setOnCheckedChangeListener((box, checked) -> expand.isChoice = checked);
            // Returning true consumes the long press, so no click fires after it.
            bubble(side, own).setOnLongClickListener(chat == null ? null : v -> {
                chat.showMessageMenu(v, message);
                return true;
            });
        }

        /**
         * The stub replaces itself with the inflated layout, which is why callers keep the result
         * and don't inflate again.
         */
        private static View inflate(ViewStub stub, int layout) {
            stub.setLayoutResource(layout);
            return stub.inflate();
        }

        /** The sender's avatar and, in a group, name; a tap on the avatar opens their profile. */
        protected void bindSender(AvatarImage avatar, TextView nickName, Message message) {
            avatar.load(message.getSenderFaceUrl(), message.getSenderNickname());
            boolean group = !TextUtils.isEmpty(message.getGroupID());
            if (nickName != null) {
                nickName.setVisibility(group ? View.VISIBLE : View.GONE);
                nickName.setText(message.getSenderNickname());
            }
            avatar.setOnClickListener(isPreview() ? null : v -> ARouter.getInstance()
                    .build("/main/PersonDetailActivity")
                    .withString("Id", message.getSendID())
                    .withString("group_id", group ? message.getGroupID() : null)
                    .navigation(v.getContext()));
        }
    }

    /** Text, quote replies and custom messages shown by their description. */
    public static class TXTView extends MsgViewHolder {
        public TXTView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_txt_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_txt_right;
        }

        /**
         * Null without an at-text element, which hides the quote box; otherwise the parsed text of
         * the quoted message.
         */
        private static String quote(Message message) {
            return message.getAtTextElem() == null ? null
                    : IMUtil.getMsgParse(message.getAtTextElem().getQuoteMessage());
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgTxtLeftBinding v = LayoutMsgTxtLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            v.content.setText(IMUtil.getMsgParse(message));
            String quote = quote(message);
            v.quoteLy1.setVisibility(TextUtils.isEmpty(quote) ? View.GONE : View.VISIBLE);
            v.quoteContent1.setText(quote);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgTxtRightBinding v = LayoutMsgTxtRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            v.content2.setText(IMUtil.getMsgParse(message));
            String quote = quote(message);
            v.quoteLy2.setVisibility(TextUtils.isEmpty(quote) ? View.GONE : View.VISIBLE);
            v.quoteContent2.setText(quote);
            // Only one's own messages show a send state.
            v.sendState2.setSendState(message.getStatus());
        }
    }

    /** A picture, a saved emoji or a video (its cover with a play mark); a tap opens the media viewer. */
    public static class IMGView extends MsgViewHolder {
        public IMGView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_img_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_img_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgImgLeftBinding v = LayoutMsgImgLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindMedia(v.content, v.playBtn, v.durationLeft, message);
            // The left side has no upload state, so its progress ring is always hidden.
            v.circleBar.setVisibility(View.GONE);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgImgRightBinding v = LayoutMsgImgRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            bindMedia(v.content2, v.playBtn2, v.duration2, message);
            // Status 1 is what this code treats as uploading: the ring and mask show, and the ring
            // takes MsgExpand.sendProgress when the ext is a MsgExpand.
            boolean uploading = message.getStatus() == 1;
            v.circleBar2.setVisibility(uploading ? View.VISIBLE : View.GONE);
            v.mask2.setVisibility(uploading ? View.VISIBLE : View.GONE);
            if (uploading && message.getExt() instanceof MsgExpand)
                v.circleBar2.setProgress(((MsgExpand) message.getExt()).sendProgress);
            v.sendState2.setSendState(message.getStatus());
        }

        private void bindMedia(ImageView content, ImageView playBtn, TextView duration, Message message) {
            // Worked out once per bind and captured by the click listener, so the viewer opens the
            // same URLs the thumbnail used.
            MediaUrl media = MediaUrl.of(message);
            boolean video = message.getContentType() == 104;
            playBtn.setVisibility(video ? View.VISIBLE : View.GONE);
            duration.setVisibility(video ? View.VISIBLE : View.GONE);
            if (video && message.getVideoElem() != null) {
                long s = message.getVideoElem().getDuration();
                // The duration is read as seconds and shown as m:ss with minutes uncapped: 125
                // gives 2:05 and 3725 gives 62:05. Locale.ROOT keeps the digits ASCII.
                duration.setText(String.format(java.util.Locale.ROOT, "%d:%02d", s / 60, s % 60));
            }
            // Glide ties the request to the ImageView, so a new load on a recycled row replaces
            // the old one.
            Glide.with(content).load(media.getImageUrl()).into(content);
            // The viewer gets a one-item list opened at index 0, ExoVideoFragmentCreate for video
            // playback, and ChatMediaPreviewActivity as its screen.
            content.setOnClickListener(v -> OpenImage.with(v.getContext())
                    .setImageUrlList(Collections.singletonList(media))
                    .setClickPosition(0)
                    .setVideoFragmentCreate(new ExoVideoFragmentCreate())
                    .setOpenImageActivityCls(ChatMediaPreviewActivity.class)
                    .show());
        }
    }

    /** A picture or video of a message as the media viewer takes it. */
    static class MediaUrl implements OpenImageUrl {
        private final String imageUrl;
        private final String videoUrl;

        MediaUrl(String imageUrl, String videoUrl) {
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
        }

        /** Uploaded URLs first, local files while the upload is pending. */
        static MediaUrl of(Message message) {
            VideoElem video = message.getVideoElem();
            if (message.getContentType() == 104 && video != null) {
                return new MediaUrl(firstOf(video.getSnapshotUrl(), video.getSnapshotPath()),
                        firstOf(video.getVideoUrl(), video.getVideoPath()));
            }
            if (message.getContentType() == 115 && message.getFaceElem() != null) {
                CustomEmoji emoji = new Gson().fromJson(message.getFaceElem().getData(), CustomEmoji.class);
                // Gson gives null for null data, so emoji can be null, and the image URL with it.
                return new MediaUrl(emoji == null ? null : emoji.getSourceUrl(), null);
            }
            PictureElem picture = message.getPictureElem();
            if (picture == null) return new MediaUrl(null, null);
            String url = picture.getBigPicture() != null ? picture.getBigPicture().getUrl() : null;
            return new MediaUrl(firstOf(url, picture.getSourcePath()), null);
        }

        /**
         * b is taken when a is null or empty, so a null big-picture URL falls back to the source
         * path.
         */
        private static String firstOf(String a, String b) {
            return TextUtils.isEmpty(a) ? b : a;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /** A voice message: its seconds; a tap plays it. */
    public static class VoiceView extends MsgViewHolder {
        public VoiceView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_voice_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_voice_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgVoiceLeftBinding v = LayoutMsgVoiceLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindVoice(v.voiceBubble, v.voiceDuration, message);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgVoiceRightBinding v = LayoutMsgVoiceRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            bindVoice(v.voiceBubble2, v.voiceDuration2, message);
            v.sendState2.setSendState(message.getStatus());
        }

        @Override
        protected View bubble(View side, boolean own) {
            // The long-press target is the voice bubble, not a content view.
            return side.findViewById(own ? R.id.voiceBubble2 : R.id.voiceBubble);
        }

        private void bindVoice(View bubble, TextView duration, Message message) {
            SoundElem sound = message.getSoundElem();
            if (sound == null) return;
            // The duration is the format argument of the im_voice_duration string.
            duration.setText(duration.getContext().getString(R.string.im_voice_duration, sound.getDuration()));
            // Plays the uploaded URL when there is one, else the local recording path, so a
            // message that is still sending can be played.
            bubble.setOnClickListener(v -> SPlayer.instance().play(
                    TextUtils.isEmpty(sound.getSourceUrl()) ? sound.getSoundPath() : sound.getSourceUrl()));
        }
    }

    /** A file: its name and size. */
    public static class FileView extends MsgViewHolder {
        public FileView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_file_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_file_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgFileLeftBinding v = LayoutMsgFileLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindFile(v.fileName, v.fileSize, message);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgFileRightBinding v = LayoutMsgFileRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            bindFile(v.fileName2, v.fileSize2, message);
            v.sendState2.setSendState(message.getStatus());
        }

        @Override
        protected View bubble(View side, boolean own) {
            // The long-press target is the whole file bubble.
            return side.findViewById(own ? R.id.fileBubble2 : R.id.fileBubble);
        }

        private void bindFile(TextView name, TextView size, Message message) {
            if (message.getFileElem() == null) return;
            name.setText(message.getFileElem().getFileName());
            // formatShortFileSize turns the byte count into a short, readable size with a unit,
            // for the context's locale.
            size.setText(Formatter.formatShortFileSize(size.getContext(), message.getFileElem().getFileSize()));
        }
    }

    /** Forwarded chat history: its title and summary lines; a tap lists the messages. */
    public static class MergeView extends MsgViewHolder {
        public MergeView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_merger_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_merger_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgMergerLeftBinding v = LayoutMsgMergerLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindMerge(v.content, v.mergerTitle, v.mergerSummary, message);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgMergerRightBinding v = LayoutMsgMergerRightBinding.bind(itemView);
            // The right merge layout has no nickname view, so only the avatar is bound.
            bindSender(v.avatar2, null, message);
            bindMerge(v.content2, v.mergerTitle2, v.mergerSummary2, message);
            v.sendState2.setSendState(message.getStatus());
        }

        private void bindMerge(View content, TextView title, TextView summary, Message message) {
            if (message.getMergeElem() == null) return;
            title.setText(message.getMergeElem().getTitle());
            List<String> lines = message.getMergeElem().getAbstractList();
            // Summary lines are joined one per line; a null list shows nothing.
            summary.setText(lines == null ? "" : TextUtils.join("\n", lines));
            // This tap stays active in preview mode and opens the list with the same title and the
            // merged messages.
            content.setOnClickListener(v -> MergerMsgListActivity.start(v.getContext(),
                    message.getMergeElem().getTitle(), message.getMergeElem().getMultiMessage()));
        }
    }

    /** A red packet card; a tap opens it. */
    public static class RedPacketView extends MsgViewHolder {
        public RedPacketView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_red_packet_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_red_packet_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgRedPacketLeftBinding v = LayoutMsgRedPacketLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindCard(v.content, v.redPacketTitle, v.redPacketFooter, message);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgRedPacketRightBinding v = LayoutMsgRedPacketRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            bindCard(v.content2, v.redPacketTitle2, v.redPacketFooter2, message);
            v.sendState2.setSendState(message.getStatus());
        }

        private void bindCard(View content, TextView title, TextView footer, Message message) {
            // A message that doesn't parse as a red packet card is left unbound.
            CustomMsgParser.RedPacketCard card = CustomMsgParser.parseRedPacket(message);
            if (card == null) return;
            title.setText(card.title);
            // The footer reads finished or open from the card's own state.
            footer.setText(card.isFinished() ? R.string.im_red_packet_finished : R.string.im_red_packet_open);
            // The route takes the card's packet and sender fields, but the sender's avatar comes
            // from the message; preview mode removes the tap.
            content.setOnClickListener(isPreview() ? null : v -> ARouter.getInstance()
                    .build("/app/redPacket/open")
                    .withString("packetId", card.packet_id)
                    .withString("senderUserId", card.sender_user_id)
                    .withString("senderNickname", card.sender_nickname)
                    .withString("senderFaceUrl", message.getSenderFaceUrl())
                    .withString("title", card.title)
                    .withString("pos", card.pos)
                    .navigation(v.getContext()));
        }
    }

    /** A feed ad placed in the chat, loaded by the app's chat ad service into the bubble. */
    public static class AdView extends MsgViewHolder {
        public AdView(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLeftInflatedId() {
            return R.layout.layout_msg_ad_left;
        }

        @Override
        protected int getRightInflatedId() {
            return R.layout.layout_msg_ad_right;
        }

        @Override
        protected void bindLeft(View itemView, Message message) {
            LayoutMsgAdLeftBinding v = LayoutMsgAdLeftBinding.bind(itemView);
            bindSender(v.avatar, v.nickName, message);
            bindAd(v.content, message);
        }

        @Override
        protected void bindRight(View itemView, Message message) {
            LayoutMsgAdRightBinding v = LayoutMsgAdRightBinding.bind(itemView);
            bindSender(v.avatar2, v.nickName2, message);
            bindAd(v.content2, message);
            v.sendState2.setSendState(message.getStatus());
        }

        private void bindAd(ViewGroup content, Message message) {
            // The service is looked up through ARouter on every bind. When none is registered for
            // the path, or in preview mode, the ad slot is hidden.
            ChatAdService service = (ChatAdService) ARouter.getInstance()
                    .build("/ChatAdService/ChatAdServiceImpl").navigation();
            if (service == null || isPreview()) {
                content.setVisibility(View.GONE);
                return;
            }
            // Shown again on each bind, since a previous ad on this recycled row may have hidden
            // it.
            content.setVisibility(View.VISIBLE);
            // The client message ID ties the ad to this message; activityOf may hand over null
            // when the row isn't inside an activity.
            service.bindFeedAd(activityOf(content.getContext()), content, message.getClientMsgID(),
                    new ChatAdService.ChatAdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdShowed() {
                        }

                        // A failed load or a closed ad hides the slot; loading and showing need
                        // nothing here.
                        @Override
                        public void onAdFailedLoad() {
                            content.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdClosed() {
                            content.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
