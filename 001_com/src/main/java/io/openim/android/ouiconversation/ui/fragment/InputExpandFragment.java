/*
 * Builds the chat input's expansion panel: a four-cell grid (album, shoot, file, red packet), and
 * turns the media or files the user picks into chat messages. Each media path follows the same
 * pattern. A placeholder message with a progress value is inserted at index 0 of vm.messages, the
 * file is uploaded through TosMediaUploader, and on success the placeholder is replaced by a
 * message built from the returned URLs. Images and generic files track their placeholders directly
 * by list index. Videos are registered with VideoUploadTaskManager, which then receives progress,
 * failure and completion. Adapter and message-list changes are made on the main thread, either
 * directly or through Common.UIHandler. Path resolution, copying and frame extraction run on
 * background threads.
 */
package io.openim.android.ouiconversation.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvivo.vshare.common.upload.TosMediaUploader;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.openim.android.ouiconversation.databinding.FragmentInputExpandBinding;
import io.openim.android.ouiconversation.databinding.ItemExpandMenuBinding;
import io.openim.android.ouiconversation.ui.ChatActivity;
import io.openim.android.ouiconversation.ui.ShootActivity;
import io.openim.android.ouiconversation.vm.ChatVM;
import io.openim.android.ouicore.adapter.RecyclerViewAdapter;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.BaseFragment;
import io.openim.android.ouicore.entity.MsgExpand;
import io.openim.android.ouicore.im.IMUtil;
import io.openim.android.ouicore.services.CallingService;
import io.openim.android.ouicore.utils.Common;
import io.openim.android.ouicore.utils.Constants;
import io.openim.android.ouicore.utils.GetFilePathFromUri;
import io.openim.android.ouicore.utils.GlideEngine;
import io.openim.android.ouicore.utils.HasPermissions;
import io.openim.android.ouicore.utils.L;
import io.openim.android.ouicore.utils.MThreadTool;
import io.openim.android.ouicore.utils.MediaFileUtil;
import io.openim.android.ouicore.utils.VideoUploadTaskManager;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.VideoElem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.hjq.permissions.permission.PermissionLists;

/**
 * vm is not declared here, so it comes from BaseFragment; every upload path dereferences it and
 * setChatVM can replace it.
 */
public class InputExpandFragment extends BaseFragment<ChatVM> {
    /**
     * Index-aligned with menuTitles and with the click switch in init; the adapter is fed this
     * list, so its size sets the number of grid cells. Adding an entry means adding an icon, a
     * title and a case together.
     */
    public static List<Integer> menuIcons = Arrays.asList(
            io.openim.android.ouicore.R.mipmap.ic_chat_photo,
            io.openim.android.ouiconversation.R.mipmap.ic_chat_shoot,
            io.openim.android.ouiconversation.R.mipmap.ic_chat_menu_file,
            io.openim.android.ouiconversation.R.mipmap.ic_input_red_packet
    );
    /**
     * The titles are resolved through BaseApp.inst() once, when the class is loaded, so the
     * application instance must exist by then.
     */
    public static List<String> menuTitles = Arrays.asList(
            BaseApp.inst().getString(io.openim.android.ouicore.R.string.album),
            BaseApp.inst().getString(io.openim.android.ouicore.R.string.shoot),
            BaseApp.inst().getString(io.openim.android.ouicore.R.string.file),
            BaseApp.inst().getString(io.openim.android.ouicore.R.string.red_packet)
    );

    /**
     * The root of this binding is used as a RecyclerView: init sets its layout manager and adapter
     * on getRoot().
     */
    FragmentInputExpandBinding binding;
    /**
     * Null until the executor task started in onCreate has run.
     */
    private HasPermissions hasStorage;
    private HasPermissions hasShoot;

    /**
     * View holder for one menu cell; its binding exposes the single menu text view that carries
     * both icon and title.
     */
    public static class ExpandHolder extends RecyclerView.ViewHolder {
        public ItemExpandMenuBinding binding;

        public ExpandHolder(@NonNull View itemView) {
            // The passed itemView only supplies a Context: a fresh ItemExpandMenuBinding root
            // becomes this holder's itemView, and the binding is then re-attached to that root.
            super(ItemExpandMenuBinding.inflate(LayoutInflater.from(itemView.getContext())).getRoot());
            binding = ItemExpandMenuBinding.bind(this.itemView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission helpers are built on the executor, so they stay null until that task
        // finishes. showMediaPicker and goToShoot check for that.
        MThreadTool.executorService.execute(() -> {
            // getActivity() is read inside the background task, so it is the activity the fragment
            // is attached to when the task runs.
            hasStorage = new HasPermissions(getActivity(), PermissionLists.getReadMediaImagesPermission(),
                    PermissionLists.getReadMediaVideoPermission());
            hasShoot = new HasPermissions(getActivity(), PermissionLists.getCameraPermission(),
                    PermissionLists.getRecordAudioPermission());
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a container; init must run before the root is returned so the grid is
        // ready when it is first shown.
        binding = FragmentInputExpandBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    /**
     * Registered as a field initializer so the registration happens while the fragment is being
     * constructed; AndroidX requires launchers to be registered before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> captureLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    res -> {
                        try {
                            if (res.getResultCode() == Activity.RESULT_OK) {
                                // Reads the selection back from the result Intent that
                                // PictureSelector delivered to this launcher.
                                List<LocalMedia> list = PictureSelector.obtainSelectorList(res.getData());
                                L.e("openIM-MediaUpload", "选择了 " + list.size() + " 个文件");
                                // 收集所有文件路径，在后台线程处理耗时操作
                                List<String> uris = new ArrayList<>();
                                // Only the path strings go to the executor, so the background task
                                // does not touch the LocalMedia objects.
                                for (LocalMedia localMedia : list) {
                                    uris.add(localMedia.getAvailablePath());
                                }

                                // 在后台线程处理文件路径获取和消息创建
                                MThreadTool.executorService.execute(() -> {
                                    // Items are processed one at a time in selection order; a
                                    // failure to resolve one item skips only that item.
                                    for (String uri : uris) {
                                        L.e("openIM-MediaUpload", "开始处理已选择媒体");
                                        // Videos are posted to the main thread because
                                        // uploadVideoAsync edits the message list and adapter
                                        // without posting.
                                        if (isVideoUri(uri)) {
                                            // ✅ 视频使用异步发送流程，避免UI卡顿
                                            String finalUri = uri;
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() -> uploadVideoAsync(finalUri));
                                            continue;
                                        }

                                        String mediaPath = null;
                                        try {
                                            // Resolves the picked URI to a local file path; an
                                            // exception leaves mediaPath null and falls through to
                                            // the string fallbacks below.
                                            mediaPath = GetFilePathFromUri.getFileAbsolutePath(getActivity(), Uri.parse(uri));
                                        } catch (Exception e) {
                                            L.e("openIM-MediaUpload", "媒体路径解析异常: " + e.getClass().getSimpleName());
                                        }
                                        if (mediaPath == null || mediaPath.isEmpty()) {
                                            if (uri.startsWith("file://")) {
                                                mediaPath = uri.substring(7);
                                            } else if (!uri.startsWith("/")) {
                                                mediaPath = Uri.parse(uri).getPath();
                                            } else {
                                                mediaPath = uri;
                                            }
                                        }
                                        L.e("openIM-MediaUpload", "媒体路径解析完成");
                                        // If every fallback still gives nothing, the item is
                                        // dropped without a message.
                                        if (mediaPath == null || mediaPath.isEmpty()) continue;

                                        // 按媒体类型分别处理
                                        if (MediaFileUtil.isImageType(mediaPath)) {
                                            L.e("openIM-MediaUpload", "识别为图片，开始压缩上传");
                                            // Called on the executor thread;
                                            // compressAndUploadImage posts its own list and
                                            // adapter changes to the main thread.
                                            compressAndUploadImage(mediaPath);
                                        } else {
                                            L.e("openIM-MediaUpload", "不支持的文件类型");
                                            // Anything that is neither a video nor an image is not
                                            // uploaded; a bracketed "unsupported type" text
                                            // message is sent in its place.
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                                                Message message = OpenIMClient.getInstance().messageManager.createTextMessage(
                                                        "[" + getString(io.openim.android.ouicore.R.string.unsupported_type) + "]");
                                                vm.sendMsg(message);
                                            });
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            L.e("openIM-MediaUpload", "处理选择结果异常: " + e.getClass().getSimpleName());
                        }
                    });

    // 拍摄结果处理
    private final ActivityResultLauncher<Intent> shootLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    res -> {
                        try {
                            // ShootActivity reports its capture through the "fileUrl" and
                            // "firstFrameUrl" extras; a cancelled shot or a null Intent does
                            // nothing.
                            if (res.getResultCode() == Activity.RESULT_OK && res.getData() != null) {
                                String fileUrl = res.getData().getStringExtra("fileUrl");
                                String firstFrameUrl = res.getData().getStringExtra("firstFrameUrl");

                                if (!TextUtils.isEmpty(fileUrl)) {
                                    // A non-empty firstFrameUrl is what marks the capture as a
                                    // video; its value is only logged, because uploadVideoAsync
                                    // extracts its own first frame.
                                    L.e("openIM-MediaUpload", "收到拍摄结果, isVideo=" + !TextUtils.isEmpty(firstFrameUrl));

                                    // 判断是视频还是图片
                                    if (!TextUtils.isEmpty(firstFrameUrl)) {
                                        // 视频 - 使用异步发送流程
                                        uploadVideoAsync(fileUrl);
                                    } else if (MediaFileUtil.isImageType(fileUrl)) {
                                        // Runs on the main thread in the result callback; the
                                        // placeholder insert is still posted, so it lands after
                                        // this callback returns.
                                        compressAndUploadImage(fileUrl);
                                    } else {
                                        L.e("openIM-MediaUpload", "拍摄结果不是图片或视频");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            L.e("openIM-MediaUpload", "处理拍摄结果异常: " + e.getClass().getSimpleName());
                        }
                    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lets the host inject the chat view model; it must be set before any menu action, because all
     * of them read vm.
     */
    public void setChatVM(ChatVM chatVM) {
        vm = chatVM;
    }

    /**
     * 压缩并上传图片，先插入占位消息
     */
    private void compressAndUploadImage(String localPath) {
        L.e("openIM-MediaUpload", "开始压缩并上传图片");
        // The local-path image message serves only as the on-screen placeholder; it is removed
        // again once the upload succeeds.
        Message message = OpenIMClient.getInstance().messageManager.createImageMessageFromFullPath(localPath);
        if (message == null) {
            L.e("openIM-MediaUpload", "createImageMessageFromFullPath 返回 null");
            return;
        }
        // 1: 发送中
        message.setStatus(1);
        // buildExpandInfo may not leave a MsgExpand in ext, so one is created if needed; the
        // bubble reads sendProgress from it.
        IMUtil.buildExpandInfo(message);
        MsgExpand expand = (MsgExpand) message.getExt();
        if (expand == null) {
            expand = new MsgExpand();
            message.setExt(expand);
        }
        // Starting at 1 rather than 0 lets the placeholder show progress from the start, while 0
        // is the value the error path writes back.
        expand.sendProgress = 1;
        // 在主线程插入占位消息
        Common.UIHandler.post(() -> {
            // The insert is posted because this method may be called from the executor thread, as
            // the album flow does.
            vm.messages.val().add(0, message);
            vm.getMessageAdapter().notifyItemInserted(0);
            vm.getIView().scrollToPosition(0);
        });

        // Every callback posts to Common.UIHandler before touching vm.messages or the adapter, so
        // list changes stay on the main thread whichever thread the uploader calls back on.
        TosMediaUploader.uploadImage(localPath, new TosMediaUploader.UploadProgressListener() {
            @Override
            public void onError(String msg) {
                Common.UIHandler.post(() -> {
                    // The position is looked up again each time because other messages can shift
                    // it; -1 means the placeholder has already left the list, and the update is
                    // skipped.
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        // 3: 发送失败
                        message.setStatus(3);
                        MsgExpand expand = (MsgExpand) message.getExt();
                        // Resetting progress to 0 goes with the failed status set just above.
                        if (expand != null) expand.sendProgress = 0;
                        vm.getMessageAdapter().notifyItemChanged(msgPos);
                    }
                    L.e("openIM-TosUpload", "图片上传失败");
                });
            }

            @Override
            public void onSuccess(String imageUrl, int width, int height) {
                L.e("openIM-MediaUpload", "图片上传成功, dimensions=" + width + "x" + height);
                // 替换占位消息为 URL 图片消息
                Common.UIHandler.post(() -> {
                    // The placeholder is removed first; the URL-based replacement is then built
                    // and sent even if the placeholder was already gone.
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        vm.messages.val().remove(msgPos);
                        vm.getMessageAdapter().notifyItemRemoved(msgPos);
                    }
                    // Source, big and snapshot PictureInfo all point at the same uploaded URL and
                    // report size 0; only the snapshot dimensions differ.
                    PictureInfo sourcePicture = new PictureInfo();
                    sourcePicture.setUrl(imageUrl);
                    // The type comes from the local file name, for example "/x/photo.png" gives
                    // "png".
                    sourcePicture.setType(extensionOf(localPath));
                    sourcePicture.setWidth(width);
                    sourcePicture.setHeight(height);
                    sourcePicture.setSize(0);
                    PictureInfo bigPicture = new PictureInfo();
                    bigPicture.setUrl(imageUrl);
                    bigPicture.setType(extensionOf(localPath));
                    bigPicture.setWidth(width);
                    bigPicture.setHeight(height);
                    bigPicture.setSize(0);
                    // 缩略图尺寸不超过 200
                    PictureInfo snapshotPicture = new PictureInfo();
                    snapshotPicture.setUrl(imageUrl);
                    snapshotPicture.setType(extensionOf(localPath));
                    // Each side is capped on its own: 1080x1920 gives a 200x200 snapshot, and
                    // 150x90 stays 150x90.
                    snapshotPicture.setWidth(Math.min(width, 200));
                    snapshotPicture.setHeight(Math.min(height, 200));
                    snapshotPicture.setSize(0);
                    Message imageMessage = OpenIMClient.getInstance().messageManager
                            .createImageMessageByURL(imageUrl, sourcePicture, bigPicture, snapshotPicture);
                    if (imageMessage != null) {
                        // The URL message goes through vm.sendMsgNotOss, not the vm.sendMsg used
                        // for the unsupported-type text.
                        vm.sendMsgNotOss(imageMessage);
                    }
                });
            }

            @Override
            public void onUploadProgress(int progress) {
                Common.UIHandler.post(() -> {
                    // Progress updates only the placeholder's sendProgress and redraws that one
                    // row.
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        MsgExpand expand = (MsgExpand) message.getExt();
                        if (expand != null) expand.sendProgress = progress;
                        vm.getMessageAdapter().notifyItemChanged(msgPos);
                    }
                });
            }

            // Nothing is shown for the compression phase; the placeholder keeps its last progress
            // value.
            @Override
            public void onCompressing() {
            }
        });
    }

    /**
     * 获取文件扩展名
     */
    private static String getExtension(String path) {
        // Uses the last dot in the whole path: "a/b.mp4" gives "mp4". A path with no dot, or one
        // ending in a dot such as "a/b.", falls back to "jpg".
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex >= 0 && dotIndex < path.length() - 1) {
            return path.substring(dotIndex + 1);
        }
        return "jpg"; // 默认
    }

    /**
     * Public entry to getExtension, used for the image PictureInfo types and the final video type.
     */
    public static String extensionOf(String path) {
        return getExtension(path);
    }

    /**
     * Must be called on the main thread, because it inserts into vm.messages and notifies the
     * adapter directly; filePickLauncher posts it there.
     */
    private void uploadAndSendFile(String path, String fileName) {
        // Returns before any UI feedback when no view model has been supplied.
        if (vm == null) return;

        File file = new File(path);
        // A missing file or a zero-length file is refused with a toast and no placeholder.
        if (!file.exists() || file.length() == 0) {
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(io.openim.android.ouicore.R.string.file_not_find), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // A null or empty display name falls back to the last segment of the local path.
        if (TextUtils.isEmpty(fileName)) {
            fileName = file.getName();
        }

        // 优先用本地路径创建占位消息，快速上屏
        Message message = OpenIMClient.getInstance().messageManager.createFileMessageFromFullPath(path, fileName);
        // Without a placeholder message there is nothing to track, so the upload is not started at
        // all.
        if (message == null) {
            L.e("openIM-MediaUpload", "createFileMessageFromFullPath 返回 null");
            return;
        }
        // 1: 发送中
        message.setStatus(1);
        // Same MsgExpand setup as the image path, so the file bubble can show sendProgress.
        IMUtil.buildExpandInfo(message);
        MsgExpand expand = (MsgExpand) message.getExt();
        if (expand == null) {
            expand = new MsgExpand();
            message.setExt(expand);
        }
        expand.sendProgress = 1;
        // 立即插入 UI
        vm.messages.val().add(0, message);
        // Unlike compressAndUploadImage, the insert and scroll happen right away instead of being
        // posted, because this method already runs on the main thread.
        vm.getMessageAdapter().notifyItemInserted(0);
        vm.getIView().scrollToPosition(0);

        // 启动上传
        TosMediaUploader.uploadFile(path, fileName, new TosMediaUploader.FileUploadListener() {
            // The callbacks mirror the image flow: failure marks the placeholder failed, progress
            // redraws it, and success swaps it for a URL message.
            @Override
            public void onError(String msg) {
                Common.UIHandler.post(() -> {
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        // 3: 发送失败
                        message.setStatus(3);
                        MsgExpand expand = (MsgExpand) message.getExt();
                        if (expand != null) expand.sendProgress = 0;
                        vm.getMessageAdapter().notifyItemChanged(msgPos);
                    }
                    L.e("openIM-TosUpload", "文件上传失败");
                });
            }

            @Override
            public void onSuccess(String fileUrl, String fileName, long fileSize) {
                // The fileName parameter here shadows the outer one; the replacement message uses
                // the name the uploader reports.
                L.e("openIM-MediaUpload", "文件上传成功, size=" + fileSize);
                // UI操作、替换消息对象，必须回到主线程
                Common.UIHandler.post(() -> {
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        vm.messages.val().remove(msgPos);
                        vm.getMessageAdapter().notifyItemRemoved(msgPos);
                    }
                    // The outgoing FileElem carries only the remote URL, name and size.
                    FileElem fileElem = new FileElem();
                    fileElem.setSourceUrl(fileUrl);
                    fileElem.setFileName(fileName);
                    fileElem.setFileSize(fileSize);
                    // The local path is cleared, so the sent message does not reference this
                    // device's storage.
                    fileElem.setFilePath("");
                    Message fileMessage = OpenIMClient.getInstance().messageManager.createFileMessageByURL(fileElem);
                    if (fileMessage != null) {
                        vm.sendMsgNotOss(fileMessage);
                    }
                });
            }

            @Override
            public void onUploadProgress(int progress) {
                Common.UIHandler.post(() -> {
                    int msgPos = vm.messages.val().indexOf(message);
                    if (msgPos >= 0) {
                        MsgExpand expand = (MsgExpand) message.getExt();
                        if (expand != null) expand.sendProgress = progress;
                        vm.getMessageAdapter().notifyItemChanged(msgPos);
                    }
                });
            }
        });
    }

    /**
     * Static entry points let code holding only a fragment reference trigger each menu action;
     * init's click switch uses them too.
     */
    public static void startMediaPicker(InputExpandFragment inputExpandFragment) {
        inputExpandFragment.showMediaPicker();
    }

    @SuppressLint("unchecked")
    private void showMediaPicker() {
        // If the permission helper has not been built yet, the tap is ignored.
        if (hasStorage == null) return;
        hasStorage.safeGo(() -> {
            try {
                // Opens the gallery for both images and videos, up to 9 items of either kind, with
                // results delivered to captureLauncher.
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofAll())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxVideoSelectNum(9)
                        .setMaxSelectNum(9)
                        .forResult(captureLauncher);
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        });
    }

    /**
     * 文件选择器结果处理
     */
    private final ActivityResultLauncher<Intent> filePickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    res -> {
                        // Handles the single document returned by pickFile; a cancelled pick or
                        // null data does nothing.
                        try {
                            if (res.getResultCode() == Activity.RESULT_OK && res.getData() != null) {
                                Uri fileUri = res.getData().getData();
                                if (fileUri != null) {
                                    L.e("openIM-MediaUpload", "收到文件选择结果");
                                    // 在后台线程获取文件路径并发送
                                    String displayName = queryDisplayName(fileUri);
                                    // queryDisplayName runs on the main thread, before the
                                    // hand-off, while getContext() is still read in the callback;
                                    // path resolution, which may copy the document, runs on the
                                    // executor.
                                    MThreadTool.executorService.execute(() -> {
                                        String filePath = null;
                                        try {
                                            // The application context is used, so resolution does
                                            // not depend on the fragment staying attached.
                                            filePath = GetFilePathFromUri.getFileAbsolutePath(BaseApp.inst(), fileUri);
                                        } catch (Exception e) {
                                            L.e("openIM-MediaUpload", "解析文件路径异常: " + e.getClass().getSimpleName());
                                        }

                                        // An unresolvable document gives a toast and no message.
                                        if (TextUtils.isEmpty(filePath)) {
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                                                if (getContext() != null) {
                                                    Toast.makeText(getContext(),
                                                            getString(io.openim.android.ouicore.R.string.file_not_find),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            return;
                                        }

                                        // 按媒体类型分别处理
                                        if (MediaFileUtil.isImageType(filePath)) {
                                            // Documents are routed by the resolved path: images
                                            // and videos join the same flows as gallery picks, and
                                            // everything else is sent as a generic file.
                                            L.e("openIM-MediaUpload", "选择的是图片，走图片消息流程");
                                            String finalFilePath = filePath;
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() ->
                                                    compressAndUploadImage(finalFilePath));
                                        } else if (MediaFileUtil.isVideoType(filePath)) {
                                            L.e("openIM-MediaUpload", "选择的是视频，走视频消息流程");
                                            String finalFilePath = filePath;
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() ->
                                                    uploadVideoAsync(finalFilePath));
                                        } else {
                                            // 文件类型
                                            String finalFilePath = filePath;
                                            // The display name from the provider is passed through
                                            // so the sent file keeps the name the user saw, not a
                                            // copied file's name.
                                            String finalDisplayName = displayName;
                                            io.openim.android.ouicore.utils.Common.UIHandler.post(() ->
                                                    uploadAndSendFile(finalFilePath, finalDisplayName));
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            L.e("openIM-MediaUpload", "处理文件选择结果异常: " + e.getClass().getSimpleName());
                        }
                    });

    /**
     * 查询文件显示名称
     */
    private String queryDisplayName(Uri uri) {
        // Returns the DISPLAY_NAME column of the first row, or null when there is no context, no
        // row, no such column or any exception.
        try {
            Context context = getContext();
            if (context == null) {
                return null;
            }

            // A full-projection query on the picked URI; a null cursor falls through to return
            // null.
            android.database.Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 when the provider has no display-name column,
                        // so that case is checked before reading.
                        int nameIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                        if (nameIndex >= 0) {
                            return cursor.getString(nameIndex);
                        }
                    }
                } finally {
                    // The cursor is closed in finally so the early return inside the try does not
                    // leak it.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            L.e("openIM-MediaUpload", "queryDisplayName 异常: " + e.getClass().getSimpleName());
        }

        return null;
    }

    /**
     * 启动文件选择器
     */
    public static void startFilePick(InputExpandFragment inputExpandFragment) {
        inputExpandFragment.pickFile();
    }

    /**
     * 打开系统文件选择器
     */
    private void pickFile() {
        // Launch failures are caught and shown as a toast instead of propagating into the click
        // handler.
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            filePickLauncher.launch(intent);
        } catch (Exception e) {
            L.e("openIM-MediaUpload", "打开文件选择器异常: " + e.getClass().getSimpleName());
            if (getContext() != null) {
                // The toast text here is a fixed string, not a string resource.
                Toast.makeText(getContext(), "无法打开文件选择器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void startRedPacket(InputExpandFragment inputExpandFragment) {
        inputExpandFragment.goToSendRedPacket();
    }

    public static void startShoot(InputExpandFragment inputExpandFragment) {
        inputExpandFragment.goToShoot();
    }

    /**
     * Builds the menu grid: four columns, one cell per entry in menuIcons.
     */
    private void init() {
        binding.getRoot().setLayoutManager(new GridLayoutManager(getContext(), 4));
        RecyclerViewAdapter<Object, ExpandHolder> bottomAdapter =
            new RecyclerViewAdapter<Object, ExpandHolder>(ExpandHolder.class) {
            @Override
            public void onBindView(@NonNull ExpandHolder holder, Object data, int position) {
                // Each icon is looked up by adapter position, so the position must stay a valid
                // index into menuIcons.
                Drawable drawable = InputExpandFragment.this.getContext().getDrawable(menuIcons.get(position));
                if (drawable != null) {
                    // The drawable is given explicit 60dp bounds because
                    // setCompoundDrawablesRelative uses a drawable's own bounds rather than its
                    // intrinsic size.
                    int dp = Common.dp2px(60);
                    drawable.setBounds(0, 0, dp, dp);
                }
                // Only the top slot is set, which places the icon above the title.
                holder.binding.menu.setCompoundDrawablesRelative(null, drawable, null, null);
                holder.binding.menu.setText(menuTitles.get(position));
                holder.binding.menu.setOnClickListener(v -> {
                    // Positions 0 to 3 map to album, shoot, file and red packet in that order; any
                    // other position does nothing on click.
                    switch (position) {
                        case 0:
                            startMediaPicker(InputExpandFragment.this);
                            break;
                        case 1:
                            startShoot(InputExpandFragment.this);
                            break;
                        case 2:
                            startFilePick(InputExpandFragment.this);
                            break;
                        case 3:
                            startRedPacket(InputExpandFragment.this);
                            break;
                    }
                });
            }
        };
        binding.getRoot().setAdapter(bottomAdapter);
        // The icon list doubles as the item list; the items themselves are not read by onBindView.
        bottomAdapter.setItems(menuIcons);
    }
    
    /**
     * 检测 URI 是否为视频
     */
    private boolean isVideoUri(String uri) {
        // 先检查文件扩展名
        if (MediaFileUtil.isVideoType(uri)) {
            // The extension check goes first, so a path such as ".../clip.mp4" is treated as a
            // video without a provider query.
            return true;
        }
        
        // 对于 content:// URI，尝试从 ContentResolver 获取 MIME type
        if (uri.startsWith("content://")) {
            try {
                Context context = getContext();
                if (context != null) {
                    String mimeType = context.getContentResolver().getType(Uri.parse(uri));
                    L.e("openIM-MediaUpload", "content URI mimeType: " + mimeType);
                    // A null MIME type counts as not a video, as do a null context and an
                    // exception below.
                    return mimeType != null && mimeType.startsWith("video/");
                }
            } catch (Exception e) {
                L.e("openIM-MediaUpload", "获取 MIME type 失败: " + e.getClass().getSimpleName());
            }
        }
        
        return false;
    }
    
    /**
     * 视频发送：先插入占位消息
     * UI线程：只取元数据，毫秒级返回占位消息
     * 后台线程：复制 URI→本地 + 提取第一帧 + 上传 + 发送
     */
    private void uploadVideoAsync(String uri) {
        // Must run on the main thread: it reads metadata, then inserts and scrolls the placeholder
        // without posting. Copying, uploading and frame extraction are pushed to background work.
        L.e("openIM-MediaUpload", "[主线程] 开始处理视频");
        
        // 📌 在 UI 线程快速取元数据
        String userID = vm.userID;
        // The conversation identifiers are captured up front; the direct-send fallback in the
        // upload callback uses these copies.
        String groupID = vm.groupID;
        String conversationID = vm.conversationID;
        
        // 初始化值
        int videoWidth = 640;
        // These defaults are used when the metadata is missing or unreadable, so the placeholder
        // always has some size.
        int videoHeight = 360;
        long duration = 0;
        String localPath = null;
        int rotation = 0;
        
        // content:// 等 URI 没有本地路径，交给后台复制
        if (uri.startsWith("file://")) {
            localPath = uri.substring(7);
        } else if (uri.startsWith("/")) {
            localPath = uri;
        }
        
        // UI 线程取元数据
        android.media.MediaMetadataRetriever metaRetriever = new android.media.MediaMetadataRetriever();
        // Metadata is read synchronously on the calling thread.
        try {
            if (localPath != null) {
                metaRetriever.setDataSource(localPath);
            } else {
                metaRetriever.setDataSource(getContext(), Uri.parse(uri));
            }
            
            String width = metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationStr = metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotationStr = metaRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            
            if (width != null) videoWidth = Integer.parseInt(width);
            if (height != null) videoHeight = Integer.parseInt(height);
            // The duration metadata is in milliseconds and is truncated to whole seconds: "12500"
            // gives 12.
            if (durationStr != null) duration = Long.parseLong(durationStr) / 1000;
            if (rotationStr != null) {
                try {
                    // A malformed rotation value leaves rotation at 0, so the dimensions are not
                    // swapped.
                    rotation = Integer.parseInt(rotationStr);
                } catch (Exception e) {
                }
            }
            
            // 处理旋转 90 度和 270 度的视频（宽高互换）
            if (rotation == 90 || rotation == 270) {
                // A video stored as 1920x1080 with rotation 90 becomes 1080x1920, the orientation
                // it is shown in.
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }
            
            L.e("openIM-MediaUpload", "[主线程] 视频尺寸: " + videoWidth + "x" + videoHeight + ", duration: " + duration + "s, rotation: " + rotation);
        } catch (Exception e) {
            L.e("openIM-MediaUpload", "[主线程] 获取视频元数据失败: " + e.getClass().getSimpleName());
        } finally {
            try {
                // release is wrapped on its own so a failure there cannot escape the finally
                // block.
                metaRetriever.release();
            } catch (Exception e) {
            }
        }

        // 立即创建占位消息（带正确的尺寸和时长）
        VideoElem videoElem = new VideoElem();
        // The placeholder carries no URLs or paths yet and a "mp4" type; the path, type and
        // snapshot path are filled in later on the main thread as background work finishes.
        videoElem.setVideoUrl("");
        videoElem.setVideoPath("");
        videoElem.setVideoType("mp4");
        videoElem.setDuration(duration);
        videoElem.setVideoSize(0);
        videoElem.setSnapshotUrl("");
        videoElem.setSnapshotPath("");
        // The snapshot size is set from the rotation-corrected video size, so the bubble has the
        // right shape before any frame exists.
        videoElem.setSnapshotWidth(videoWidth);
        videoElem.setSnapshotHeight(videoHeight);

        // The placeholder is built with the URL-based factory using the empty-URL element; if that
        // returns null, nothing is inserted or uploaded.
        Message message = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(videoElem);
        if (message == null) {
            L.e("openIM-MediaUpload", "createVideoMessageByURL 占位消息创建失败");
            return;
        }

        // 1: 发送中
        message.setStatus(1);
        // Same MsgExpand and progress setup as the image and file placeholders.
        IMUtil.buildExpandInfo(message);
        MsgExpand expand = (MsgExpand) message.getExt();
        if (expand == null) {
            expand = new MsgExpand();
            message.setExt(expand);
        }
        expand.sendProgress = 1;

        // 📌 立即插入占位消息（在 UI 线程）
        vm.messages.val().add(0, message);
        // The insert happens directly on the main thread, before any background work starts.
        vm.getMessageAdapter().notifyItemInserted(0);
        vm.getIView().scrollToPosition(0);
        // Next the placeholder is registered with VideoUploadTaskManager under the captured IDs;
        // progress, failure and success are then reported through that manager using this same
        // message object.
        L.e("openIM-MediaUpload", "[主线程] 占位消息已立即插入");

        // 📌 立即注册到 VideoUploadTaskManager
        VideoUploadTaskManager.getInstance().registerTask(conversationID, userID, groupID, message);

        // 📌 后台线程1：提取第一帧
        Context appContext = getContext() != null ? getContext().getApplicationContext() : BaseApp.inst();
        // Effectively final copies for the two background lambdas; appContext falls back to
        // BaseApp.inst() when the fragment has no context.
        String finalLocalPath = localPath;
        // A dedicated thread extracts the first frame while the executor task below copies and
        // uploads the file, so the two run at the same time.
        new Thread(() -> {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                if (finalLocalPath != null) {
                    retriever.setDataSource(finalLocalPath);
                } else {
                    retriever.setDataSource(appContext, Uri.parse(uri));
                }
                // Asks for the sync frame closest to time 0, which usually decodes more cheaply
                // than an exact frame.
                android.graphics.Bitmap firstFrame = retriever.getFrameAtTime(0, 
                    android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                L.e("openIM-MediaUpload", "[首帧线程] 提取结果: " + (firstFrame != null ? "成功" : "null"));
                
                if (firstFrame != null) {
                    // The frame is saved as an image under Constants.PICTURE_DIR; the returned
                    // path is applied to the placeholder on the main thread.
                    String snapshotPath = io.openim.android.ouicore.utils.MediaFileUtil.saveBitmap(
                        firstFrame, io.openim.android.ouicore.utils.Constants.PICTURE_DIR, true);
                    L.e("openIM-MediaUpload", "[首帧线程] 首帧已保存");
                    
                    // 立即更新占位消息的首帧路径，并通知 UI 刷新
                    io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                        // The path goes into the placeholder's VideoElem and only that row is
                        // redrawn; if the message has left the list, only the field is set.
                        if (message.getVideoElem() != null) {
                            message.getVideoElem().setSnapshotPath(snapshotPath);
                        }
                        int idx = vm.messages.val().indexOf(message);
                        L.e("openIM-MediaUpload", "[首帧线程] notifyItemChanged idx=" + idx);
                        if (idx >= 0) {
                            vm.getMessageAdapter().notifyItemChanged(idx);
                        }
                    });
                }
            } catch (Exception e) {
                L.e("openIM-MediaUpload", "[首帧线程] 异常: " + e.getClass().getSimpleName());
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                }
            }
        }).start();

        // 📌 后台线程：执行复制和上传
        MThreadTool.executorService.execute(() -> {
            // Starts from the local path found on the main thread; only content-style URIs reach
            // the resolve step.
            String copiedPath = finalLocalPath;

            // 只在没有本地路径时才复制（content:// URI需要复制）
            if (copiedPath == null) {
                L.e("openIM-MediaUpload", "[复制线程] 开始从 content:// 复制文件");
                try {
                    // Resolving a content URI may copy the file to local storage; an exception
                    // leaves copiedPath null for the fallback below.
                    copiedPath = io.openim.android.ouicore.utils.GetFilePathFromUri.getFileAbsolutePath(appContext, Uri.parse(uri));
                } catch (Exception e) {
                    L.e("openIM-MediaUpload", "[复制线程] 媒体路径解析异常: " + e.getClass().getSimpleName());
                }
                if (copiedPath == null || copiedPath.isEmpty()) {
                    Uri parsed = Uri.parse(uri);
                    String maybePath = parsed.getPath();
                    if (maybePath != null && !maybePath.isEmpty()) {
                        copiedPath = maybePath;
                    }
                }
            } else {
                L.e("openIM-MediaUpload", "[复制线程] 已有本地路径，无需复制");
            }
            
            final String finalCopiedPath = copiedPath;

            // Without a usable path the task is failed in the manager, and no upload is attempted.
            if (finalCopiedPath == null || finalCopiedPath.isEmpty()) {
                L.e("openIM-MediaUpload", "[复制线程] 无法获取本地路径");
                VideoUploadTaskManager.getInstance().completeTaskFailed(message);
                return;
            }
            
            L.e("openIM-MediaUpload", "[复制线程] 文件复制完成");
            
            // 更新本地路径
            io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                // The resolved path and its extension are written to the placeholder on the main
                // thread, replacing the "mp4" default where they differ.
                if (message.getVideoElem() != null) {
                    message.getVideoElem().setVideoPath(finalCopiedPath);
                    message.getVideoElem().setVideoType(getExtension(finalCopiedPath));
                }
            });
            
            // ✅ 首帧仍为空时，直接在复制线程用本地路径重试提取
            if (message.getVideoElem() != null && TextUtils.isEmpty(message.getVideoElem().getSnapshotPath())) {
                // This check reads the snapshot path here on the executor; if the first-frame
                // thread has not stored one yet, extraction is tried again from the resolved local
                // path.
                L.e("openIM-MediaUpload", "[复制线程] 首帧为空，用本地路径重试提取");
                android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
                try {
                    retriever.setDataSource(finalCopiedPath);
                    android.graphics.Bitmap frame = retriever.getFrameAtTime(0, 
                        android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    L.e("openIM-MediaUpload", "[复制线程] 重试首帧结果: " + (frame != null ? "成功" : "null"));
                    
                    if (frame != null) {
                        String snapshotPath = io.openim.android.ouicore.utils.MediaFileUtil.saveBitmap(
                            frame, io.openim.android.ouicore.utils.Constants.PICTURE_DIR, true);
                        io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                            if (message.getVideoElem() != null) {
                                message.getVideoElem().setSnapshotPath(snapshotPath);
                            }
                            int idx = vm.messages.val().indexOf(message);
                            if (idx >= 0) {
                                vm.getMessageAdapter().notifyItemChanged(idx);
                            }
                        });
                    } else {
                        L.e("openIM-MediaUpload", "[复制线程] MMR 失败，尝试 FFmpeg 提取首帧");
                        // 尝试使用 FFmpeg 提取
                        String ffmpegSnapshotPath = Constants.PICTURE_DIR + "/" + System.currentTimeMillis() + "_thumb.jpg";
                        java.io.File snapshotDir = new java.io.File(Constants.PICTURE_DIR);
                        // Makes sure the snapshot directory exists before FFmpeg writes into it;
                        // the output name is made unique by the current time in milliseconds.
                        snapshotDir.mkdirs();
                        
                        // 使用 FFmpeg 提取首帧，参数逐个传入，路径不经命令行解析
                        String[] ffmpegArgs = {"-y", "-i", finalCopiedPath, "-vframes", "1", "-q:v", "2", ffmpegSnapshotPath};
                        // The arguments are passed as an array, so the input path is not re-split:
                        // -y overwrites the output, -vframes 1 writes one frame, and -q:v 2 sets
                        // JPEG quality.
                        com.arthenica.ffmpegkit.FFmpegSession session = com.arthenica.ffmpegkit.FFmpegKit.executeWithArguments(ffmpegArgs);
                        
                        // Success needs both a successful return code and an output file on disk;
                        // otherwise the placeholder keeps an empty snapshot path.
                        if (com.arthenica.ffmpegkit.ReturnCode.isSuccess(session.getReturnCode()) 
                                && new java.io.File(ffmpegSnapshotPath).exists()) {
                            L.e("openIM-MediaUpload", "[复制线程] FFmpeg 首帧提取成功");
                            io.openim.android.ouicore.utils.Common.UIHandler.post(() -> {
                                if (message.getVideoElem() != null) {
                                    message.getVideoElem().setSnapshotPath(ffmpegSnapshotPath);
                                }
                                int idx = vm.messages.val().indexOf(message);
                                if (idx >= 0) {
                                    vm.getMessageAdapter().notifyItemChanged(idx);
                                }
                            });
                        } else {
                            L.e("openIM-MediaUpload", "[复制线程] FFmpeg 首帧提取也失败");
                        }
                    }
                } catch (Exception e) {
                    L.e("openIM-MediaUpload", "[复制线程] 重试首帧异常: " + e.getClass().getSimpleName());
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception e) {
                    }
                }
            }

            // ✅ 使用 TosMediaUploader 上传视频（包含首帧上传）
            TosMediaUploader.uploadVideo(appContext, finalCopiedPath, new TosMediaUploader.VideoUploadListener() {
                // The upload is started from the executor thread whether or not any first-frame
                // attempt succeeded.
                @Override
                public void onCompressing() {
                    L.e("openIM-MediaUpload", "[子线程] onCompressing");
                }

                @Override
                public void onSuccess(String videoUrl, String snapshotUrl, long duration, int width, int height, int snapshotWidth, int snapshotHeight) {
                    // Builds a fresh video message from the uploaded URLs; the placeholder is not
                    // edited in place.
                    L.e("openIM-MediaUpload", "视频上传成功, size=" + width + "x" + height + ", snapSize=" + snapshotWidth + "x" + snapshotHeight + ", duration=" + duration);
                    
                    // 创建最终的视频元素
                    VideoElem finalElem = new VideoElem();
                    finalElem.setVideoUrl(videoUrl);
                    finalElem.setVideoPath("");
                    finalElem.setVideoType(extensionOf(finalCopiedPath));
                    finalElem.setDuration(duration);
                    // The size sent is the byte length of the resolved local file, not a value
                    // from the uploader.
                    finalElem.setVideoSize(new java.io.File(finalCopiedPath).length());
                    finalElem.setSnapshotUrl(snapshotUrl);
                    finalElem.setSnapshotPath("");
                    // 优先使用首帧尺寸，缺失时用视频尺寸
                    finalElem.setSnapshotWidth(snapshotWidth > 0 ? snapshotWidth : width);
                    // Snapshot dimensions fall back to the video's when the uploader reports 0:
                    // snapshot 0x0 with video 720x1280 gives 720x1280.
                    finalElem.setSnapshotHeight(snapshotHeight > 0 ? snapshotHeight : height);
                    finalElem.setSnapshotSize(0);
                    
                    // A null result from the factory is treated as a failed task, so the
                    // placeholder does not stay in its sending state.
                    Message finalMessage = OpenIMClient.getInstance().messageManager.createVideoMessageByURL(finalElem);
                    if (finalMessage == null) {
                        L.e("openIM-MediaUpload", "createVideoMessageByURL 返回 null，可能 SDK 未登录");
                        VideoUploadTaskManager.getInstance().completeTaskFailed(message);
                        return;
                    }
                    
                    // 交给 VideoUploadTaskManager 完成任务
                    boolean globalHandled = VideoUploadTaskManager.getInstance().completeTaskSuccess(message, finalMessage);
                    // completeTaskSuccess returns whether the manager took over the swap and send;
                    // on false, the message is sent here through the SDK.
                    if (!globalHandled) {
                        // 未被任务管理器处理，直接发送
                        OfflinePushInfo offlinePushInfo = new OfflinePushInfo();
                        // The fallback send uses the IDs captured when the upload began and an
                        // empty OfflinePushInfo; its result is only logged.
                        OpenIMClient.getInstance().messageManager.sendMessageNotOss(new io.openim.android.sdk.listener.OnMsgSendCallback() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                L.e("openIM-MediaUpload", "后台发送失败, code=" + errCode);
                            }
                            @Override
                            public void onSuccess(Message msg) {
                                L.e("openIM-MediaUpload", "后台发送成功");
                            }
                            @Override
                            public void onProgress(long progress) {}
                        }, finalMessage, userID, groupID, offlinePushInfo);
                    }
                }

                @Override
                public void onError(String msg) {
                    L.e("openIM-MediaUpload", "视频上传失败");
                    // Upload failure is reported only through the manager; this method does not
                    // touch the placeholder itself.
                    VideoUploadTaskManager.getInstance().completeTaskFailed(message);
                }

                @Override
                public void onUploadProgress(int progress) {
                    // 更新上传进度
                    VideoUploadTaskManager.getInstance().updateProgress(message, progress);
                }
            });
        });
    }

    /**
     * Like showMediaPicker, a tap before the camera and microphone helper exists is ignored.
     */
    private void goToShoot() {
        if (hasShoot == null) return;
        // The shoot screen is launched inside hasShoot.safeGo, and its result arrives in
        // shootLauncher.
        hasShoot.safeGo(() -> {
            try {
                Intent intent = new Intent(getContext(), ShootActivity.class);
                shootLauncher.launch(intent);
            } catch (Exception e) {
                L.e("openIM-MediaUpload", "启动拍摄页异常: " + e.getClass().getSimpleName());
            }
        });
    }

    private void goToCall() {
        // 使用 Service Provider 调用视频通话
        CallingService callingService = (CallingService) ARouter.getInstance().build("/CallingService/CallingServiceImp").navigation();
        if (callingService != null) {
            ChatActivity activity = (ChatActivity) getActivity();
            if (activity != null) {
                activity.goToCall();
            }
        }
    }

    /**
     * Opens the red-packet screen through ARouter with the current conversation's identifiers.
     */
    private void goToSendRedPacket() {
        // A missing view model makes the tap do nothing.
        if (vm == null) return;
        // Null userID or groupID are sent as empty strings, so in a group chat with no userID,
        // recvID arrives as "".
        ARouter.getInstance().build("/app/redPacket/send")
            .withString("conversationID", vm.conversationID)
            .withString("recvID", vm.userID == null ? "" : vm.userID)
            .withString("groupID", vm.groupID == null ? "" : vm.groupID)
            .withBoolean("isSingleChat", vm.isSingleChat)
            .navigation();
    }

}
