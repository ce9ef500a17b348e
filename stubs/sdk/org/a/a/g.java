// Stand-in for ksoap2's PropertyInfo (obfuscated org.a.a.g): only passed to e.getPropertyInfo.
package org.a.a;

public class g {
}
