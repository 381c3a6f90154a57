package com.xm258.mail.text;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xm258.mail.bean.MailAddress;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.mail.internet.MimeUtility;

/**
 * Text helpers of the mail part: subjects, previews, MIME words and the JSON address lists.
 */
public class MailTextUtils {

    /** Reply and forward prefixes, in any case, with an ASCII or full-width colon. */
    private static final Pattern REPLY_PREFIX =
            Pattern.compile("^\\s*(re|fw|fwd|回复|答复|转发)\\s*[:：]\\s*", Pattern.CASE_INSENSITIVE);

    private static final String NO_SUBJECT = "(无主题)";

    /**
     * "回复:Re: 周报" gives "周报": every leading reply or forward prefix goes, so a conversation
     * keeps one subject. Null gives "".
     */
    public static String stripReplyPrefix(String subject) {
        if (subject == null) {
            return "";
        }
        String s = subject;
        String before;
        do {
            before = s;
            s = REPLY_PREFIX.matcher(s).replaceFirst("");
        } while (!s.equals(before));
        return s.trim();
    }

    public static String subjectOrDefault(String subject) {
        return TextUtils.isEmpty(subject) || subject.trim().isEmpty() ? NO_SUBJECT : subject;
    }

    /** The plain text of an HTML body, for previews: no tags, styles or scripts, spaces collapsed. */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        String s = html.replaceAll("(?is)<(style|script|head)[^>]*>.*?</\\1>", " ")
                .replaceAll("(?s)<!--.*?-->", " ")
                .replaceAll("(?i)<br\\s*/?>|</p>|</div>", " ")
                .replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
        return s.replaceAll("\\s+", " ").trim();
    }

    /** Decodes MIME encoded-words ("=?utf-8?B?...?="); text that is not encoded comes back as it is. */
    public static String decodeMimeText(String text) {
        if (text == null) {
            return null;
        }
        try {
            return MimeUtility.decodeText(text);
        } catch (Exception e) {
            return text;
        }
    }

    /** The second value unless it is empty, else the first. */
    public static String secondOf(String first, String second) {
        return TextUtils.isEmpty(second) ? first : second;
    }

    /** A JSON list of MailAddress; empty for null, empty or unreadable text. */
    public static List<MailAddress> parseAddressList(String json) {
        List<MailAddress> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<MailAddress>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<MailAddress>() : list;
    }

    /** The list without the logged-in mail account's own address (compared without case). */
    public static List<MailAddress> excludeLoginAccount(List<MailAddress> addresses) {
        List<MailAddress> result = new ArrayList<>();
        if (addresses == null) {
            return result;
        }
        result.addAll(addresses);
        DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
        if (account != null && account.getUsername() != null) {
            Iterator<MailAddress> iterator = result.iterator();
            while (iterator.hasNext()) {
                MailAddress address = iterator.next();
                if (address == null || account.getUsername().equalsIgnoreCase(address.getAddress())) {
                    iterator.remove();
                }
            }
        }
        return result;
    }
}
