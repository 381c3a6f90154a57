/*
 * Renders each voice attachment of a form as a list row whose bubble width grows with the clip's
 * duration, and plays the clip when the bubble is tapped. getView binds a row, hands the loading,
 * refresh and delete views to the base class helpers, and attaches an AudioPlayListener. That
 * listener plays a known URL, or first downloads the file to obtain one. Every listener shares the
 * adapter's ivPlay field, so at most one row shows the playing animation, and tapping the row that
 * is playing stops it instead of restarting it. Deleting an item also clears that shared icon.
 */
package com.xm258.form.controller.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.bean.FilePath;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.im2.utils.audio.AudioPlayerManager;

public class FormAudiosAdapter extends FormFileAdapter {

    /**
     * Play icon of the row currently animating, shared by all listeners. Its tag holds the URL
     * being played, so a second tap on the same clip can be recognised as a stop request. It is
     * null when no row is shown as playing.
     */
    private View ivPlay;

    public FormAudiosAdapter(Context context, ListView listView) {
        super(context, listView);
        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_form_audio_list, null);
            holder.layoutAudio = (LinearLayout) convertView.findViewById(R.id.layout_audio);
            holder.imgAudioDelete = (ImageView) convertView.findViewById(R.id.img_audio_delete);
            holder.imgAudioPlayIcon = (ImageView) convertView.findViewById(R.id.img_audio_play_icon);
            holder.textAudioTime = (TextView) convertView.findViewById(R.id.text_audio_time);
            holder.imgAudioRefresh = (ImageView) convertView.findViewById(R.id.img_audio_refresh);
            holder.imgAudioProgress = (ProgressBar)convertView.findViewById(R.id.img_audio_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FilePath filePath = mAllObjects.get(position);

        ViewGroup.LayoutParams layoutParams = holder.layoutAudio.getLayoutParams();


        if (filePath.getDuration()!=null){
            // Width is the minimum plus a share of the maximum in proportion to seconds out of 60.
            // On a 1080 px screen (min 248, max 486) a 30 s clip gives 248 + 486 / 60 * 30 = 491
            // px.
            layoutParams.width =(int) (mMinItemWidth + (mMaxItemWidth / 60f * filePath.getDuration()));
        } else {
            layoutParams.width = mMinItemWidth;
        }
        holder.layoutAudio.setLayoutParams(layoutParams);

        // A null duration and a zero duration both show a placeholder text instead of a seconds
        // label.
        if (filePath.getDuration() != null && filePath.getDuration() != 0) {
            holder.textAudioTime.setText(filePath.getDuration() + "''");
        } else {
            holder.textAudioTime.setText("未知");
        }
        
		// A new listener is made on every bind so that it captures the item and position now
		// shown, since a recycled row view is rebound to other items.
		AudioPlayListener audioPlayListener = new AudioPlayListener(filePath, position);
        holder.layoutAudio.setOnClickListener(audioPlayListener);
        // setupDelView below sets the visibility again and installs its own click listener on the
        // delete icon, which replaces this one.
        if (mEnableAction) {
            holder.imgAudioDelete.setOnClickListener(audioPlayListener);
            holder.imgAudioDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgAudioDelete.setVisibility(View.GONE);
        }
        
        setupLoadingView(holder.imgAudioProgress, position);
        setupRefreshView(holder.imgAudioRefresh, position);
        setupDelView(holder.imgAudioDelete, position);
        
        return convertView;
    }
    
    public class AudioPlayListener implements View.OnClickListener {

        private FilePath attachment;
        private AudioPlayerManager manager = AudioPlayerManager.getInstance();
        private int position;

        public AudioPlayListener(FilePath attachment, int position) {
            this.attachment = attachment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only taps on the bubble are handled; any other view id falls through with no
                // effect. An item without a URL is downloaded first and played once the URL
                // arrives.
                case R.id.layout_audio://语音列表点击播放
                    final String url = attachment.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        playAudio(v, url);
                    } else {
                        downLoadFile(attachment, v);
                    }
                    break;
            }
        }

        /**
         * Toggles playback. If something is playing, it is stopped and its icon reset, and when
         * the stopped clip's URL matches this one the method returns, so a second tap on the same
         * row acts as stop. Otherwise the tapped row's icon becomes the shared ivPlay, tagged with
         * the URL, and its frame animation runs until playback completes.
         */
        public void playAudio(final View v, final String url) {
            if (manager.isPlaying()) {
                manager.stopPlaying();
                String tag = ivPlay != null ? (String) ivPlay.getTag() : null;
                resetView();
                if (url.equals(tag)) {
                    return;
                }
            } else {
                resetView();
            }
            ivPlay = v.findViewById(R.id.img_audio_play_icon);
            ivPlay.setBackgroundResource(R.drawable.audio_receiver_playing);
            ivPlay.setTag(url);
            // The cast expects audio_receiver_playing to be an animation-list drawable; the null
            // check covers a view with no background.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }

            manager.play(url, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once the clip ends, the idle icon is restored and the URL tag cleared, but
                    // ivPlay itself stays set until resetView runs.
                    if (ivPlay != null) {
                        ivPlay.setTag(null);
                        ivPlay.setBackgroundResource(R.drawable.yuyin_3);
                    }
                }
            });
        }
        
        private void downLoadFile(final FilePath attachment, final View view) {
            DownloadBaseTask task ;
            // The download is keyed by MD5 when one is present, and otherwise by the stored file
            // path.
            if (!TextUtils.isEmpty(attachment.getMd5())){
              task =   FileManager.getInstance().createDownloadRadioTask(attachment.getMd5());
            }else {
               task =   FileManager.getInstance().createDownloadRadioTaskWithPath(attachment.getFile_path());
            }
            task.uploadListener = new FileBaseTask.UpLoadListener() {
				@Override
				public void onSuccess(String url) {//url地址
					// Storing the URL on the item means the next tap plays it directly without
					// downloading again. Errors are ignored, so a failed download leaves the row
					// unchanged.
					attachment.setUrl(url);
					playAudio(view, url);
                }

                @Override
                public void onError(String msg) {
                }
            };
            task.execute();
        }
    }

    /**
     * Restores the idle icon on the shared play view and forgets that view; it does nothing when
     * no row is marked as playing.
     */
    private void resetView() {
        if (ivPlay != null) {
            ivPlay.setBackgroundResource(R.drawable.yuyin_3);
            ivPlay = null;
        }
    }
    
    @Override
    protected void didDelFileAtPosition(int position) {
    	super.didDelFileAtPosition(position);
    	// After the delete listener is notified, the shared play icon is cleared so no row keeps
    	// the playing image once an item is removed.
    	resetView();
    }

    @Override
    protected String fileTypeName() {
        return "语音";
    }
    
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        ImageView imgAudioPlayIcon;
        LinearLayout layoutAudio;
        TextView textAudioTime;
        ImageView imgAudioDelete;
        ImageView imgAudioRefresh;
        ProgressBar imgAudioProgress;
    }
}
