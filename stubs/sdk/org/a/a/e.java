// Stand-in for ksoap2's KvmSerializable (obfuscated org.a.a.e).
package org.a.a;

import java.util.Hashtable;

public interface e {
	Object getProperty(int index);

	int getPropertyCount();

	void getPropertyInfo(int index, Hashtable properties, g info);

	void setProperty(int index, Object value);
}
