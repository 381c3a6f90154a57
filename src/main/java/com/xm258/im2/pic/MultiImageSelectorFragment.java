/*
 * Shows the device's images in a grid, with an optional camera cell at position 0, keeps the
 * user's picks in selectedList, and delivers them to the host activity. onAttach requires the host
 * to implement Callback. onViewCreated then reads the arguments and launch-intent extras, builds
 * the adapter, starts the asynchronous image load and wires the listeners. Taps go through
 * onItemSelected, which edits the selection and calls updateSendState to enable or dim the send,
 * preview and edit controls. Sending ends in finishWithSelection, which either sets a JSON
 * activity result or compresses the pictures and passes their paths to a registered callback.
 * Results from the preview screen can replace the selection first.
 */
package com.xm258.im2.pic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.im2.controller.activity.PicturePreviewActivity;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.pic.adapter.GridImageAdapter;
import com.xm258.im2.pic.media.DateFormatUtils;
import com.xm258.im2.pic.media.MediaUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.utils.PictureUtil;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi image selector Fragment
 */
@SuppressLint("ValidFragment")
public class MultiImageSelectorFragment extends Fragment{

    // 图片数据
    private List<String> imageList = new ArrayList<String>();
    private GridView gridView;
    private GridImageAdapter adapter;
    /**
     * Created up front in onViewCreated when the camera cell is shown, so its path is known before
     * the camera writes to it.
     */
    private File cameraFile;
    private int maxSelectCount;
    private boolean showCamera;
    /**
     * The activity can reach this list through getSelectedList; in multi mode onViewCreated swaps
     * it for the default_result list from the arguments.
     */
    private List<String> selectedList = new ArrayList<>();
    private MultiImageSelectorActivity parentActivity;
    private CheckBox originSizeCheckBox;
    /**
     * Built once in initAnimation and reused for every pop of the count badge.
     */
    private AnimationSet animationSet;
    private View editView, previewView;
    private TextView sendButton, tipView;
    private TextView timelineArea;
    /**
     * Kept across view recreation; onCreateView inflates only the first time and otherwise returns
     * the same view.
     */
    private View rootView;
    private Callback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast with a clearer message when the host does not implement Callback, since every
        // delivery path goes through it.
        try {
            callback = (Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_multi_image, container, false);

            // The cast requires the host to be MultiImageSelectorActivity; getButtonText is called
            // on it in onViewCreated and in the preview listener.
            parentActivity = (MultiImageSelectorActivity) getActivity();
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // When the screen comes back, an empty selection hides the badge and dims send; otherwise
        // the badge pops again and shows the count after 300 ms.
        if (selectedList.size() == 0) {
            tipView.setVisibility(View.GONE);
            sendButton.setClickable(false);
            sendButton.setAlpha(0.5f);
        } else {
            tipView.startAnimation(animationSet);
            tipView.postDelayed(() -> tipView.setText(selectedList.size()+""), 300);
        }

        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read from the activity intent rather than the arguments; of the start methods, only
        // startForResultWithOriginSize sets these extras.
        boolean needShowOriginImage = getActivity().getIntent().getBooleanExtra("needShowOriginImage", false);
        editView = view.findViewById(R.id.edit);
        previewView = view.findViewById(R.id.preview);
        sendButton = (TextView) view.findViewById(R.id.send);
        tipView = (TextView) view.findViewById(R.id.tip);
        gridView = (GridView) view.findViewById(R.id.grid);
        timelineArea = (TextView) view.findViewById(R.id.timeline_area);
        originSizeCheckBox = (CheckBox) view.findViewById(R.id.originSize);
        originSizeCheckBox.setVisibility(needShowOriginImage ? View.VISIBLE : View.GONE);
        originSizeCheckBox.setChecked(getActivity().getIntent().getBooleanExtra("originSize", false));
        sendButton.setText(parentActivity.getButtonText());


        // init arguments
        maxSelectCount = getArguments().getInt("max_select_count");
        int selectMode = getArguments().getInt("select_count_mode");
        if (selectMode == MultiImageSelectorFragment.MODE_MULTI) {
            selectedList = getArguments().getStringArrayList("default_result");
        }
        // The default of true is not reached from MultiImageSelectorActivity, which always puts
        // show_camera in the bundle.
        showCamera = getArguments().getBoolean("show_camera", true);

        // The lists passed here are the ones this fragment later clears, fills or edits before
        // calling notifyDataSetChanged.
        adapter = new GridImageAdapter(getActivity(), imageList, selectedList, gridView, showCamera);
        adapter.setSelectable(selectMode == MODE_MULTI);
        if(showCamera){
            // The file is reported to the host immediately, so the host's camera result handling
            // can return its path.
            cameraFile = MediaUtils.createImageFile(getActivity());
            callback.onCameraShot(cameraFile);
        }

        initAnimation();//初始化动画

        gridView.setAdapter(adapter);
        // The contents are replaced in place rather than reassigning imageList, which keeps the
        // list given to the adapter current.
        MediaUtils.loadAllImages(getContext(), (list) -> {
            imageList.clear();
            imageList.addAll(list);
            adapter.notifyDataSetChanged();
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The date strip shows only during a fling and hides once scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE){
                    timelineArea.setVisibility(View.GONE);
                } else if (scrollState == SCROLL_STATE_FLING){
                    timelineArea.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (timelineArea.getVisibility() == View.VISIBLE && imageList.size() != 0){
                    // Reads the item after the first visible one, clamped to the last position:
                    // with 50 items and firstVisibleItem 10 it reads 11, and with firstVisibleItem
                    // 49 it reads 49.
                    int index = firstVisibleItem + 1 == view.getAdapter().getCount() ? view.getAdapter().getCount() -1 : firstVisibleItem + 1;
                    String item = (String) view.getAdapter().getItem(index);
                    if (item != null) {
                        timelineArea.setText(DateFormatUtils.getExifDate(item.replace("file://", "")));
                    }
                }
            }
        });

        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            // With the camera cell at position 0, grid positions are one ahead of imageList
            // indexes, hence position - 1.
            if(adapter.getShowCamera()){
                if(position == 0){//如果显示照相机，则第一个Grid显示为照相机，处理特殊逻辑
                    previewCameraShot();
                }else{
                    onItemSelected(position - 1, selectMode);
                }
            }else{
                onItemSelected(position, selectMode);
            }
        });

        // 预览按钮
        previewView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PicturePreviewActivity.class);
            // Request 2001; the preview screen's result codes 1001, 10086 and 1234 are handled in
            // onActivityResult.
            intent.putStringArrayListExtra("selects", (ArrayList<String>) selectedList);
            intent.putExtra("btn", parentActivity.getButtonText());
            startActivityForResult(intent, 2001);
        });

        sendButton.setOnClickListener(v -> {
            // Compression happens here only when the button shows the confirm label and the
            // original-size box is unchecked; other labels go straight to finishWithSelection.
            if (sendButton.getText().toString().equals("确认")){
                if (originSizeCheckBox.isChecked()){
                    finishWithSelection();
                } else {
                    ((BasicActivity)getActivity()).showLoading();
                    // Compression runs asynchronously; the null check skips the rest if the
                    // fragment was detached meanwhile, and otherwise the compressed files' paths
                    // replace the selection.
                    PictureUtil.compressPictures(getActivity(), selectedList, list -> {
                        if (getActivity() == null) {
                            return;
                        }
                        ((BasicActivity)getActivity()).dismissLoading();
                        selectedList.clear();
                        for (File file : list) {
                            selectedList.add(file.getAbsolutePath());
                        }
                        finishWithSelection();
                    });
                }
            } else {
                finishWithSelection();
            }

        });

        originSizeCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Each change of the checkbox is forwarded to the chat manager as it happens.
            IMChatManager.getInstance().onOrinSizeCheckChange(checked);
        });

        // 默认不可用
        updateSendState(selectedList.size());
    }

    private void finishWithSelection(){
        // With no static callback, as after a startForResult launch, the paths go back as a JSON
        // array string under result. Otherwise the pictures are compressed and handed to the host.
        if (MultiImageSelectorActivity.selectCallback == null) {
            if (selectedList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < selectedList.size(); i++) {
                    jsonArray.put((Object) selectedList.get(i).replace("file://", ""));
                }
                if (getActivity() != null) {
                    finishWithJson(jsonArray);
                }
            } else {
                // Nothing is returned and the screen stays open while the selection is empty.
                Toast.makeText(getActivity(), "请至少选择一张图片", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (callback != null){
                ((BasicActivity)getActivity()).showLoading();
                PictureUtil.compressPictures(getActivity(), selectedList, list -> {
                    if (getActivity() == null) {
                        return;
                    }
                    ((BasicActivity)getActivity()).dismissLoading();
                    selectedList.clear();
                    for (File file : list) {
                        selectedList.add(file.getAbsolutePath());
                    }
                    // The same list object now holds the compressed paths when it is passed to the
                    // host.
                    callback.onMultiImageSelected(selectedList);
                    getActivity().finish();
                });
            }
        }
    }

    private void finishWithJson(JSONArray jsonArray){
        Intent data = new Intent();
        // The launch intent's apply extra is echoed back as event.
        data.putExtra("event", getActivity().getIntent().getStringExtra("apply"));
        data.putExtra("result", jsonArray.toString());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * 初始化动画效果
     */
    public void initAnimation() {
        animationSet = new AnimationSet(true);
        // Scales from zero to full size around the view's centre over 500 ms; the count text is
        // set 300 ms in, partway through the pop.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
    }

    /** 处理拍照及预览页返回的结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // 相机拍照完成，返回图片文件
                    if (cameraFile != null && callback != null){
                        callback.onCameraShot(cameraFile);
                    }
                    break;
            }
        }
        // Code 1001 from preview takes the returned selection and sends it through the normal
        // finish path.
        if (resultCode == 1001){//发送的时候走这里
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selects");
            selectedList.clear();
            selectedList.addAll(stringArrayListExtra);
            finishWithSelection();
        }
        // Code 10086 passes the preview's list straight to the host callback without compression
        // and closes the activity.
        if (resultCode == 10086){
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("selects");
            selectedList.clear();
            selectedList.addAll(stringArrayListExtra);
            callback.onMultiImageSelected(selectedList);
            getActivity().finish();
        }
        // Code 1234 only syncs the selection edited in preview and refreshes the badge and grid,
        // without sending.
        if (resultCode == 1234){
            selectedList.clear();
            selectedList.addAll(data.getStringArrayListExtra("selects"));
            updateSendState(selectedList.size());
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 打开相机拍照
     */
    private void previewCameraShot(){
        // The camera writes to the file created in onViewCreated.
        ChatUtils.openCamera(getActivity(), cameraFile);
    }

    /** Single picture selection */
    public static final int MODE_SINGLE      = 0;
    /** Multiple image selection */
    public static final int MODE_MULTI       = 1;
    /**
     * index is an imageList index, already shifted for the camera cell by the click listener.
     */
    private void onItemSelected(int index, int mode){
        switch (mode) {
            case MODE_SINGLE:
                if (callback != null) {
                    ((BasicActivity)getActivity()).showLoading();
                    // Single mode compresses just the tapped image and returns the first
                    // compressed file's path; selectedList is left as it is.
                    PictureUtil.compressPictures(getActivity(), new ArrayList<>(Collections.singletonList(imageList.get(index))), list -> {
                        ((BasicActivity)getActivity()).dismissLoading();
                        callback.onSingleImageSelected(list.get(0).getAbsolutePath());
                    });
                }
                break;

            case MODE_MULTI:
                // 如果已经选中，则移除，不然则添加
                if (selectedList.indexOf(imageList.get(index)) != -1) {
                    selectedList.remove(imageList.get(index));
                } else {
                    // 判断选择数量
                    if (maxSelectCount == selectedList.size()) {
                        Toast.makeText(getActivity(), "已经达到最大选择数量了…", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedList.add(imageList.get(index));
                }
                break;

            default:break;
        }
        // Runs for both modes; in single mode the selection is unchanged, so this only refreshes
        // the controls.
        updateSendState(selectedList.size());
        adapter.notifyDataSetChanged();
    }

    private void updateSendState(int size){
        // Zero disables send, preview and edit and hides the badge; edit is enabled only when
        // exactly one image is picked.
        if (size == 0) {
            sendButton.setClickable(false);
            sendButton.setAlpha(0.5f);
            previewView.setClickable(false);
            previewView.setAlpha(0.5f);
            editView.setClickable(false);
            editView.setAlpha(0.5f);

            tipView.setVisibility(View.GONE);
        } else {

            if (size == 1) {
                editView.setClickable(true);
                editView.setAlpha(1f);
            } else {
                editView.setClickable(false);
                editView.setAlpha(0.5f);
            }
            sendButton.setClickable(true);
            sendButton.setAlpha(1f);
            previewView.setClickable(true);
            previewView.setAlpha(1f);

            tipView.setVisibility(View.VISIBLE);
            // The badge is blanked before the scale animation and filled with the count after 300
            // ms.
            tipView.setText("");
            tipView.startAnimation(animationSet);
            tipView.postDelayed(() -> tipView.setText(size+""), 300);
        }
    }

    /**
     * Callback for single and multi image selection results
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onMultiImageSelected(List<String> paths);

        void onCameraShot(File imageFile);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Returns the live list, so the activity's camera handler appends to the selection itself.
     */
    public List<String> getSelectedList() {
        return selectedList;
    }
}
