/*
 * Shows one saved collection item in full. initData loads the stored record by id and, for source
 * 1, parses its JSON into a bundle of chat messages; initView then fills the header from the first
 * message and appends one view per message to content_layout according to its message type. Text
 * gets tappable phone, email and link spans, pictures open a full-screen viewer, files and
 * locations open their own screens, and audio is downloaded and then played through a shared
 * player whose active icon is kept in voiceIcon. The menu offers delete, plus forward for a single
 * non-audio message, and the page closes when the record is deleted here or an increment callback
 * finds it gone.
 */
package com.xm258.collect.controller.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.bean.CollectIMBean;
import com.xm258.collect.model.bean.CollectTypeBean;
import com.xm258.collect.model.db.CollectIncrementInterface;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.drp.common.Callback;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.download.DownloadBaseTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.FileSeekActivity;
import com.xm258.im2.controller.activity.LocationDetailActivity;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.im2.view.NormalIconImageView;
import com.xm258.user.UserManager;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.UserDataManager;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectionDetailActivity extends EasyActionBarActivity implements CollectIncrementInterface {


    /**
     * Header and body views are filled in by CollectionDetailActivity_ViewBinding; icon is
     * declared as a plain View, but bindHeader casts it to NormalIconImageView.
     */
    @BindView(R.id.icon)
    View icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.collect_time)
    TextView collect_time;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.message_time)
    TextView message_time;

    /**
     * Read from the collect_id extra, or -1 when the page is launched without it.
     */
    private long      collectId;
    /**
     * Stays null unless source is 1; every read of it sits behind a source == 1 check, so other
     * sources never touch it.
     */
    private CollectIMBean.ContentBean contentBean;
    private DBCollection   collection;
    /**
     * Only 1 (chat messages) has header, menu and body branches; any other value leaves an empty
     * page whose menu offers delete only.
     */
    private int            source;

    /**
     * The extra key here must match the key initData reads, or collectId falls back to -1.
     */
    public static void launch(Context context, long collectId) {
        Intent intent = new Intent(context, CollectionDetailActivity.class);
        intent.putExtra("collect_id", collectId);
        context.startActivity(intent);
    }


    @Override
    public int onCreate() {
        return R.layout.activity_collection_detail;
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    public void initData() {
        this.collectId = getIntent().getLongExtra("collect_id", -1);
        // initData dereferences the result right away, so the id must exist in local storage when
        // the page opens.
        collection = CollectManager.getInstance().getCollectById(collectId);
        source = collection.getSource();


        switch (source) {
            case 1: {
                // For source 1 the stored content is JSON; the TypeToken tells JSONUtils.fromJson
                // to build a ContentBean, whose messages list then drives the header, the menu and
                // the body.
                contentBean = JSONUtils.fromJson(collection.getContent()
                        , new TypeToken<CollectIMBean.ContentBean>() {
                        }.getType());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void initView() {
        setTitle("详情");
        // All three steps read collection, source and contentBean, so initData must already have
        // run.
        setupMenu();
        bindHeader();
        renderContent();
    }

    private void setupMenu() {
        barInflateMenu(R.menu.menu_more);
        barSetOnMenuItemClickListener(item -> {
            // The labels double as action keys: the click handler switches on the label text, so
            // the array entries and the case strings must stay identical.
            String[] items = {"删除"};
            // Forward is added only for a chat collection with exactly one message whose type is
            // not 5 (audio in renderMessages); bundles of several messages and audio get delete
            // only.
            if (source == 1 && contentBean.getMessages().size() == 1) {
                if (contentBean.getMessages().get(0).getMessage_type() != 5) {
                    items = new String[]{"转发", "删除"};
                }
            }
            ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
            dialog.title("请选择").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();
            // Copied into an effectively final local because items is reassigned above and the
            // lambda cannot capture it otherwise.
            String[] finalItems = items;
            dialog.setOnOperItemClickL((parent, view, position, id) -> {
                dialog.dismiss();
                switch (finalItems[position]) {
                    case "删除":
                        confirmDelete();
                        break;
                    case "转发":
                        switch (source) {
                            case 1: {
                                // Only the first converted message is forwarded, which matches the
                                // single-message condition that made this item appear.
                                List<ChatMessage> chatMessages = CollectConverter.toChatMessages(contentBean);
                                ForwardUtils forwardUtils = new ForwardUtils();
                                forwardUtils.forwardMessageTo(this, chatMessages.get(0));
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            });
            return false;
        });
    }


    private void confirmDelete() {
        // A one-item sheet serves as the confirmation; closing it without tapping leaves the
        // record untouched.
        String[] items = new String[]{"确定"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.title("确认删除？").titleTextSize_SP(16).titleTextColor(Color.BLACK).show();

        dialog.setOnOperItemClickL((parent, view, position, id) ->
        {
            switch (items[position]) {
                case "确定": {
                    // The loading state is shown before the request, and both callbacks hide it
                    // again.
                    showLoading();
                    // On success it syncs collections, hides loading and closes the page; on
                    // failure it only reports the error and hides loading, so the user stays here
                    // and can retry.
                    CollectManager.getInstance().deleteCollect(collection.getId(), new Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtils.show("删除成功");
                            CollectManager.getInstance().syncCollects();
                            dismissLoading();
                            finish();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            ToastUtils.show("删除失败");
                            dismissLoading();
                        }
                    });
                    break;
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void finish() {
        // Releases the shared audio player before closing, so a clip started here does not keep
        // playing after any path that calls finish, including the delete and increment callbacks.
        AudioPlayerManager.destroy();
        super.finish();
    }

    /*--------------------------Content--------------------------*/
    private void renderContent() {
        switch (source) {
            case 1:
                renderMessages();
                break;
            default:
                break;
        }
    }

    private void renderMessages() {
        // Builds the body in message order. Each message's content is JSON whose shape depends on
        // message_type (1 text, 2 file, 3 picture, 4 mixed picture and text, 5 audio, 6 location);
        // a failed parse or an unknown type adds nothing for that message.
        List<CollectIMBean.ContentBean.MessagesBean> messages = contentBean.getMessages();
        for (int i = 0; i < messages.size(); i++) {
            CollectIMBean.ContentBean.MessagesBean messagesBean = messages.get(i);
            View contentView = null;
            String json = messagesBean.getContent();
            switch (messagesBean.getMessage_type()) {
                case 1: {
                    CollectTypeBean.TextContent bean = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.TextContent>() {
                            }.getType());
                    if (bean != null) {
                        contentView = createTextView(bean.getText());
                    }

                    break;
                }
                case 3: {
                    CollectTypeBean.PicContent bean = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.PicContent>() {
                            }.getType());
                    if (bean != null) {
                        contentView = createImageView(bean.getMd5(), bean.getWidth(), bean.getHeight());
                    }
                    break;
                }

                case 2: {
                    CollectTypeBean.FileContent bean = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.FileContent>() {
                            }.getType());
                    if (bean != null) {
                        contentView = createFileView(bean, messagesBean.getMessage_id());
                    }
                    break;
                }

                case 5: {
                    CollectTypeBean.AudioContent bean = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.AudioContent>() {
                            }.getType());
                    if (bean != null) {
                        contentView = createAudioView(bean);
                    }
                    break;
                }
                case 4: {
                    CollectTypeBean.PicAndTextContent bean = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.PicAndTextContent>() {
                            }.getType());
                    if (bean != null) {
                        contentView = createPicAndTextView(bean);
                    }
                    break;
                }
                case 6: {
                    CollectTypeBean.LocationContent location = JSONUtils.fromJson(json
                            , new TypeToken<CollectTypeBean.LocationContent>() {
                            }.getType());
                    if (location != null) {
                        contentView = createLocationView(location, messagesBean.getMessage_id());
                    }
                    break;
                }

                default:
                    break;
            }
            // Null means the message was skipped, so nothing is added and the remaining messages
            // keep their order.
            if (contentView != null) {
                content_layout.addView(contentView);
            }
        }
    }

    private View createLocationView(CollectTypeBean.LocationContent location, String messageId) {
        // Inflated without a parent, so layout_ attributes on the item's root are not applied;
        // content_layout.addView supplies default params.
        View locView = LayoutInflater.from(this).inflate(R.layout.item_collect_locationdetail, null);
        TextView location_name = (TextView) locView.findViewById(R.id.location_name);
        TextView location_detail = (TextView) locView.findViewById(R.id.location_detail);
        ImageView mapView = (ImageView) locView.findViewById(R.id.mapView);

        location_name.setText(location.getTitle());
        location_detail.setText(location.getText());
        // The map size is unknown until layout, so the static map request waits for the first
        // global layout that gives the ImageView a positive width, then removes the listener so
        // the image is fetched only once.
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mapView.getWidth() > 0) {
                    Logger.d(" width : " + mapView.getWidth());
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = mapView.getWidth();
                    int h = mapView.getHeight();
                    // Caps both sides at 1024 with integer math while keeping the aspect ratio: a
                    // 1440x600 view becomes 1024x426 (1024*600/1440 = 426.67, truncated), and a
                    // 600x1440 view passes the first check unchanged and becomes 426x1024 at the
                    // second.
                    int max = 1024;
                    if (w > max) {
                        h = max * h / w;
                        w = max;
                    }
                    if (h > max) {
                        w = max * w / h;
                        h = max;
                    }

                    // The map URL takes longitude first, while PioLocation below takes latitude
                    // first.
                    String latlng = location.getLongitude() + "," + location.getLatitude();
                    String url = ImageUtils.getMapStaticPicUrl(latlng, w, h);
                    Logger.d(" url ==> " + url);
                    ImageUtils.display(CollectionDetailActivity.this, mapView, url);
                    // The click handler is attached only after sizing, so taps before the first
                    // usable layout do nothing; parseDouble throws if either coordinate string is
                    // not numeric.
                    mapView.setOnClickListener(v -> {
                        PioResult result = new PioResult();
                        result.setName(location.getTitle());
                        result.setAddress(location.getText());
                        PioLocation pioLocation = new PioLocation(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
                        result.setLocation(pioLocation);
                        LocationDetailActivity.startForCollect(CollectionDetailActivity.this, result, true, collectId, false);
                    });
                }
            }
        });
        return locView;
    }

    private View createAudioView(CollectTypeBean.AudioContent audioBean) {

        View audioView = LayoutInflater.from(this).inflate(R.layout.item_collect_audio, null);
        TextView voice_length = (TextView) audioView.findViewById(R.id.voice_length);
        View voice = audioView.findViewById(R.id.voice);

        ViewGroup.LayoutParams layoutParams = voice.getLayoutParams();
        DisplayMetrics dm = getDisplayMetrics();
        // Bubble width grows with clip length: 60 dp plus one 180th of the screen width per
        // second. On a 1080 px screen a 9000 ms clip adds 1080/180*9 = 54 px.
        layoutParams.width = (int) (SizeUtils.dp2px(content_layout.getContext(), 60) + dm.widthPixels / 180f * (Float.valueOf(audioBean.getLength()) / 1000));
        voice.setLayoutParams(layoutParams);

        // Integer division floors to whole seconds, so a 9999 ms clip shows 9''.
        voice_length.setText(String.format("%d''", audioBean.getLength() / 1000));

        // Every tap downloads the clip again before playing; playAudio then decides whether the
        // tap starts or stops playback.
        voice.setOnClickListener(v ->
                downloadAndPlayAudio(audioBean, "", audioView));
        return audioView;
    }

    /**
     * Icon of the clip that is playing now; its tag holds that clip's local path. It is null when
     * nothing is playing or after stopAudio.
     */
    public ImageView voiceIcon;
    /**
     * Taken from AudioPlayerManager.getInstance on the first playAudio call.
     */
    public  AudioPlayerManager audioPlayer;

    public void playAudio(View view, String voicePath) {
        if (audioPlayer == null) {
            audioPlayer = AudioPlayerManager.getInstance();
        }
        // A tap while something is playing always stops it first. If the tapped path equals the
        // playing icon's tag, the tap was meant as a stop and the method returns; otherwise it
        // goes on to play the new clip.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stopPlaying();
            // The tag must be read before stopAudio clears voiceIcon, because that tag is the only
            // record of which clip was playing.
            String tempPath = (String) voiceIcon.getTag();
            stopAudio();
            if (voicePath.equals(tempPath)) {
                return;
            }
        } else {
            stopAudio();
        }
        // The icon is looked up inside the tapped item's view, so each audio item animates its own
        // icon.
        voiceIcon = (ImageView) view.findViewById(R.id.voice_icon);
        voiceIcon.setImageResource(R.drawable.collect_audio_playing);
        voiceIcon.setTag(voicePath);
        // The cast requires collect_audio_playing to be an animation drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
        if (animationDrawable != null)
            animationDrawable.start();

        // On completion the icon returns to its idle image and its tag is cleared, so a later tap
        // on the same item counts as a new play.
        audioPlayer.play(voicePath, mp -> {
            if (voiceIcon != null) {
                voiceIcon.setTag(null);
                voiceIcon.setImageResource(R.drawable.voice03);
            }
        });
    }

    public void downloadAndPlayAudio(CollectTypeBean.AudioContent audioBean, String md5, View view) {

        // Without an md5 there is nothing to download, so only an error toast is shown.
        if (TextUtils.isEmpty(audioBean.getMd5())) {
            ToastUtils.show("非法路径");
        } else {
            DownloadBaseTask loadUserfileTask = FileManager.getInstance().createDownloadRadioTask(audioBean.getMd5());
            // On success playAudio receives the downloaded local path; that path, not the md5,
            // becomes the icon tag compared on the next tap.
            loadUserfileTask.uploadListener = new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String path) {
                    playAudio(view, path);
                }

                @Override
                public void onError(String errMessage) {
                    ToastUtils.show("语音加载失败");
                }
            };
            loadUserfileTask.execute();
        }
    }

    /**
     * Does nothing when no icon is active; otherwise it restores the idle image and forgets the
     * icon.
     */
    private void stopAudio() {
        if (voiceIcon != null) {
            voiceIcon.setImageResource(R.drawable.voice03);
            voiceIcon = null;
        }
    }

    /**
     * Reads the full default display size; image and audio sizing use its widthPixels and
     * heightPixels.
     */
    private DisplayMetrics getDisplayMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private View createPicAndTextView(CollectTypeBean.PicAndTextContent bean) {
        // The vertical container stacks text and picture parts in the order of the rich list.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<CollectTypeBean.PicAndTextContent.RichBean> richList = bean.getRich();
        for (int i = 0; i < richList.size(); i++) {
            CollectTypeBean.PicAndTextContent.RichBean richBean = richList.get(i);
            // Type 0 is text; every other type is treated as a picture with an md5 and a size.
            if (richBean.getType() == 0) {
                TextView textView = createTextView(richBean.getText());
                container.addView(textView);
            } else {
                ImageView imageView = createImageView(richBean.getMd5(), richBean.getWidth(), richBean.getHeight());
                container.addView(imageView);
            }
        }

        return container;
    }


    private View createFileView(CollectTypeBean.FileContent fileBean, String messageId) {
        View fileView = LayoutInflater.from(this).inflate(R.layout.item_collect_file, null);
        ImageView file_icon = (ImageView) fileView.findViewById(R.id.file_icon);
        TextView file_name = (TextView) fileView.findViewById(R.id.file_name);
        TextView file_size = (TextView) fileView.findViewById(R.id.file_size);

        file_name.setText(fileBean.getName());
        file_size.setText(ChatUtils.formatFileSize(fileBean.getFile_size()));
        FileUtils.setFileIcon(file_icon, fileBean.getName());

        // Tapping opens FileSeekActivity with the file's name, md5 and size.
        fileView.setOnClickListener(v ->
                FileSeekActivity.start(this, fileBean.getName(), fileBean.getMd5(), fileBean.getFile_size()));
        return fileView;
    }

    private void bindHeader() {
        switch (source) {
            case 1: {
                // The header describes the first message only: its sender's name and avatar and
                // its send time, plus the time the collection was made.
                name.setText(UserDataManager.getInstance().getUserInfo(Long.valueOf(contentBean.getMessages().get(0).getFrom())).getUsername());
                icon.setOnClickListener(v -> UserInfoActivity.doStartActivity(this, "" + contentBean.getMessages().get(0).getFrom()));
                UserManager.getInstance().displayUserAvatar((NormalIconImageView) icon, Long.valueOf(contentBean.getMessages().get(0).getFrom()));
                collect_time.setText("收藏于 " + TimeUtils2.formatTime(collection.getCreate_time()));
                message_time.setText(TimeUtils2.formatTime(contentBean.getMessages().get(0).getMessage_time()));
                break;
            }
            default:
                break;
        }
    }

    /* <----------------------生成View---------------------- */
    private TextView createTextView(String text) {
        TextView textView = new TextView(this);
        textView.setPadding(0, SizeUtils.dp2px(this, 5), 0, SizeUtils.dp2px(this, 5));
        textView.setTextSize(16);
        // Selectable so the text can be copied; links still respond through the
        // LinkMovementClickMethod set below.
        textView.setTextIsSelectable(true);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_dark_color));

        // linkify adds spans to the SpannableString it is given and returns that same object.
        SpannableString spannable = linkify(this, new SpannableString(text), text);
        if (spannable != null) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // A transparent highlight hides the colored background a tapped span would otherwise show.
        textView.setHighlightColor(0x00000000);
        return textView;
    }

    @Override
    public void onCollecItncrementSuccess() {
        // 收藏已不存在时关闭页面
        collection = CollectManager.getInstance().getCollectById(collectId);
        // Replacing the field also means later delete and image actions use the refreshed record.
        if (collection == null) {
            finish();
        }
    }

    /**
     * Makes three passes over the same text, each adding spans for its matches: phone numbers
     * (type 2), email addresses (type 3) and URLs from RegularUtils.isUrl() (type 1). A range
     * matched by more than one pass gets spans from each.
     */
    public SpannableString linkify(Context context, SpannableString ssb, String text) {
        //电话号码or邮箱
        Matcher matcher = Pattern.compile("^(\\d{3,4}-?)?\\d{7,9}$")
                .matcher(text);
        // The pattern is anchored at both ends, so it matches only when the whole text is one
        // number: an optional 3-4 digit prefix with an optional dash, then 7-9 digits. For
        // example, 010-12345678 matches but "call 12345678" does not, so this loop runs at most
        // once.
        while (matcher.find()) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00A0FF")), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(matcher.group(), context, 2);
            ssb.setSpan(clickableLinkSpan, matcher.start(0),
                    matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        matcher = Pattern.compile("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}").matcher(text);
        while (matcher.find()) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00A0FF")), matcher.start(0), matcher.end(0), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(matcher.group(), context, 3);
            ssb.setSpan(clickableLinkSpan, matcher.start(0),
                    matcher.end(0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // URLs get only the clickable span; their color comes from
        // ClickableLinkSpan.updateDrawState.
        matcher = RegularUtils.isUrl().matcher(text);
        //链接
        while (matcher.find()) {
            ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(matcher.group(), context, 1);
            ssb.setSpan(clickableLinkSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }


    /*-------------------点击事件----------------*/
    private class ClickableLinkSpan extends ClickableSpan {
        private String  text;
        private Context context;
        /**
         * 1 link, 2 phone number, 3 email, as assigned in linkify.
         */
        private int linkType;

        public ClickableLinkSpan(String text, Context context, int linkType) {
            this.text = text;
            this.context = context;
            this.linkType = linkType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The same blue as the phone and email foreground spans, with no underline.
            ds.setColor(Color.parseColor("#00A0FF"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(final View v) {
            // The outer catch covers ActivityNotFoundException raised by the calls made directly
            // in either branch.
            try {
                switch (linkType) {
                    case 1://链接
                        String[] items = {"复制链接", "打开链接"};
                        DialogUtils.showBottomSheet(CollectionDetailActivity.this, "请选择", items, s -> {
                            // This runs inside the choice callback, so both copy and open use a
                            // URL that has a scheme.
                            if (text.startsWith("www.")) {
                                text = "http://" + text;
                            }
                            if (s.equals("复制链接")) {
                                ClipboardManager cmb = (ClipboardManager) CollectionDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("Label", text);
                                // getSystemService may return null; in that case a failure toast
                                // is shown instead of copying.
                                if (cmb != null) {
                                    cmb.setPrimaryClip(clipData);
                                    ToastUtils.show("复制成功");
                                } else {
                                    ToastUtils.show("复制失败");
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(text);
                                intent.setData(content_url);
                                // If no installed app handles the URL, the exception is caught
                                // here and only logged.
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                        break;
                    case 2://电话号码
                        Logger.e("点击了电话号码.....: " + text);
                        LinkUtils.showPhoneActions(context, text);
                        break;
                    default:
                        break;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    private ImageView createImageView(String md5, int width, int height) {
        ImageView imageView = new ImageView(this);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        DisplayMetrics dm = getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Scales the picture to fit the screen while keeping its aspect ratio. A picture wider
        // than the screen becomes 80% of the screen width, e.g. 2000x1000 on a 1080x1920 screen
        // gives 864x432. If the height still exceeds the screen, it is cut to 80% of the screen
        // height and the width is scaled by the same factor, e.g. 500x4000 gives 1536/4000 = 0.384
        // and 192x1536.
        int finalWidth = width;
        int finalHeight = height;
        if (width > screenWidth) {
            finalWidth = (int) (screenWidth * 0.8f);
            finalHeight = (int) ((screenWidth * 0.8f) / width * height);
        }
        if (finalHeight > screenHeight) {
            float mul = (screenHeight * 0.8f) / finalHeight;
            finalHeight = (int) (screenHeight * 0.8f);
            finalWidth = (int) (finalWidth * mul);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(finalWidth, finalHeight);
        params.topMargin = SizeUtils.dp2px(this, 5);
        params.bottomMargin = SizeUtils.dp2px(this, 5);
        imageView.setLayoutParams(params);
        // The resize query is appended only if it is absent, so it is never added twice; the view
        // size still comes from the original width and height above.
        String path = FileUtils.getImageUrl(md5);
        if (!path.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")) {
            path += "?x-oss-process=image/resize,m_lfit,h_512,w_512";
        }
        ImageUtils.display(this, imageView, path);

        // Each tap rebuilds the URL list and index map from the whole collection, then looks up
        // this picture by collection id joined with md5 (id 42 and md5 abc give key 42abc). That
        // key must match what CollectConverter.indexMd5s stores, or the lookup yields null.
        imageView.setOnClickListener(v -> {
            int location[] = new int[2];
            imageView.getLocationInWindow(location);
            ShowBigPictureActivity.startWithAnimation(
                    this,
                    location[0],
                    location[1],
                    imageView.getHeight(),
                    imageView.getWidth(),
                    buildImageUrlList(),
                    findImageIndex(collection.getId() + md5));
        });

        return imageView;
    }

    /**
     * Maps collection id plus md5 to a position in the last list built; it is valid only right
     * after buildImageUrlList.
     */
    private Map<String, Integer> imageIndexMap = new HashMap<>();

    private List<String> buildImageUrlList() {
        List<String> urlList = new ArrayList<>();
        // Cleared first so entries from an earlier tap do not mix with the fresh list.
        imageIndexMap.clear();

        CollectConverter.indexMd5s(collection, urlList, imageIndexMap);
        return urlList;
    }

    private Integer findImageIndex(String md5) {
        // HashMap.get returns null for an unknown key, which is why the return type is Integer
        // rather than int.
        return imageIndexMap.get(md5);
    }


}
