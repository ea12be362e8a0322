// Stand-in for CameraView's JCameraView (com.cjt2325.cameralibrary): the photo/video capture view. A camera
// is a device, so there is none here: the view is a black preview with a round capture button. A tap takes a
// placeholder picture (one solid colour); a long press records a one-second placeholder clip of that picture
// (Motion-JPEG in an AVI file) into the save path. Each is handed to the JCameraListener.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class JCameraView extends FrameLayout {
    private static final int WIDTH = 360, HEIGHT = 640, FPS = 10;

    private JCameraListener listener;
    private String saveVideoPath;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        View capture = new View(context);
        capture.setBackground(circle);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = size / 2;
        capture.setOnClickListener(v -> {
            if (listener != null) listener.captureSuccess(picture());
        });
        capture.setOnLongClickListener(v -> {
            record();
            return true;
        });
        addView(capture, params);
    }

    /** The folder the recorded clips are written into. */
    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x4A, 0x7B, 0xA6));
        return bitmap;
    }

    private void record() {
        Bitmap frame = picture();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        File clip = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".avi");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(avi(jpeg.toByteArray()));
        } catch (IOException e) {
            return;
        }
        if (listener != null) listener.recordSuccess(clip.getAbsolutePath(), frame);
    }

    /** A one-second Motion-JPEG AVI whose every frame is the given JPEG. */
    private static byte[] avi(byte[] jpeg) {
        int frames = FPS, chunk = 8 + jpeg.length + (jpeg.length & 1);
        int hdrl = 4 + (8 + 56) + (8 + 4 + (8 + 56) + (8 + 40));
        int movi = 4 + frames * chunk;
        ByteBuffer b = ByteBuffer.allocate(12 + 8 + hdrl + 8 + movi + 8 + 16 * frames).order(ByteOrder.LITTLE_ENDIAN);
        tag(b, "RIFF").putInt(b.capacity() - 8);
        tag(b, "AVI ");
        tag(tag(b, "LIST").putInt(hdrl), "hdrl");
        // avih: µs per frame, max bytes/s, padding, flags (has index), frames, initial frames, streams,
        // buffer size, width, height, reserved
        tag(b, "avih").putInt(56).putInt(1_000_000 / FPS).putInt(chunk * FPS).putInt(0).putInt(0x10).putInt(frames)
                .putInt(0).putInt(1).putInt(chunk).putInt(WIDTH).putInt(HEIGHT).put(new byte[16]);
        tag(tag(b, "LIST").putInt(4 + (8 + 56) + (8 + 40)), "strl");
        // strh: type, handler, flags, priority + language, initial frames, scale, rate, start, length,
        // buffer size, quality, sample size, frame rectangle
        tag(tag(tag(b, "strh").putInt(56), "vids"), "MJPG").putInt(0).putInt(0).putInt(0).putInt(1).putInt(FPS)
                .putInt(0).putInt(frames).putInt(chunk).putInt(-1).putInt(0)
                .putShort((short) 0).putShort((short) 0).putShort((short) WIDTH).putShort((short) HEIGHT);
        // strf: BITMAPINFOHEADER
        tag(b, "strf").putInt(40).putInt(40).putInt(WIDTH).putInt(HEIGHT).putShort((short) 1).putShort((short) 24);
        tag(b, "MJPG").putInt(WIDTH * HEIGHT * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        tag(tag(b, "LIST").putInt(movi), "movi");
        for (int i = 0; i < frames; i++) {
            tag(b, "00dc").putInt(jpeg.length).put(jpeg);
            if ((jpeg.length & 1) == 1) b.put((byte) 0);
        }
        // idx1: one keyframe entry per frame, offsets from the "movi" tag
        tag(b, "idx1").putInt(16 * frames);
        for (int i = 0; i < frames; i++) tag(b, "00dc").putInt(0x10).putInt(4 + i * chunk).putInt(jpeg.length);
        return b.array();
    }

    private static ByteBuffer tag(ByteBuffer b, String fourcc) {
        return b.put(fourcc.getBytes(StandardCharsets.US_ASCII));
    }
}
