/*
 * Lists the vote types passed in the intent, lets the user pick one, and when confirm is tapped
 * posts the id of each selected item as a tagged event before closing. onCreate fills voteItems
 * from the "choicelist" extra, and then initRecyclerView gives that list to ItemAdapter, which
 * copies its references into a list of its own. Both lists therefore hold the same bean objects.
 * As a result, the selection flags that row clicks set in the adapter are the ones the confirm
 * action reads from voteItems.
 */
package com.xm258.im2.controller.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.im2.model.bean.VoteSelectItemBean;
import com.xm258.utils.CommonUtils;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

// 选择投票类型

public class VoteItemSelectActivity extends BasicBarActivity {

        private RecyclerView recyclerView;

        private ItemAdapter adapter;

        /**
         * Must be filled before initRecyclerView runs, because the adapter copies its contents
         * once at construction and never reads it again.
         */
        private ArrayList<VoteSelectItemBean> voteItems = new ArrayList<>();



        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_voteitemselect);
            setTitle("投票类型");
            // Posts every bean whose flag is set under the "select_vote_ismulitem" tag, then
            // finishes even if none is set. Row clicks leave selected only the beans that match
            // the clicked id, so normally one event is posted. If nothing was clicked, every flag
            // that came in with the extra is posted.
            addRightItemText("确定", view -> {
                for (VoteSelectItemBean bean: voteItems) {
                    if (bean.getIsselect()) {
                        CommonUtils.postEventTagged(bean.getId(), "select_vote_ismulitem");
                        Logger.e("确定-可选择投票数量  : "+bean.getId()+bean.getItemname());
                    }
                }
                finish();
            });
            voteItems.clear();
            // The cast is unchecked. A missing "choicelist" extra gives null, and addAll then
            // throws NullPointerException.
            voteItems.addAll((ArrayList<VoteSelectItemBean>) getIntent().getSerializableExtra("choicelist"));

            // Must come after voteItems is filled, because the adapter takes its copy now.
            initRecyclerView();

        }

        private void initRecyclerView() {
            recyclerView = (RecyclerView) findViewById(R.id.rv_votecreate_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            adapter = new ItemAdapter(this, voteItems);
            recyclerView.setAdapter(adapter);
        }

        public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

            /**
             * A separate list from voteItems that holds the same bean objects; after construction
             * only the beans' flags change.
             */
            private List<VoteSelectItemBean> items = new ArrayList<>();
            private Context context;

            public ItemAdapter(Context context, List<VoteSelectItemBean> itemsBeans) {
                this.items.clear();
                this.items.addAll(itemsBeans);
                this.context = context;
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_vote_crete_view_select, parent, false);
                ItemViewHolder holder = new ItemViewHolder(view);
                return holder;
            }


            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items != null ? items.size() : 0;
            }

            public class ItemViewHolder extends RecyclerView.ViewHolder {
                View rootView;
                TextView nameText;
                ImageView tagImage;

                public ItemViewHolder(View rootView) {
                    super(rootView);
                    this.rootView = rootView;
                    nameText = (TextView) rootView.findViewById(R.id.tv_select_vote_item);
                    tagImage = (ImageView) rootView.findViewById(R.id.iv_select_tag);
                }

                /**
                 * Shows the name and the selected or unselected icon from the bean's flag, then
                 * sets a click listener that captures this item.
                 */
                public void bind(final VoteSelectItemBean item) {
                    nameText.setText(item.getItemname());
                    if (item.getIsselect()) {
                        tagImage.setImageResource(R.drawable.selected);
                    } else {
                        tagImage.setImageResource(R.drawable.selected_n);
                    }
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Selection goes by id, not by position: each bean whose id equals the
                            // clicked one with == is selected and every other bean is cleared. For
                            // example, clicking id 2 among ids 1, 2 and 3 leaves only 2 selected.
                            for (VoteSelectItemBean bean:items) {
                                if (bean.getId() == item.getId()) {
                                    bean.setIsselect(true);
                                }else {
                                    bean.setIsselect(false);
                                }
                            }
                            // Every row is redrawn, because the click can change the flags of rows
                            // other than the clicked one.
                            notifyDataSetChanged();

                        }
                    });
                }
            }
        }
}
