package com.caldanor.wxgs.bean.workgroup;

import java.io.Serializable;

/**
 * 工作圈评论。
 */
public class WorkCircleCommentBean implements Serializable {
}
