package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.R;
import com.xm258.im2.model.http.response.TopicSearchResponse;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * The topics found for the text typed: "#title#" and how many took part. A topic whose title is the text
 * typed is reported to the MatcherListener (the screen then offers it instead of a new one).
 */
public class TopicAdapter extends CommonAdapter {

    public interface MatcherListener {
        void isMatcher(boolean matcher, TopicSearchResponse topic);
    }

    private MatcherListener matcherListener;
    private String keyword = "";

    public TopicAdapter(Context context, List data) {
        super(context, R.layout.item_im_topic, data);
    }

    public void setMatcherListener(MatcherListener matcherListener) {
        this.matcherListener = matcherListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (matcherListener == null) {
            return;
        }
        TopicSearchResponse match = null;
        for (Object item : mDatas) {
            TopicSearchResponse topic = (TopicSearchResponse) item;
            if (!TextUtils.isEmpty(keyword) && keyword.equals(topic.getTitle())) {
                match = topic;
                break;
            }
        }
        if (match != null && mDatas.size() == 1) {
            return;
        }
        matcherListener.isMatcher(match != null, match);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        TopicSearchResponse topic = (TopicSearchResponse) item;
        holder.setText(R.id.tv_topic_title, "#" + topic.getTitle() + "#");
        holder.setText(R.id.tv_topic_count, String.format("%s人参与", topic.getActor_num()));
    }
}
