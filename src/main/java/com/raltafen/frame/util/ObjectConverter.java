/*
 * Converts objects to bytes and back with Java serialization. ObjectToByte writes one object
 * through an ObjectOutputStream into memory. ByteToObject reads one object back, so its input must
 * hold ObjectOutputStream output such as ObjectToByte produces.
 */
package com.raltafen.frame.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象与字节数组互转（Java 序列化），用于数据库缓存。
 */
public class ObjectConverter {

	public static byte[] ObjectToByte(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		// Closing before toByteArray flushes the stream's buffer, so the array holds the complete
		// serialized form.
		oos.close();
		return bos.toByteArray();
	}

	public static Object ByteToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
