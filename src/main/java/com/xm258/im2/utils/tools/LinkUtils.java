/*
 * Turns chat text into SpannableStrings: it colors mentions of the logged-in user and of "@所有成员",
 * and marks phone numbers, email addresses and URLs with a clickable LinkSpan whose type code
 * decides what a tap does. linkifyMessage takes the text from a message and passes it to
 * linkifyMessageText; linkifyText and createLinkedText run similar passes on text with no message.
 * A URL tap opens a copy-or-open sheet, a phone tap opens showPhoneActions, and an email tap does
 * nothing. The remaining methods check storage space and split file names.
 */
package com.xm258.im2.utils.tools;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.xm258.R;
import com.xm258.core.utils.RegularUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.utils.UserUtils;
import com.telnozo.log.Logger;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {

    /***************
     * ＠成员高亮设置
     ********************/
    public static SpannableString linkifyAtMentions(Context context, boolean isAtAll, String s) {
        // Both highlights land on the same SpannableString; the user's own "@name" is always
        // tried, "@所有成员" only with isAtAll. With member name Tom, "hi @Tom" is colored at
        // characters 3 to 7.
        SpannableString spannableString = new SpannableString(s);
        if (isAtAll) {
            spannableString = highlightMatches(context, "@所有成员", s, spannableString);
        }
        return highlightMatches(context, "@" + UserUtils.getMemberName(UserUtils.getLoginUser().getId()), s, spannableString);
    }


    /**
     * Offsets come from src but are applied to spannable, so both must hold the same text. Each
     * literal occurrence gets its own color span.
     */
    private static SpannableString highlightMatches(Context context, String matchStr, String src, SpannableString spannable) {
        // 按字面匹配，避免名称中的正则特殊字符
        Pattern pattern = Pattern.compile(Pattern.quote(matchStr));
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            spannable.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(R.color.titlebar_bg_color)),
                    matcher.start(0), matcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannable;
    }

    /**
     * 对聊天消息中的连接相关文字设置样式
     */

    public static SpannableString linkifyMessage(ChatMessage chatMessage, Context ctx) {
        // Returns null when the message is null or its text empty. The cast admits only text
        // content; other types throw ClassCastException. Mention colors apply only to received
        // messages that mention the current user.
        if (chatMessage != null) {
            DBTextContent textMessage = (DBTextContent) chatMessage.getBasicContent();
            if (textMessage != null && !TextUtils.isEmpty(textMessage.getText())) {
                SpannableString spannableString = (textMessage.isAtMe() && chatMessage.isReceive()) ? linkifyAtMentions(ctx, textMessage.isAtAll(), textMessage.getText()) : new SpannableString(textMessage.getText());
                return linkifyMessageText(ctx, spannableString, chatMessage, textMessage.getText());
            }
        }

        return null;
    }

    /**
     * Three passes add spans to str: phone numbers, then emails, then URLs. Phone and email
     * matches get a color span plus a LinkSpan; URLs get only a LinkSpan, colored by its
     * updateDrawState. Returns null when chatMessage is null.
     */
    public static SpannableString linkifyMessageText(Context ctx, SpannableString str, ChatMessage chatMessage, String textString) {
        String text;
        if (chatMessage != null) {
            Matcher matcher;
            // Anchored by ^ and $ without MULTILINE, so it matches only when the whole text is one
            // number: an optional 3-4 digit area code with optional dash, then 7 to 9 digits.
            // "0571-88888888" matches; "call 13800138000" does not.
            String regex = "^(\\d{3,4}-?)?\\d{7,9}$";
            //配置电话号码
            Pattern pattern = Pattern.compile(regex);
            text = textString;
            matcher = pattern.matcher(text);
            while (matcher.find()) {
                str.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new LinkSpan(chatMessage, matcher.group(), ctx, 2),matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //配置邮箱号
            regex = "[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";
            pattern = Pattern.compile(regex);
            text = textString;
            matcher = pattern.matcher(text);

            while (matcher.find()) {
                str.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new LinkSpan(chatMessage, matcher.group(),ctx, 3),matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //配置URL
            matcher = RegularUtils.isUrl().matcher(textString);
            while (matcher.find()){
                str.setSpan(new LinkSpan(chatMessage,matcher.group(),ctx,1),matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            str = null;
        }
        return str;
    }

    /**
     * 对匹配的文字设置链接样式
     */

    public static SpannableString linkifyText(Context ctx, SpannableString str, String textString) {
        Matcher matcher;
        String regex = "^(\\d{3,4}-?)?\\d{7,9}$";      // 考虑座机后的电话正则表达式
        String text = textString;
        Pattern pattern = Pattern.compile(regex);
        matcher = pattern.matcher(text);
        while (matcher.find()) {
            str.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new LinkSpan(matcher.group(),ctx, 2), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        regex = "[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";
        pattern = Pattern.compile(regex);
        text = textString;
        matcher = pattern.matcher(text);

        while (matcher.find()) {
            str.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.setSpan(new LinkSpan(matcher.group(),ctx, 3), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        matcher = RegularUtils.isUrl().matcher(textString);
        while (matcher.find()) {
            str.setSpan(new LinkSpan(matcher.group(),ctx, 1), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }


    /**
     * Returns null for null or empty text. This phone pattern is unanchored: "1", one of 3, 4, 5,
     * 7 or 8, then exactly nine digits, so "call 13812345678 now" links the number.
     */
    public static SpannableString createLinkedText(String text, Context ctx) {
        SpannableString linkedText = null;
        if (text != null && !TextUtils.isEmpty(text)) {
            Pattern pattern;
            Matcher matcher;
            linkedText = new SpannableString(text);
            String regex = "1[34578][0-9]{9,9}";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(text);
            while (matcher.find()) {
                linkedText.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                linkedText.setSpan(new LinkSpan(matcher.group(),ctx, 2), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            //邮箱
            regex = "[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(text);
            while (matcher.find()) {
                linkedText.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.titlebar_bg_color)), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                linkedText.setSpan(new LinkSpan(matcher.group(),ctx, 3), matcher.start(0), matcher.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //URL
            matcher = RegularUtils.isUrl().matcher(text);
            while (matcher.find()) {
                linkedText.setSpan(new LinkSpan(matcher.group(),ctx, 1), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        return linkedText;
    }

    /**
     * Clickable span for one matched link; the message is optional and only picks the text color.
     */
    private static class LinkSpan extends ClickableSpan {
        private String linkText;
        private ChatMessage message;
        private Context context;
        private int linkType; //链接类型:1-url ,2-电话号码,3-邮箱

        public LinkSpan(String linkText, Context ctx, int linkType) {
            this.linkText = linkText;
            this.context = ctx;
            this.linkType = linkType;
        }

        public LinkSpan(ChatMessage msg,String linkText, Context ctx, int linkType) {
            this.linkText = linkText;
            this.context = ctx;
            this.linkType = linkType;
            this.message = msg;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (message != null) {
                if (message.isReceive()) {
                    ds.setColor(context.getResources().getColor(R.color.chat_to_web));
                } else {
                    ds.setColor(context.getResources().getColor(R.color.chat_from_web));
                }
            }
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // The try covers only work done during this call. The bottom-sheet callback runs
            // later and catches its own failure to open the link.
            try {
                switch (linkType) {
                    case 1:
                        String[] items = {"复制链接", "打开链接"};
                        DialogUtils.showBottomSheet(context, "请选择", items, content -> {
                            if (linkText.startsWith("www.")) {
                                linkText = "http://" + linkText;
                            }
                            // Any choice other than the copy item opens the link.
                            if (content.equals("复制链接")) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("Label", linkText);
                                if (null != clipboard) {
                                    clipboard.setPrimaryClip(clip);
                                    ToastUtils.show("复制成功");
                                } else {
                                    ToastUtils.show("复制失败");
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(linkText);
                                intent.setData(content_url);
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case 2:
                        Logger.e("点击了电话号码.....: "+linkText );
                        showPhoneActions(context, linkText);
                        break;
                    case 3:
                        break;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    //手机操作按钮
    public static void showPhoneActions(Context context, final String phone) {

        final String[] phoneItems = new String[]{
                "拨打电话", "添加到通讯录"
        };
        final com.flyco.dialog.widget.NormalListDialog dialog = new com.flyco.dialog.widget.NormalListDialog(context, phoneItems);
        dialog.a(false)
                .a(Color.parseColor("#00A0FF"))
                .b(Color.parseColor("#303030"))
                .b(15.0f)
                .a(2.0f)
                .widthScale(0.75f).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        //系统拨号
                        Intent dialIntent = new Intent();
                        dialIntent.setAction("android.intent.action.DIAL");
                        dialIntent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(dialIntent);
                        break;
                    case 1:
                        //添加到手机通讯录中
                        Intent intentAddContact = new Intent(ContactsContract.Intents.Insert.ACTION);
                        // setType replaces the type each time, so only
                        // "vnd.android.cursor.dir/raw_contact" is sent.
                        intentAddContact.setType("vnd.android.cursor.dir/person");
                        intentAddContact.setType("vnd.android.cursor.dir/contact");
                        intentAddContact.setType("vnd.android.cursor.dir/raw_contact");
                        intentAddContact.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                        intentAddContact.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                        context.startActivity(intentAddContact);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /***************
     * 以下为解析文件通讯相关的工具类内容
     **********************/
    /**
     * 判断外部存储是否已经被挂载
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount returns false, so hasEnoughSpace checks
        // internal storage instead.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取内部存储可用空间大小
     */
    public static long getInternalAvailableBytes() {
        File internalFilesDir = Environment.getDataDirectory();
        StatFs statFs = new StatFs(internalFilesDir.getPath());
        // Casting to long before multiplying avoids int overflow: 4096-byte blocks times 1,000,000
        // free blocks is 4,096,000,000, above int's 2,147,483,647.
        return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();

    }

    /**
     * 获取外部存储可用空间大小
     */
    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            File externalFilesDir = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalFilesDir.getPath());
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        // -1 marks unmounted storage, so callers must check the mount state or the sign.
        return -1;
    }

    /**
     * 判断空间是否足够
     */
    public static boolean hasEnoughSpace(long size) {
        // Free space must be strictly greater than size: needing 100 bytes with exactly 100 free
        // returns false.
        if (isExternalStorageMounted()) {
            if (size >= getExternalAvailableBytes()) {
                return false;
            }
        } else if (size >= getInternalAvailableBytes()) {
            return false;
        }
        return true;
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtension(String name) {
        // null and "" come back unchanged; no dot or a trailing dot gives "". "a.tar.gz" gives
        // "gz", ".bashrc" gives "bashrc".
        String extension = name;
        if (name != null && name.length() > 0) {
            int i = name.lastIndexOf('.');
            if (i > -1 && i < name.length() - 1) {
                extension = name.substring(i + 1);
            } else {
                extension = "";
            }
        }
        return extension;
    }

    /**
     * 移除扩展名
     */
    public static String removeExtension(String name) {
        // Cuts at the last dot; null, "" or a name without a dot comes back unchanged. "a.tar.gz"
        // gives "a.tar", ".bashrc" gives "".
        String removeExtension = name;
        if (name != null && name.length() > 0) {
            int i = name.lastIndexOf('.');
            if (i > -1 && i < name.length()) {
                removeExtension = name.substring(0, i);
            }
        }
        return removeExtension;
    }

}
