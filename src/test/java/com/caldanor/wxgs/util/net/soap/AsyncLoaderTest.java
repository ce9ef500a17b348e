/*
 * Runs AsyncLoader on a thread of its own against the ServerRule server and records where each
 * callback runs. onPreSuccess stores its thread in threads[0] and parses the raw reply; onSuccess
 * or onFailure stores its thread in threads[1] and its value in results[0] or results[1].
 * runInBackground joins the loader thread, then idles the main looper until a final callback has
 * run.
 */
package com.caldanor.wxgs.util.net.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.caldanor.wxgs.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoaderTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Index 0 holds the thread that ran onPreSuccess, and index 1 the thread that ran onSuccess or
     * onFailure.
     */
    private final Thread[] threads = new Thread[2];
    private final Object[] results = new Object[2];

    private final AsyncLoader.AsyncCallback callback = new AsyncLoader.AsyncCallback() {
        @Override
        public Object onPreSuccess(String result) throws Exception {
            threads[0] = Thread.currentThread();
            // The value returned here is what onSuccess receives; for getAppLatestVersion it is
            // "1.0".
            return new JSONObject(result).getJSONObject("result").getString("latest_version");
        }

        @Override
        public void onSuccess(Object result) {
            threads[1] = Thread.currentThread();
            results[0] = result;
        }

        @Override
        public void onFailure(Exception e) {
            threads[1] = Thread.currentThread();
            results[1] = e;
        }
    };

    private void runInBackground(String method) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("arg0", "2");
        Thread t = new Thread(new AsyncLoader(RuntimeEnvironment.getApplication(), params,
                "/wxgsoa/webservice/PhoneWSService?wsdl", "http://impl.ws.server.example/", method, callback));
        t.start();
        // The join waits at most 20 seconds. The final callback is posted to the main looper,
        // which runs only when idled, so the loop idles it for up to 50 × 20 ms.
        t.join(20000);
        for (int i = 0; i < 50 && threads[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void parsesInTheBackgroundAndAnswersOnTheMainThread() throws Exception {
        runInBackground("getAppLatestVersion");
        assertNotSame(Looper.getMainLooper().getThread(), threads[0]);
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        assertEquals("1.0", results[0]);
    }

    @Test
    public void aFaultIsAFailureWithoutMessage() throws Exception {
        runInBackground("noSuchMethod");
        assertSame(Looper.getMainLooper().getThread(), threads[1]);
        assertNull(((Exception) results[1]).getMessage());
        // A fault goes straight to onFailure, so onPreSuccess never runs and threads[0] stays
        // null.
        assertNull(threads[0]);
    }
}
