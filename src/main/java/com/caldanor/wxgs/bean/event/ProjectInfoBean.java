/*
 * Read-only event summary holding id, title and creation time.
 */
package com.caldanor.wxgs.bean.event;

import java.io.Serializable;

/**
 * 事件（项目）；按 int_id 判断相同。
 */
public class ProjectInfoBean implements Serializable {
	private String int_id;
	private String title;
	private String create_time;

	public String getInt_id() {
		return int_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	@Override
	public boolean equals(Object o) {
		// Equality holds only when both beans have the same non-null int_id, so a bean with a null
		// int_id equals nothing, not even itself.
		return o instanceof ProjectInfoBean && int_id != null && int_id.equals(((ProjectInfoBean) o).int_id);
	}
}
