/*
 * Keeps two attendance counts in memory, approvable records and abnormal records for a month
 * window, and reports changes to observers. The single instance registers itself with
 * `AttendanceDataManager` when built. When that manager signals an increment, both counts are
 * queried again from the database, and observers are notified for each count that changed. The
 * fetch methods return the cached value, or query the database once while it is still null.
 * `release` unregisters the instance and drops it along with the data manager and helper caches,
 * so the next `getInstance` starts fresh.
 */
package com.xm258.workspace.attendance;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.impl.OnAttendanceIncrementCompanyListener;
import com.xm258.workspace.attendance.model.AttendanceDataManager;
import com.xm258.workspace.attendance.model.request.AttendanceIncrementModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AttendanceCountManager extends BaseManager implements OnAttendanceIncrementCompanyListener {

	/**
	 * Created lazily by `getInstance` and set back to null by `release`.
	 */
	private static AttendanceCountManager instance;
	private AttendanceDataManager dataManager;
	private Map<String, String> cache;
	/**
	 * A null count means it has not been loaded yet, and only then do the fetch methods query the
	 * database.
	 */
	private Integer canApprovalCount;
	private Integer abnormalCount;



	public static AttendanceCountManager getInstance() {
		if (instance == null) {
			synchronized (AttendanceCountManager.class) {
				if (instance == null) {
					instance = new AttendanceCountManager();
				}
			}
		}
		return instance;
	}

	public AttendanceDataManager getDataManager() {
		return dataManager;
	}


	private AttendanceCountManager() {
		cache = new HashMap<>();
		dataManager=AttendanceDataManager.getInstance();
		// Registering here is what delivers `onAttendanceIncrementCompany` to this instance.
		dataManager.register(this);
	}
	private void unregisterListener(){
		dataManager.unregister(this);
	}
	//注销
	public static void release(){
		// Unregistering before dropping the instance stops the old object from getting further
		// increment callbacks.
		if (instance!=null){
			instance.unregisterListener();
		}
		instance=null;
		AttendanceDataManager.clearInstance();
		AttendanceHelper.clearPrefsCache();
	}


	public void requestIncrement(){
		AttendanceIncrementModel incrementModel=new AttendanceIncrementModel();
		// The identity comes from the time stored under `"ATTENDANCE_LIST_INCREMENT"`. No listener
		// is passed, so this call itself reports nothing back.
		incrementModel.setIdentity(AttendanceHelper.getTime("ATTENDANCE_LIST_INCREMENT"));
		incrementModel.setIncrement_type(0);
		getInstance().getDataManager().AttendanceIncrement(incrementModel,null);
	}


	public void fetchCanApprovalCount(final DMListener<Integer> listener) {
		// The database is queried only on the first call or after `release`. Later calls answer at
		// once from the cached value.
		if (canApprovalCount == null) {
			getInstance().getDataManager().getCanApprovalAttendanceCountByDB(new DMListener<Integer>() {
				@Override
				public void onFinish(Integer integer) {
					handlerCount(integer);
				}

				public void handlerCount(Integer intCal){
					canApprovalCount=intCal;
					listener.onFinish(intCal);
				}

			});
		}else {
			listener.onFinish(canApprovalCount);
		}
	}


	public void fetchAbnormalCount(final DMListener<Integer> listener){
		if (abnormalCount==null){
			// The window runs from the start to the end of the month around the current time,
			// worked out by `CommonUtils`.
			getInstance().getDataManager().getAbnormalAttendanceListCountByDBAsy(CommonUtils.getMonthStartMillis(new Date().getTime(), 1), CommonUtils.getMonthEndMillis(new Date().getTime(), 1), 2, new DMListener<Integer>() {
				@Override
				public void onFinish(Integer integer) {
					handlerCount(integer);
				}

				//对未读数异常的进行监测
				public void handlerCount(Integer intCal){
					// The cached count is replaced only when the value differs; as in
					// fetchCanApprovalCount, the listener always receives the result.
					if (intCal == null ? abnormalCount != null : !intCal.equals(abnormalCount))
					{
						abnormalCount=intCal;
					}
					listener.onFinish(intCal);
				}
			});

		}else{
			listener.onFinish(abnormalCount);
		}
	}

	@Override
	public void onAttendanceIncrementCompany() {
		// Both queries run independently, and each notifies observers only when its own count
		// changed. A count still null before and null after sends nothing.
		getInstance().getDataManager().getCanApprovalAttendanceCountByDB(new DMListener<Integer>() {
			@Override
			public void onFinish(Integer integer) {
				handlerCount(integer);
			}

			public void handlerCount(Integer intCal){
				if (intCal == null ? canApprovalCount != null : !intCal.equals(canApprovalCount))
				{
					canApprovalCount=intCal;
					notifyAllObservers("onAttendanceIconCountChange",canApprovalCount);
				}

			}

		});

		getInstance().getDataManager().getAbnormalAttendanceListCountByDBAsy(CommonUtils.getMonthStartMillis(new Date().getTime(), 1), CommonUtils.getMonthEndMillis(new Date().getTime(), 1), 2, new DMListener<Integer>() {
			@Override
			public void onFinish(Integer integer) {
				handlerCount(integer);
			}

			//对未读数异常的进行监测
			public void handlerCount(Integer intCal){
				if (intCal == null ? abnormalCount != null : !intCal.equals(abnormalCount))
				{
					abnormalCount=intCal;
					notifyAllObservers("onAbnormalAttendanceIconCountChange",abnormalCount);
				}
			}
		});
	}
}
