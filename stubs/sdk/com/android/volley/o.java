// Stand-in for Volley's timeout error under its obfuscated name.
package com.android.volley;

public class o extends aa {
}
