/*
 * Pages through a list of image paths, creating one ImageFragment per page and putting its path in
 * the arguments bundle under the key "path".
 */
package com.xm258.im2.controller.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.xm258.im2.controller.fragment.ImageFragment;

import java.util.List;

/**
 * Function: 查看图片列表适配器
 */

public class ImageVPAdapter extends FragmentStatePagerAdapter {
    private List<String> imagePaths;
    public ImageVPAdapter(FragmentManager fm,List<String> imagePaths) {
        super(fm);
        this.imagePaths = imagePaths;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The path goes into the arguments because
        // FragmentStatePagerAdapter may destroy and recreate fragments, and arguments are kept
        // with their saved state.
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path",imagePaths.get(position));
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }
}
