/*
 * Offers project templates in a grid as the first step of creating a project. Templates for form
 * class 40 are loaded into the templates list shared with the inner TemplateAdapter, with a blank
 * entry placed first. Tapping any cell opens ProjectAddActivity with that template's id and title.
 * The activity registers with ProjectManager as a project change listener in onCreate, unregisters
 * in onDestroy, and finishes itself when an ADD change is reported.
 */
package com.xm258.workspace.task2.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.common.db.bean.DBForm;
import com.xm258.common.db.bean.DBFormIcon;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ImageUtils;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.manager.ProjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目模版Activity
 */

public class ProjectTemplateAddActivity extends BasicBarActivity implements AdapterView.OnItemClickListener,TaskNotify.ProjectChangeListener{
    private final String TAG = "ProjectTemplateAddActivity";
    private TemplateAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is refilled in place rather than reassigned.
     */
    private List<DBForm> templates = new ArrayList<>();
    @BindView(R.id.gv_project_template)
    GridView gvProjectTemplate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_project_add_templete);
        ButterKnife.bind(this);
        ProjectManager.getInstance().register(this);
        setTitle("新建项目");
        setupGrid();
        loadTemplates();
    }

    private void setupGrid() {
        adapter = new TemplateAdapter(this, templates);
        gvProjectTemplate.setAdapter(adapter);
        gvProjectTemplate.setOnItemClickListener(this);
    }

    private void loadTemplates() {
        FormDataManager.getInstance().getFormIconIncrement(40L);
        FormDataManager.getInstance().getFormByFormClassId(40, new DMListener<List<DBForm>>() {
            @Override
            public void onFinish(List<DBForm> dbForms) {
                handleTemplates(dbForms);
            }

            void handleTemplates(List<DBForm> dbForms){
                // Clearing and refilling the same list keeps the adapter's reference valid.
                templates.clear();
                templates.addAll(dbForms);
                // The blank entry has no id and no icon id. It goes first in the grid, shows the
                // add icon, and is sent on as template id 0.
                DBForm dbForm = new DBForm();
                dbForm.setTitle("空白项目");
                templates.add(0,dbForm);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,ProjectAddActivity.class);
        DBForm dbForm = templates.get(position);
        // A null id, as on the blank entry, is sent as 0.
        intent.putExtra("template_id",dbForm.getId() == null ? 0 : dbForm.getId());
        intent.putExtra("title",dbForm.getTitle());
        startActivity(intent);
    }


    @Override
    public void projectChange(TaskNotify.Type type) {
        // Other change types leave the screen open.
        if(type == TaskNotify.Type.ADD){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ProjectManager.getInstance().unregister(this);
    }
    /**
     * Grid adapter over the same list the activity fills. Item ids are simply the positions.
     */
    class TemplateAdapter extends BaseAdapter{
        List<DBForm> templates;
        Context context;
        public TemplateAdapter(Context context,List<DBForm> templates) {
            this.templates = templates;
            this.context = context;
        }

        @Override
        public int getCount() {
            return templates.size();
        }

        @Override
        public Object getItem(int position) {
            return templates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TemplateViewHolder holder;
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused view
            // gives its holder back.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_task_project_template,null);
                holder = new TemplateViewHolder(convertView);
                convertView.setTag(holder);

            }else{
                holder = (TemplateViewHolder) convertView.getTag();
            }
            DBForm dbForm = templates.get(position);
            // A template without an icon id shows the add icon. The template image is cleared
            // first.
            holder.templateIcon.setImageDrawable(null);
            if(dbForm.getIcon_id() == null){
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.description.setText(dbForm.getTitle());
            }else{
                holder.addIcon.setVisibility(View.GONE);
                holder.description.setText(dbForm.getTitle());
                // The icon is looked up by the template's icon id. When none is found, the cleared
                // image stays empty.
                DBFormIcon dbFormIcon = FormDataManager.getInstance().getFormIconWithId((long) dbForm.getIcon_id().intValue());
                if(dbFormIcon != null){
                    ImageUtils.display(ShaoziApplication.getInstance(),holder.templateIcon,dbFormIcon.getIcon());
                }
            }
            return convertView;
        }

        /**
         * Holds a cell's three child views, so they are looked up once per inflated view.
         */
        class TemplateViewHolder{
            ImageView templateIcon;
            TextView description;
            ImageView addIcon;
            public TemplateViewHolder(View view){
                templateIcon = (ImageView) view.findViewById(R.id.iv_protect_template);
                description = (TextView) view.findViewById(R.id.tv_describe);
                addIcon = (ImageView) view.findViewById(R.id.iv_add);
            }
        }
    }
}
