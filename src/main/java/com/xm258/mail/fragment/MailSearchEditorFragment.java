/*
 * Builds the list of scopes that a mail search can be limited to, and marks the ones already
 * saved. onCreateView reads the "type" argument and fills the adapter. Type 1 loads mail folders
 * synchronously from the database. Type 3 loads all departments after an asynchronous lookup of
 * the current user's own departments. Any other type leaves the list empty. Each stored
 * DBMailSearch relation is then replayed into MailSearchEditorManager, and the adapter is
 * refreshed.
 */
package com.xm258.mail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.common.fragment.BaseFragment;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.mail.adapter.MailSearchEditorAdapter;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailSearch;
import com.xm258.mail.manager.MailSearchEditorManager;
import com.xm258.mail2.MailManager;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBDepartment;

import java.util.ArrayList;
import java.util.List;

public class  MailSearchEditorFragment extends BaseFragment {
    private int type;
    private View rootView;
    private MailSearchEditorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing "type" key reads as 0, which matches no
        // branch.
        type = getArguments().getInt("type");

        rootView = inflater.inflate(R.layout.fragment_mail_search_editor, container, false);

        // loadItems must run first because it creates the adapter that restoreSearches calls
        // refresh on.
        loadItems();
        restoreSearches();

        return rootView;
    }

    private void loadItems() {
        // itemList is handed to the adapter by reference, so later adds show up after
        // notifyDataSetChanged without re-setting the adapter.
        List<FolderSwitcher> itemList = new ArrayList<>();
        adapter = new MailSearchEditorAdapter(getActivity(), itemList);
        RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);

        if (type == 1) {
            List<DBMailFolder> list = MailDatabaseManager.getInstance().getDBMailFolderModel().getAll();
            for (DBMailFolder dbMailFolder : list) {
                FolderSwitcher item = new FolderSwitcher();
                item.setTitle(dbMailFolder.getLocalName());
                item.setRelationId(dbMailFolder.getId());
                item.setType(1);
                itemList.add(item);
            }
            adapter.notifyDataSetChanged();

        } else if (type == 3) {
            UserManager.getInstance().getUserDataManager().getMyDepartment(new DMListener<List<DBDepartment>>() {
                @Override
                public void onFinish(List<DBDepartment> departments) {
                    loadDepartments(departments);
                }

                public void loadDepartments(final List<DBDepartment> userDepartments) {
                    // Every department in this list becomes an item; the user's own departments
                    // only decide position and the current-organisation flag.
                    List<DBDepartment> departmentList = MailManager.getInstance().getMailDataManager().getAllDepartmentList();
                    for (DBDepartment department : departmentList) {
                        FolderSwitcher item = new FolderSwitcher();
                        item.setTitle(department.getDept_name());
                        item.setRelationId(department.getId()+"");
                        item.setType(3);
                        boolean current = containsDepartment(userDepartments, department.getId()+"");
                        item.setCurrentUserOrg(current);//设置当前用户组织状态
                        // The user's departments are inserted at index 0, so they gather at the
                        // top in reverse order: with departmentList A, C, B where A and B are the
                        // user's, the result is B, A, C.
                        if(current){
                            itemList.add(0, item);
                        }else {
                            itemList.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Ids are compared as strings because relation ids are stored as strings; a null or empty
     * list, or an empty id, gives false.
     */
    private boolean containsDepartment(List<DBDepartment> userDepartments, String id) {
        if(userDepartments == null || userDepartments.size() <= 0 || TextUtils.isEmpty(id)){
            return false;
        }
        for(DBDepartment department : userDepartments){
            if(String.valueOf(department.getId()).equals(id)){
                return true;
            }
        }
        return false;
    }

    /**
     * Each saved search is re-selected by its relation id and relation type, and one refresh
     * afterwards redraws the selection state.
     */
    private void restoreSearches() {
        List<DBMailSearch> list = MailDatabaseManager.getInstance().getDBMailSearchModel().getAll();
        for (DBMailSearch dbMailSearch : list) {
            MailSearchEditorManager.getInstance().selectRelation(dbMailSearch.getRelationId(), dbMailSearch.getRelationType());
        }
        adapter.refresh();
    }

 
}
