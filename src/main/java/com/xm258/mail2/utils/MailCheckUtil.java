/*
 * Offers email-address completion, default server settings and a per-address login flag.
 * doSaveMailAuto stores a server response holding suffix strings as JSON in preferences, and
 * getMailAutoData reads it back. initMailAutoContent combines that suffix list with typed text: it
 * filters suffixes by what follows the first "@" and prefixes each with what comes before it.
 * doSetDefaultConfig appends guessed IMAP and SMTP entries for a suffix to a config model.
 */
package com.xm258.mail2.utils;

import android.text.TextUtils;

import com.xm258.common.http.HttpResponse;
import com.xm258.mail2.parse.MailConfigModel;
import com.xm258.mail2.parse.entity.MailConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class MailCheckUtil {
    /**
     * Preference key under which the whole serialized response, not just the list, is kept.
     */
    private static String autoMailSuffix = "autoMailSuffix";
    /**
     * 保存智能邮箱数据
     */
    public static void doSaveMailAuto(HttpResponse<ArrayList<String>> content) {
        // Only a non-empty list is written, so an empty or null response leaves any earlier saved
        // value in place.
        if(content != null && content.getData() != null && content.getData().size() > 0) {
            String text = GsonUtil.getInstance().toJson(content);
            SharedPreferences.getInstance().putString(autoMailSuffix, text);
        }
    }
    /**
     * 获取智能邮箱数据
     */
    public static List<String> getMailAutoData() {
        List<String> emailAutoSuffixs = null;
        String contentString = SharedPreferences.getInstance().getString(autoMailSuffix,"");
        if(!TextUtils.isEmpty(contentString)) {
            HttpResponse<ArrayList<String>> content = (HttpResponse<ArrayList<String>>) GsonUtil.parseJsonObject(contentString, HttpResponse.class);
            if(content.getData() != null && content.getData().size() > 0) {
                emailAutoSuffixs = content.getData();
            }
        }
        // Null, not an empty list, when nothing is stored or the stored list is empty.
        return emailAutoSuffixs;
    }
    /**
     * 返回智能匹配结果
     * -- 用户只输入了单纯的字母部分
     * -- 用户输入了单纯的字母部分和@，紧接着则是匹配内容
     */
    public static List<String> initMailAutoContent(List<String> autoSuffixs,String content) {
        // Never null for callers; it stays empty when the suffix list is null or the typed text is
        // empty.
        List<String> dataSources = new ArrayList<>();
        if(null!=autoSuffixs && !TextUtils.isEmpty(content)) {
            if(content.contains("@")) {
                int mailIndex = content.indexOf("@");
                String firstMail = content.substring(0,mailIndex);
                int contentLenght = content.length();
                String restMail = content.substring(mailIndex,contentLenght);
                List<String> filterSuffixNames = null;
                // When only "@" was typed this returns the unfiltered list, so every suffix is
                // offered.
                filterSuffixNames = getFilterSuffixData(restMail,autoSuffixs);
                initMailSuffixData(filterSuffixNames,firstMail,dataSources);
            } else {
                initMailSuffixData(autoSuffixs,content,dataSources);
            }
        }
        return dataSources;
    }

    /**
     * 这里的输入，均只输入@和输入@后的任意字符串
     */
    private static List<String> getFilterSuffixData(String fullEmailSuffix,List<String> autoSuffixs) {
        // Every "@" is removed, so "@a@b" filters on "ab".
        String replaceSuffix = fullEmailSuffix.replace("@","");
        if(!TextUtils.isEmpty(replaceSuffix)) {
            List<String> filterSuffixNames = new ArrayList<>();
            for (String pairItem : autoSuffixs ) {
                if(pairItem.startsWith(replaceSuffix)) {
                    filterSuffixNames.add(pairItem);
                }
            }
            // Only when text follows the "@"; otherwise the caller's own list object is returned
            // unchanged.
            autoSuffixs = filterSuffixNames;
        }
        return autoSuffixs;
    }
    /**
     * 用前缀和每个后缀拼出完整邮箱，写入 dataSources
     */
    private static void initMailSuffixData(List<String> autoSuffixs,String firstSuffix,List<String> dataSources) {
        // Cleared first so the caller's list holds only this round's matches.
        dataSources.clear();
        for(String item : autoSuffixs) {
            dataSources.add(firstSuffix + "@" + item);
        }
    }
    /**
     * 获取Suffix内容
     */
    public static String getMailSuffix(String content) {
        String address = "";
        if(!TextUtils.isEmpty(content) && content.contains("@")) {
            int lastIndex = content.lastIndexOf("@");
            address = content.substring(lastIndex,content.length()).replace("@","");
        }
        return address;
    }
    /**
     * 按后缀添加默认的 imap 和 smtp 配置
     */
    public static void doSetDefaultConfig(MailConfigModel model, String suffix) {
        // 1.配置内容的初始化
        if (model == null) {
            model = new MailConfigModel();
        }
        // 2.添加imap部分
        if (model.imap == null) {
            model.imap = new ArrayList<>();
        }
        // Two IMAP candidates ("imap." and "mail." hosts, port 993) and one SMTP candidate (port
        // 465) are appended, so calling this twice for one suffix adds duplicate entries.
        MailConfigEntity mail = new MailConfigEntity();
        mail.suffix = suffix;
        mail.address = "imap." + suffix;
        mail.port = 993;
        mail.agreement_encrypt = 2;
        model.imap.add(mail);
        MailConfigEntity mail2 = new MailConfigEntity();
        mail2.suffix = suffix;
        mail2.address = "mail." + suffix;
        mail2.port = 993;
        mail2.agreement_encrypt = 2;
        model.imap.add(mail2);
        // 3.添加smtp部分
        if (model.smtp == null) {
            model.smtp = new ArrayList<>();
        }
        MailConfigEntity mail3 = new MailConfigEntity();
        mail3.suffix = suffix;
        mail3.address = "smtp." + suffix;
        mail3.port = 465;
        mail3.agreement_encrypt = 2;
        model.smtp.add(mail3);
    }

    /**
     * 记录 - 获取账户相关
     */
    public static void markAccountLoginStatus(String address, boolean isLogin) {
        // The address itself is the preference key, and an address never marked reads back as
        // false.
        SharedPreferences.getInstance().putBoolean(address,isLogin);
    }
    public static boolean getAccountLoginStatus(String address) {
        return SharedPreferences.getInstance().getBoolean(address,false);
    }
}
