package com.caldanor.wxgs.utils.timePicket;

/**
 * 滚轮控件要用到的适配器
 */
public interface WheelAdapter {
    /** Returns items count */
    public int getItemsCount();
    
    /** Returns item by index*/
    public String getItem(int index);
    
    /** Returns the maximum item length */
    public int getMaximumLength();
}
