/*
 * Screen for starting a topic in a group: it searches existing topics as the user types and offers
 * a "#text#" row that opens ConversationCreateActivity when no result fits. Each text change calls
 * searchTopic2, whose IMChatManager callback refills the shared topicResults list, while the
 * adapter's matcher listener can narrow that list to one exact match and hide the create row. The
 * activity registers on the event bus in onCreate, closes itself when the conversation-created
 * event arrives, and unregisters in onDestroy.
 */
package com.xm258.im2.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.TopicAdapter;
import com.xm258.im2.model.http.response.TopicSearchResponse;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.view.SearchEditText;
import com.telnozo.log.Logger;

import java.util.ArrayList;
import java.util.List;

//发起话题   获取话题列表
public class TopicActivity extends BasicBarScrollActivity {


    private TopicAdapter adapter;
    private RelativeLayout createTopicLayout;
    private SearchEditText searchEditText;
    private ListView listView;
    private TextView createTopicText;
    private String groupId;
    private boolean autoSearch = true;
    private List<TopicSearchResponse> topicResults = new ArrayList<>();
    /**
     * Called by the adapter with whether a topic matches: a match replaces the list with just that
     * topic and hides the create row, otherwise the row is shown with the current text, so typing
     * abc shows #abc#.
     */
    private TopicAdapter.MatcherListener matcherListener = new TopicAdapter.MatcherListener() {
        @Override
        public void isMatcher(boolean matcher, TopicSearchResponse topic) {
            Logger.d(" isMatch ==> " + matcher + "  response ==> " + topic);
            if (matcher) {
                topicResults.clear();
                topicResults.add(topic);
                adapter.notifyDataSetChanged();
                createTopicLayout.setVisibility(View.GONE);
            } else {
                createTopicLayout.setVisibility(View.VISIBLE);
                createTopicText.setText("#" + searchEditText.getText().toString() + "#");
            }
        }
    };

    /**
     * When needToScroll is true the context must be an Activity, since it is cast to call
     * overridePendingTransition(0, 0), which opens the screen without a transition animation; the
     * same flag makes initViews attach the over-scroll layout to the list.
     */
    public static void start(Context context, String groupId, boolean needToScroll) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("INTENT_SESSION_ID", groupId);
        intent.putExtra("needScrollKey", needToScroll);
        context.startActivity(intent);
        if (needToScroll) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        Logger.e("gId :" + this.groupId);
        this.groupId = getIntent().getStringExtra("INTENT_SESSION_ID");
        // initViews must run before the first search because searchTopic2 uses the adapter it
        // creates; the empty query loads the initial list.
        initViews();
        searchTopic2("");
        EventUtils.register(this);
    }

    private void initViews() {
        setTitle("发起话题");

        createTopicLayout = (RelativeLayout) findViewById(R.id.rl_create_topic);
        createTopicText = (TextView) findViewById(R.id.tv_create_topic);
        createTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = searchEditText.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.show("话题名不能为空");
                } else {
                    Intent intent = new Intent(TopicActivity.this, ConversationCreateActivity.class);
                    intent.putExtra("title", searchEditText.getText().toString());
                    intent.putExtra("groupid", groupId);
                    startActivity(intent);
                }
            }
        });
        // searchEditText is assigned below this listener, which only reads it when clicked, after
        // initViews has finished.
        createTopicLayout.setVisibility(View.GONE);
        searchEditText = (SearchEditText) findViewById(R.id.editTopic);
        listView = (ListView) findViewById(R.id.content_view);
        if (getIntent().getBooleanExtra("needScrollKey", false)) {
            OverScrollLayout overScrollLayout = (OverScrollLayout) findViewById(R.id.overScroll_layout);
            overScrollLayout.setTargetView(listView);
        }
        adapter = new TopicAdapter(this, topicResults);
        adapter.setMatcherListener(matcherListener);
        listView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                createTopicLayout.setVisibility(View.GONE);
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                createTopicLayout.setVisibility(View.GONE);
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text updates the #text# label and searches for it; cleared text
                // searches with an empty query so the full list comes back.
                if (!TextUtils.isEmpty(editable.toString())) {
                    createTopicText.setText(String.format("#%s#", editable.toString()));
                    searchTopic2(editable.toString());
                } else {
                    searchTopic2("");
                    createTopicLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the query in the adapter, then asks IMChatManager for the group's topics; the results
     * arrive through onFinish.
     */
    private void searchTopic2(String query) {
        adapter.setKeyword(query);
        IMChatManager.getInstance().searchTopic(query, groupId, new DMListener<List<TopicSearchResponse>>() {
            @Override
            public void onFinish(List<TopicSearchResponse> p) {
                showResults(p);
            }

            private void showResults(List<TopicSearchResponse> response) {
                // A null result leaves the current list as it is; an empty result shows the create
                // row with the current text; any non-null result replaces topicResults in place
                // before the adapter is told to refresh.
                if (response != null) {
                    if (response.isEmpty()) {
                        createTopicLayout.setVisibility(View.VISIBLE);
                        createTopicText.setText("#" + searchEditText.getText().toString() + "#");
                    }
                    topicResults.clear();
                    topicResults.addAll(response);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Finishes this screen when the bus delivers EVENT_ON_CONVERSATION_CREATE_SUCCESS, which works
     * only while the register call from onCreate is in effect.
     */
    @Subscribe(tags = {@Tag("EVENT_ON_CONVERSATION_CREATE_SUCCESS")})
    public void onConversationCreated(Object o) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so the bus stops delivering events to the destroyed
        // activity.
        EventUtils.unregister(this);
    }
}
