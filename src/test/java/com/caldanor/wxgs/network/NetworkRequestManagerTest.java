/*
 * Calls SOAP methods of the member web service through NetworkRequestManager.request against the
 * ServerRule server and parses the replies as JSON. The cases cover a right and a wrong password,
 * an account full of markup characters, an unknown method, and a server nothing listens on. The
 * last case points the shared SERVER_URL at a closed port and restores it afterwards.
 */
package com.caldanor.wxgs.network;

import static org.junit.Assert.assertEquals;

import com.caldanor.wxgs.R;
import com.caldanor.wxgs.ServerRule;
import com.caldanor.wxgs.config.ApiConfig;
import com.caldanor.wxgs.utils.MD5Util;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestManagerTest {
    /**
     * The service path is joined to ApiConfig.ServerConfig.SERVER_URL, as the unreachable-server
     * test shows by changing only that base.
     */
    private static final String MEMBER = "/wxgsoa/webservice/MemberWSService?wsdl";

    @Rule
    public ServerRule server = new ServerRule();

    /** The call IMLoginActivity makes. */
    private static JSONObject login(String account, String password) throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        // The password is sent as its MD5 hash, inside a JSON string that becomes the single
        // argument arg0.
        JSONObject arg = new JSONObject().put("account", account).put("password", MD5Util.Md5(password))
                .put("phone_type", "2").put("device_token", "");
        params.put("arg0", arg.toString());
        // request takes the parameters, service path, method name and namespace, and returns the
        // reply body as a string.
        return new JSONObject(NetworkRequestManager.getInstance().request(params, MEMBER, "login", "http://login-ns.example/"));
    }

    @Test
    public void loginWithTheRightPasswordAnswersTheUser() throws Exception {
        JSONObject reply = login("zhangsan", "123456");
        assertEquals("0", reply.getString("returnCode"));
        assertEquals("1", reply.getString("parent_dept_id"));
        JSONObject user = reply.getJSONObject("result");
        assertEquals("101", user.getString("int_id"));
        assertEquals("张三", user.getString("name"));
        assertEquals("办公室", user.getString("dept_name"));
    }

    @Test
    public void loginWithAWrongPasswordFails() throws Exception {
        JSONObject reply = login("zhangsan", "654321");
        assertEquals("1", reply.getString("returnCode"));
        assertEquals("密码错误", reply.getString("description"));
    }

    @Test
    public void markupInAnArgumentIsSentAsText() throws Exception {
        // The characters <, &, " and > must arrive as plain text, so the server looks up that
        // exact account and answers that the user does not exist, not a parse failure.
        JSONObject reply = login("a<b&c\"d>", "123456");
        assertEquals("用户不存在", reply.getString("description"));
    }

    @Test
    public void anUnknownMethodAnswersMinusOne() {
        // An unknown method yields the bare string "-1", not a JSON reply.
        assertEquals("-1", NetworkRequestManager.getInstance().request(new HashMap<String, Object>(), MEMBER, "noSuchMethod", "http://login-ns.example/"));
    }

    @Test
    public void anUnreachableServerAnswersNetworkErr() throws Exception {
        String url = ApiConfig.ServerConfig.SERVER_URL;
        int port;
        // A socket bound to port 0 takes a free port and is closed at once, leaving a port that is
        // almost surely unused, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        ApiConfig.ServerConfig.SERVER_URL = "https://127.0.0.1:" + port;
        try {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_err),
                    NetworkRequestManager.getInstance().request(new HashMap<String, Object>(), MEMBER, "login", "http://login-ns.example/"));
        } finally {
            // SERVER_URL is a static shared by all tests, so it is put back even when the assert
            // fails.
            ApiConfig.ServerConfig.SERVER_URL = url;
        }
    }
}
