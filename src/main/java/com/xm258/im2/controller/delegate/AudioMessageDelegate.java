/*
 * Renders voice-message rows in the chat list: it sizes the sent and received bubbles by audio
 * length, shows the duration and an unread dot, and plays audio through the shared
 * AudioPlayerManager when a bubble is tapped. convert first runs the base-class binders. It then
 * runs both bubble binders, which set width, duration text and tap handlers. Long-click operations
 * go on the received bubble, or on the sent bubble once it was sent successfully. A tap reaches
 * playAudioMessage, which fetches the audio when no local file exists and then calls itself again.
 * Otherwise it toggles playback. playingView is shared across all rows and tracks the one
 * animating icon, which resetPlayingIcon and the completion listener restore.
 */
package com.xm258.im2.controller.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBAudioContent;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMMessageManager;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.List;

/**
 * 语音消息展示代理
 */
public class AudioMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    /**
     * Process-wide player, so isPlaying() reports playback started from any row, not only this
     * delegate's.
     */
    private AudioPlayerManager audioPlayer = AudioPlayerManager.getInstance();

    /**
     * Icon view whose background is the playing animation; set in playAudioMessage and set back to
     * null by resetPlayingIcon, but not by the completion listener.
     */
    private View playingView;
    /**
     * Both widths are fixed once in the constructor from the screen width; see initBubbleWidths.
     */
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    /**
     * View last long-pressed, recorded by onAudioLongClick and compared with playingView in
     * stopPlayingIfSame.
     */
    private View clickedView;
    /**
     * Chosen by getOperationItems; ownMenuItems adds the recall entry and is used only inside the
     * revoke window.
     */
    private String[] defaultMenuItems = {"回复", "收藏"};
    private String[] ownMenuItems = {"回复", "收藏","撤回"};
    private ChatMessageAdapter2 messageAdapter;

    public AudioMessageDelegate(Context context, List<ChatMessage> messages, String sessionId, ChatMessageAdapter2 messageAdapter) {
        super(context, messages, sessionId);
        this.messageAdapter = messageAdapter;
        // Must run before any convert call, otherwise both bubble widths would be zero.
        this.initBubbleWidths();
        this.initLongClickListener();
    }

    private void initLongClickListener() {
        this.setOnAudioLongClickListener(this::onAudioLongClick);
    }

    /**
     * Stops the player only when the long-pressed view is the tracked icon view and audio is
     * playing; otherwise the long click leaves playback alone.
     */
    private void stopPlayingIfSame() {
        if (this.playingView != null && this.playingView.equals(clickedView) && audioPlayer.isPlaying()) {
            audioPlayer.stopPlaying();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_audio;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isAudio();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {
        // Every bind runs both bubble binders regardless of direction, because the row layout
        // holds a receiver bubble and a sender bubble.
        super.bindBubbleLayout(holder, message);
        super.bindAvatar(holder, message);
        super.bindTimestamp(holder, message);
        super.bindSendState(holder, message);
        super.bindGroupFromName(holder, message);
        this.bindSendStatusViews(holder, message);
        this.bindSendView(holder, message);
        // A sent message that has not succeeded gets no long-click operations bound here.
        if (message.isReceive()) {
            View root = holder.getView(R.id.receiver_audio_lly);
            this.bindAudioClick(root, message);
        } else if (message.isSendSuccess()) {
            View sendRoot = holder.getView(R.id.to_audio_lly);
            this.bindAudioClick(sendRoot, message);
        }
        super.playNewMessageAnimation(holder, message, messageAdapter);
    }

    @Override
    protected String[] getOperationItems(ChatMessage message) {
        // The recall option appears only while isWithinRevokeWindow holds for the message.
        return isWithinRevokeWindow(message) ? ownMenuItems : defaultMenuItems;
    }

    private void bindAudioClick(View root, ChatMessage message) {
        bindLongClickOperations(root,message);
    }

    protected void onAudioLongClick(View view) {
        this.clickedView = view;
        // Registers, on each long click, a callback that stops playback if the pressed view is the
        // one playing.
        this.setOnLongClickCallback(() -> stopPlayingIfSame());
    }

    /**
     * 初始化气泡最大最小宽度，根据音频时长进行拉伸
     */
    private void initBubbleWidths() {
        // Example: a 1080 px wide screen gives bubbleMaxWidth 486 and bubbleMinWidth 248 (1080 ×
        // 0.23 = 248.4, truncated).
        WindowManager wm = (WindowManager) ShaoziApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.bubbleMaxWidth = (int) (outMetrics.widthPixels * 0.45f);
        this.bubbleMinWidth = (int) (outMetrics.widthPixels * 0.23f);
    }

    @SuppressLint("DefaultLocale")
    private void bindSendStatusViews(ViewHolder holder, ChatMessage message) {
        // Binds the received bubble: unread dot, length-based width, duration text and tap
        // handler.
        LinearLayout root = (LinearLayout) holder.getView(R.id.receiver_audio_lly);
        ImageView unReadView = (ImageView) holder.getView(R.id.un_read_lab);
        TextView timeView = (TextView) holder.getView(R.id.audio_from_time);
        if (!message.isRead()) {
            unReadView.setVisibility(View.VISIBLE);
            unReadView.setBackgroundResource(R.drawable.lab_point);
        } else {
            unReadView.setVisibility(View.GONE);
        }
        DBAudioContent audioContent = (DBAudioContent) message.getBasicContent();
        if (audioContent != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // Width is the minimum plus bubbleMaxWidth/60 per second of audio, with no upper
            // clamp. On a 1080 px screen a 15000 ms clip gives 248 + 8.1 × 15 = 369 px, and a 60 s
            // clip reaches 248 + 486. A null length leaves the minimum width.
            params.width = (int) (this.bubbleMinWidth + ((float) this.bubbleMaxWidth / 60.0f) * (Float.valueOf(audioContent.getAudioLength() == null ? 0 : audioContent.getAudioLength().intValue()) / 1000f));
            root.setLayoutParams(params);
            // Milliseconds are divided by 1000 with integer division, so 15999 ms shows as 15''.
            timeView.setText(String.format("%d''", audioContent.getAudioLength() == null ? 0 : audioContent.getAudioLength().intValue() / 1000));
        }

        // A tap hides the dot at once and sends a read receipt only while the message is still
        // unread, then starts or stops playback.
        root.setOnClickListener(view -> {
            if (unReadView.isShown()) {
                unReadView.setVisibility(View.GONE);
            }
            if (!message.isRead()) {
                IMChatManager.getInstance().sendReceipt(message, null);
            }
            this.handleAudioClick(message, view);
        });
    }

    @SuppressLint("DefaultLocale")
    private void bindSendView(ViewHolder holder, ChatMessage message) {
        DBAudioContent audioContent = (DBAudioContent) message.getBasicContent();
        LinearLayout root = (LinearLayout) holder.getView(R.id.to_audio_lly);
        TextView timeView = (TextView) holder.getView(R.id.audio_to_time);
        // A sent bubble with no content or no length falls back to the minimum width and hides the
        // duration label.
        if (audioContent != null && audioContent.getAudioLength() != null) {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = (int) (this.bubbleMinWidth + ((float) this.bubbleMaxWidth / 60.0f) * (Float.valueOf(audioContent.getAudioLength().intValue()) / 1000f));
            root.setLayoutParams(params);
            timeView.setText(String.format("%d''", audioContent.getAudioLength().intValue() / 1000));
        } else {
            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = this.bubbleMinWidth;
            root.setLayoutParams(params);
            timeView.setVisibility(View.GONE);
        }
        root.setOnClickListener(view -> {
            this.handleAudioClick(message, view);
        });
    }

    private void handleAudioClick(ChatMessage message, View view) {
        this.playAudioMessage(message, view);
    }

    private void playAudioMessage(ChatMessage message, View view) {
        DBAudioContent audioContent = (DBAudioContent) message.getBasicContent();
        // Without content or an MD5 the tap does nothing.
        if (audioContent == null || audioContent.getAudioMD5() == null) {
            return;
        }
        String audioPath = audioContent.getAudioPath();
        if (audioPath == null || !(new File(audioPath)).exists()) {
            // No usable local file: the audio is loaded by message id. A non-empty result
            // re-enters this method, which re-checks the path; an empty result shows a failure
            // toast.
            IMMessageManager.getInstance().loadAudioMd5ForMsgId(message.getMsgId(), new DMListener<String>() {
                @Override
                public void onFinish(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        playAudioMessage(message, view);
                    } else {
                        ToastUtils.show("语音加载失败");
                    }
                }
            });
        } else {
            // Anything playing, even from another row, is stopped by this tap and its icon reset;
            // the tapped clip does not start, so a second tap is needed.
            if (this.audioPlayer.isPlaying()) {
                this.audioPlayer.stopPlaying();
                this.resetPlayingIcon(message);
            } else {
                // Restores the previous row's static icon before tracking the new one.
                if (this.playingView != null) {
                    this.resetPlayingIcon(message);
                }
                // Direction picks the left or right icon and gives it the animated background that
                // startPlayback casts to AnimationDrawable.
                if (message.isReceive()) {
                    this.playingView = view.findViewById(R.id.audio_left);
                    this.playingView.setBackgroundResource(R.drawable.audio_receiver_playing);
                } else {
                    this.playingView = view.findViewById(R.id.audio_right);
                    this.playingView.setBackgroundResource(R.drawable.audio_send_playing);
                }
                this.startPlayback(audioPath, message);
            }
        }

    }

    /**
     * The icon is chosen by view id, left yuyin_3 and otherwise yuyin_6; playingView must be
     * non-null here.
     */
    private void resetPlayingIcon(ChatMessage message) {
        if (this.playingView.getId() == R.id.audio_left) {
            this.playingView.setBackgroundResource(R.drawable.yuyin_3);
        } else {
            this.playingView.setBackgroundResource(R.drawable.yuyin_6);
        }
        this.playingView = null;
    }

    private void startPlayback(String audioPath, ChatMessage message) {
        ((AnimationDrawable) this.playingView.getBackground()).start();
        this.audioPlayer.play(audioPath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the static icon is picked by the message's direction and applied
                // to whatever playingView holds then. playingView stays set, so the next tap takes
                // the reset branch before playing.
                if (message.isReceive()) {
                    if (playingView != null) {
                        playingView.setBackgroundResource(R.drawable.yuyin_3);
                    }
                } else {
                    if (playingView != null) {
                        playingView.setBackgroundResource(R.drawable.yuyin_6);
                    }
                }
            }
        });
    }
}
