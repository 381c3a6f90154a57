/*
 * Shows an approval's copy recipients in a RecyclerView, one row per entry: a user when type is 1,
 * a department for any other type. The copyInfos list is handed to ApprovalCopyAdapter once and
 * then changed in place, so the setters and row clicks change what the adapter sees and then
 * notify it. Names and avatars load asynchronously for each row through ApprovalUtils. When
 * removable is set, entries whose action_uid equals the current user id get a remove affordance,
 * and a tap drops the entry and calls the OnItemRemoveLister.
 */
package com.xm258.workspace.oa.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.AvatarBinder;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ApprovalCopyView {

    /**
     * This is the same instance the adapter was built with. It is cleared and refilled rather than
     * reassigned, because a new list would leave the adapter showing the old one.
     */
    private List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = new ArrayList<>();
    private List<String> pendingUids = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context context;
    private ApprovalCopyAdapter adapter;

    /**
     * Read while each row is bound, so a change only shows on rows bound afterwards; setRemovable
     * does not refresh the adapter itself.
     */
    private boolean removable = false;

    private OnItemRemoveLister itemRemoveListener;

    public interface OnItemRemoveLister {

        void onItemRemove();
    }

    public ApprovalCopyView(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ApprovalCopyAdapter(context, copyInfos);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it skip adapter
     * notification.
     */
    public List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> getCopyInfos() {
        return copyInfos;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /**
     * Passing the list returned by getCopyInfos() empties it, because clear runs before addAll
     * reads it.
     */
    public void setCopyInfos(List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos) {
        this.copyInfos.clear();
        this.copyInfos.addAll(copyInfos);
        refreshAndScrollToBottom();
    }

    public void clearCopyInfos() {
        this.copyInfos.clear();
        refreshAndScrollToBottom();
    }

    private void refreshAndScrollToBottom() {
        adapter.notifyDataSetChanged();

        // The scroll is posted 500 ms later so the notified data can lay out first. new Handler()
        // binds to the calling thread's Looper, so this must run on a thread that has one,
        // normally the main thread. The size is read again inside run because the list may change
        // during the delay; an empty list skips scrolling, since size() - 1 would be -1.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                if (getCopyInfos().size() > 0) {
                    recyclerView.smoothScrollToPosition(getCopyInfos().size() - 1);
                }
            }
        }, 500);
    }

    //返回除了自己以外的抄送人
    public List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> getOtherCopyInfos() {
        // The local list shadows the field, so getCopyInfos() is used below to read the field.
        // Entries are kept in order when action_uid differs from the current user id; for example,
        // action_uids [a, me, b] give [a, b].
        List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> copyInfos = new ArrayList<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo>();
        String myId = ApprovalUtils.getCurrentUserId();
        for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo : getCopyInfos()) {
            if (!myId.equals(copyInfo.getAction_uid())) {
                copyInfos.add(copyInfo);
            }
        }

        return copyInfos;
    }

    public void setOnItemRemoveListener(OnItemRemoveLister listener) {
        itemRemoveListener = listener;
    }

    /**
     * Rows use item_approval_copy and bind over the outer copyInfos list, and every binding goes
     * through bindViewHolder.
     */
    class ApprovalCopyAdapter extends CommonAdapter<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> {

        public ApprovalCopyAdapter(Context context, List<ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo> datas) {
            super(context, R.layout.item_approval_copy, datas);
        }

        @Override protected void convert(ViewHolder helper, ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo item, int position) {
            bindViewHolder(helper, item, position);
        }

        protected void bindViewHolder(ViewHolder helper, final ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo,
                final int position) {

            final UserIconImageView headImage = (UserIconImageView) helper.getView(R.id.circle_image_head);
            final View deptLayout = helper.getView(R.id.circle_image_head_dept);

            final TextView dname = (TextView) helper.getView(R.id.tv_username);
            final ImageView cancelView = (ImageView) deptLayout.findViewById(R.id.img_cancel);

            // Type 1 shows the user avatar container and hides the department layout; every other
            // type does the reverse.
            if (copyInfo.getType() == 1) {
                //显示人员
                helper.getView(R.id.rv_circle_image_heda).setVisibility(View.VISIBLE);
                deptLayout.setVisibility(View.GONE);
                //是抄送人

                ApprovalUtils.loadUserInfo(Long.valueOf(Long.parseLong("" + copyInfo.getId())), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo object) {
                        bindUserInfo(object);
                    }
                    public void bindUserInfo(DBUserInfo userInfo) {
                        if (userInfo != null) {
                            ApprovalUtils.displayUserAvatar(headImage, Long.parseLong("" + copyInfo.getId()));
                            dname.setText(userInfo.getUsername());
                        }
                    }
                });

                // This sets the remove badge from the current-user match and removable, and the
                // block below sets it again. The net result is visible only when removable is true
                // and action_uid equals the current user id.
                if (!ApprovalUtils.getCurrentUserId().equals(copyInfo.getAction_uid())) {
                    AvatarBinder.setRemoveVisible(helper.getConvertView(), false);
                } else {
                    AvatarBinder.setRemoveVisible(helper.getConvertView(), removable);
                }

                // The listener is cleared first because holders are recycled; otherwise a row
                // could keep a listener that removes a different entry.
                headImage.setOnClickListener(null);
                if (removable) {
                    if (ApprovalUtils.getCurrentUserId().equals(copyInfo.getAction_uid())) {
                        AvatarBinder.setRemoveVisible(helper.getConvertView(), true);
                        headImage.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {

                                // Removes by object rather than by the bound position, which may
                                // be stale after earlier removals; List.remove drops the first
                                // element equal to copyInfo. The adapter is notified before the
                                // listener runs, so the listener sees the shortened list.
                                copyInfos.remove(copyInfo);

                                adapter.notifyDataSetChanged();

                                if (itemRemoveListener != null) {
                                    itemRemoveListener.onItemRemove();
                                }
                            }
                        });
                    } else {
                        AvatarBinder.setRemoveVisible(helper.getConvertView(), false);
                    }
                } else {
                    AvatarBinder.setRemoveVisible(helper.getConvertView(), false);
                }
            } else {
                //显示部门
                helper.getView(R.id.rv_circle_image_heda).setVisibility(View.GONE);
                deptLayout.setVisibility(View.VISIBLE);

                // Department rows are looked up by the id's string form. On a non-null result the
                // department name is shown and the shared user-name text is blanked.
                ApprovalUtils.loadDepartment("" + copyInfo.getId(), new DMListener<DBDepartment>() {
                    @Override
                    public void onFinish(DBDepartment object) {
                        bindDepartment(object);
                    }
                    public void bindDepartment(DBDepartment objDb) {
                        if (objDb != null) {
                            TextView mName = (TextView) deptLayout.findViewById(R.id.tv_dept_name);
                            mName.setText(objDb.getDept_name());
                            dname.setText("");
                        }
                    }
                });

                // Cleared for the same recycling reason as headImage. The cancel icon is shown
                // only when the tap listener is attached.
                deptLayout.setOnClickListener(null);
                if (removable) {
                    if (ApprovalUtils.getCurrentUserId().equals(copyInfo.getAction_uid())) {
                        deptLayout.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                copyInfos.remove(copyInfo);
                                adapter.notifyDataSetChanged();

                                if (itemRemoveListener != null) {
                                    itemRemoveListener.onItemRemove();
                                }
                            }
                        });
                        cancelView.setVisibility(View.VISIBLE);
                    } else {
                        cancelView.setVisibility(View.GONE);
                    }
                } else {
                    cancelView.setVisibility(View.GONE);
                }
            }
        }
    }
}
