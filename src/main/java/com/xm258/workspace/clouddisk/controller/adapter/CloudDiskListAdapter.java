/*
 * Shows cloud-disk entries as BaseQuickAdapter rows, each able to expand a controller bar of
 * download, resend, delete and more actions. Only one row is expanded at a time: openedPosition
 * holds its adapter position, or -1 when none. The arrow's click handler and clearOpenedItem move
 * that position and request rebinds. setEditMode slides every visible row open or closed and then
 * rebinds everything. bindItem reads editMode, openedPosition, folderId and pageType to decide
 * what each row shows.
 */
package com.xm258.workspace.clouddisk.controller.adapter;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.TimeUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.user.UserManager;
import com.xm258.workspace.clouddisk.model.response.ObjectModel;
import com.xm258.workspace.clouddisk.view.SlideRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CloudDiskListAdapter extends BaseQuickAdapter<ObjectModel, BaseViewHolder>{
    private int pageType;
    private long folderId;
    private boolean editMode;
    /**
     * Marks openedPosition as having no expanded row.
     */
    private final int sentinelValue = -1;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;

    private int openedPosition = sentinelValue;

    /**
     * A folderID of -1 or a pageType of 7 hides the per-row controller arrow in bindItem, and
     * pageType 7 also replaces the subtitle with the parent path.
     */
    public CloudDiskListAdapter(List<ObjectModel> data, long folderID, int pageType) {
        super(R.layout.item_clouddisk_list, data);
        this.editMode = false;
        this.folderId = folderID;
        this.pageType = pageType;
    }

    /**
     * Switching modes also collapses any expanded controller row by resetting openedPosition.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        openedPosition = sentinelValue;
        for (int index = 0; index < mData.size(); index++) {
            // Rows are looked up at index + 1, one past their index in mData. A lookup may return
            // null for a row that is not on screen; such rows are skipped here and left to the
            // rebind below.
            SlideRelativeLayout fl = (SlideRelativeLayout) getViewByPosition(index + 1, R.id.rl_cloud_disk_content);
            CheckBox ch = (CheckBox) getViewByPosition(index + 1, R.id.cb_clouddisk_list_check);
            if (fl != null && ch != null) {
                ObjectModel model = mData.get(index);

                if (editMode) {
                    // This matches bindItem: otype 2 rows get no visible checkbox, and INVISIBLE
                    // still keeps the checkbox's space in the layout.
                    if (model.getOtype() == 2) {
                        ch.setVisibility(View.INVISIBLE);
                    } else {
                        ch.setVisibility(View.VISIBLE);
                    }
                    fl.animateOpen();
                } else {
                    fl.animateClose();
                }
            }
        }
        // The full rebind runs 400 ms after the animations above have started. bindItem then
        // applies showActions or hideActions to every bound row, which also covers rows that were
        // skipped above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 400);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Notifying the old position first makes the previously expanded row rebind with its
     * controller bar hidden.
     */
    public void clearOpenedItem() {
        notifyItemChanged(openedPosition);
        openedPosition = sentinelValue;
        notifyItemChanged(openedPosition);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ObjectModel data) {
        bindItem(baseViewHolder, data);
    }

    /**
     * Runs on every bind, so each listener is reinstalled and captures this holder and model
     * rather than those of the row the view was recycled from.
     */
    protected void bindItem(final BaseViewHolder holder, final ObjectModel model) {
        holder.a(R.id.tv_download)
                .a(R.id.tv_resend)
                .a(R.id.tv_delete)
                .a(R.id.tv_more)
                .a(R.id.iv_open_controller);

        holder.getView(R.id.iv_open_controller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with nothing open, tapping row 3 sets openedPosition to 3. Tapping row
                // 5 refreshes row 3 closed and sets 5. Tapping row 5 again refreshes it and
                // returns openedPosition to -1.
                if (openedPosition == sentinelValue) {
                    openedPosition = holder.getAdapterPosition();
                } else {
                    notifyItemChanged(openedPosition);
                    if (openedPosition == holder.getAdapterPosition()) {
                        openedPosition = sentinelValue;
                    } else {
                        openedPosition = holder.getAdapterPosition();
                    }
                }

                // Rebinds the newly chosen row so its controller bar becomes visible.
                notifyItemChanged(openedPosition);
            }
        });

        // 更新下载、重新发送、删除和更多的显示状态
        if (holder.getAdapterPosition() == openedPosition) {
            holder.getView(R.id.ll_clouddisk_controller).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_clouddisk_controller).setVisibility(View.GONE);
        }
        // The four action buttons follow the current user's operation permissions each time a row
        // binds.
        applyPermissions(holder);

        ((CheckBox)holder.getView(R.id.cb_clouddisk_list_check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the model's check state in step with the box. This listener is installed
                // before the later setChecked(model.getCheck()) call, so that call writes this
                // row's own value back rather than into a recycled row's model.
                model.setCheck(isChecked);
                ((CheckBox)holder.getView(R.id.cb_clouddisk_list_check)).setChecked(isChecked);
            }
        });
        if (editMode) {
            // In edit mode, otype 2 rows show no checkbox and cannot be toggled, while other rows
            // show an enabled one.
            if (model.getOtype() == 2) {
                holder.getView(R.id.cb_clouddisk_list_check).setEnabled(false);
                holder.getView(R.id.cb_clouddisk_list_check).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.cb_clouddisk_list_check).setEnabled(true);
                holder.getView(R.id.cb_clouddisk_list_check).setVisibility(View.VISIBLE);
            }
            ((SlideRelativeLayout)holder.getView(R.id.rl_cloud_disk_content)).showActions();
        } else {
            // Outside edit mode the checkbox is set to GONE, so it takes no layout space.
            holder.getView(R.id.cb_clouddisk_list_check).setVisibility(View.GONE);
            ((SlideRelativeLayout)holder.getView(R.id.rl_cloud_disk_content)).hideActions();
        }
        ((CheckBox)holder.getView(R.id.cb_clouddisk_list_check)).setChecked(model.getCheck());

        // The controller arrow is hidden for otype 2 rows, when folderId is -1, and on pageType 7,
        // so those rows can never be expanded.
        if (model.getOtype() == 2 || folderId == -1 || pageType == 7) {
            holder.getView(R.id.iv_open_controller).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_open_controller).setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_file_name,model.getName());

        // otype 2 rows choose their icon and subtitle by category. Other rows show size, action
        // time, and either a thumbnail or an icon chosen by type.
        if(model.getOtype() == 2){
            holder.a(R.id.tv_file_size,false);
            if(model.getCategory() == -1){
                //最近文件
                holder.a(R.id.iv_file_icon, R.drawable.file_recently);
                // An action time of 0 gives an empty subtitle instead of a formatted epoch time.
                holder.setText(R.id.tv_file_subname,model.getAction_time() == 0 ? "" :
                        TimeUtils.milliseconds2String(model.getAction_time(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
                holder.a(R.id.tv_file_subname,false);
            }else if(model.getCategory() == 1){
                holder.a(R.id.iv_file_icon, R.drawable.file_c_folder);
                holder.setText(R.id.tv_file_subname, UserManager.getInstance().getCompanyOrganizationTitle() + "");
                holder.a(R.id.tv_file_subname,true);
            }else if(model.getCategory() == 2){
                holder.a(R.id.iv_file_icon, R.drawable.file_d_folder);
                holder.setText(R.id.tv_file_subname, "");
                holder.a(R.id.tv_file_subname,true);
            }else{
                //其它
                holder.a(R.id.iv_file_icon, R.drawable.file_folder);
                holder.a(R.id.tv_file_subname,false);
            }
        }else{
            holder.a(R.id.tv_file_size,true);
            holder.a(R.id.tv_file_subname,true);
            holder.setText(R.id.tv_file_subname, TimeUtils.milliseconds2String(model.getAction_time(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
            holder.setText(R.id.tv_file_size, ChatUtils.formatFileSize(model.getObject_size().longValue()));
            // object_type 2 loads a remote image from the file's md5-based URL, with an
            // image-processing query asking for a 105x105 fill resize. Other types get an icon
            // chosen from the file name.
            if(model.getObject_type() != null && model.getObject_type().intValue() == 2){
                ImageUtils.display(mContext,(ImageView) holder.getView(R.id.iv_file_icon),
                        FileUtils.getUrlByType(model.getObject_md5(), FileUtils.FileType.FILE_TYPE_PAN) + "?x-oss-process=image/resize,m_fill,h_105,w_105");
            }else {
                FileUtils.setFileIcon((ImageView) holder.getView(R.id.iv_file_icon), model.getName());
            }
        }
        // Runs last, so on pageType 7 the parent path overrides any subtitle set above.
        if (pageType == 7) {
            holder.setText(R.id.tv_file_subname,model.getParent_path());
        }
    }

    private void applyPermissions(BaseViewHolder holder) {
        // Each check compares the user's permission for an operation id against sPermissionAllow.
        // The matching button is passed false unless the result is exactly that value.
        if(com.xm258.permission.data.PermissionDataManager.getInstance().hasOperationPermissionForId(7003L) != com.xm258.permission.data.PermissionDataManager.sPermissionAllow){
            holder.a(R.id.tv_download, false);
        }else{
            holder.a(R.id.tv_download, true);
        }
        if(com.xm258.permission.data.PermissionDataManager.getInstance().hasOperationPermissionForId(7002L) != com.xm258.permission.data.PermissionDataManager.sPermissionAllow){
            holder.a(R.id.tv_resend,false);
        }else{
            holder.a(R.id.tv_resend,true);
        }
        if(com.xm258.permission.data.PermissionDataManager.getInstance().hasOperationPermissionForId(7001L) != com.xm258.permission.data.PermissionDataManager.sPermissionAllow){
            holder.a(R.id.tv_delete,false);
        }else{
            holder.a(R.id.tv_delete,true);
        }

        boolean show = false;
        // tv_more needs only one of 7192 or 7193 to be allowed. For example, 7192 denied and 7193
        // allowed gives show = true.
        if(com.xm258.permission.data.PermissionDataManager.getInstance().hasOperationPermissionForId(7192L) != com.xm258.permission.data.PermissionDataManager.sPermissionAllow &&
                com.xm258.permission.data.PermissionDataManager.getInstance().hasOperationPermissionForId(7193L) != com.xm258.permission.data.PermissionDataManager.sPermissionAllow){
            show = false;
        }else{
            show = true;
        }
        if(show){
            holder.a(R.id.tv_more,true);
        }else{
            holder.a(R.id.tv_more,false);
        }
    }
}
