/*
 * Renders voice-message rows in the card chat list and plays them on tap. convert first runs the
 * base binding, which sets isReceiver and shows one side. It then parses the message JSON into an
 * AudioMessageBean and binds both the receive and send bubbles, sizing each by clip length. A tap
 * goes to playAudioMessage, which finds a local file in audioPathMap by the clip's MD5, or
 * downloads it on a pool thread and tries again once the path arrives. Playback state is the
 * shared AudioPlayerManager singleton plus playingView, which playAudioMessage, stopPlaying and
 * the completion callback all read and reset.
 */
package com.xm258.workspace.card.controller.type.chat;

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
import com.xm258.core.utils.JSONUtils;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.workspace.card.identity.TypeUtils;
import com.xm258.workspace.card.model.bean.AudioMessageBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AudioChatDelegate extends CardChatBaseDelegate {
    /**
     * The speaker icon whose background is the playing animation, or null. It is set when playback
     * starts, cleared by stopPlaying, and still set after a clip finishes on its own.
     */
    private View playingView;
    private int audioMaxWidth; // 录音按钮 - 最大宽度
    private int audioMinWidth; // 录音按钮 - 最小宽度
    private AudioPlayerManager audioPlayer = AudioPlayerManager.getInstance();
    /**
     * Maps an audio MD5 to the local path it was downloaded to. Entries are only ever added, and
     * an entry whose file no longer exists triggers a new download.
     */
    private Map<String, String> audioPathMap = new HashMap<>(); // 音频文件地址列表

    public AudioChatDelegate(Context context, CardChatBaseDelegate.ChatAdapterDataSource dataSource) {
        super(context, dataSource);
        // Widths are computed once per delegate from the screen width, before any row is bound.
        initDisplayMetrics();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_audio;
    }

    @Override
    public boolean isForViewType(DBCardMessage item, int position) {
        return item.getType() == TypeUtils.TYPE_AUDIO;
    }

    @Override
    public void convert(ViewHolder holder, DBCardMessage item, int position) {
        super.convert(holder, item, position);
        // A null bean, or one without a length, still reaches both bind methods, which then skip
        // the sizing step.
        AudioMessageBean audio = JSONUtils.fromJson(item.getContent(), AudioMessageBean.class);
        // Both bubbles are bound on every row; the base class has already hidden the side that
        // does not apply.
        bindReceiveAudio(holder, audio);
        bindSendAudio(holder, audio);
    }

    private void initDisplayMetrics() {
        WindowManager wm = (WindowManager) ShaoziApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // If the window service is unavailable, both widths stay 0, so every bubble width also
        // comes out as 0.
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // On a 1080 px wide screen this gives 486 px for the max width and (int) 248.4 = 248
            // px for the min width.
            audioMaxWidth = (int) (0.45f * dm.widthPixels);
            audioMinWidth = (int) (0.23f * dm.widthPixels);
        }
    }

    @SuppressLint("DefaultLocale")
    private void bindReceiveAudio(ViewHolder holder, final AudioMessageBean audio) {
        final LinearLayout layout = holder.getView(R.id.receiver_audio_lly);
        final ImageView unreadLab = holder.getView(R.id.un_read_lab);
        TextView time = holder.getView(R.id.audio_from_time);
        // The unread dot is shown for every message from someone else each time the row is bound;
        // no read state is consulted here.
        if (isReceiver) {
            unreadLab.setVisibility(View.VISIBLE);
            unreadLab.setBackgroundResource(R.drawable.lab_point);
        } else {
            unreadLab.setVisibility(View.GONE);
        }
        if (audio != null && audio.getAudioLength() != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Length is in milliseconds, and each second adds max / 60 to the min width. With min
            // 248 and max 486, a 10000 ms clip gives 248 + 8.1 * 10 = 329 px, and a 60000 ms clip
            // gives 248 + 486 = 734 px.
            params.width = (int) (audioMinWidth + (audioMaxWidth / 60F) * (Float.valueOf(audio.getAudioLength()) / 1000f));
            layout.setLayoutParams(params);
            // Integer division truncates, so 9500 ms shows as 9''.
            time.setText(String.format("%d''", audio.getAudioLength() / 1000));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the dot changes only this view; the next bind shows it again.
                if (unreadLab.isShown()) {
                    unreadLab.setVisibility(View.GONE);
                }
                playAudio(audio, view);
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void bindSendAudio(ViewHolder holder, final AudioMessageBean audio) {
        LinearLayout layout = holder.getView(R.id.to_audio_lly);
        TextView time = holder.getView(R.id.audio_to_time);
        if (audio != null && audio.getAudioLength() != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = (int) (audioMinWidth + (audioMaxWidth / 60F) * (Float.valueOf(audio.getAudioLength()) / 1000f));
            layout.setLayoutParams(params);
            time.setText(String.format("%d''", audio.getAudioLength() / 1000));
        } else {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = audioMinWidth;
            layout.setLayoutParams(params);
            time.setVisibility(View.GONE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(audio, view);
            }
        });
    }

    private void playAudio(AudioMessageBean audio, View view) {
        playAudioMessage(audio, view);
    }

    /**
     * Runs twice for a clip not yet on disk. The first call downloads and returns; the second,
     * from handleResult, finds the path in audioPathMap and plays it.
     */
    private void playAudioMessage(final AudioMessageBean audio, final View view) {
        if (audio == null || audio.getAudioMD5() == null) {
            return;
        }
        String filePath = audioPathMap.get(audio.getAudioMD5()); // 本地根据下载地址下载过的音频,存储地址集合
        // Checking the file as well covers a cached path whose file was removed after the
        // download.
        if (filePath == null || !new File(filePath).exists()) { // 为空,或者文件不存在,需要下载
            downloadAudio(audio.getAudioMD5(), new DMListener<String>() {
                @Override
                public void onFinish(String s) {
                    handleResult(s);
                }

                @Override
                public void onError(String s) {
                    ToastUtils.show("语音下载失败!");
                }

                public void handleResult(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        // Caching under the MD5 before the retry makes the recursive call skip the
                        // download branch.
                        audioPathMap.put(audio.getAudioMD5(), path);
                        playAudioMessage(audio, view);
                    } else {
                        ToastUtils.show("语音加载失败");
                    }
                }
            });
            return;
        }
        // A tap while any clip is playing only stops it, even if a different bubble was tapped;
        // the next tap starts playback.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stopPlaying();
            stopPlaying();
        } else {
            // A clip that finished by itself leaves playingView set, so its icon is reset here
            // before a new one is chosen.
            if (playingView != null) stopPlaying();
            // The tapped bubble's id shows which side it is on, and so which icon to animate:
            // audio_left in the receive bubble, audio_right in the send bubble.
            if (view.getId() == R.id.receiver_audio_lly) {
                playingView = view.findViewById(R.id.audio_left);
                playingView.setBackgroundResource(R.drawable.audio_receiver_playing);
            } else {
                playingView = view.findViewById(R.id.audio_right);
                playingView.setBackgroundResource(R.drawable.audio_send_playing);
            }
            playFile(filePath);
        }
    }

    /**
     * Restores the idle icon that matches the side of playingView, then releases it; it expects
     * playingView to be non-null.
     */
    private void stopPlaying() {
        if (playingView.getId() == R.id.audio_left) {
            playingView.setBackgroundResource(R.drawable.yuyin_3);
        } else {
            playingView.setBackgroundResource(R.drawable.yuyin_6);
        }
        playingView = null;
    }

    /**
     * Starts the frame animation on playingView, then the player. The cast relies on the
     * background that playAudioMessage has just set being an AnimationDrawable.
     */
    private void playFile(String filePath) {
        ((AnimationDrawable) playingView.getBackground()).start();
        audioPlayer.play(filePath, new MediaPlayer.OnCompletionListener() {
            /**
             * 播放完毕的回调
             */
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion only the icon is reset; playingView stays set, so the next tap
                // resets it again through stopPlaying.
                if (playingView != null && playingView.getId() == R.id.audio_left) {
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

    // downloads the audio file in the background; the listener gets the local path, or null on failure
    private void downloadAudio(final String md5, final DMListener<String> listener) {
        // The download task is created and started on a pool thread, not on the caller's thread.
        ChatUtils.executeInThreadPool(new Runnable() {
            @Override
            public void run() {
                DownloadBaseTask task = FileManager.getInstance().createDownloadRadioTask(md5);
                task.uploadListener = new FileBaseTask.UpLoadListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (listener != null) {
                            listener.onFinish(s);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (listener != null) {
                            // Failure arrives as onFinish(null), which handleResult in
                            // playAudioMessage turns into its load-failed toast.
                            listener.onFinish(null);
                        }
                    }
                };
                task.execute();
            }
        });
    }
}
