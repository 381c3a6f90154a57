/*
 * Static helpers for the chat screens: a per-user path for new voice recordings, @-mention parsing
 * into user ids, byte-count formatting, opening a file by its MIME type, digit-code checks,
 * background task submission, camera launching and two slide animations. Two executors are built
 * once at class load and shared by every caller: a fixed pool whose tasks may run side by side,
 * and a single-thread executor whose tasks run one at a time in submission order. Both camera
 * helpers start the capture with request code 153 and then post the target file's path under the
 * event key "camera_path_custom".
 */
package com.xm258.im2.utils.tools;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.xm258.core.utils.EventUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.LoadingDialog;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.model.bean.User;
import com.xm258.utils.AppConfig;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatUtils {

    @SuppressLint("StaticFieldLeak")
    private static com.flyco.dialog.d.c actionDialog = null;
    @SuppressLint("StaticFieldLeak")
    private static LoadingDialog loadingDialog = null;

    /**
     * Read only while the pool below is built during class initialization, so changing it later
     * does not resize the pool; it must stay declared above threadPool, or that initializer would
     * see 0 and fail.
     */
    private static int threadCount = 15;
    /**
     * At most 15 tasks run at once; further submissions wait in the pool's unbounded queue rather
     * than being rejected.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(threadCount);
    private static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    //创建语音存放文件
    public static String createAudioFilePath(){
        // Uses "<root>/<uid>/Audio" for a valid current user, otherwise "<root>/common/Audio".
        // Only the folder is created here; the returned path names a file that does not exist yet,
        // for example "<root>/42/Audio/<random uuid>.amr" for uid 42.
        String absolutePath;
        User user  = CommonUtils.getCurrentUser();
        String dir;
        if (user != null && user.isValid()){
            dir  = AppConfig.CacheDirUtils.rootDir + File.separator + user.getUid() + "/Audio";
        }else {
            dir  = AppConfig.CacheDirUtils.rootDir + "/common/Audio";
        }
        File fileDir  = new File(dir);
        if (!fileDir.exists()){
            fileDir.mkdirs();
        }
        Logger.d("文件是否存在1   ："+fileDir.exists());
        Logger.d("文件是否存在2   ："+fileDir.length());
        Logger.d("文件是否存在3   ："+fileDir.getName());

        // A random UUID keeps names unique across calls without scanning the folder for existing
        // files.
        UUID uuid = UUID.randomUUID();
        absolutePath =  new File(fileDir, uuid + ".amr").getAbsolutePath();
        return absolutePath;
    }


    /**
     * Stops at the first argument that is null or empty and returns true; with no arguments it
     * returns false. Example: anyEmpty("a", "", null) is true at the second argument.
     */
    public static boolean anyEmpty(String ... text){
        boolean isEmpty = false;
        for (String s : text) {
            isEmpty = TextUtils.isEmpty(s);
            if (isEmpty){
                break;
            }
        }
        return isEmpty;
    }


    public static List<String> parseMentionedUserIds(String string){
        List<String> ids = new ArrayList<>();
        String name = "";
        String[] split = string.split(" ");
        for(int i= 0;i<split.length;i++){
            String substring = split[i];
            if (substring.startsWith("@")){
                name = substring.substring(1);
                String userId = UserUtils.currentUserManager().getUserDataManager().getUserId(name);
                if (!TextUtils.isEmpty(userId) && !ids.contains(userId)) {
                    ids.add(userId);
                }
            }else {
                if (substring.contains("@")) {
                    String[] split1 = substring.split("@");
                    Logger.e(" 分割2 "+ Arrays.toString(split1));
                    // "mail@Tom" gives "Tom"; "Tom@" splits to just ["Tom"] because split drops
                    // trailing empty strings, so the name becomes empty.
                    name = split1.length > 1 ? split1[1] : "";
                }
            }
            Logger.e("name :"+name);
            // "所有成员" maps to the id "all" instead of a lookup; once "all" is already listed, a
            // repeat falls through to the ordinary lookup.
            if (name.equals("所有成员") && !ids.contains("all")) {
                ids.add("all");
            } else {
                String userId = UserUtils.currentUserManager().getUserDataManager().getUserId(name);
                if (!TextUtils.isEmpty(userId) && !ids.contains(userId)) {
                    ids.add(userId);
                }
            }
        }
        Logger.e("ids :"+ids);
        return ids;
    }

    /**
     * Both thresholds are strict, so exactly 1024 stays in bytes, printed with locale grouping and
     * a tab before "B". Otherwise: 1536 gives "1.50 KB", 3145728 gives "3.00 MB", and with no
     * larger unit 5 GB gives "5120.00 MB".
     */
    public static String formatFileSize(long fileSize) {
        String fileSizeString = "";

        if (fileSize > 1024) {
            double i = fileSize / 1024.0;
            if (i > 1024) {
                java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
                fileSizeString = df.format(i / 1024) + " MB";
            }
            else {
                java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
                fileSizeString = df.format(i) + " KB";
            }

        }
        else {
            java.text.DecimalFormat df = new java.text.DecimalFormat();
            fileSizeString = df.format(fileSize) + "\tB";
        }

        return fileSizeString;
    }

    /**
     * Grants the receiving app read access to the file's URI and tags it with the guessed MIME
     * type. Any failure to start, including no app for that type, ends in a short toast instead of
     * an exception.
     */
    public static void openFile(File file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = getMimeType(file);
        intent.setDataAndType(FileUtils.getFileUri(activity, file), type);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {

            Toast.makeText(activity, "暂不支持此文件类型", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getMimeType(File file) {

        String type = "*/*";
        String fileName = file.getName();

        int dotIndex = fileName.lastIndexOf(".");

        if (dotIndex < 0) {

            return type;
        }

        String end = fileName.substring(dotIndex + 1, fileName.length()).toLowerCase(Locale.CHINA);

        if (end.equals("")) return type;

        String mime = lookupMimeType(end);
        if (mime != null) type = mime;

        return type;

    }


    /**
     * The platform map returns null for an unknown extension, which getMimeType turns into the
     * wildcard.
     */
    private static String lookupMimeType(String ext) {
        String type;
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type;
    }

    /**
     * 判断字符是否是纯数字（"24"除外）
     */
    public static boolean isNumericCode(String codeString) {
        // matches() needs the whole string to be digits and "*" accepts zero of them, so "" is
        // numeric. "123" gives true, "12a" false, "24" false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(codeString);
        boolean isNumeric = false;

        if (isNum.matches()) {
            isNumeric = true;
            if (codeString.equals("24")) {
                isNumeric = false;
            }
        }
        return isNumeric;
    }


    /**
     * Exact comparison: "024" is false. A null argument throws, since equals is called on it.
     */
    public static boolean isCodeTwentyFour(String codeString) {

        boolean hasCodeTwentyFour = false;
        if (codeString.equals("24")) {
            hasCodeTwentyFour = true;
        }
        return hasCodeTwentyFour;
    }


    /**
     * submit keeps any exception thrown by the task inside the returned Future, which is discarded
     * here, so failures go unreported.
     */
    public static void executeInThreadPool(Runnable runnable){
        threadPool.submit(runnable);
    }

    public static void executeSingleThread(Runnable runnable){
        singleThreadPool.submit(runnable);
    }

    /**
     * Fades the background from opaque 0xFFD6E6FA to fully transparent over one second.
     * ArgbEvaluator interpolates each channel separately; plain int interpolation would pass
     * through unrelated colors. The view ends transparent whatever its background was before.
     */
    public static void flashBackgroundColor(View view, Context context){
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", 0xFFD6E6FA, 0x0);
        animator.setDuration(1000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * The file is created before the camera opens, so its path can be posted straight away.
     */
    public static void openCameraWithTempFile(Activity activity){
        File cameraPath = MediaUtils.createImageFile(activity);
        CommonUtils.openCameraWithPermission(153, activity, cameraPath);
        EventUtils.post("camera_path_custom",cameraPath.getAbsolutePath());
    }

    public static void openCamera(Activity activity, File cameraPath){
        CommonUtils.openCameraWithPermission(153, activity, cameraPath);
        EventUtils.post("camera_path_custom",cameraPath.getAbsolutePath());

    }





    /**
     * Raises the bottom margin from -290dp to 0 in 200 ms, then calls back with true. Layout
     * params must be MarginLayoutParams or the first frame throws. ValueAnimator also calls
     * onAnimationEnd after a cancel, so the callback then fires with true too.
     */
    public static void slideIn(final View view, final rx.functions.Action1 callback){
        ValueAnimator marginAnimator = ValueAnimator.ofInt(SizeUtils.dp2px(view.getContext(), -290.0f) , 0);
        marginAnimator.addUpdateListener(animation -> {
            int margin = (Integer) animation.getAnimatedValue();
            // Setting the params back requests a new layout; changing the field alone would not
            // move the view.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        });

        marginAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.call(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        marginAnimator.setDuration(200);

        marginAnimator.start();
    }

    /**
     * Mirror of slideIn: the margin goes from 0 to -290dp in 200 ms, with the same layout-param
     * rule and end callback.
     */
    public static void slideOut(final View view, final rx.functions.Action1 callback){

        ValueAnimator marginAnimator = ValueAnimator.ofInt(0 , SizeUtils.dp2px(view.getContext(), -290.0f));
        marginAnimator.addUpdateListener(animation -> {
            int margin = (Integer) animation.getAnimatedValue();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        });

        marginAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.call(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        marginAnimator.setDuration(200);

        marginAnimator.start();
    }
}
