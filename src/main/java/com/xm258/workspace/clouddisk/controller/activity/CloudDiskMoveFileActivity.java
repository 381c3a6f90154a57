package com.xm258.workspace.clouddisk.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.clouddisk.CloudDiskManager;
import com.xm258.workspace.clouddisk.controller.fragment.CloudDiskListFragment;
import com.xm258.workspace.clouddisk.model.request.MoveObjectRequestModel;
import com.xm258.workspace.clouddisk.model.response.FileTransportModel;
import com.xm258.workspace.clouddisk.model.response.MoveObjectResponseModel;
import com.xm258.workspace.clouddisk.model.response.ObjectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the folder to move checked objects (move_data) to: the folders of one folder (list tab
 * 5, from the disk's root down; a folder opens the next chooser), and a button that moves them into
 * the folder shown. A done move closes every open chooser; the lists reload on the data manager's
 * change notice.
 */
public class CloudDiskMoveFileActivity extends BasicBarActivity implements CloudDiskListFragment.OnFragmentInteractionListener {

    private static final List<CloudDiskMoveFileActivity> openChoosers = new ArrayList<>();

    private long folderId;
    private long sourceId;
    private ArrayList<ObjectModel> moveData;

    public static void start(Context context, List<ObjectModel> objects, long folderId) {
        Intent intent = new Intent(context, CloudDiskMoveFileActivity.class);
        intent.putExtra("", 0L);
        intent.putExtra("sourceId", folderId);
        intent.putExtra("move_data", new ArrayList<>(objects));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_disk_move);
        openChoosers.add(this);
        folderId = getIntent().getLongExtra("", 0);
        sourceId = getIntent().getLongExtra("sourceId", 0);
        moveData = (ArrayList<ObjectModel>) getIntent().getSerializableExtra("move_data");
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(R.string.cloud_disk_move_title));

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("fragment_tab", 5);
            args.putLong("", folderId);
            args.putLong("sourceId", sourceId);
            args.putSerializable("move_data", moveData);
            CloudDiskListFragment fragment = new CloudDiskListFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_cloud_disk_move, fragment).commit();
        }

        TextView moveHere = (TextView) findViewById(R.id.tv_cloud_disk_move_here);
        // The root holds only the company's and departments' folders, and the source folder
        // already holds the objects: neither is a target.
        moveHere.setVisibility(folderId == 0 || folderId == sourceId ? View.GONE : View.VISIBLE);
        moveHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                move();
            }
        });
    }

    void move() {
        List<Long> ids = new ArrayList<>();
        if (moveData != null) {
            for (ObjectModel object : moveData) {
                ids.add(object.getId());
            }
        }
        MoveObjectRequestModel request = new MoveObjectRequestModel();
        request.setIds(ids);
        request.setTarget_id(folderId);
        CloudDiskManager.getInstance().getDataManager().moveObject(request, new HttpInterface<HttpResponse<MoveObjectResponseModel>>() {
            @Override
            public void onSuccess(HttpResponse<MoveObjectResponseModel> response) {
                for (CloudDiskMoveFileActivity chooser : new ArrayList<>(openChoosers)) {
                    chooser.finish();
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onFragmentInteraction(List<FileTransportModel> downloadModels) {
    }

    @Override
    protected void onDestroy() {
        openChoosers.remove(this);
        super.onDestroy();
    }
}
