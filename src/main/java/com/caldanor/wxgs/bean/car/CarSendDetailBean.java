package com.caldanor.wxgs.bean.car;

import com.caldanor.wxgs.bean.CarOrderInfoBean;

/**
 * 派车单详情，字段同用车单。
 */
public class CarSendDetailBean extends CarOrderInfoBean {
}
