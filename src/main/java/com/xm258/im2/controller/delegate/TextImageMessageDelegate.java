/*
 * Renders messages that mix text and images, reusing TextMessageDelegate's row binding while
 * changing how content becomes text. toTextContent maps the mixed content into a DBTextContent for
 * the inherited quote and menu logic. bindReadStatus builds one SpannableStringBuilder per message
 * id from the message's rich parts, joining text runs and inline images with line breaks, and
 * caches it. Image spans come from Html.fromHtml with a UrlImageGetter cached per image HTML, and
 * the getter asks richCache for the part's width and height to size the thumbnail. Tapping an
 * image looks up its key and opens the big-picture viewer over the adapter's data.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.xm258.common.html.UrlImageGetter;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.controller.interfaces.BigPictureClickListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.ChatMessageRich;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.LinkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

public class TextImageMessageDelegate extends TextMessageDelegate {

    /**
     * These arrays replace the parent's menus through getBaseMenuItems and getRevokeMenuItems. The
     * revoke variant is the base list plus a final revoke entry.
     */
    private String[] menuItems = new String[]{"回复", "复制", "收藏", "转任务","转发"};
    private String[] menuItemsWithRevoke = new String[]{"回复", "复制", "收藏", "转任务","转发", "撤回"};
    //缓存
    Map<String, ChatMessageRich> richCache = new HashMap<>();
    /**
     * Keyed by message id. Once a builder is built it is reused on every later bind, so rich text
     * is assembled once per message for the life of this delegate.
     */
    Map<String, SpannableStringBuilder> builderCache = new HashMap<>();
    /**
     * Keyed by the full image HTML, including the trailing break when present, so one image with
     * and without a break gets two separate getters.
     */
    Map<String, UrlImageGetter> imageGetterCache = new HashMap<>();
    private ChatMessageAdapter2 adapterListener2;

    public TextImageMessageDelegate(Context context, List<ChatMessage> mDatas, String groupId, ChatMessageAdapter2 adapterListener2) {
        super(context, mDatas, groupId,adapterListener2);
        this.adapterListener2 = adapterListener2;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isTextImage();
    }

    @Override
    protected DBTextContent toTextContent(ChatMessage item) {
        DBTextImageContent content = (DBTextImageContent) item.getBasicContent();
        // Copies every text and reference field, so quoting, linking and menus in the parent see
        // this message as plain text.
        return new DBTextContent(content.getMsgId(), content.getText(), content.getAts(), content.getTitle(), content.getRefMsgId(), content.getRefTitle(), content.getRefUid(), content.getRefTime(), content.getHasLink());
    }

    @Override
    protected void bindReadStatus(final ChatMessage message, TextView textMessage) {
        LinkMovementClickMethod m = LinkMovementClickMethod.getInstance();
        // Registered on every bind so that the click captures the message currently shown in this
        // TextView.
        m.registerListener(textMessage, new LinkMovementClickMethod.ImageSpanClickListener() {
            @Override
            public void onImageSpanClick(TextView textView, String url) {
                String key = findImageKey(message, url);
                new BigPictureClickListener(context,message.getMsgId(),key,adapterListener2.getDatas()).onClick(textView);
            }
        });
        textMessage.setMovementMethod(m);
        String key = message.getMsgId();
        SpannableStringBuilder builder = builderCache.get(key);
        if (builder == null) {
            builder = buildRichText(message, textMessage);
            builderCache.put(key, builder);
        }
        textMessage.setText(builder);
    }

    private SpannableStringBuilder buildRichText(ChatMessage message, TextView textMessage) {
        DBTextImageContent content = (DBTextImageContent) message.getBasicContent();
        boolean isAtClickable = content.isAtMsg() && message.isReceive();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<ChatMessageRich> rich = content.getRich();
        for (int i = 0; i < rich.size(); i++) {
            // Every part except the last gets a break. For the parts [text "hi", image, text
            // "ok"], the result is "hi\n", then the image followed by <br/>, then "ok".
            boolean needBreak = i != rich.size() - 1;
            Spanned span;
            ChatMessageRich item = rich.get(i);
            if (item.isTextType()) {
                String text = item.text + (needBreak ? "\n" : "");
                // Mentions become clickable only for received messages whose content is an @
                // message.
                SpannableString spanText = isAtClickable ? LinkUtils.linkifyAtMentions(context, content.isAtAll(), text) : new SpannableString(text);
                span = LinkUtils.linkifyMessageText(context, spanText, message, text);
            } else {
                String url = FileUtils.getImageUrl(item.key);
                String imgHtml = "<img src='" + url + "'/>" + (needBreak ? "<br/>" : "");//判断是否需要换行
                // Recorded before the span is built, so the getter's size callback can find this
                // part by its url once loading begins.
                richCache.put(url, item);
                span = getImageSpan(textMessage, imgHtml);
            }
            builder.append(span);
        }
        return builder;
    }

    private Spanned getImageSpan(TextView textMessage, String imgHtml) {

        UrlImageGetter getter = imageGetterCache.get(imgHtml);
        if (getter == null) {
            getter = new UrlImageGetter(context, textMessage, new UrlImageGetter.UrlImageGetterListener() {
                @Override
                public List<Integer> onSizeForBeginLoad(String url) {
                    ChatMessageRich item = richCache.get(url);
                    if (item != null) {
                        return FileUtils.getThumbnailSize(context,item.width,item.height);
                    }
                    return null;
                }
            });
            imageGetterCache.put(imgHtml, getter);
        }
        // Html passes tags it does not handle to this handler, which does nothing, so those tags
        // are dropped without output.
        return Html.fromHtml(imgHtml, getter, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

            }
        });
    }

    private String findImageKey(ChatMessage message, String url) {
        DBTextImageContent content = (DBTextImageContent) message.getBasicContent();
        List<ChatMessageRich> rich = content.getRich();
        for (int i = 0; i < rich.size(); i++) {
            ChatMessageRich item = rich.get(i);
            if (!item.isTextType()) {
                String key = item.key;
                // Remote urls are matched by their file name against the part key. Local urls are
                // matched by the full cached path, so a part with no cached local file cannot
                // match.
                if (url.contains("http")) {
                    String httpUrl = FileUtils.getFileName(url);
                    if (httpUrl.equals(key)) {
                        return key;
                    }
                } else {
                    String filePath = FileUtils.getLocalCachedFile(key);
                    if (filePath != null && filePath.equals(url)) {
                        return key;
                    }
                }

            }
        }
        // When nothing matches, an empty key is still passed on to BigPictureClickListener.
        return "";
    }

    @Override
    protected String[] getBaseMenuItems() {
        return menuItems;
    }

    @Override
    protected String[] getRevokeMenuItems() {
        return menuItemsWithRevoke;
    }

}
