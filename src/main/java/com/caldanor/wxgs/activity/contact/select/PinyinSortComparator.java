/*
 * Gives the pinyin ordering that ContactsLoadHandler uses to sort flatMembers. compare casts both
 * objects to DeptOrMemberBean and compares their getPinyin values with String.compareTo, so
 * another element type or a null pinyin throws.
 */
package com.caldanor.wxgs.activity.contact.select;

import com.caldanor.wxgs.bean.DeptOrMemberBean;

import java.util.Comparator;

class PinyinSortComparator
implements Comparator {
    final ContactsLoadHandler handler;
    PinyinSortComparator(ContactsLoadHandler handler) {
			this.handler = handler;
	}
    
    public int compare(Object o1, Object o2) {
        return compareByPinyin((DeptOrMemberBean) o1, (DeptOrMemberBean) o2);
    }
    
    public int compareByPinyin(DeptOrMemberBean deptOrMemberBean1, DeptOrMemberBean deptOrMemberBean2) {
        return deptOrMemberBean1.getPinyin().compareTo(deptOrMemberBean2.getPinyin());
    }
    
}
