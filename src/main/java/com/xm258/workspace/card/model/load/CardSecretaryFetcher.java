/*
 * Adapts the shared SecretaryFetcher contract to card secretary messages. Every data call goes
 * through the CardChatManager singleton: paging reads run on its worker and fall back to the
 * server when the database has no older rows, and read-all sends a request and then refreshes.
 * Items are cast to secretary message types to read their id, insert time and read flag, and
 * CardSecretaryAdapter renders the list.
 */
package com.xm258.workspace.card.model.load;

import android.content.Context;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.controller.load.dataFetcher.SecretaryFetcher;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.secretary.entity.DBSecretaryMessage;
import com.xm258.workspace.card.controller.adapter.CardSecretaryAdapter;
import com.xm258.workspace.card.model.db.bean.DBSecretaryCardMessage;
import com.xm258.workspace.card.model.manager.CardChatManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class CardSecretaryFetcher extends SecretaryFetcher {


    @Override
    public void refreshDataFetch(final DMListener dmListener) {
    }

    @Override
    public void loadMoreDataFetch(Long last_id, DMListener dmListener) {
        // last_id is an exclusive upper bound on update time for a 30-row local page, filtered by
        // the inherited mReadType; when no older row is stored, the manager pulls an older server
        // page and repeats the query.
        getDataManager().getSecretaryHistoryIncrementData(mReadType,last_id,dmListener);
    }

    @Override
    public void localDataFetch(Long last_id, DMListener dmListener) {
        // Local reads reuse the load-more path, since the manager already checks the database
        // first and only goes to the network when the page is empty.
        loadMoreDataFetch(last_id, dmListener);
    }

    @Override
    public CardChatManager getDataManager() {
        // Returns the process-wide singleton, so every fetcher shares one worker thread and one
        // database connection.
        return CardChatManager.getInstance();
    }

    /**
     * Only the passed object's flag changes; nothing here writes it to the database.
     */
    @Override
    public void setDataRead(Object data) {
        ((DBSecretaryMessage) data).setIsRead(1);
    }

    @Override
    public void setDataAllRead(long id, IMResultListener listener) {
        // The listener gets onSuccess whenever the read-all request succeeds, even if the
        // follow-up refresh fails, because setAllMessageRead reports both outcomes through
        // onFinish; onError only comes from the read-all request failing.
        getDataManager().setAllMessageRead(new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String reason) {
                if (listener != null) {
                    listener.onError(reason);
                }
            }
        });
    }

    @Override
    public String getDataId(Object data) {
        return ((DBSecretaryCardMessage) data).getSecretaryId();
    }

    @Override
    public long getDataInsertTime(Object data) {
        return ((DBSecretaryCardMessage)data).getInsertTime();
    }

    @Override
    public boolean isFirstDownIncrement() {
        // Both checks read cursors stored for read type -1, where 0 means no cursor has been saved
        // yet.
        return getDataManager().isFirstDownIncrement();
    }

    @Override
    public boolean hasUpIncrement() {
        return getDataManager().hasUpIncrement();
    }

    @Override
    public CommonAdapter createDataAdapter(Context context, List data) {
        return new CardSecretaryAdapter(context, data);
    }
}
