/*
 * Produces random six-character uppercase hexadecimal color codes, with no leading '#', in two
 * ways. main prints one of each.
 */
package com.caldanor.wxgs.utils;

import java.util.Random;

public class ColorUtil {

    /**
     * 生成随机的六位数字+字母组成的颜色1
     */
    public static synchronized String getRandomColorCode(){
        // The 16 entries are exactly the hex digits, so nextInt(16) picks each digit with equal
        // chance.
        char[] chars = new char[]{'A','B','C','D','E','F','0','1','2','3','4','5','6','7','8','9'};
        StringBuffer color = new StringBuffer();
        Random ran = new Random();
        for(int i=0;i<6;i++){
            //取0-15的随机数,以此作为下标取出字母或者数字
            color.append(chars[ran.nextInt(16)]);
        }
        return  color.toString();

    }

    /**
     * 生成随机的六位数字+字母组成的颜色2
     */
    public static String getRandColorCode(){
        Random random = new Random();
        //两位两位的产生随机数
        String r,g,b;
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();
        //判断是否为一位数
        r = r.length()==1 ? "0" + r : r ;
        g = g.length()==1 ? "0" + g : g ;
        b = b.length()==1 ? "0" + b : b ;

        return r+g+b;

    }

    public static void main(String[] args){

        System.out.println(ColorUtil.getRandomColorCode());
        System.out.println(ColorUtil.getRandColorCode());
    }
    
}
