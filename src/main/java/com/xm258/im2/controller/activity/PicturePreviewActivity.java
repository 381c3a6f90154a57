/*
 * Shows a set of picked images for review, letting the user toggle each one and send or return the
 * selection. initData copies the "selects" extra into both imagePaths and selectedPaths, so every
 * image starts selected. The full-size ViewPager and the horizontal thumbnail strip share those
 * two lists. A 20 dp badge in the action bar shows the current image's 1-based place in
 * selectedPaths. Swiping the pager scrolls the strip, and tapping a thumbnail moves the pager;
 * ignorePageSelect keeps a tap from scrolling the strip back. Sending returns plain or compressed
 * paths, while back or finish returns the current selection as is.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.controller.adapter.GalleryAdapter;
import com.xm258.im2.controller.adapter.ImageVPAdapter;
import com.xm258.im2.pic.MultiImageSelectorActivity;
import com.xm258.im2.view.CustomRecycleView;
import com.xm258.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends EasyActionBarActivity{
    /**
     * Assigned by PicturePreviewActivity_ViewBinding from the layout's view ids.
     */
    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.recycleview) CustomRecycleView recyclerView;
    @BindView(R.id.send) TextView tv_send;

    private ImageVPAdapter pagerAdapter;
    private GalleryAdapter galleryAdapter;

    /**
     * Starts as an ArrayList, which the later casts to ArrayList for the result intent rely on;
     * order matters because the badge number is an index into this list.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private List<String> imagePaths;
    private TextView selectBadge;
    private LinearLayoutManager layoutManager;

    @Override
    public int onCreate() {
        return R.layout.activity_picture_preview;
    }

    @Override
    public void initData() {
        // The "selects" extra must be present and non-empty: addAll fails on null, and
        // updateSelectBadge reads imagePaths.get(0) for the first page.
        imagePaths=getIntent().getStringArrayListExtra("selects");
        selectedPaths.clear();
        // A separate copy lets toggling remove paths from the selection while the pager and strip
        // keep showing every image.
        selectedPaths.addAll(imagePaths);
    }

    @Override
    public void initView() {
        setTitle("已选择");
        // The send button's label comes from the caller through the "btn" extra.
        tv_send.setText(getIntent().getStringExtra("btn"));
        //recycler
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets both the full path list and the live selection list, so
        // notifyDataSetChanged after a toggle is enough to redraw the marks.
        galleryAdapter = new GalleryAdapter(this, imagePaths, selectedPaths);
        recyclerView.setAdapter(galleryAdapter);

        // The badge is built in code and added to the action bar; initListener attaches its click
        // handler, so initView has to run first.
        selectBadge=new TextView(this);
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(SizeUtils.dp2px(this,20),SizeUtils.dp2px(this,20));
        selectBadge.setLayoutParams(params);
        selectBadge.setGravity(Gravity.CENTER);
        selectBadge.setTextColor(Color.WHITE);
        addRightItemView(selectBadge);
        //pager
        pagerAdapter = new ImageVPAdapter(getSupportFragmentManager(), imagePaths);
        // Keeps one page on each side of the current image loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // Sets the badge for page 0 before any page change fires.
        updateSelectBadge();
    }

    @Override
    public void initListener() {

        //pager滑动事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the badge for every page change, whether it came from a swipe or a
                // thumbnail tap.
                updateSelectBadge();
                // Only swipes move the strip; a tap has already positioned it.
                if (!ignorePageSelect) {
                    recyclerView.scrollToPosition(position);
                    // Jumps the strip first, then waits 200 ms before highlighting the thumbnail
                    // and calling moveToPosition, so both run after the jump has had time to lay
                    // out.
                    recyclerView.postDelayed(() -> {
                        galleryAdapter.setSelectedPosition(position);
                        recyclerView.moveToPosition(position);
                    },200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Clears the tap flag as soon as the user starts dragging, so this swipe and
                    // later swipes sync the strip again.
                    case ViewPager.SCROLL_STATE_DRAGGING:                                 //开始滑动
                        ignorePageSelect = false;
                        break;
                }
            }
        });
        selectBadge.setOnClickListener(view -> {
            // Toggles the current image. Adding appends it, so its number is the new list size;
            // with 3 selected, adding shows "4". Removing shifts the numbers of later items down,
            // and notifyDataSetChanged redraws the strip to match.
            if(selectedPaths.indexOf(imagePaths.get(viewPager.getCurrentItem()))==-1){
                selectedPaths.add(imagePaths.get(viewPager.getCurrentItem()));
                selectBadge.setBackground(ContextCompat.getDrawable(this,R.drawable.bluecircle));
                selectBadge.setText(""+(selectedPaths.indexOf(imagePaths.get(viewPager.getCurrentItem()))+1));
            }else {
                selectedPaths.remove(imagePaths.get(viewPager.getCurrentItem()));
                selectBadge.setBackground(ContextCompat.getDrawable(this,R.mipmap.deselect));
                selectBadge.setText("");
            }
            galleryAdapter.notifyDataSetChanged();
        });
        tv_send.setOnClickListener(view -> {
            // With no static selectCallback set, the raw paths go back with result code 1001.
            // Otherwise the images are compressed first, and the compressed files' absolute paths
            // replace the selection before returning with code 10086.
            if(MultiImageSelectorActivity.selectCallback==null){
                Intent intent=new Intent();
                intent.putStringArrayListExtra("selects", (ArrayList<String>) selectedPaths);
                setResult(1001,intent);
                finish();
            }else {
                PictureUtil.compressPictures(this, selectedPaths, files -> {
                    // The selection is rebuilt from the compressed files in the order they come
                    // back, so the result holds the new paths in place of the originals.
                    selectedPaths.clear();
                    for (File file : files) {
                        selectedPaths.add(file.getAbsolutePath());
                    }
                    Intent compressedResult=new Intent();
                    compressedResult.putStringArrayListExtra("selects", (ArrayList<String>) selectedPaths);
                    setResult(10086,compressedResult);
                    finish();
                });
            }
        });
        galleryAdapter.setOnItemClickListener((view, position, pageIndex) -> {
            // Set before setCurrentItem so the onPageSelected that follows skips its own strip
            // scroll. It stays true until the next drag starts.
            ignorePageSelect = true;
            recyclerView.moveToPosition(position);
            viewPager.setCurrentItem(pageIndex);
        });
        recyclerView.setOnFocusChangeListener((view, isFocus) -> {
            // When the strip takes focus and has children, it scrolls back to the first item and
            // hands focus to the first child view.
            if(isFocus&&recyclerView.getChildCount()>0){
                layoutManager.scrollToPositionWithOffset(0,0);
                recyclerView.getChildAt(0).requestFocus();

            }
        });
    }

    //更新标记图标
    public void updateSelectBadge(){
        // Converts the 0-based index into the label: index 0 shows "1", and -1 means unselected,
        // which gives the deselect icon and no text.
        int index=selectedPaths.indexOf(imagePaths.get(viewPager.getCurrentItem()));
        if(index != -1) {
            selectBadge.setBackground(ContextCompat.getDrawable(this,R.drawable.bluecircle));
            selectBadge.setText(""+(index+1));
        }else {
            selectBadge.setBackground(ContextCompat.getDrawable(this,R.mipmap.deselect));
            selectBadge.setText("");
        }
    }

    @Override
    protected void activityDidFinish() {
        finishWithSelection();
    }

    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    private void finishWithSelection(){
        // Result code 1234 marks a return without sending, carrying whatever the user left
        // selected.
        Intent intent=new Intent();
        intent.putStringArrayListExtra("selects", (ArrayList<String>) selectedPaths);
        setResult(1234,intent);
        finish();

    }

    boolean ignorePageSelect = false;           //点击缩略图切换页面时为true，onPageSelected()不再滚动列表

}
