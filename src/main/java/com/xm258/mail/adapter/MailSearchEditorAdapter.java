/*
 * Lists folders as checkable rows for picking which folders a mail search covers. The selection
 * lives in the MailSearchEditorManager singleton, keyed by relation id and folder type, and not in
 * the adapter. Binding reads that state to set each row's check icon. A tap flips both the icon
 * and the manager's record, allowing at most four selected folders per type. refresh redraws the
 * rows after the folder list or the selection changes elsewhere.
 */
package com.xm258.mail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.manager.MailSearchEditorManager;

import java.util.ArrayList;
import java.util.List;

public class MailSearchEditorAdapter extends RecyclerView.Adapter {
    private List<FolderSwitcher> folders = new ArrayList<>();

    private Context context;

    public MailSearchEditorAdapter(Context context, List<FolderSwitcher> folders) {
        this.context = context;
        // Keeps the caller's list, so edits to it appear after refresh.
        this.folders = folders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemHeader = null;
        itemHeader = LayoutInflater.from(context).inflate(R.layout.item_mail_search_editor, parent, false);
        ViewHolder header = new ViewHolder(itemHeader);
        return header;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final FolderSwitcher switcher = folders.get(position);
        holder.nameText.setText(switcher.getTitle());
        // The current-organisation label is shown or hidden on every bind so recycled rows don't
        // keep it.
        if (switcher.isCurrentUserOrg()) {
            holder.currentOrgText.setVisibility(View.VISIBLE);
        } else {
            holder.currentOrgText.setVisibility(View.GONE);
        }
        if (MailSearchEditorManager.getInstance().isRelationSelected(switcher.getRelationId(), switcher.getType())) {
            selectItem(holder);
        } else {
            deselectItem(holder);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click asks the manager again instead of trusting the bind-time state, so it
                // acts on the selection as it stands when tapped.
                if (MailSearchEditorManager.getInstance().isRelationSelected(switcher.getRelationId(), switcher.getType())) {
                    // On deselect, the icon changes first and then the manager forgets the
                    // relation.
                    deselectItem(holder);
                    MailSearchEditorManager.getInstance().deselectRelation(switcher.getRelationId(), switcher.getType());
                } else {
                    // The limit counts only folders of this switcher's type; with four of that
                    // type already selected, a tap shows a toast and changes neither the icon nor
                    // the manager.
                    if (MailSearchEditorManager.getInstance().getSelectedCount(switcher.getType()) < 4) {
                        selectItem(holder);
                        MailSearchEditorManager.getInstance().selectRelation(switcher.getRelationId(), switcher.getType());
                    } else {
                        ToastUtils.show("最多只能选中4个文件夹");
                    }
                }
            }
        });
    }

    private void selectItem(ViewHolder holder) {
        // Only the check icon marks selection; the row's other views stay as they are.
        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selected));
    }

    private void deselectItem(ViewHolder holder) {
        holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weixuan));
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView checkIcon;
        private TextView nameText;
        private TextView currentOrgText;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.checkIcon = (ImageView) rootView.findViewById(R.id.img_check);
            this.nameText = (TextView) rootView.findViewById(R.id.tv_name);
            this.currentOrgText = (TextView) rootView.findViewById(R.id.current_org);
        }
    }
}
