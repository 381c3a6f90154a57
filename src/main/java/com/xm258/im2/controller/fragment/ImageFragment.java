/*
 * Shows one image, named by the "path" argument, in a PhotoView. The view is inflated once and
 * kept in rootView, so later onCreateView calls reuse it and only display the path again. The
 * fragment must be created with arguments.
 */
package com.xm258.im2.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.view.photoview.PhotoView;

public class ImageFragment extends Fragment {

    private View rootView;

    private PhotoView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image, container, false);
            photoView = (PhotoView) rootView.findViewById(R.id.image);
            photoView.enable();
        }

        String path = getArguments().getString("path");
        ImageUtils.displayPath(getActivity(), photoView, path);

        return rootView;
    }
}
