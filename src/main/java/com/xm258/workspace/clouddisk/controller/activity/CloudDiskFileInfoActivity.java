package com.xm258.workspace.clouddisk.controller.activity;

import com.xm258.im2.controller.activity.InformationDetailActivity;

/**
 * The detail of a file of the cloud disk, opened from a folder (from_type 0), the recent files
 * (1) or the transfer list (2): the file detail of the chat (FILE_INFO), which with containPan
 * downloads the file from the disk's own store and looks for it there.
 */
public class CloudDiskFileInfoActivity extends InformationDetailActivity {
}
