/*
 * Binds attachment rows for a list with a load-more footer, taking each row's data from
 * overridable hooks that return nothing by default. getView fills a recycled row from those hooks,
 * picks the action icon from getOperateType and sets up two click handlers. A row click opens or
 * loads the file in select mode, and otherwise starts InformationDetailActivity with a
 * FileMessageEntity. An action-icon click goes to loading, delete confirmation or opening.
 * Deletion edits mAllObjects and passes it back through setAdapterData, while loading is left to
 * onItemLoading, which is empty here.
 */
package com.xm258.workspace.task.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.InformationDetailActivity;
import com.xm258.im2.model.bean.FileMessageEntity;
import com.xm258.mail2.utils.DialogUtil;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.FileIntentUtils;
import com.telnozo.adapter.LoadMoreAdapter;

public class AttachmentAdapter<T> extends LoadMoreAdapter<T> {
    /**
     * Every getView call reassigns this to the row just bound, so the click handlers capture their
     * own final references instead of reading this field later.
     */
    private AttachmentHolder holder = null;

    /**
     * The hooks below default to empty values (not selected, null name and path, size 0, empty
     * time), and subclasses override them to supply row data.
     */
    protected boolean isSelected(int position) {
        return false;
    }

    protected String getFileName(int position) {
        return null;
    }

    protected long getFileSize(int position) {
        return 0;
    }

    protected String getFilePath(int position) {
        return null;
    }

    protected String getFileId(int position) {
        return null;
    }

    protected String getFileTime(int position) {
        return "";
    }

    /**
     * The row action of every row (1 download, 2 and 3 delete, 4 open); 0 leaves it to the rows.
     */
    private int operate = 0;

    public int getOperate() {
        return operate;
    }

    /**
     * Sets the action for all rows, but nothing triggers a redraw here, so the icons only change
     * once rows are bound again.
     */
    @Override
    public void setOperate(int operate) {
        this.operate = operate;
    }

    private boolean selectMode = false;
    private boolean showTime = false;
    public boolean containAttachment = true;
    private com.flyco.dialog.d.c dialog;

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the boolean field.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
    }

    public AttachmentAdapter(Context context, ListView listView) {
        super(context, listView);
        // Sizes the base class's load-more button to the full screen width and 25 dp high, on a
        // white background.
        btn_loadmore.setWidth(ScreenUtils.getScreenWidth(context));
        btn_loadmore.setHeight(SizeUtils.dp2px(context, 25.0F));
        btn_loadmore.setBackgroundColor(context.getResources().getColor(R.color.white));

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_task_detail_fujian, parent, false);
            holder = new AttachmentHolder();
            bindHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentHolder) convertView.getTag();
        }

        holder.nameView.setText(getFileName(position));
        // The raw byte count from getFileSize is passed through CommonUtils.formatFileSize before
        // it is displayed.
        holder.sizeView.setText(CommonUtils.formatFileSize(getFileSize(position)));
        holder.timeView.setText(getFileTime(position));
        loadFileIcon(holder.thumbView, position);
        setOperateIcon(holder.operateView, position);

        // Copied into a final local so the handlers below keep this row's icon, not whatever the
        // shared holder field points to when the click arrives.
        final ImageView operateView = holder.operateView;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode, a selected row opens its local file, and an unselected row goes
                // to onItemLoading with its action icon as the progress indicator.
                if (selectMode) {
                    if (isSelected(position)) {
                        openFile(position);
                    } else {
                        onItemLoading(position, operateView);
                    }

                } else {

                    // Outside select mode, the detail screen receives the file id, name and size,
                    // plus the containAttachment flag as an extra.
                    FileMessageEntity fileMessageEntity = new FileMessageEntity();
                    fileMessageEntity.setFileId(getFileId(position));
                    fileMessageEntity.setFileName(getFileName(position));
                    fileMessageEntity.setFileSize(getFileSize(position));
                    Intent intent = new Intent(mContext, InformationDetailActivity.class);
                    intent.putExtra("FILE_INFO", fileMessageEntity);
                    intent.putExtra("containAttachment", containAttachment);
                    mContext.startActivity(intent);

                }
            }
        });

        holder.operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action type is read again at click time, so an override of getOperateType
                // that changes after binding acts on the newer value.
                int operate = getOperateType(position);
                handleOperateClick(operateView, operate, position);
            }
        });

        // When showTime is set, every bind also calls onItemLoading, using the time label as the
        // indicator.
        if (showTime) {
            onItemLoading(position, holder.timeView);
        }
        return convertView;
    }

    protected void loadFileIcon(ImageView thumbnailView, int position) {
        FileUtils.setFileIcon(thumbnailView, getFileName(position));
    }

    /**
     * By default every row takes the adapter-wide operate value, and subclasses can override this
     * to choose an action per row.
     */
    public int getOperateType(int position) {
        return getOperate();
    }

    /**
     * Type 1 shows the first frame of a loading drawable before calling onItemLoading, types 2 and
     * 3 both ask for confirmation, and any other value does nothing.
     */
    private void handleOperateClick(ImageView operateView, int operateType, int position) {
        switch (operateType) {
            case 1:
                operateView.setImageResource(R.drawable.common_loading4_0);
                onItemLoading(position, operateView);
                break;
            case 2:
                confirmDelete(position);
                break;
            case 3:
                confirmDelete(position);
                break;
            case 4:
                openFile(position);
                break;
            default:
                break;
        }
    }

    /**
     * A value outside 1 to 4 clears the image and hides the icon, while cases 1 to 4 only set an
     * image and leave visibility as it is.
     */
    protected void setOperateIcon(ImageView operateView, int position) {
        int operate = getOperateType(position);
        switch (operate) {
            case 1:
                operateView.setImageResource(R.drawable.download);
                break;
            case 2:
                operateView.setImageResource(R.drawable.icon_del_1_normal);
                break;
            case 3:
                operateView.setImageResource(R.drawable.del_4);
                break;
            case 4:
                operateView.setImageResource(R.drawable.right_2);
                break;
            default:
                operateView.setImageResource(0);
                operateView.setVisibility(View.GONE);
                break;
        }
    }

    public class AttachmentHolder {

        private View layoutView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView thumbView;
        public TextView timeView;
        public ImageView operateView;

    }

    protected void openFile(int position) {
        try {
            Intent intent = FileIntentUtils.getOpenFileIntent(getFilePath(position).replace("file://", ""));
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("无法打开该文件");
        }
    }

    protected void confirmDelete(final int position) {
        // The dialog is kept in a field so the confirm callback can dismiss it. On confirm, the
        // item at the position captured at bind time is removed and the whole list is handed back
        // to setAdapterData.
        dialog = DialogUtil.PromptDialogCustomAttr(mContext, "确认删除此附件？", new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                mAllObjects.remove(position);
                setAdapterData(mAllObjects);
                dialog.dismiss();
            }
        });
    }

    /**
     * Empty hook for loading a row's file, where indicatorView is either the action icon or the
     * time label, depending on the caller.
     */
    protected void onItemLoading(final int position, View indicatorView) {
    }

    /**
     * Looks up the row's views once per inflated layout; getView then stores the holder as the
     * view's tag so recycled rows can reuse it.
     */
    private void bindHolder(View convertView, AttachmentHolder holder) {
        holder.layoutView = convertView.findViewById(R.id.fujian_layout);
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_task_detail_filename);
        holder.sizeView = (TextView) convertView.findViewById(R.id.tv_task_detail_filesize);
        holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_task_detail_filenimg);
        holder.timeView = (TextView) convertView.findViewById(R.id.tv_file_time);
        holder.operateView = (ImageView) convertView.findViewById(R.id.img_operate);
    }

}
