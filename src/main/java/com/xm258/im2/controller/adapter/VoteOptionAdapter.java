/*
 * Shows a vote's options either as checkable rows for casting a vote or, when showDetail is 1, as
 * result rows with a vote count and a progress bar. bindVoteDetail must run before the list is
 * shown, since the views read the response it stores. It orders the options by their integer key
 * and builds one result entry per option, taking counts from the server's details in result mode.
 * In vote mode the check listeners keep selectedTexts keyed by one-based option number and enforce
 * the response's maximum selection count; getSelectedTexts hands that map to the caller.
 */
package com.xm258.im2.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.VoteDetail;
import com.xm258.im2.model.http.response.VoteDetailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票选项列表适配器
 */

public class VoteOptionAdapter extends BaseAdapter {
    private List<String> optionTexts = new ArrayList<>();
    private List<VoteDetail> voteDetails = new ArrayList<>();
    private Context context;
    /**
     * 0 selects the checkable vote rows and 1 the result rows. bindVoteDetail overwrites the value
     * given to the constructor.
     */
    private int showDetail = 0;
    /**
     * Keys are one-based option numbers, row position plus one, and each maps to the option text.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> selectedTexts = new HashMap<>();
    /**
     * Keys are zero-based row positions, unlike selectedTexts.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, CheckBox> selectedCheckBoxes = new HashMap<>();
    private VoteDetailResponse voteDetailResponse;


    public VoteOptionAdapter(Context context, int showDetail) {
        this.showDetail = showDetail;
        this.context = context;
    }

    /**
     * 绑定投票详情；showDetail 为 1 时使用返回的投票结果
     */
    public void bindVoteDetail(VoteDetailResponse response,int showDetail) {
        List<String> optionStrings = new ArrayList<>();
        this.voteDetailResponse = response;

        this.showDetail=showDetail;

        optionTexts.clear();
        HashMap<Integer, String> options = voteDetailResponse.getContent().getOptions();
        // Entries are sorted by key, ascending: options {3:"c", 1:"a", 2:"b"} become a, b, c, so
        // row positions follow key order.
        List<Map.Entry<Integer, String>> list = new ArrayList<>(options.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, String>>() {
            public int compare(Map.Entry<Integer, String> map1, Map.Entry<Integer, String> map2) {
                return map1.getKey() - map2.getKey();
            }
        });

        for (int i = 0; i < list.size(); i++) {
            optionStrings.add(list.get(i).getValue());
        }

        optionTexts.addAll(optionStrings);

        // Server counts are loaded only in result mode. In vote mode, voteDetails keeps whatever
        // an earlier call left in it, and the merge below carries those counts over.
        if (showDetail==1){
            voteDetails.clear();

            voteDetails.addAll(voteDetailResponse.getVote_detail());

        }



        // 处理 VoteDetail
        List<VoteDetail> allVoteDetail = new ArrayList<>();

        // One zero-count entry per option, in sorted order, so options with no votes still get a
        // row.
        for (Map.Entry<Integer, String> aList : list) {
            VoteDetail tmp = new VoteDetail();
            tmp.setVote_option(aList.getKey());
            tmp.setVote_num(0);
            allVoteDetail.add(tmp);

        }


        if (voteDetails!=null&&voteDetails.size()>0) {


                // Each server count is copied onto the entry with the same option key: server
                // details [{option 2, 5 votes}] against options 1, 2 and 3 give counts 0, 5, 0.
                for (int i = 0; i < voteDetails.size(); i++) {
                    for (int j = 0; j < allVoteDetail.size(); j++) {
                        if (allVoteDetail.get(j).getVote_option() == voteDetails.get(i).getVote_option()) {
                            allVoteDetail.get(j).setVote_num(voteDetails.get(i).getVote_num());
                        }
                    }

                }

        }
        // The merged list replaces voteDetails, so result rows line up with optionTexts by
        // position.
        voteDetails.clear();
        voteDetails.addAll(allVoteDetail);

        // Selections are dropped on every rebind.
        selectedTexts.clear();
        selectedCheckBoxes.clear();
        notifyDataSetChanged();
    }

    public HashMap<Integer, String> getSelectedTexts() {
        return selectedTexts;
    }

    public VoteDetailResponse getVoteDetailResponse() {
        return voteDetailResponse;
    }

    @Override
    public int getCount() {
        return optionTexts != null ? optionTexts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return optionTexts != null ? optionTexts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"LongLogTag", "SetTextI18n", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Both branches ignore convertView and inflate a fresh row on every call, so a row's check
        // state comes only from selectedTexts.
        if (showDetail==0) {

            LayoutInflater factory = LayoutInflater.from(context);
            final String optionText = optionTexts.get(position);
            View itemView = factory.inflate(R.layout.item_im_vote_content, null);
            TextView tvOptionNo = (TextView) itemView.findViewById(R.id.tv_option_no);
            tvOptionNo.setText(position + 1 + ". " + optionText);
            final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.img_check);
            // The stored key is position plus one, so row 0 is checked when key 1 is present.
            checkBox.setChecked(selectedTexts.containsKey(position + 1));
            if (selectedCheckBoxes.containsKey(position)) {
                selectedCheckBoxes.put(position, checkBox);
            }
            //设置CheckBox点击监听
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // A maximum of 1 or less means single choice.
                        if (voteDetailResponse.getContent().getMax_selected() <= 1) {
                            //单选情况
                            selectedTexts.clear();
                            selectedTexts.put(position + 1, optionText);
                            // This row's box is stored before the loop, so the loop keeps it
                            // checked while unchecking every other stored box. Their listeners
                            // then run with isChecked false.
                            selectedCheckBoxes.put(position, checkBox);
                            //每次只选一项
                            for (Map.Entry<Integer, CheckBox> entry : selectedCheckBoxes.entrySet()) {
                                CheckBox cb = entry.getValue();
                                //取消原有选择的checkbox
                                if (position == entry.getKey()) {
                                    cb.setChecked(true);
                                } else {
                                    cb.setChecked(false);
                                }
                            }
                        } else {
                            //多选情况
                            if (selectedTexts.size() < voteDetailResponse.getContent().getMax_selected()) {
                                // A check is accepted only while under the maximum. With a maximum
                                // of 2 and two rows already chosen, a third check goes to the else
                                // branch, which unchecks the box and shows a toast.
                                selectedTexts.put(position + 1, optionText);
                                selectedCheckBoxes.put(position, checkBox);
                            } else {
                                // Unchecking re-enters this listener with isChecked false. The row
                                // was never added to selectedTexts, so nothing is removed there.
                                checkBox.setChecked(false);
                                ToastUtils.show("最多只能选择" + voteDetailResponse.getContent().getMax_selected() + "项");
                            }
                        }
                    } else {
                        if (selectedTexts.containsKey(position + 1)) {
                            selectedTexts.remove(position + 1);
                        }
                        if (selectedCheckBoxes.containsKey(position)) {
                            selectedCheckBoxes.get(position).setChecked(false);
                        }
                    }
                }
            });
            return itemView;
        } else {

            final VoteDetail voteDetail = voteDetails.get(position);
            LayoutInflater factory = LayoutInflater.from(context);

            List<Integer> vote_option=new ArrayList<Integer>();

            View itemView = factory.inflate(R.layout.item_im_vote_detail_content, null);
            TextView voteItemName = (TextView) itemView.findViewById(R.id.vote_item_name);
            TextView voteItemNum = (TextView) itemView.findViewById(R.id.vote_item_num);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            // Progress is this option's share of the total as a whole percent: 5 votes out of 20
            // give 25.
            progressBar.setProgress((int)(((float)voteDetail.getVote_num()/voteDetailResponse.getVote_total())*100));

            if (voteDetailResponse.getContent().getOptions()!=null) {
                  // The number shown is the option's own key rather than position plus one, and
                  // the key is used to look up the option's text in the options map.
                  int option_key=voteDetail.getVote_option();
                voteItemName.setText(option_key + ". " + voteDetailResponse.getContent().getOptions().get(option_key));
                voteItemNum.setText(voteDetail.getVote_num() + "票");
                // Options found in the response's vote_option list get the highlight colour and a
                // selected suffix.
                vote_option.addAll(voteDetailResponse.getVote_option());
                if (vote_option.contains(voteDetail.getVote_option())){
                    voteItemName.setTextColor(context.getResources().getColor(R.color.titlebar_bg_color));
                    voteItemName.setText(voteItemName.getText().toString() +" (已选)");}
            }

            return itemView;
        }
    }
}
