/*
 * Lists the selected users passed in the intent extra "data" and lets the user strike entries off.
 * Removals are only collected in listDelete. They reach UserManager.deleteUser, one call per item,
 * when the "确定" toolbar text is tapped, after which the screen finishes. Leaving any other way
 * discards the removals.
 */
package com.xm258.user.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.user.UserManager;
import com.xm258.user.controller.adapter.UserCheckedDetailAdapter;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserCheckedDetailActivity extends BasicBarScrollActivity {

    /**
     * Items the user removed on this screen, applied in a batch on confirm.
     */
    private List<UserItem> listDelete = new ArrayList<>();
    @BindView(R.id.tv_user_checked_detail)
    RecyclerView tvUserCheckedDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_checked_detail);
        ButterKnife.bind(this);
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each collected item is deleted in the order it was removed.
                for (int i = 0; i < listDelete.size(); i++) {
                    UserManager.getInstance().deleteUser(listDelete.get(i));
                }
                finish();

            }
        });
        tvUserCheckedDetail.setLayoutManager(new LinearLayoutManager(this));
        tvUserCheckedDetail.addItemDecoration(new DividerItemDecoration(this, 1));
        // The extra must hold a serializable list of UserItem; the adapter works on this list
        // directly.
        List<UserItem> intentData = (List<UserItem>) getIntent().getSerializableExtra("data");
        UserCheckedDetailAdapter userCheckedAdapter = new UserCheckedDetailAdapter(intentData);
        // The title shows the count, e.g. three items give "已选3项".
        setTitle("已选" + userCheckedAdapter.getData().size() + "项");
        userCheckedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_user_delete:
                        // A negative position, such as an item no longer bound, is ignored.
                        if (position >= 0) {
                            List<UserItem> intentData = (List<UserItem>) adapter.getData();
                            // The item is recorded before removal. The adapter's backing list is
                            // then shrunk and the title recounted, so three items minus one show
                            // "已选2项".
                            listDelete.add(intentData.get(position));
                            adapter.notifyItemRemoved(position);
                            intentData.remove(position);
                            setTitle("已选" + userCheckedAdapter.getData().size() + "项");
                        }

                        break;
                }
                // Returning false leaves the child click unconsumed.
                return false;
            }
        });
        tvUserCheckedDetail.setAdapter(userCheckedAdapter);
    }

}
