package com.caldanor.wxgs.bean.car;

/**
 * 用车申请和审核页的驾驶员列表项。
 */
public class DriverInfoBean extends DriverBean {
}
