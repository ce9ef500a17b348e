package com.caldanor.wxgs.domain;

import com.caldanor.wxgs.bean.User;

/**
 * 机器人联系人。
 */
public class RobotUser extends User {
}
