/*
 * Static helpers for the field-work track screens. Thin wrappers around the user manager load user
 * info, departments and subordinate status asynchronously through listeners. The other helpers
 * work in memory on a map from user id to TrackOutWorkModel. They flatten the map into a list,
 * pick and check a selected user, turn each user's detail entries into item models keyed by user
 * id, build total strings, and clear checked or selected flags across these structures.
 */
package com.xm258.workspace.track.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.workspace.track.model.http.response.TrackOutDetailModel;
import com.xm258.workspace.track.model.vo.TrackOutItemModelModel;
import com.xm258.workspace.track.model.vo.TrackOutWorkModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackUserUtils {

	/**
	 * The load and check helpers below get the user manager through this singleton accessor.
	 */
	public static UserManager getUserManager() {
		return UserManager.getInstance();
	}

	/**
	 * 用户信息加载
	 * @param userId
	 * @param listener
	 */
	public static void loadUserInfo(long userId, DMListener<DBUserInfo> listener) {
		// The result arrives through the listener, not as a return value; the department and
		// subordinate helpers work the same way.
		getUserManager().getUserDataManager().getUserInfo(userId, listener);
	}

	/**
	 * 用户部门加载
	 * @param userId
	 * @param listener
	 */
	public static void loadUserDepartments(long userId, DMListener<List<DBDepartment>> listener) {
		getUserManager().getUserDataManager().getUserDepartmentWithID(userId, listener);
	}

	/**
	 * 设置用户信息显示
	 * @param userIconImageView
	 * @param userInfo
	 */
	public static void bindUserInfo(UserIconImageView userIconImageView, DBUserInfo userInfo) {
		userIconImageView.setUserInfo(userInfo);
	}

	/**
	 * 检查用户是否有下属
	 * @param userId
	 * @param listener
	 */
	public static void checkHasSubordinate(long userId, DMListener<Boolean> listener) {
		getUserManager().getUserDataManager().hasSubordinate(userId, listener);
	}

	/**
	 * 跳转下属选择
	 * @param activity
	 * @param listener
	 */
	public static void chooseSubordinate(Context activity, UserCheckedListener listener) {
		final UserOptions option = new UserOptions();
		option.setTitle("选择下属");
		option.setSingle(true);
		// Opens the subordinate picker for the current user's id in single-selection mode; the
		// chosen user comes back through the listener.
		UserManager.getInstance().intentToSubordinate(activity, UserManager.getInstance().getUserId(), true, option, listener);
	}

	public static String joinDepartmentNames(List<DBDepartment> strings) {
		String retDepartmentName = "";
		if (strings != null && strings.size() > 0) {
			for (DBDepartment item: strings) {
				if (!TextUtils.isEmpty(item.getDept_name())) {
					// Each non-empty name is appended with the separator 、 after it, and the
					// trailing separator is cut off below, e.g. [Sales, "", Ops] becomes
					// Sales、Ops.
					retDepartmentName += item.getDept_name() + "、";
				}
			}
		}
		// A null or empty list, or one whose names are all empty, yields the placeholder 暂无部门 (no
		// department).
		if (!TextUtils.isEmpty(retDepartmentName)) {
			retDepartmentName = retDepartmentName.substring(0, retDepartmentName.length() - 1);
		} else {
			retDepartmentName = "暂无部门";
		}
		return  retDepartmentName;
	}

	/**
	 * 检查是否存在轨迹数据
	 * @param groups
	 * @param userId
	 * @return
	 */
	public static boolean hasTrackDetail(Map<Long, TrackOutWorkModel> groups, Long userId) {
		// groups must contain userId, otherwise get returns null and this throws
		// NullPointerException. The result is true only when the track model exists and has at
		// least one detail entry.
		return groups.get(userId).getSingleTrackOutModel() != null
				&& groups.get(userId).getSingleTrackOutModel().detail != null
				&& groups.get(userId).getSingleTrackOutModel().detail.size() > 0;
	}

	/**
	 * 对groups的TrackOutWorkModel解组
	 * @param groups
	 * @return
	 */
	public static List<TrackOutWorkModel> collectWorkModels(Map<Long, TrackOutWorkModel> groups) {
		List<TrackOutWorkModel> workModels = new ArrayList<>();
		// The list follows the map's own entry iteration order.
		for (Map.Entry<Long, TrackOutWorkModel> item: groups.entrySet()) {
			workModels.add(item.getValue());
		}
		return  workModels;
	}

	/**
	 * 选择用户对象，并返回
	 * @param workModels
	 * @param selectedUser
	 * @return
	 */
	public static TrackOutWorkModel selectUserModel(List<TrackOutWorkModel> workModels, DBUserInfo selectedUser) {
		TrackOutWorkModel selectedModel = null;
		if (selectedUser != null) {
			for (int i = 0; i < workModels.size(); i++) {
				// Each model must carry user info, or this throws NullPointerException. Every
				// model matching the selected id is checked, and if several match, the last one is
				// returned.
				if (selectedUser.getId().equals(workModels.get(i).getUserInfo().getId())) {
					workModels.get(i).setChecked(true);
					selectedModel = workModels.get(i);
				}
			}
		}
		// With no selected user or no match, the first model is checked and returned; an empty
		// list throws IndexOutOfBoundsException here.
		if (selectedModel == null) {
			selectedModel = workModels.get(0);
			selectedModel.setChecked(true);
		}
		return selectedModel;
	}

	/**
	 * 定义显示的total字符串
	 * @param workModel
	 * @param totalName
	 * @return
	 */
	public static String getTotalDisplay(TrackOutWorkModel workModel, String totalName) {
		String total = "";
		if (workModel.getSingleTrackOutModel() != null && workModel.getSingleTrackOutModel().total.get(totalName) != null) {
			String value = workModel.getSingleTrackOutModel().total.get(totalName).getValue();
			// A value of exactly "0" yields an empty string, so zero totals are hidden. Any other
			// value gets the combined text from buildTotalText.
			if (TextUtils.equals("0", value)) {
				total = "";
			} else {
				total = buildTotalText(workModel, totalName);
			}
		}
		return total;
	}


	public static String buildTotalText(TrackOutWorkModel workModel, String totalName) {
		String total = "";
		if (workModel.getSingleTrackOutModel() != null && workModel.getSingleTrackOutModel().total.get(totalName) != null) {
			// Concatenates value then name with no separator, e.g. value "3" and name "km" give
			// "3km". Unlike getTotalDisplay, it keeps a "0" value.
			total = workModel.getSingleTrackOutModel().total.get(totalName).getValue() + workModel.getSingleTrackOutModel().total.get(totalName).getName();
		}
		return total;
	}

	/**
	 * 转换出Map<Long, List<TrackOutItemModelModel>>
	 * @param groups
	 * @return
	 */
	public static Map<Long, List<TrackOutItemModelModel>> buildItemsByUser(Map<Long, TrackOutWorkModel> groups) {
		Map<Long, List<TrackOutItemModelModel>> localModels = new HashMap<>();
		for (Map.Entry<Long, TrackOutWorkModel> item: groups.entrySet()) {
			long userId = item.getKey();
			// Users without detail entries get no key in the result, rather than an empty list.
			if (hasTrackDetail(groups, userId)) {
				List<TrackOutItemModelModel> trackOutItemModelModels = new ArrayList<>();
				List<TrackOutDetailModel> outDetailModels = item.getValue().getSingleTrackOutModel().detail;
				for (TrackOutDetailModel detailItem: outDetailModels) {
					// Each detail entry is converted through transform and given the owning user's
					// id, and the detail list order is kept.
					TrackOutItemModelModel honerData = detailItem.transform();
					honerData.setUserId(userId);
					trackOutItemModelModels.add(honerData);
				}
				localModels.put(userId, trackOutItemModelModels);
			}
		}
		return localModels;
	}



	/**
	 * 清楚所有选中的item
	 * @param localModels
	 */
	public static void clearItemSelection(Map<Long, List<TrackOutItemModelModel>> localModels) {
		// Uses a raw iterator with an unchecked cast on each entry. Every item in every list is
		// deselected, and the map itself is left unchanged.
		Iterator localModelsIt = localModels.entrySet().iterator();
		while (localModelsIt.hasNext()) {
			HashMap.Entry<Long, List<TrackOutItemModelModel>> trackOutItemModels = (HashMap.Entry<Long, List<TrackOutItemModelModel>>) localModelsIt.next();
			for (TrackOutItemModelModel item: trackOutItemModels.getValue()) {
				item.setSelected(false);
			}
		}
	}

	/**
	 * 清楚不同状态下选择的任务
	 * @param mListData
	 */
	public static void clearCheckedModels(List<Object> mListData) {
		for (int i = 0; i < mListData.size(); i++) {
			// Only models nested one level down inside List elements are unchecked; a
			// TrackOutWorkModel placed directly in mListData is left as it is.
			if (mListData.get(i) instanceof List) {
				List<Object> items = (List<Object>) mListData.get(i);
				for (int j = 0; j < items.size(); j++) {
					if (items.get(j) instanceof TrackOutWorkModel) {
						TrackOutWorkModel workModel = (TrackOutWorkModel) items.get(j);
						workModel.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * 在数据群中检索TrackOutWorkModel的位置
	 * @param mListData
	 * @return
	 */
	public static int indexOfModel(List<Object> mListData, TrackOutWorkModel trackOutWorkModel) {
		// A null model or a null list gives -1.
		if (trackOutWorkModel == null) {
			return -1;
		}
		if (mListData == null) {
			return -1;
		}
		for (int i = 0; i < mListData.size(); i++) {
			if (mListData.get(i) instanceof List) {
				List<Object> items = (List<Object>) mListData.get(i);
				// Returns the position inside the first List element found, even -1 when the model
				// is absent there, so later List elements are never searched. indexOf relies on
				// equals, which TrackOutWorkModel does not override, so it matches by identity.
				return items.indexOf(trackOutWorkModel);
			}
		}
		return -1;
	}

}
