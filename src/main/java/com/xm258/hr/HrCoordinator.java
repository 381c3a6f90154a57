/*
 * Coordinates HR data. The singleton registers itself on HRDataManager to relay download progress
 * to its own observers on the main thread. It also starts position increment syncs and announces
 * when positions changed. Incoming HR push messages are routed either to exam notifications or to
 * a position refresh. clearInstance also clears the HRDataManager and HrUtils singletons and
 * unhooks the listener, so the next getInstance builds and registers afresh.
 */
package com.xm258.hr;

import com.xm258.common.http.HttpResponse;
import com.xm258.common.http.response.user.IncrementResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.core.utils.JSONUtils;
import com.xm258.exam.manager.ExamManager;
import com.xm258.hr.constant.HRInterface;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.utils.HrUtils;
import com.xm258.im2.model.bean.HrMessage;

public class HrCoordinator extends BaseManager implements HRInterface.OnGetDataListener {
    private static HrCoordinator instance;

    private HRDataManager hrDataManager;

    private HrCoordinator() {
        hrDataManager = HRDataManager.getInstance();
        // This registration is undone only through clearInstance, which calls unregisterListener.
        hrDataManager.register(this);
    }

    public HRDataManager getHrDataManager() {
        return hrDataManager;
    }

    public static HrCoordinator getInstance() {
        if (instance == null) {
            synchronized (HrCoordinator.class) {
                if (instance == null) {
                    instance = new HrCoordinator();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        // unregisterListener still reaches the old manager after HRDataManager.clearInstance,
        // because it uses the reference stored in the constructor.
        HRDataManager.clearInstance();
        HrUtils.clearInstance();
        if (instance != null) {
            instance.unregisterListener();
        }
        instance = null;
    }

    private void unregisterListener() {
        hrDataManager.unregister(this);
    }

    @Override
    public void onGetDataFinish(Integer finishCount, Integer totalCount) {
        // Relays the progress counts unchanged, e.g. 3 finished of 10, to observers under the
        // event name onBragdeNumChange.
        notifyAllOnMainThread("onBragdeNumChange", finishCount, totalCount);
    }

    /**
     * 同步职位信息
     */
    public void syncPositionIncrement() {
        hrDataManager.getPositionIncrementList(new HttpInterface() {
            @Override
            public void onSuccess(Object response) {
                // The raw success object is cast to HttpResponse; failures are ignored.
                handlePositionIncrementResponse((HttpResponse) response);
            }

            @Override
            public void onFail(String msg) {

            }

            public void handlePositionIncrementResponse(HttpResponse<IncrementResponse<DBPosition>> httpResponse) {
                IncrementResponse<DBPosition> response = httpResponse.getData();
                // Observers are told only when something was inserted or updated; an increment
                // with both lists empty stays silent.
                if (response.getInsert().size() > 0 || response.getUpdate().size() > 0) {
                    notifyAllObservers("OnPositionIncrementListener");
                }
            }
        });
    }

    public void onPushMessage(int appCode, String body) {
        // Each exam code parses the body into HrMessage and turns its string id into a Long, e.g.
        // id "42" becomes 42. A missing message or id is skipped, while a non-numeric id makes
        // Long.valueOf throw NumberFormatException. Code 28217 refreshes positions with a null
        // listener, so syncPositionIncrement's insert/update check and notification do not run for
        // it.
        if (appCode == 28302) {
            //考试作废
            HrMessage hrMessage = JSONUtils.fromJson(body, HrMessage.class);
            if (hrMessage != null && hrMessage.getId() != null) {
                String id = hrMessage.getId();
                ExamManager.getInstance().notifyExamVoid(Long.valueOf(id));
            }
        } else if (appCode == 28301) {
            //考试开始
            HrMessage hrMessage = JSONUtils.fromJson(body, HrMessage.class);
            if (hrMessage != null && hrMessage.getId() != null) {
                String id = hrMessage.getId();
                ExamManager.getInstance().notifyExamStart(Long.valueOf(id));
            }
        } else if (appCode == 28303) {
            //考试结束
            HrMessage hrMessage = JSONUtils.fromJson(body, HrMessage.class);
            if (hrMessage != null && hrMessage.getId() != null) {
                String id = hrMessage.getId();
                ExamManager.getInstance().notifyExamEnd(Long.valueOf(id));
            }
        } else if (appCode == 28217) {
            //职位设置更新
            HrCoordinator.getInstance().getHrDataManager().getPositionIncrementList(null);
        }
    }
}
