/*
 * Orders DBUserInfo objects by first letter, with "@" before every other letter and "#" after
 * every other letter; other letters use String order. For example, "B" vs "#" gives -1 and "#" vs
 * "A" gives 1. Both arguments must be DBUserInfo, or the casts throw ClassCastException.
 */
package com.xm258.view.sortListView;

import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.Comparator;

/**
 * 比较器, 按照拼音首字母排序
 */
public class PinyinComparator implements Comparator {

	
	@Override
	public int compare(Object object1, Object object2) {
		DBUserInfo member1 = (DBUserInfo) object1;
		DBUserInfo member2 = (DBUserInfo) object2;
		return compareByFirstLetter(member1, member2);
	}
	
	/**
	 * 根据拼音首字母进行比较
	 * @param member1
	 * @param member2
	 * @return
	 */
	public int compareByFirstLetter(DBUserInfo member1, DBUserInfo member2) {
		if (member1.getFirst_letter().equals(member2.getFirst_letter())) {
			return 0;
		} else if (member1.getFirst_letter().equals("@") || member2.getFirst_letter().equals("#")) {
			return -1;
		} else if (member1.getFirst_letter().equals("#") || member2.getFirst_letter().equals("@")) {
			return 1;
		} else {
			return member1.getFirst_letter().compareTo(member2.getFirst_letter());
		}
	}
}
