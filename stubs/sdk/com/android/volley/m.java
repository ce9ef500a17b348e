// Stand-in for Volley's no-connection error under its obfuscated name.
package com.android.volley;

public class m extends aa {
}
