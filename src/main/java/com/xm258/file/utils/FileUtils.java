/*
 * Gathers the file module's helpers: building remote URLs from per-type config entries, picking
 * icons by extension, locating cache folders, writing streams to disk and hashing file contents.
 * The FileType enum ties these together, because each constant's name is both the key for config
 * lookups and the name of a cache or storage subfolder. Uploads are named by content md5 plus
 * suffix. A cached image is found only in a folder named by the md5 of its remote image URL, so
 * getLocalCachedFile and getThumbnailPath rely on getImageUrl giving the same URL it gave when the
 * copy was saved.
 */
package com.xm258.file.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.common.bean.OSSConfig;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.file.FileManager;
import com.xm258.file.model.bean.ConfigModel;
import com.xm258.user.UserManager;
import com.xm258.utils.AppConfig;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Lowercase hex characters indexed by a 4-bit value from 0 to 15, used by toHexString to turn
     * each digest byte into two characters.
     */
    static char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getAliyunHost(){
        String aliyunHost = UserManager.getInstance().getModuleHost().getAliyun();
        return aliyunHost;
    }

    /**
     * Fits an image into a box whose width lies between a quarter and a half of the screen width,
     * returned as [width, height]. Out-of-range widths are clamped and the height is rescaled by
     * the aspect ratio; in-range sizes are kept. E.g. screen 1080 gives 270..540: 1000x500 (ratio
     * 2.0) becomes 540x270, and 200x400 (ratio 0.5) becomes 270x540. The height itself is never
     * bounded.
     */
    public static List<Integer> getThumbnailSize(Context context,int width, int height){
        int screenWidth = ScreenUtils.getScreenWidth(context);

        int minWidth = (int) (screenWidth * 0.25);
        int maxWidth = (int) (screenWidth * 0.5);
        double radio  = ((width * 1.0)/(height *1.0));

        int usedWidth = 0;
        int usedHeight = 0;
        if(width > maxWidth){
            usedWidth = maxWidth;
            usedHeight = (int) (usedWidth * 1.0/radio);
        }else if(width < minWidth){
            usedWidth = minWidth;
            usedHeight = (int) (usedWidth * 1.0/radio);
        }else {
            usedWidth = width;
            usedHeight = height;
        }
        List<Integer> list = new ArrayList<>();
        list.add(usedWidth);
        list.add(usedHeight);
        return list;
    }

    /**
     * Constant names matter beyond this enum: getConfigModel uses the name as the config lookup
     * key and getTypePath uses it as a subfolder name, so renaming a constant changes both the
     * config found and the folders used.
     */
    public enum FileType {

        FILE_TYPE_IMAGE,
        FILE_TYPE_RADIO,
        FILE_TYPE_FILE,
        FILE_TYPE_PAN,
        FILE_TYPE_EXPRESSION,
        FILE_TYPE_TEMPORARY
    }

    public static String getFileSuffix(File file) {
        return getFileSuffix(file.getAbsolutePath());
    }

    /**
     * 获得文件的扩展名
     *
     * @return 扩展名，包含.  例如 .png .jpg图片
     */
    public static String getFileSuffix(String path) {
        // The type comes from the core helper; when it is null the result is "" with no dot,
        // otherwise a dot is prefixed, e.g. "png" becomes ".png".
        String type = com.xm258.core.utils.FileUtils.getFileType(path);
        return type != null ? "." + type : "";
    }

    /**
     * Exact, case-sensitive comparison with or without the leading dot, so ".png" and "png" both
     * match while ".PNG" and ".bmp" do not; a null argument throws NullPointerException.
     */
    public static boolean isImageSuffix(String fileType) {
        if (fileType.equals(".png") ||
                fileType.equals(".jpg") ||
                fileType.equals(".jpeg") ||
                fileType.equals(".gif") ||

                // 无点的 version
                fileType.equals("png") ||
                fileType.equals("jpg") ||
                fileType.equals("jpeg") ||
                fileType.equals("gif")) {
            return true;
        }
        return false;
    }

    /**
     * Substring test anywhere in the name, not only at its end, so "a.png.zip" and "x.aiff" both
     * count as images.
     */
    public static boolean isImageName(String name) {
        boolean isImage = false;
        isImage = (name.contains(".png")  // 还有 .gif .jpg .jpeg .ai
                || name.contains(".jpg")
                || name.contains(".jpeg")
                || name.contains(".gif")
                || name.contains(".ai")
        );
        return isImage;
    }

    /**
     * 获取全路径下的文件名称
     *
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        // Takes the text after the last '/', or the whole trimmed string when there is none, e.g.
        // "dir/sub/a.txt" gives "a.txt"; null or empty input gives "".
        String fileName = "";
        if (url != null && url.length() > 0) {
            String trimmedUrl = url.trim();
            fileName = trimmedUrl.substring(trimmedUrl.lastIndexOf("/") + 1);

            //这里对没有文件后缀名的文件进行判断，然后加上后缀
            if(!fileName.contains(".")){
                fileName += getFileSuffix(url);
            }
        }

        return fileName;
    }

    /**
     * 获取oss的配置信息
     *
     * @return
     */
    public static OSSConfig getOssConfig() {
        // Null when nobody is logged in; the login user is fetched twice, once for the check and
        // once for the value.
        return UserManager.getInstance().getLoginUser() != null ? UserManager.getInstance().getLoginUser().getOss() : null;
    }


    /**
     * 获取文件的完整路径url
     *
     * @param fileName
     * @param type     文件类型
     * @return url
     */
    public static String getUrlByType(String fileName, FileType type) {
        // Gives "" rather than null when no config is stored for the type.
        ConfigModel configModel = getConfigModel(type);
        return configModel != null ? buildUrl(fileName, configModel.objectKey, configModel.domain) : "";

    }

    //  返回文件url
    public static String buildUrl(String fileName, String objectHk, String domain) {
        // No separator is put between key and name: domain "D", key "K/" and name "f.png" give
        // "D/K/f.png", while key "K" would give "D/Kf.png".
        return domain + "/" + objectHk + fileName;
    }

    /**
     * 表情的完整路径url
     *
     * @param fileName
     * @return 表情url
     */
    public static String getExpressionUrl(String fileName) {
        return getUrlByType(fileName, FileType.FILE_TYPE_EXPRESSION);
    }


    /**
     * 获取企业网盘文件的完整路径url
     *
     * @param fileName
     * @return url
     */
    public static String getPanUrl(String fileName) {
        return getUrlByType(fileName, FileType.FILE_TYPE_PAN);
    }

    /**
     * 获取表情的加了缩放的url
     *
     * @param fileName 文件名称
     * @return
     */
    public static String getExpressionThumbnailUrl(String fileName) {
        // Appends an OSS image-processing query for a copy scaled to fit 512 by 512 with the
        // aspect ratio kept (m_lfit); the query is added even when the base url is "".
        return getExpressionUrl(fileName) + "?x-oss-process=image/resize,m_lfit,h_512,w_512";
    }

    /**
     * 获取图片的完整路径url
     *
     * @param fileName 图片的文件名
     * @return
     */
    public static String getImageUrl(String fileName) {
        // Null or empty names give null here, unlike the sibling getters, which pass any name
        // through and give "" only when the config is missing.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return getUrlByType(fileName, FileType.FILE_TYPE_IMAGE);
    }

    /**
     * 获取文件地址
     *
     * @param fileName
     * @return
     */
    public static String getFileUrl(String fileName) {
        return getUrlByType(fileName, FileType.FILE_TYPE_FILE);
    }

    /**
     * The storage path (object key) of an uploaded file, the file url without its domain: "K/f.txt"
     * for the key "K/" of the files' config; "" when no config is stored.
     */
    public static String getFilePath(String fileName) {
        ConfigModel configModel = getConfigModel(FileType.FILE_TYPE_FILE);
        return configModel != null ? configModel.objectKey + fileName : "";
    }

    /**
     * 根据不同类型的模块获取 ConfigModel
     *
     * @return
     */
    public static ConfigModel getConfigModel(FileType fileType) {
        // Concatenating with "" yields the constant's name, e.g. "FILE_TYPE_PAN", which is the key
        // the config store is queried with; callers here treat a null result as no config.
        String fileTypeStr = fileType + "";
        ConfigModel configModel = FileManager.getInstance().fileDataManager.fetchConfigForKey(fileTypeStr);
        return configModel;
    }

    /**
     * 获得 /FILE_TYPE_PAN
     *
     * @param type
     * @return
     */
    private static String getTypePath(FileType type) {
        return "/" + type;
    }

    /**
     * Only radio, image and file types have a case; pan, expression and temporary types also get
     * "". A null type throws NullPointerException at the switch.
     */
    public static String getDefaultSuffix(FileType type) {
        String res = "";
        switch (type) {
            case FILE_TYPE_RADIO:
                res = ".amr";
                break;
            case FILE_TYPE_IMAGE:
                res = ".png";
                break;
            case FILE_TYPE_FILE:
                res = "";
                break;
        }
        return res;
    }


    /**
     * 根据文件后缀名设置文件类型图片
     *
     * @param fileIcon
     * @param fileFullPath
     */
    public static void setFileIcon(ImageView fileIcon, String fileFullPath) {
        // Only this early return touches visibility; the other branches set the image alone, so a
        // view hidden here stays hidden until a caller shows it again.
        if(fileFullPath == null || TextUtils.isEmpty(fileFullPath)){
            fileIcon.setVisibility(View.GONE);
            return;
        }
        // The last dot anywhere in the path is used, even one in a folder name: "dir.v2/readme"
        // yields ".v2/readme", which matches no case and gets the unknown icon.
        int point = fileFullPath.lastIndexOf(".");
        if(point < 0){
            // A path with no dot uses the drawable file_unknown, a different resource from the
            // mipmap file_unknow used by the default branch.
            fileIcon.setImageResource(R.drawable.file_unknown);
        }else {
            String name = fileFullPath.substring(point, fileFullPath.length());
            // Lowercased first so ".PNG" and ".png" pick the same icon; the text keeps its dot,
            // which is why most case labels start with one.
            switch (name.toLowerCase(Locale.CHINA)) {
                case ".png":
                case ".jpg":
                case ".jpeg":
                case ".gif":
                case ".bmp":
                case ".tiff":
                case ".pcx":
                case ".tga":
                case ".exif":
                case ".fpx":
                case ".svg":
                case ".psd":
                case ".cdr":
                case ".pcd":
                case ".dxf":
                case ".ufo":
                case ".eps":
                case ".ai":
                case ".raw":
                    fileIcon.setImageResource(R.mipmap.file_pic);
                    break;
                case ".mp2":
                case ".mp3":
                case ".mp3pro":
                case ".aac":
                case ".amr":
                case ".vqf":
                case ".flac":
                case ".ape":
                case ".mid":
                case ".ogg":
                case "audio/x-mpegurl":
                    fileIcon.setImageResource(R.mipmap.file_music);
                    break;
                case ".rmvb":
                case ".wav":
                case ".wma":
                case ".asf":
                case ".avi":
                case ".mpe":
                case ".mpeg":
                case ".mpg":
                case ".mpg4":
                case ".mp4":
                    fileIcon.setImageResource(R.mipmap.file_video);
                    break;
                case ".pdf":
                    fileIcon.setImageResource(R.mipmap.file_pdf);
                    break;
                case ".rar":
                case ".zip":
                case ".z":
                case ".tar":
                case ".jar":
                    fileIcon.setImageResource(R.mipmap.file_rarzip);
                    break;
                case ".word":
                case ".wps":
                case ".doc":
                case ".docx":
                    fileIcon.setImageResource(R.mipmap.file_word);
                    break;
                case ".xls":
                case ".xlsx":
                case ".xlsm":
                    fileIcon.setImageResource(R.mipmap.file_excel);
                    break;
                case ".txt":
                case ".log":
                    fileIcon.setImageResource(R.mipmap.file_txt);
                    break;
                case ".ppt":
                case ".pptx":
                case ".pps":
                    fileIcon.setImageResource(R.mipmap.file_ppt);
                    break;
                case ".java":
                case ".xml":
                case ".htm":
                case ".html":
                case ".c":
                case ".cpp":
                case ".js":
                case "image/gif":
                case ".conf":
                    fileIcon.setImageResource(R.mipmap.file_code);
                    break;
                case ".css":
                    fileIcon.setImageResource(R.mipmap.file_code);
                    break;
                case ".chm":
                    fileIcon.setImageResource(R.mipmap.file_chm);
                    break;
                case ".dmg":
                    fileIcon.setImageResource(R.mipmap.file_install);
                    break;
                case ".rtf":
                    fileIcon.setImageResource(R.mipmap.file_rtf);
                    break;
                case ".csv":
                    fileIcon.setImageResource(R.mipmap.file_code);
                    break;
                case ".exe":
                    fileIcon.setImageResource(R.mipmap.file_install);
                    break;
                case ".number":
                    fileIcon.setImageResource(R.mipmap.file_txt);
                    break;
                case ".key":
                    fileIcon.setImageResource(R.mipmap.file_ppt);
                    break;
                case "":
                    fileIcon.setImageResource(R.mipmap.file_unknow);
                    break;
                default:
                    fileIcon.setImageResource(R.mipmap.file_unknow);
                    break;
            }
        }
    }
    /**
     * 根据文件后缀名设置文件类型图片
     *
     * @param fileIcon
     * @param fileFullPath
     */
    public static void setFileIconAlt(ImageView fileIcon, String fileFullPath) {
        // Same lookup as setFileIcon but with the "_b" drawable set: .css, .csv, .dmg and .exe get
        // their own icons here, .number and .key have no case and fall to the unknown icon, and a
        // dotless path uses the default's drawable.
        if(fileFullPath == null || TextUtils.isEmpty(fileFullPath)){
            fileIcon.setVisibility(View.GONE);
            return;
        }
        int point = fileFullPath.lastIndexOf(".");
        if(point < 0){
            fileIcon.setImageResource(R.drawable.file_unknown_b);
        }else {
            String name = fileFullPath.substring(point, fileFullPath.length());
            switch (name.toLowerCase(Locale.CHINA)) {
                case ".png":
                case ".jpg":
                case ".jpeg":
                case ".gif":
                case ".bmp":
                case ".tiff":
                case ".pcx":
                case ".tga":
                case ".exif":
                case ".fpx":
                case ".svg":
                case ".psd":
                case ".cdr":
                case ".pcd":
                case ".dxf":
                case ".ufo":
                case ".eps":
                case ".ai":
                case ".raw":
                    fileIcon.setImageResource(R.drawable.file_pic_b);
                    break;
                case ".mp2":
                case ".mp3":
                case ".mp3pro":
                case ".aac":
                case ".amr":
                case ".vqf":
                case ".flac":
                case ".ape":
                case ".mid":
                case ".ogg":
                case "audio/x-mpegurl":
                    fileIcon.setImageResource(R.drawable.file_music_b);
                    break;
                case ".rmvb":
                case ".wav":
                case ".wma":
                case ".asf":
                case ".avi":
                case ".mpe":
                case ".mpeg":
                case ".mpg":
                case ".mpg4":
                case ".mp4":
                    fileIcon.setImageResource(R.drawable.file_video_b);
                    break;
                case ".pdf":
                    fileIcon.setImageResource(R.drawable.file_pdf_b);
                    break;
                case ".rar":
                case ".zip":
                case ".z":
                case ".tar":
                case ".jar":
                    fileIcon.setImageResource(R.drawable.file_zip_b);
                    break;
                case ".word":
                case ".wps":
                case ".doc":
                case ".docx":
                    fileIcon.setImageResource(R.drawable.file_word_office_b);
                    break;
                case ".xls":
                case ".xlsx":
                case ".xlsm":
                    fileIcon.setImageResource(R.drawable.file_excel_office_b);
                    break;
                case ".txt":
                case ".log":
                    fileIcon.setImageResource(R.drawable.file_txt_b);
                    break;
                case ".ppt":
                case ".pptx":
                case ".pps":
                    fileIcon.setImageResource(R.drawable.file_ppt_office_b);
                    break;
                case ".java":
                case ".xml":
                case ".htm":
                case ".html":
                case ".c":
                case ".cpp":
                case ".js":
                case "image/gif":
                case ".conf":
                    fileIcon.setImageResource(R.drawable.file_code_b);
                    break;
                case ".css":
                    fileIcon.setImageResource(R.drawable.file_css_b);
                    break;
                case ".chm":
                    fileIcon.setImageResource(R.drawable.file_chm_b);
                    break;
                case ".csv":
                    fileIcon.setImageResource(R.drawable.file_csv_b);
                    break;
                case ".dmg":
                    fileIcon.setImageResource(R.drawable.file_dmg_b);
                    break;
                case ".exe":
                    fileIcon.setImageResource(R.drawable.file_exe_b);
                    break;
                case ".rtf":
                    fileIcon.setImageResource(R.drawable.file_rtf_b);
                    break;
                default:
                    fileIcon.setImageResource(R.drawable.file_unknown_b);
                    break;
            }
        }
    }
    //  根据 FileType获取 Storage path
    public static String getStoragePath(FileType fileType) {
        // Builds <storage root>/FILE_TYPE_X from the enum name; unlike getOrCreateDir, nothing is
        // created on disk.
        String path = getTypePath(fileType);
        return AppConfig.CacheDirUtils.getStorageRoot() + path;
    }
    //   获取文件缓存的路径
    public static String getCachePath(FileType fileType) {
        String path = getTypePath(fileType);
        return AppConfig.CacheDirUtils.getCacheRoot() + path;
    }

    //  获取本地缓存的文件
    public static String getLocalCachedFile(String fileName) {
        // Looks for a cached copy of an image: its folder is named by the md5 of the remote image
        // url, and the first entry found there is taken as the file.
        String url = getImageUrl(fileName);
        // 文件夹的名字md5(url)
        String dirName = CommonUtils.md5Hex(url);
        // Creating the folder is a side effect of the lookup, so an empty folder remains for every
        // name checked even when nothing is cached.
        String dir = getOrCreateDir(dirName, FileType.FILE_TYPE_IMAGE);
        File fileDir = new File(dir);
        File[] filesInDir = fileDir.listFiles();
        String localFilePath = null;
        if (filesInDir != null && filesInDir.length > 0) {
            // File.listFiles promises no order, so with several entries which one is returned is
            // not defined; null is returned when the listing fails or is empty.
            localFilePath = filesInDir[0].getAbsolutePath();
        }
        return localFilePath;
    }

    /**
     * 获取缩略图的路径
     *
     * @param fileName
     * @return
     */
    public static String getThumbnailPath(String fileName) {
        String localFilePath = getLocalCachedFile(fileName);
        String url = localFilePath != null ? localFilePath : (getImageUrl(fileName)
                + "?x-oss-process=image/resize,m_lfit,h_512,w_512");
        return url;
    }

    /**
     * 在该类型的缓存目录下获取子目录，不存在则创建
     *
     * @param type
     */

    public static String getOrCreateDir(String dirName, FileType type) {
        // The mkdirs result is not checked, so the path is returned whether or not the folder
        // could be created; mkdirs also creates the type folder above it.
        String basicPath = getCachePath(type);
        String targetDirPath = basicPath + File.separator + dirName;
        File targetDirFile = new File(targetDirPath);
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }
        return targetDirPath;
    }

    public static File saveStream(String dstPath, String fileName, InputStream in) {
        File dir = new File(dstPath);
        if (!dir.exists()) {
            // mkdir creates only the last folder, so if the parent of dstPath is missing no folder
            // is made, the write fails with FileNotFoundException, which is printed, and the File
            // is still returned.
            dir.mkdir();
        }
        File file = new File(dstPath, fileName);
        return writeStreamToFile(file, in);
    }

    /**
     * Copies the stream in 4096-byte chunks and closes both streams; errors are only printed, so
     * the same File comes back whether or not the write succeeded.
     */
    private static File writeStreamToFile(File file, InputStream in) {
        FileOutputStream fos = null;
        try {
            Logger.d("file" + file.getPath());
            Logger.d("文件写入前的长度          :" + file.length());
            // Append mode: bytes already in the file are kept and the new data goes after them, so
            // writing to an existing name grows that file rather than replacing it.
            fos = new FileOutputStream(file, true);
            byte[] buffer = new byte[4096];
            int len = 0;
            // With a null stream the file is still opened, which creates it empty if it did not
            // exist, and nothing is written.
            if (in != null) {
                try {
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    in.close();
                    Logger.d("文件写入后的长度          :" + file.length());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // The normal path has already closed both streams, so these calls matter on the
                // exception paths; closing a FileOutputStream again has no further effect.
                if (fos != null || in != null) {
                    if (fos != null) {
                        fos.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    // 从图片 url获取基本文件名: 082 ... 6b.png -> 082 ... 6b
    public static String getBaseName(String src) {
        // Strips any query, takes the last '/' segment and keeps the part before its first dot:
        // "d/k/ab12.tar.gz?x=1" gives "ab12", and "d/k/" gives "k" because split drops the
        // trailing empty segment. A null src is caught and gives "".
        String res = "";
        try {
            String url = src.split("\\?")[0];
            String seperator = "/";
            String[] segs = url.split(seperator);
            int len = segs.length;
            if (len > 0) {
                res = segs[len - 1];
                if (res.contains(".")) {
                    res = res.split("\\.")[0];
                }
            }
        } catch (Exception e) {
            // 解析失败时返回空字符串
            res = "";
        }
        return res;
    }

    /**
     * The name a local file is uploaded under: its md5 and its suffix, e.g. "0cc1...9f.jpg", so
     * that the same content is stored once.
     */
    public static String getUploadPath(String filePath) {
        // If the md5 cannot be computed, calculateMd5 returns null and the name begins with the
        // text "null", e.g. "null.jpg".
        return getFileMd5(filePath) + getFileSuffix(filePath);
    }

    //  计算出文件的 md5 fileMd5
    public static String getFileMd5(String fileName) {
        return calculateMd5(new File(fileName));
    }

    /**
     * 计算 md5
     *
     * @param file
     * @return
     */
    public static String calculateMd5(File file) {
        // Streams the file through MessageDigest in 2048-byte chunks, so large files are never
        // held in memory whole; any failure, such as a missing file, is printed and null returned.
        MessageDigest digest = null;
        String value = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            value = toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Writes each of the 16 MD5 bytes as two lowercase hex characters, 32 in all; the 0x0f masks
     * are needed because bytes are signed, e.g. 0xAB (-85) yields "a" then "b". A shorter array
     * throws.
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 16; ++i) {
            sb.append(HEX_DIGITS[(b[i] >>> 4) & 0x0f]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return new String(sb);
    }

    public static boolean copyFile(String src, String dst) {
        return com.xm258.core.utils.FileUtils.copyFile(src, dst);
    }

    public static boolean deleteFile(String path) {
        return com.xm258.core.utils.FileUtils.deleteFile(path);
    }

    /**
     * 构造文件的Uri
     * @param context Context
     * @param file 文件
     * @return Uri
     */
    public static Uri getFileUri(Context context, File file) {
        Uri fileUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "com.xm258.file.fileprovider.GenericFileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
