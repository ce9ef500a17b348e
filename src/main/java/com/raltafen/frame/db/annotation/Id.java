/*
 * Marks a field as the primary-key column and names that column; RUNTIME retention keeps it
 * visible to reflection.
 */
package com.raltafen.frame.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自增主键列。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
	String column();
}
