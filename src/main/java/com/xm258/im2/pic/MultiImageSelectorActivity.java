/*
 * Launches an image picker, hosts a MultiImageSelectorFragment configured from the launch intent,
 * and hands the picked paths back either through a static Action1 callback or as an activity
 * result. The static selectCallback decides which of those two routes is used. startWithCallback
 * sets it, the startForResult variants clear it, and finish clears it again. The fragment reads it
 * to choose how to deliver. The fragment reports its camera file through onCameraShot before any
 * photo is taken, so the camera result handled here can return that file's absolute path.
 */
package com.xm258.im2.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 多图选择
 *
 */
public class MultiImageSelectorActivity extends EasyActionBarActivity implements MultiImageSelectorFragment.Callback {

    // 最大图片选择数量
    private int                  maxSelectCount;
    /**
     * Set by the fragment through onCameraShot; stays null when the camera cell is not shown, and
     * then a camera result is ignored.
     */
    private File                 cameraFile;
    private MultiImageSelectorFragment fragment;

    /**
     * Static, so the fragment and later instances see the same value; only startWithCallback sets
     * it, and it stays set until finish resets it.
     */
    public static Action1<? super List<String>> selectCallback;

    /**
     * Starts empty so the fragment always receives a non-null list under default_result; it is
     * replaced only when multi mode and a default_list extra are both present.
     */
    private ArrayList<String> defaultList = new ArrayList<>();

    /**
     * Uses startActivity rather than startActivityForResult, so the selection reaches the caller
     * only through the callback stored before launch.
     */
    public static void startWithCallback(FragmentActivity activity, int maxSelectCount, int selectCountMode, boolean showCamera, String btn, Action1<? super List<String>> callback){
        selectCallback = callback;
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 确认按钮文字
        intent.putExtra("btn", btn);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);
        activity.startActivity(intent);
    }

    /**
     * 启动图片选择Activity
     *
     * @param activity 发起选择的Activity
     * @param maxSelectCount 最大图片选择数量
     * @param selectCountMode 图片选择模式
     * @param showCamera 是否显示拍照
     * @param btn 确认按钮文字
     * @param requestCode 请求码
     */
    public static void startForResult(FragmentActivity activity, int maxSelectCount, int selectCountMode, boolean showCamera, String btn, int requestCode){
        // Clearing the callback makes the fragment return its selection as a JSON activity result
        // instead of calling a receiver left from an earlier launch.
        selectCallback = null;
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);

        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 确认按钮文字
        intent.putExtra("btn", btn);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithDefault(FragmentActivity activity, ArrayList<String> defaultList, int maxSelectCount, int selectCountMode, boolean showCamera, String btn, int requestCode){
        selectCallback = null;
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);

        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 确认按钮文字
        intent.putExtra("btn", btn);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);

        // An empty list is not put in the intent, so initView keeps its own empty defaultList.
        if(defaultList.size() > 0){
            intent.putExtra("default_list", defaultList);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithOriginSize(FragmentActivity activity, ArrayList<String> defaultList, int maxSelectCount, int selectCountMode, boolean showCamera, boolean originSizeCheck, String btn, int requestCode){
        selectCallback = null;
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);

        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxSelectCount);
        // 确认按钮文字
        intent.putExtra("btn", btn);

        // Always true here, so the original-size checkbox is shown; originSizeCheck only sets its
        // initial checked state.
        intent.putExtra("needShowOriginImage", true);
        intent.putExtra("originSize", originSizeCheck);
        // 选择模式
        intent.putExtra("select_count_mode", selectCountMode);

        if(defaultList.size() > 0){
            intent.putExtra("default_list", defaultList);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_default;
    }

    @Override
    public void initView() {
        setTitle("全部图片");
        Intent intent = getIntent();
        // This is -1 when the extra is absent; the fragment's limit check tests for equality with
        // the selection size, so -1 never matches and the count is not capped.
        maxSelectCount = intent.getIntExtra("max_select_count", -1);
        // Multi mode is the default, so a caller that omits select_count_mode gets toggle-style
        // selection.
        int mode = intent.getIntExtra("select_count_mode", MultiImageSelectorFragment.MODE_MULTI);
        boolean showCamera = intent.getBooleanExtra("show_camera", false);
        // Preselected paths apply only in multi mode; single mode always starts with an empty
        // selection.
        if (mode == MultiImageSelectorFragment.MODE_MULTI && intent.hasExtra("default_list")) {
            defaultList = intent.getStringArrayListExtra("default_list");
        }

        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", maxSelectCount);
        bundle.putInt("select_count_mode", mode);
        bundle.putBoolean("show_camera", showCamera);
        bundle.putStringArrayList("default_result", defaultList);

        addFragment(bundle);
    }

    @Override
    public void initData() {

    }

    /**
     * Read by the fragment for the send button label and the preview screen, and compared there
     * against the confirm label to decide on compression.
     */
    public String getButtonText(){
        return getIntent().getStringExtra("btn");
    }

    private void addFragment(Bundle bundle) {
        // 初始化fragment
        fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        // Allowing state loss lets the commit go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, fragment).commitAllowingStateLoss();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onSingleImageSelected(String path) {
        Intent data = new Intent();
        data.putExtra("event", getIntent().getStringExtra("apply"));
        data.putExtra("result", path);
        setResult(Activity.RESULT_OK, data);
        this.finish();
    }

    @Override
    public void onMultiImageSelected(List<String> paths) {
        if (selectCallback != null) {
            selectCallback.call(paths);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        cameraFile = imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera capture request; the returned result is the path of the file the fragment
                // created before the camera opened.
                case 153:
                    // 相机拍照完成，返回图片路径
                    if (cameraFile != null){
                        Intent intent = new Intent();
                        intent.putExtra("event", getIntent().getStringExtra("apply"));
                        intent.putExtra("result", cameraFile.getAbsolutePath());
                        // Result code 51 rather than RESULT_OK marks a camera capture for the
                        // caller.
                        setResult(51, intent);

                        if (selectCallback != null) {
                            // The photo is appended to the fragment's live selection list, so the
                            // callback receives earlier picks plus the capture.
                            List<String> list = fragment.getSelectedList();
                            list.add(cameraFile.getAbsolutePath());
                            selectCallback.call(list);
                        }

                        this.finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reset after finishing so a later picker launched without a callback does not deliver to
        // this launch's receiver.
        selectCallback = null;
    }
}
