/*
 * Renders one saved chat collection as a list row for a multi-type RecyclerView adapter. convert
 * parses the stored JSON into a ContentBean and sets the title: the first sender's username for
 * chat type 0, otherwise a group name loaded asynchronously. It also sets the time, then
 * bindContents adds one child view per message to content_layout, chosen by message type. When
 * long press is enabled, a popup offers forwarding or deleting. A confirmed delete calls
 * CollectManager, refreshes, and tells the host through CollectOptionInterface. The host Context
 * also supplies the image list and positions for the full-screen picture viewer.
 */
package com.xm258.collect.controller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.xm258.R;
import com.xm258.collect.controller.ui.activity.CollectOptionInterface;
import com.xm258.collect.controller.ui.activity.CollectionDetailActivity;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.bean.CollectIMBean.ContentBean;
import com.xm258.collect.model.bean.CollectIMBean.ContentBean.MessagesBean;
import com.xm258.collect.model.bean.CollectTypeBean.AudioContent;
import com.xm258.collect.model.bean.CollectTypeBean.FileContent;
import com.xm258.collect.model.bean.CollectTypeBean.LocationContent;
import com.xm258.collect.model.bean.CollectTypeBean.PicAndTextContent;
import com.xm258.collect.model.bean.CollectTypeBean.PicContent;
import com.xm258.collect.model.bean.CollectTypeBean.TextContent;
import com.xm258.collect.model.db.bean.DBCollection;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.AppUtils;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.core.utils.dialog.AlignItemTopPopupWindow;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.drp.common.Callback;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.FileSeekActivity;
import com.xm258.im2.controller.activity.LocationDetailActivity;
import com.xm258.im2.controller.activity.ShowBigPictureActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.PioLocation;
import com.xm258.im2.model.bean.PioResult;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Item delegate that claims DBCollection rows and builds their content views by hand on each bind,
 * so nothing is reused between binds except the inflated row layout.
 */
public class CollectAdapter implements ItemViewDelegate {

    /**
     * When true, long-press menus are registered and text is shown plain, without clickable links;
     * when false, text goes through buildTextView for link and keyword handling.
     */
    private boolean longPressEnabled = false;
    /**
     * Same object as context, cast once; a Context that does not implement CollectOptionInterface
     * fails here with ClassCastException.
     */
    private CollectOptionInterface optionCallback;

    /**
     * The context must implement CollectOptionInterface, and for delete must be a BasicActivity,
     * because later code casts it to both.
     */
    public CollectAdapter(Context context, boolean aLongPressEnabled) {
        this.longPressEnabled = aLongPressEnabled;
        this.context = context;
        optionCallback = (CollectOptionInterface) context;
    }
    
    /**
     * Read at bind time by buildTextView, so rows already bound keep their old highlighting until
     * they are bound again.
     */
    private String keyword = "";
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collect;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only collections whose source is 1 use this delegate; any other source or item type is
        // not matched here.
        return (item instanceof DBCollection) && ((DBCollection) item).getSource() == 1;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        final DBCollection dbCollection = (DBCollection) t;
        // The content JSON is parsed again on every bind; nothing is cached between binds.
        final ContentBean collectionBean = JSONUtils.fromJson(dbCollection.getContent(), new TypeToken<ContentBean>(){}.getType());
        if (collectionBean.getChat_type() == 0) { // 单聊，显示对方昵称
            // Single chat: the title is the username of the sender of the first message, so at
            // least one message is required.
            holder.setText(R.id.name, UserDataManager.getInstance().getUserInfo(Long.valueOf(collectionBean.getMessages().get(0).getFrom())).getUsername());
        }else { // 群聊，显示群名称
            // Group chat: the name arrives in a callback, and both a null group and an error clear
            // the title so a recycled row never shows a stale name.
            IMGroupManager.getInstance().getGroupInfo(collectionBean.getChat_id(), new DMListener() {
                @Override
                public void onFinish(Object object) {
                    DBGroup group = (DBGroup) object;
                    if (group != null) {
                        holder.setText(R.id.name, ((DBGroup) object).getGName());
                    } else {
                        holder.setText(R.id.name, "");
                    }
                }

                @Override
                public void onError(String s) {
                    holder.setText(R.id.name, "");
                }
            });
        }
        // create_time is narrowed to long before TimeUtils2 formats it.
        holder.setText(R.id.time, TimeUtils2.formatTime((long) dbCollection.getCreate_time()));
        // Each bind method below may also replace the row's click listener, so the last message
        // bound decides what a row tap does.
        bindContents(holder, dbCollection, collectionBean);

        // With the option off, no listener is set here, so a recycled row keeps any earlier
        // long-click listener that was attached to its view.
        if (longPressEnabled) {
            holder.getConvertView().setOnLongClickListener(v -> {
                showItemMenu(v, dbCollection, collectionBean);
                return true;
            });
        }
    }

    /**
     * Used for inflating, building views, reading resources, and launching activities and
     * clipboard actions.
     */
    private Context context;
    
    /**
     * Builds a two-entry menu only when the collection holds exactly one message whose type is not
     * 5 (audio, per bindContents); otherwise it builds one entry. The selection is then dispatched
     * by label text.
     */
    private void showItemMenu(View view, final DBCollection dbCollection, final ContentBean collectionBean) {
        String[] strings;
        // 只有单条非语音消息才有两个选项
        if (collectionBean.getMessages().size() == 1 && (collectionBean.getMessages().get(0).getMessage_type() != 5)) {
            strings = new String[]{"", ""};
        } else {
            strings = new String[]{""};
        }
        AlignItemTopPopupWindow.show(view.getContext(), strings, view, (index, s) -> {
            switch (s) {
                // Converts the whole collection to chat messages but forwards only the first one.
                case "转发": {
                    List<ChatMessage> messages = CollectConverter.toChatMessages(collectionBean);
                    ForwardUtils forwardUtils = new ForwardUtils();
                    forwardUtils.forwardMessageTo(view.getContext(), messages.get(0));
                    break;
                }
                // Asks for confirmation in an action sheet; only the entry labelled "确认" triggers
                // the delete.
                case "删除": {
                    final String[] items1 = {""};
                    ActionSheetDialog actionSheetDialog = new ActionSheetDialog(view.getContext(), items1, null);
                    actionSheetDialog.title("")
                            .titleTextSize_SP(16)
                            .titleTextColor(Color.BLACK)
                            .show();
                    actionSheetDialog.setOnOperItemClickL((parent, view1, position, id) -> {
                        actionSheetDialog.dismiss();
                        switch (items1[position]) {
                            case "确认":
                                ((BasicActivity) view.getContext()).showLoading();
                                // On success, shows a toast and starts an incremental fetch whose
                                // callback removes the item through the host. The loading
                                // indicator is dismissed right after the fetch starts, not when it
                                // ends.
                                CollectManager.getInstance().deleteCollect(dbCollection.getId(), new Callback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtils.show("");
                                        CollectManager.getInstance().fetchIncrement(aBoolean -> removeItem(dbCollection, aBoolean), false);
                                        ((BasicActivity) view.getContext()).dismissLoading();
                                    }

                                    // The fetch result flag is ignored; the item is removed
                                    // whatever it reports.
                                    final void removeItem(DBCollection object, Boolean aBoolean) {
                                        optionCallback.removeItem(object);
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // Runs the base Callback failure handling first, then
                                        // shows a toast and hides the loading indicator.
                                        super.onFailure(error);
                                        ToastUtils.show("");
                                        ((BasicActivity) view.getContext()).dismissLoading();
                                    }
                                });
                                break;
                        }
                    });
                    break;
                }
            }
        });
    }
    
    /**
     * Clears the container first because the holder is recycled, then appends one child per
     * message in list order. Types 1 to 6 map to text, file, picture, picture-and-text, audio and
     * location. Unknown types, and content that parses to null, add nothing.
     */
    private void bindContents(ViewHolder viewHolder, DBCollection dbCollection, ContentBean collectionBean) {
        LinearLayout container = viewHolder.getView(R.id.content_layout);
        container.removeAllViews();
        List<MessagesBean> messages = collectionBean.getMessages();
        for (MessagesBean messageBean : messages) {
            String contentJson = messageBean.getContent();
            switch (messageBean.getMessage_type()) {
                case 1: {
                    TextContent content = JSONUtils.fromJson(contentJson, new TypeToken<TextContent>(){}.getType());
                    if (content != null) {
                        bindText(viewHolder, dbCollection, content);
                    }
                    break;
                }
                case 3: {
                    PicContent content = JSONUtils.fromJson(contentJson, new TypeToken<PicContent>(){}.getType());
                    if (content != null) {
                        bindPic(viewHolder, dbCollection, content);
                    }
                    break;
                }
                case 4: {
                    PicAndTextContent content = JSONUtils.fromJson(contentJson, new TypeToken<PicAndTextContent>(){}.getType());
                    if (content != null) {
                        bindPicAndText(viewHolder, dbCollection, content);
                    }
                    break;
                }
                case 2: {
                    FileContent content = JSONUtils.fromJson(contentJson, new TypeToken<FileContent>(){}.getType());
                    if (content != null) {
                        bindFile(viewHolder, dbCollection, collectionBean, content, messageBean.getMessage_id());
                    }
                    break;
                }
                case 5: {
                    AudioContent content = JSONUtils.fromJson(contentJson, new TypeToken<AudioContent>(){}.getType());
                    if (content != null) {
                        bindAudio(viewHolder, dbCollection, collectionBean, content);
                    }
                    break;
                }
                case 6: {
                    LocationContent content = JSONUtils.fromJson(contentJson, new TypeToken<LocationContent>(){}.getType());
                    if (content != null) {
                        bindLocation(viewHolder, dbCollection, collectionBean, content, messageBean.getMessage_id());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reuses the file layout for a location: the title goes in the name field and the address in
     * the size field. Both the row and the child share the same click listener.
     */
    private void bindLocation(ViewHolder viewHolder, DBCollection dbCollection, ContentBean collectionBean, LocationContent content, String messageId) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_file, null);
        LinearLayout container = viewHolder.getView(R.id.content_layout);
        container.addView(view);

        ImageView fileIcon = view.findViewById(R.id.file_icon);
        fileIcon.setImageResource(R.mipmap.file_location);
        TextView locationName = view.findViewById(R.id.file_name);
        TextView locationAddress = view.findViewById(R.id.file_size);
        locationName.setText(content.getTitle());
        locationAddress.setText(content.getText());
        View.OnClickListener listener = v -> {
            PioResult pioResult = new PioResult();
            pioResult.setName(content.getTitle());
            pioResult.setAddress(content.getText());
            // Latitude comes before longitude; a non-numeric string throws NumberFormatException
            // only when the row is tapped, not while binding.
            pioResult.setLocation(new PioLocation(Double.parseDouble(content.getLatitude()), Double.parseDouble(content.getLongitude())));
            // Opens the location detail for this collection id, passing the same flags each time.
            LocationDetailActivity.startForCollect(context, pioResult, true, dbCollection.getId(), false);
        };
        viewHolder.getConvertView().setOnClickListener(listener);
        view.setOnClickListener(listener);
        // The clickable child would otherwise take the long press itself, so it opens the same row
        // menu, anchored at the row view.
        if (longPressEnabled) {
            view.setOnLongClickListener(v -> {
                showItemMenu(viewHolder.getConvertView(), dbCollection, collectionBean);
                return true;
            });
        }
    }

    /**
     * Shows the audio length in the name field with the size field hidden. Taps on the child or
     * the row open the collection detail screen.
     */
    @SuppressLint("DefaultLocale")
    private void bindAudio(ViewHolder viewHolder, DBCollection dbCollection, ContentBean collectionBean, AudioContent content) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_file, null);
        LinearLayout container = viewHolder.getView(R.id.content_layout);
        container.addView(view);

        TextView fileName = view.findViewById(R.id.file_name);
        TextView fileSize = view.findViewById(R.id.file_size);
        fileSize.setVisibility(View.GONE);
        ImageView fileIcon = view.findViewById(R.id.file_icon);
        fileIcon.setImageResource(R.mipmap.file_voice);
        // Length is divided by 1000 with integer division, so 12500 becomes 12 and 999 becomes 0.
        fileName.setText(String.format("", content.getLength()/1000));
        view.setOnClickListener(v -> CollectionDetailActivity.launch(v.getContext(), dbCollection.getId()));
        viewHolder.getConvertView().setOnClickListener(v -> CollectionDetailActivity.launch(v.getContext(), dbCollection.getId()));
        if (longPressEnabled) {
            view.setOnLongClickListener(v -> {
                showItemMenu(viewHolder.getConvertView(), dbCollection, collectionBean);
                return true;
            });
        }
    }

    /**
     * Builds a horizontal row: a thumbnail of the first image with a count badge, followed by the
     * concatenated text. Text segments (type 0) are appended as-is, and each image segment appends
     * a hint string. Unlike the other binders, it registers no long-press handler on its child.
     */
    private void bindPicAndText(ViewHolder viewHolder, DBCollection dbCollection, PicAndTextContent content) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) viewHolder.getView(R.id.content_layout)).addView(linearLayout);

        StringBuilder textSb = new StringBuilder();
        boolean isFirst = true;
        // Counts every image segment, but only the first one gets a thumbnail view.
        int photoNum = 0;

        TextView numText = new TextView(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        List<PicAndTextContent.RichBean> richList = content.getRich();
        for (PicAndTextContent.RichBean rich : richList) {
            if (rich.getType() == 0) {
                String txt = rich.getText();
                textSb.append(txt);
            } else {
                photoNum++;
                String photoHint = "";
                textSb.append(photoHint);
                if (isFirst) {
                    isFirst = false;
                    ImageView imageView = buildImageView(dbCollection, rich.getMd5());
                    relativeLayout.addView(imageView);
                    // The thumbnail needs an id before the badge's layout rules can refer to it.
                    imageView.setId(AppUtils.generateViewId());
                    numText.setBackgroundColor(Color.parseColor(""));
                    numText.setTextColor(Color.WHITE);
                    numText.setTextSize(10);
                    numText.setPadding(3, 3, 3, 3);
                    relativeLayout.addView(numText);
                    // Pins the badge to the thumbnail's top-right corner.
                    RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLP.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
                    textLP.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
                    numText.setLayoutParams(textLP);
                }
            }
        }
        // The badge only appears for more than one image; for example, three image segments show a
        // badge built around 3, and one image hides it.
        if (photoNum > 1) {
            numText.setText("" + photoNum + "");
        } else {
            numText.setVisibility(View.GONE);
        }
        // Added even when there are no images; in that case the RelativeLayout is empty and takes
        // no visible space.
        linearLayout.addView(relativeLayout);

        String allText = textSb.toString();
        TextView rightTxtView;
        // Long-press mode skips link parsing; otherwise buildTextView trims around any URL to fit
        // four lines. Both paths then get the same four-line ellipsized limit.
        if (longPressEnabled) {
            rightTxtView = buildPlainTextView(allText);
        } else {
            rightTxtView = buildTextView(4, allText);
        }
        rightTxtView.setMaxLines(4);
        rightTxtView.setEllipsize(TextUtils.TruncateAt.END);
        rightTxtView.setLineSpacing(2, 1.0f);
        linearLayout.addView(rightTxtView);
        // Row taps open the detail screen, while taps on the thumbnail itself open the picture
        // viewer through buildImageView's listener.
        viewHolder.getConvertView().setOnClickListener(v -> CollectionDetailActivity.launch(v.getContext(), dbCollection.getId()));
    }


    /**
     * The thumbnail from buildImageView already loads the resized image; here it is loaded again.
     * The row tap opens the viewer with the content's own height and width instead of the fixed
     * thumbnail size.
     */
    private void bindPic(ViewHolder viewHolder, DBCollection dbCollection, PicContent content) {
        ImageView imageView = buildImageView(dbCollection, content.getMd5());
        ((LinearLayout) viewHolder.getView(R.id.content_layout)).addView(imageView);

        final ImageView foi = imageView;
        String url = FileUtils.getFileUrl(content.getMd5());
        // The OSS resize query is appended only when absent, so a URL that already carries it is
        // not given a second one.
        if (!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")) {
            url = url + "?x-oss-process=image/resize,m_lfit,h_512,w_512";
        }
        ImageUtils.display(context, foi, url);
        viewHolder.getConvertView().setOnClickListener(v -> {
            int[] location = new int[2];
            foi.getLocationInWindow(location);
            ShowBigPictureActivity.startWithAnimation(
                    (Activity) foi.getContext(),
                    location[0],
                    location[1],
                    content.getHeight(),
                    content.getWidth(),
                    optionCallback.getAllImage(),
                    // 位置以收藏 id 加 md5 为键
                    optionCallback.getPosition(dbCollection.getId() + content.getMd5()));
        });
    }

    /**
     * Long-press mode shows plain text clipped to two lines, with 5dp top padding; otherwise
     * buildTextView makes a two-line link-aware view. Either way, a row tap opens the detail
     * screen.
     */
    private void bindText(ViewHolder viewHolder, DBCollection dbCollection, TextContent content) {
        if (longPressEnabled) {
            TextView plainTextView = buildPlainTextView(content.getText());
            plainTextView.setMaxLines(2);
            plainTextView.setEllipsize(TextUtils.TruncateAt.END);
            plainTextView.setPadding(0, SizeUtils.dp2px(context, 5), 0, 5);
            ((LinearLayout) viewHolder.getView(R.id.content_layout)).addView(plainTextView);
            viewHolder.getConvertView().setOnClickListener(v -> CollectionDetailActivity.launch(v.getContext(), dbCollection.getId()));
        } else {
            TextView textView = buildTextView(2, content.getText());
            ((LinearLayout) viewHolder.getView(R.id.content_layout)).addView(textView);
            viewHolder.getConvertView().setOnClickListener(v -> CollectionDetailActivity.launch(v.getContext(), dbCollection.getId()));
        }
    }

    /**
     * Strips CR and LF, then looks for the first URL match. Without one, the original, unstripped
     * text is shown with keyword highlighting. With one, the text is cut around the link until its
     * single-line pixel width fits maxLines lines of (screen width minus 40dp). The link is then
     * made clickable.
     */
    private TextView buildTextView(int maxLines, String text) {
        Pattern pattern = RegularUtils.isUrl();
        String fixedText = text.replaceAll("\n", "").replaceAll("\r", "");
        Matcher matcher = pattern.matcher(fixedText);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_color));

        if (matcher.find()) {
            // 这条是网址
            final String link = matcher.group();
            // front and back are the text before and after the first occurrence of the matched
            // link string.
            int start = fixedText.indexOf(link);
            String front = fixedText.substring(0, start);
            String back = fixedText.substring(start + link.length(), fixedText.length());
            boolean isOverWidth = false;
            String finalText = fixedText;
            int position = 0;
            Rect rect = new Rect();
            textView.getPaint().getTextBounds(fixedText, 0, fixedText.length(), rect);
            int textViewWidth = rect.width();
            int singleLineWidth = ScreenUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 40);

            int frontLength = front.length();
            int backLength = back.length();

            // The width is measured as one unwrapped line, so the fit test compares against the
            // total width of all allowed lines.
            if (textViewWidth > singleLineWidth * maxLines) {
                isOverWidth = true;
            }

            // Each pass drops one more leading character from both front and back and adds
            // ellipsis marks. For front "abc" and back "de": pass 1 gives
            // "......bc"+link+"......e", pass 2 gives "......c"+link+"......", and pass 3 gives
            // "......"+link+"......", or the bare link if that is still too wide.
            while (isOverWidth) {
                position = position + 1;
                // Both sides are used up, so this branch always ends the loop, whichever text it
                // keeps.
                if (position >= frontLength && position >= backLength) {
                    // 前面和后面都到底了，就只留下网址
                    finalText = "......" + link + "......";
                    Rect rect1 = new Rect();
                    textView.getPaint().getTextBounds(finalText, 0, finalText.length(), rect1);
                    if (rect1.width() > singleLineWidth * maxLines) {
                        isOverWidth = true;
                    } else {
                        isOverWidth = false;
                    }

                    if (isOverWidth) {
                        // 剩余的文字不能全部显示那就全部不显示了
                        isOverWidth = false;
                        finalText = link;
                    }
                    continue;
                }
                if (position >= frontLength) {// 只留后面的文字，前面到底了
                    Rect rect1 = new Rect();
                    // When front is empty, the result starts with the link and no leading
                    // ellipsis.
                    finalText = TextUtils.isEmpty(front) ? link : "......" + link;
                    if (!TextUtils.isEmpty(back)) {
                        finalText += "......" + back.substring(position, backLength);
                    }
                    textView.getPaint().getTextBounds(finalText, 0, finalText.length(), rect1);
                    isOverWidth = rect1.width() > singleLineWidth * maxLines;
                    continue;
                } else if (position >= backLength) {// 只留前面的文字，后面到底了
                    Rect rect1 = new Rect();

                    finalText = TextUtils.isEmpty(front) ? link : "......" + front.substring(position, frontLength) + link;

                    if (!TextUtils.isEmpty(back)) {
                        finalText += "......";
                    }
                    textView.getPaint().getTextBounds(finalText, 0, finalText.length(), rect1);
                    isOverWidth = rect1.width() > singleLineWidth * maxLines;
                    continue;
                } else {
                    Rect rect1 = new Rect();
                    finalText = TextUtils.isEmpty(front) ? link : "......" + front.substring(position, frontLength) + link;

                    if (!TextUtils.isEmpty(back)) {
                        finalText += "......" + back.substring(position, backLength);
                    }
                    textView.getPaint().getTextBounds(finalText, 0, finalText.length(), rect1);
                    isOverWidth = rect1.width() > singleLineWidth * maxLines;
                    continue;
                }
            }

            // Only the link range is clickable; the surrounding kept text stays plain.
            SpannableString spannableString = new SpannableString(finalText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 点击弹出菜单
                    String[] actions = new String[]{"", ""};
                    DialogUtils.showBottomSheet(context, "", actions, action -> {
                        String httpUrl;
                        if (link.startsWith("")) {
                            httpUrl = "http://" + link;
                        }else {
                            httpUrl = link;
                        }
                        if (action.equals("")) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(httpUrl));
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.show("");
                        }else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(httpUrl);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    });
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor(""));
                    ds.setUnderlineText(false);    //去掉下划线
                }
            };
            // indexOf finds the link's first occurrence in the trimmed text, which always contains
            // it.
            spannableString.setSpan(clickableSpan, finalText.indexOf(link), finalText.indexOf(link) + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the first occurrence of the keyword is colored. Its span has an empty onClick,
            // so it is there only to change the text color.
            if (finalText.contains(keyword)) {
                // 高亮关键字
                int keywordIndex = finalText.indexOf(keyword);
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(""));
                        ds.setUnderlineText(false);    //去掉下划线
                    }
                };
                spannableString.setSpan(clickableSpan1, keywordIndex, keywordIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
            // The movement method is needed for the spans to receive taps at all.
            textView.setMovementMethod(LinkMovementClickMethod.getInstance());

        }else { // 关键字高亮
            textView.setText(StringUtils.getHeighlightString(text, keyword, ""));
        }
        return textView;
    }

    /**
     * Shows the name, the formatted size, and an icon chosen from the file name. Taps on the child
     * or the row open the file viewer with name, md5 and size. The view is added to the container
     * last.
     */
    private void bindFile(ViewHolder viewHolder, DBCollection dbCollection, ContentBean collectionBean, FileContent content, String messageId) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_file, null);
        ImageView fileIcon = view.findViewById(R.id.file_icon);
        TextView fileName = view.findViewById(R.id.file_name);
        TextView fileSize = view.findViewById(R.id.file_size);
        fileName.setText(content.getName());
        fileSize.setText(ChatUtils.formatFileSize(content.getFile_size()));
        FileUtils.setFileIcon(fileIcon, content.getName());
        viewHolder.getConvertView().setOnClickListener(v -> FileSeekActivity.start(context, content.getName(), content.getMd5(), content.getFile_size()));
        view.setOnClickListener(v -> FileSeekActivity.start(context, content.getName(), content.getMd5(), content.getFile_size()));
        if (longPressEnabled) {
            view.setOnLongClickListener(v -> {
                showItemMenu(viewHolder.getConvertView(), dbCollection, collectionBean);
                return true;
            });
        }
        ((LinearLayout) viewHolder.getView(R.id.content_layout)).addView(view);
    }

    /**
     * A 16sp dark-colored text view with no link spans or keyword highlighting.
     */
    private TextView buildPlainTextView(String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_color));
        textView.setText(text);
        return textView;
    }

    /**
     * Builds a 90dp square center-cropped thumbnail with 5dp top and bottom margins and loads the
     * resized image. A tap opens the picture viewer from the thumbnail's window position, passing
     * 90dp for both dimensions.
     */
    private ImageView buildImageView(DBCollection dbCollection, String md5) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = SizeUtils.dp2px(context, 90);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(size, size);
        layoutParams.topMargin = SizeUtils.dp2px(context, 5);
        layoutParams.bottomMargin = SizeUtils.dp2px(context, 5);
        imageView.setLayoutParams(layoutParams);
        // 这里做了图片压缩处理
        String url = FileUtils.getFileUrl(md5);
        if (!url.contains("?x-oss-process=image/resize,m_lfit,h_512,w_512")) {
            url = url + "?x-oss-process=image/resize,m_lfit,h_512,w_512";
        }
        ImageUtils.display(context, imageView, url);
        imageView.setOnClickListener(v -> {
            int[] location = new int[2];
            imageView.getLocationInWindow(location);
            ShowBigPictureActivity.startWithAnimation(
                    (Activity) imageView.getContext(),
                    location[0],
                    location[1],
                    size,
                    size,
                    optionCallback.getAllImage(),
                    // 位置以收藏 id 加 md5 为键
                    optionCallback.getPosition(dbCollection.getId() + md5));
        });
        return imageView;
    }
}
