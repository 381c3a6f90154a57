/*
 * Preloads the raw resource of each EffectType into a SoundPool when the singleton is first built,
 * and plays them by resource id. The sample ids returned by load are kept in a SparseIntArray
 * keyed by resource id, so callers pass EffectType.nativeInt, not a pool id. playOrVibrate reads
 * the ringer mode on every call: normal mode with a nonzero ring volume plays the sound, vibrate
 * mode or normal at zero ring volume vibrates for 500 ms, and silent mode does nothing.
 */
package com.xm258.im2.utils.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.xm258.application.ShaoziApplication;
import com.telnozo.log.Logger;

/**
 * [音效播放器]
 */
public class SoundEffectPlayer {

    private static SoundEffectPlayer instance;
    private SoundPool soundPool;
    private boolean loaded = false;
    private float volume;
    private SparseIntArray soundIds;

    private SoundEffectPlayer(Context context) {

        createSoundPool();

        soundIds = new SparseIntArray();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool sPool, int sampleId, int status) {
                Logger.d("ready     :" + loaded);
                // Set by the first load callback regardless of its status, so play may run before
                // every effect has finished loading.
                loaded = true;
            }
        });


        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        EffectType[] values = EffectType.values();
        for (EffectType effectType : values) {
            soundIds.put(effectType.nativeInt, soundPool.load(context, effectType.nativeInt, 1));
        }

    }

    private void createSoundPool() {
        // API 21 and later use the Builder, older versions the constructor; both allow 100
        // simultaneous streams on the music stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
            //传入音频数量
            soundPoolBuilder.setMaxStreams(100);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            soundPoolBuilder.setAudioAttributes(attrBuilder.build());
            soundPool = soundPoolBuilder.build();
        }else {
            soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
        }
    }


    public void play(int soundId) {
        // Before any load completes play does nothing; an unknown resource id gets
        // SparseIntArray's default 0 as its sample id.
        if (loaded) {
            // Full left and right volume, priority 0, no looping, normal playback rate.
            soundPool.play(soundIds.get(soundId), 1.0F, 1.0F, 0, 0, 1);
        }
    }

    public void playOrVibrate(int soundId) {
        // 播放声音/振动
        if (getRingerState() == AudioManager.RINGER_MODE_NORMAL) {
            play(soundId);
        } else if (getRingerState() == AudioManager.RINGER_MODE_VIBRATE) {
            Vibrator vibrator = (Vibrator) ShaoziApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500);
            }
        }
    }


    public static SoundEffectPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundEffectPlayer.class) {
                if (instance == null) {
                    // Only the first caller's context is used to load the sounds; contexts from
                    // later calls are ignored.
                    instance = new SoundEffectPlayer(context);

                }
            }
        }
        return instance;
    }

    public void release() {
    }


    /**
     * 返回铃声状态 SILENT VIBRATE NORMAL
     */
    private int getRingerState() {
        AudioManager audio = (AudioManager) ShaoziApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int rtVal = AudioManager.RINGER_MODE_NORMAL;
        if (null != audio) {
            rtVal = audio.getRingerMode();
            // Normal mode with the ring volume at 0 is reported as vibrate, so playOrVibrate
            // vibrates instead of playing.
            if (rtVal == AudioManager.RINGER_MODE_NORMAL && audio.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                rtVal = AudioManager.RINGER_MODE_VIBRATE;
            }
        }
        return rtVal;
    }

}
