// Stand-in for Volley's VolleyError under its obfuscated name; extends the served Volley jar's VolleyError.
package com.android.volley;

public class aa extends VolleyError {
}
