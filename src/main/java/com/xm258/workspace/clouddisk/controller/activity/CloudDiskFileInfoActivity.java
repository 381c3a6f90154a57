package com.xm258.workspace.clouddisk.controller.activity;

import android.os.Bundle;

import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;

/**
 * The detail of a file of the cloud disk, opened from a folder (from_type 0), the recent files
 * (1) or the transfer list (2): the file detail of the chat (FILE_INFO, with containPan so that it
 * downloads from and looks in the disk's own store), which also keeps the file's transfer entry
 * (fileTransportModel).
 */
public class CloudDiskFileInfoActivity extends InformationDetailActivity {

    private int fromType;
    private FileTransportModel fileTransportModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra("from_type", 0);
        fileTransportModel = (FileTransportModel) getIntent().getSerializableExtra("fileTransportModel");
    }
}
