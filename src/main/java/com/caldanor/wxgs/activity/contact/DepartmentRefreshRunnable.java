package com.caldanor.wxgs.activity.contact;

/**
 * Wraps loadDepartments (the getDeptList request) so it can be posted or scheduled.
 */
class DepartmentRefreshRunnable implements Runnable {
	final DepartmentActivity outer;
	DepartmentRefreshRunnable(DepartmentActivity outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.loadDepartments();
	}
}
