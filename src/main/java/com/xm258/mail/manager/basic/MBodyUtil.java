/*
 * Helpers for inline images in HTML mail bodies. parseMailContent finds base64 data-URI image
 * sources and writes each decoded image to the app storage directory under a hash-based name. It
 * then rewrites each source to a cid: reference and returns the new HTML with one ContentFile per
 * saved image. getAttach turns those ContentFile records into DBMailAttachment rows that carry the
 * local path. GetImageStr and GenerateImage convert between image files and base64 text.
 */
package com.xm258.mail.manager.basic;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.text.TextUtils;

import com.xm258.application.ShaoziApplication;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.text.MailTextUtils;
import com.telnozo.util.HashUtil;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;

public class MBodyUtil {

    /**
     * Result of parseMailContent. content stays null when the input is null or empty.
     */
    public static class MailBigContent {
        public String content;
        public List<ContentFile> fileList = new ArrayList<>();
    }

    /**
     * contentId is the same hash written into the rewritten cid: reference, which links an
     * attachment row back to its place in the HTML.
     */
    public static class ContentFile {
        public String contentId;
        public String fileName;
        public long fileSize;
        public String filePath;
    }

    public static MailBigContent parseMailContent(String content) {
        MailBigContent mailBigContent = new MailBigContent();
        if (TextUtils.isEmpty(content)) return mailBigContent;
        // The lazy group stops at the first closing quote, so each match is one whole attribute
        // value.
        Pattern pattern = Pattern.compile("src=\"data:image(.*?)\"");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String src = matcher.group();
            System.out.println(src.toString());
            if (src.startsWith("src=\"data:image/")) {
                // A repeated image was already rewritten to its cid by an earlier match.
                if (!content.contains(src)) continue;
                // Any source without exactly one ";base64," marker is left as it is.
                String[] strs = src.split(";base64,");
                if (strs.length != 2) continue;
                String base64Str = strs[1];
                // Drops the closing quote captured by the match.
                base64Str = base64Str.substring(0, base64Str.length() - 1);

                // The name depends only on the full src text, so identical images map to the same
                // file and cid. Every image gets ".jpg" whatever its real format.
                String filename = HashUtil.hash(src) + ".jpg";
                String filepath = NetworkUtils2.getStoragePath(ShaoziApplication
                        .getInstance()) + "/";
                // If the decode or write fails, the src is left in the HTML untouched.
                if (!MBodyUtil.GenerateImage(base64Str, filepath + filename)) continue;
                File file = new File(filepath + filename);
                System.out.println("MailBigContent filePath：" + filepath + filename + ",fileSize：" + file.length());

                ContentFile contentFile = new ContentFile();
                contentFile.contentId = HashUtil.hash(src);
                contentFile.fileSize = file.length();
                contentFile.fileName = filename;
                contentFile.filePath = filepath + filename;
                mailBigContent.fileList.add(contentFile);
                // The matcher keeps scanning the original text; later repeats of this image are
                // skipped because every occurrence is replaced here.
                content = content.replace(src, "src=\"cid:" + HashUtil.hash(src) + "\"");
            }
        }
        mailBigContent.content = content;
        return mailBigContent;
    }

    public static void getAttach(String partID, List<ContentFile> contentList, List<DBMailAttachment> attachments) throws MessagingException, UnsupportedEncodingException {
        // Returns without change for a null or empty content list, and also when there is no
        // target list.
        if (contentList == null || contentList.size() <= 0) return;
        if (attachments == null) return;
        for (ContentFile content : contentList) {
            DBMailAttachment attach = new DBMailAttachment();
            String fileName = content.fileName;
            attach.setSize(String.valueOf(content.fileSize));
            attach.setLocalPath(content.filePath);
            if (fileName != null) {
                attach.setFileName(MailTextUtils.decodeMimeText(fileName));
            }
            attach.setContentId(content.contentId);
            // All images from one HTML part share that part's ID; the contentId tells them apart.
            attach.setPartId(partID);
            attachments.add(attach);
        }
    }


    /**
     * 根据指定的图片路径获取图片Base64字符串
     * 必须是完整的本地图片路径
     *
     * @param imgPath
     * @return String
     */
    public static String GetImageStr(String imgPath) {
        InputStream is = null;
        byte[] data = null;
        // 读取图片字节数组
        try {
            is = new FileInputStream(imgPath);
            data = new byte[is.available()];
            is.read(data);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null means the file could not be read.
            return null;
        }
        // 对字节数组Base64编码
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);// 返回Base64编码过的字节数组字符串
    }

    /**
     * Returns false without writing for null input. Any exception during decoding or writing also
     * gives false, and parseMailContent then keeps the original src. An existing file at the path
     * is overwritten.
     */
    public static boolean GenerateImage(String imgStr, String imgFilePath) {// 对字节数组字符串进行Base64解码并生成图片
        if (imgStr == null) // 图像数据为空
            return false;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            // Base64解码
            byte[] bytes = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            // 写入图片文件
            OutputStream out = new FileOutputStream(imgFilePath);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
