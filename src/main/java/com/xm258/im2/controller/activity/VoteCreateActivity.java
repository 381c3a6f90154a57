/*
 * Lets the user compose a vote for a chat session from a topic, a list of option rows, an end time
 * and a selection limit, then publish it. initViews seeds two option rows and a default end time
 * one day ahead. addOptionItem inflates rows into itemContainer; deleting a row, or an EventBus
 * event on the "select_vote_ismulitem" tag, updates maxSelected and the type label. Publishing
 * runs submit's checks, serializes a VoteContent with Gson, posts it through
 * IMChatManager.addVote, then sends a vote chat message to the session and closes. EventBus
 * registration in onCreate is paired with unregistration in onDestroy, so tagged events reach
 * selectItemNum only while the screen exists.
 */
package com.xm258.im2.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.JSONUtils;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.Vote;
import com.xm258.im2.model.bean.VoteContent;
import com.xm258.im2.model.bean.VoteSelectItemBean;
import com.xm258.im2.model.bean.VoteType;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class VoteCreateActivity extends BasicBarScrollActivity {

    private LinearLayout itemContainer;
    private EditText titleInput;
    private TextView typeText;
    private TextView endTimeText;
    /**
     * End time in epoch milliseconds: now plus one day at start, replaced by a valid pick, and
     * reset to 0 when the picker is cancelled, which makes the publish check fail.
     */
    private long endTimeMillis;
    private boolean anonymous;
    private boolean typeChanged;
    /**
     * Grows on every added row and never shrinks, so each row's tag stays distinct even after
     * deletions.
     */
    private int itemIdCounter = 0;
    /**
     * Tracks the current row count for hints. For example, with 3 rows, deleting one and adding
     * one gives the new row the hint "选项3".
     */
    private int visibleItemCount = 0;
    /**
     * Maps the 1-based row position to the option text; rebuilt on every submit, and insertion
     * order keeps the options in row order.
     */
    private LinkedHashMap<Integer, String> tempMap = new LinkedHashMap<>();
    private String sessionId = "";
    private String contentJson = "";
    /**
     * A value of 1 means single choice; any larger value is the multi-select limit sent in
     * VoteContent.
     */
    private int maxSelected = 1;

    /**
     * When needslide is true the transition animation is disabled, which requires context to be an
     * Activity because of the cast.
     */
    public static void start(Context context, String sessionId, boolean needslide){
        Intent intent = new Intent(context, VoteCreateActivity.class);
        intent.putExtra("INTENT_SESSION_ID", sessionId);
        intent.putExtra("needScrollKey", needslide);
        context.startActivity(intent);
        if(needslide)
            ((Activity)context).overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_create);
        EventBus.getDefault().register(this);
        sessionId = getIntent().getStringExtra("INTENT_SESSION_ID");
        setTitle("发起投票");
        addRightItemText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an end time already in the past, including the 0 left by a cancelled
                // picker, before any other validation runs.
                if(endTimeMillis < System.currentTimeMillis()){
                   ToastUtils.show("结束时间必须大于当前时间!");
                }else {
                    submit();
                }
            }
        });
        initViews();
    }

    /**
     * Checks run in a fixed order: title present, title length, end time, then each option row,
     * duplicates and row count. The first failure shows a toast and stops, so nothing is posted.
     */
    private void submit(){
        VoteContent content = new VoteContent();
        if(TextUtils.isEmpty(titleInput.getText().toString())){
            ToastUtils.show("请输入投票的主题");
            return;
        }
        // Length counts Java chars, so "ab" passes and "a" or an 81-char title fails.
        if(!(titleInput.getText().toString().length()>=2 && titleInput.getText().toString().length()<=80)){
            ToastUtils.show("请输入的投票的主题在2~80字之间");
            return;
        }
        if(TextUtils.isEmpty(endTimeText.getText().toString())){
            ToastUtils.show("请先选择投票的截止时间");
            return;
        }else{
            content.setEnd_time(endTimeMillis);
        }
        if(anonymous){
            content.setAnonymouse(1);
        }else {
            content.setAnonymouse(0);
        }
        if(itemContainer.getChildCount() >0){
            tempMap.clear();
            for (int i = 0;i<itemContainer.getChildCount();i++){
                ViewGroup viewGroup= (ViewGroup) itemContainer.getChildAt(i);
                // Relies on the row layout: the row's second child is a RelativeLayout whose first
                // child is the option EditText.
                EditText editText= (EditText) ((RelativeLayout)viewGroup.getChildAt(1)).getChildAt(0);
                String optionText=editText.getText().toString();
                if(!TextUtils.isEmpty(optionText)){
                    // Keys follow row position, so rows "A", "B", "C" give {1:A, 2:B, 3:C}; one
                    // empty row aborts the whole submit.
                    int index =i+1;
                    tempMap.put(index,optionText);
                }else {
                    ToastUtils.show("请先输入投票选项的内容");
                    return;
                }
            }
            //如果有重复的内容，则判定设置为非法操作
            HashSet nameSet = new HashSet<>();
            // Duplicates are found by comparing set size with map size: "A", "B", "A" gives 2
            // versus 3 and is rejected. Matching is exact, so "A" and "A " count as different.
            for (Map.Entry<Integer,String> entry : tempMap.entrySet()){
                nameSet.add(entry.getValue());
            }
            if(nameSet.size() != tempMap.size()){
                ToastUtils.show("选项内容不能重复");
                return;
            }
            content.setMax_selected(maxSelected);
            content.setOptions(tempMap);
            Gson gson = new Gson();
            contentJson = gson.toJson(content);
            Log.d("VoteCreate content ",contentJson);


            // With an empty sessionId the content is serialized and logged but nothing is posted
            // and no toast is shown.
            if(!TextUtils.isEmpty(sessionId)){
                if(itemContainer.getChildCount()>1){
                    if (NetworkUtils2.isNetworkAvailable(this)) {
                        postVote(titleInput.getText().toString(), sessionId, content);
                    } else {
                        ToastUtils.show("请检查您的网络");
                    }
                }else{
                    ToastUtils.show("投票的选项至少要为2项");
                }
            }
        }else {
            ToastUtils.show("投票的选项至少要为2项");
        }
    }


    /**
     * Shows the loading indicator until either callback runs. On success the result is cast to the
     * new vote id, a vote message is sent to the session and the screen finishes; on error only
     * the message is shown.
     */
    private void postVote(final String title, final String sessionId, final VoteContent content) {
        showLoading();
        IMChatManager.getInstance().addVote(title, sessionId, content, new DMListener() {
            @Override
            public void onFinish(Object obj) {
                onVoteAdded((String) obj);
            }

            public void onVoteAdded(String voteId) {
                dismissLoading();
                // 发送消息
                sendVoteMessage(title, JSONUtils.toJson(content.getOptions()), voteId);
                finish();
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                ToastUtils.show(error);
            }
        });
    }


    /**
     * 发送投票消息
     */
    private void sendVoteMessage(String title, String array, String voteId) {
        // The message goes to the sessionId field, which submit also passes to postVote.
        Vote vote = Vote.createVote(title, array, voteId);
        ChatMessage message = ChatMessage.toVoteChat(vote, sessionId);
        IMChatManager.getInstance().sendMessage(message);
    }

    private void initViews(){
        // The scroll helper is attached only when start was called with needslide set.
        if(getIntent().getBooleanExtra("needScrollKey", false)){
            mScrollHelper.setTargetView2(findViewById(R.id.scrollView));
        }
        itemContainer = (LinearLayout) findViewById(R.id.ll_vote_content_item);
        LinearLayout addItemLayout = (LinearLayout) findViewById(R.id.ll_vote_add);
        addItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addOptionItem();
            }
        });

        RelativeLayout rlVoteType = (RelativeLayout) findViewById(R.id.rl_vote_type);
        titleInput = (EditText) findViewById(R.id.et_vote_title);
        typeText = (TextView) findViewById(R.id.tv_vote_type);
        typeText.setText(VoteType.SINGLE.toString());
        typeChanged=false;
        rlVoteType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One choice per current row: index 0 is single choice and index i is "up to i+1".
                // For example, 3 rows give single, up to 2 and up to 3.
                ArrayList<Object> voteTypes =new ArrayList<>();
                ArrayList<VoteSelectItemBean> itemsList=new ArrayList<>();
                for(int i=0;i<itemContainer.getChildCount();i++){
                    if(i==0){
                        voteTypes.add(VoteType.SINGLE.toString());
                    }else{
                        voteTypes.add("多选，最多选择"+(i+1)+"项");
                    }
                }
                String typeStr=typeText.getText().toString();
                for (int i = 0;i< voteTypes.size();i++){
                    VoteSelectItemBean voteSelectItemBean=new VoteSelectItemBean();
                    // Ids are 1-based, so each id equals the selection limit it describes.
                    voteSelectItemBean.setId(i+1);
                    voteSelectItemBean.setItemname((String) voteTypes.get(i));
                    // The entry whose text matches the current label is marked selected; with an
                    // empty label no entry's flag is set.
                    if(!TextUtils.isEmpty(typeStr)){
                        if(voteTypes.get(i).equals(typeStr)){
                            voteSelectItemBean.setIsselect(true);
                        }else{
                            voteSelectItemBean.setIsselect(false);
                        }
                    }
                    itemsList.add(voteSelectItemBean);
                }

                // Nothing is read back from this screen here; maxSelected changes only in
                // selectItemNum or when a row is deleted.
                Intent it = new Intent(VoteCreateActivity.this, VoteItemSelectActivity.class);
                it.putExtra("choicelist", itemsList);
                startActivity(it);
            }
        });



        RelativeLayout rlVoteDate = (RelativeLayout) findViewById(R.id.rl_vote_date);
        endTimeText = (TextView) findViewById(R.id.tv_choice_end_time);
        // 1000*60*60*24 is 86,400,000 ms, one day, which still fits in int before being added to
        // the long timestamp.
        final long defaultTimeStamp = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 1;
        long dateTimeStamp = defaultTimeStamp;
        endTimeText.setText(TimeUtils2.formatDateTimeWithSpace(dateTimeStamp));
        endTimeMillis = dateTimeStamp;
        rlVoteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current end time. A pick at or before now is refused
                // with a toast and keeps the previous value.
                NewTimePickerView
                        .show(
                                VoteCreateActivity.this,
                                endTimeMillis,
                                true,
                                NewTimePickerView.Type.ALL,
                                date -> {
                                    long nowMillis = System.currentTimeMillis();
                                    if (date.getTime() <= nowMillis) {
                                        ToastUtils.show("截止时间必须大于当前时间");
                                    } else {
                                        endTimeText.setText(TimeUtils2.formatDateTimeWithSpace(date.getTime()));
                                        endTimeMillis = date.getTime();
                                    }
                                }
                        )
                        .setOnCancelListener(() -> {
                            // Cancelling clears both the label and the millis, so publishing is
                            // blocked until a new time is picked.
                            endTimeText.setText("");
                            endTimeMillis = 0;
                        });
            }
        });
        //默认显示两个选项添加框
        addOptionItem();
        addOptionItem();
    }

    private void addOptionItem(){
        itemIdCounter ++;
        visibleItemCount++;
        // Inflated without a parent, so the row's root layout params come from addView's defaults.
        final View itemView = getLayoutInflater().inflate(R.layout.item_im_vote_create_item, null);
        // The tag is set only here; it is cast back to int in the delete handler.
        itemView.setTag(itemIdCounter);
        final EditText voteItemEditText = (EditText) itemView.findViewById(R.id.et_vote_item);
        voteItemEditText.setHint("选项"+visibleItemCount);
        final ImageView deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_item);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View view) {
                if(itemContainer !=null && itemContainer.getChildCount()>0){
                    int id =(int) itemView.getTag();
                    itemContainer.removeView(itemView);
                    visibleItemCount--;
                    if(Math.min(maxSelected, itemContainer.getChildCount()) >1){
                        // Deleting a row while multi-select is on lowers the limit only when it
                        // exceeds the remaining row count. For example, 4 rows with a limit of 4
                        // become a limit of 3 after one delete.
                        maxSelected=Math.min(maxSelected, itemContainer.getChildCount());
                        typeText.setText(String.format("多选，最多选择%d项", maxSelected));
                    }else{
                       // Falls back to single choice when one row or fewer remains or the limit
                       // was already 1. For example, a limit of 2 with 3 rows stays 2 after one
                       // delete, because min(2,2) is 2.
                       maxSelected = 1;
                       typeText.setText(VoteType.SINGLE.toString());
                   }
                }
            }
        });
        itemContainer.addView(itemView);
        // Visibility is decided once, when the row is created. The first two rows keep an
        // invisible delete button that still takes space, and later rows show one; it is not
        // recomputed after deletions.
        if(itemContainer.getChildCount()>2){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Runs on the main thread for events on this tag. Values of 1 or less select single choice;
     * larger values become the limit as given, for example 3 shows "多选，最多选择3项", without being
     * clamped to the row count.
     */
    @SuppressLint("DefaultLocale")
    @Subscriber(mode = ThreadMode.MAIN, tag = "select_vote_ismulitem")
    private void selectItemNum(Integer itemSize){
        if(itemSize<=1){
            maxSelected =1;
            typeText.setText(VoteType.SINGLE.toString());
        }else{
            maxSelected = itemSize;
            typeText.setText(String.format("多选，最多选择%d项", maxSelected));
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus holds no reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
