/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.caldanor.wxgs.bean;

public class BaseBean {
}
