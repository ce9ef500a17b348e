// Replacement of the app's backend server (which cannot be had): HTTPS on 127.0.0.1, SOAP 1.1
// web services under /wxgsoa/webservice/<Service>, multipart uploads and file downloads.
package com.caldanor.wxgs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ReplacementServer implements AutoCloseable {
    public static final String PASSWORD = "changeit";
    /** Where uploads are answered, and where stored files are served from. */
    public static final String UPLOAD_PATH = "/wxgsoa/upload";
    public static final String FILES_PATH = "/wxgsoa/files/";

    private static final Pattern BODY = Pattern.compile(
            "<(?:\\w+:)?Body[^>]*>\\s*<(?:(\\w+):)?(\\w+)[^>]*?(?:/>|>(.*)</(?:\\1:)?\\2>)\\s*</(?:\\w+:)?Body>", Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile("<(\\w+)\\s*(?:/>|>(.*?)</\\1>)", Pattern.DOTALL);

    public final ServerState state;
    private final HttpsServer server;
    /** "Service/method" -> the handler object and its method. */
    private final Map<String, Object[]> methods = new HashMap<>();

    public ReplacementServer(int port) throws Exception {
        state = new ServerState();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(ServerState.DIR, "server.p12"))) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        // While Robolectric's Conscrypt is installed the JDK's own TLS cannot run: take Conscrypt's.
        SSLContext ctx = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        ctx.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        handle("/wxgsoa/webservice/", this::soap);
        handle(UPLOAD_PATH, this::upload);
        handle(FILES_PATH, ex -> {
            byte[] data = state.file(ex.getRequestURI().getPath().substring(FILES_PATH.length()));
            reply(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
        });
        loadServices();
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + port();
    }

    /** Adds an HTTP handler (a service that answers more than SOAP calls). */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, ex -> {
            try {
                handler.handle(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Every Service class in this package (found on disk beside this class), one instance each. */
    private void loadServices() throws Exception {
        URL dir = ReplacementServer.class.getResource("");
        for (String name : new File(dir.toURI()).list()) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> c = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""),
                    true, getClass().getClassLoader());
            if (c.isInterface() || !Service.class.isAssignableFrom(c)) {
                continue;
            }
            Service service = (Service) c.getConstructor(ServerState.class).newInstance(state);
            for (Method m : c.getMethods()) {
                if (m.getReturnType() == String.class && m.getParameterCount() == 1 && m.getParameterTypes()[0] == Map.class) {
                    methods.put(service.path() + "/" + m.getName(), new Object[] {service, m});
                }
            }
            service.start(this);
        }
    }

    private void soap(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = BODY.matcher(body);
        if (!"POST".equals(ex.getRequestMethod()) || !m.find()) {
            fault(ex, "no SOAP body");
            return;
        }
        String ns = m.group(1) == null ? "" : attr(body, "xmlns:" + m.group(1));
        String method = m.group(2);
        Map<String, String> args = new LinkedHashMap<>();
        if (m.group(3) != null) {
            Matcher a = ARG.matcher(m.group(3));
            while (a.find()) {
                args.put(a.group(1), a.group(2) == null ? "" : unescape(a.group(2)));
            }
        }
        Object[] target = methods.get(service + "/" + method);
        if (target == null) {
            fault(ex, "no method " + method + " in " + service);
            return;
        }
        String answer;
        try {
            synchronized (state) {
                answer = (String) ((Method) target[1]).invoke(target[0], args);
            }
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            cause.printStackTrace();
            fault(ex, String.valueOf(cause));
            return;
        }
        System.out.println("[server] " + service + "." + method + " " + args + " -> "
                + (answer.length() > 300 ? answer.substring(0, 300) + "..." : answer));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><ns2:" + method + "Response xmlns:ns2=\"" + ns + "\"><return>" + escape(answer)
                + "</return></ns2:" + method + "Response></soap:Body></soap:Envelope>";
        reply(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void fault(HttpExchange ex, String why) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(why)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        System.out.println("[server] fault: " + why);
        reply(ex, 500, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A multipart upload: every file part is stored. A voice part "amr" is answered with the stored
     * path; a picture or file part ("img", or any other) with {"int_id", "file_path", "file_zip_path"}.
     */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            reply(ex, 400, "text/plain", "not multipart".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String answer = null;
        Map<String, String> fields = new LinkedHashMap<>();
        String[] chunks = all.split(Pattern.quote("--" + b.group(1)));
        for (int i = 1; i < chunks.length; i++) {
            String chunk = chunks[i];
            int end = chunk.indexOf("\r\n\r\n");
            if (chunk.startsWith("--") || end < 0) {
                continue;
            }
            String headers = chunk.substring(0, end);
            String content = chunk.substring(end + 4, Math.max(end + 4, chunk.length() - 2));
            Matcher name = Pattern.compile("name=\"?([^\";\\r\\n]*)").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String part = name.find() ? name.group(1) : "";
            if (!file.find()) {
                fields.put(part, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            synchronized (state) {
                String id = state.nextId();
                String stored = FILES_PATH + id + "_" + file.group(1).replaceAll("[^\\w.-]", "_");
                state.putFile(stored.substring(FILES_PATH.length()), content.getBytes(StandardCharsets.ISO_8859_1));
                state.uploads.put(id, stored);
                answer = "amr".equals(part) ? stored
                        : "{\"int_id\":\"" + id + "\",\"file_path\":\"" + stored + "\",\"file_zip_path\":\"" + stored + "\"}";
            }
        }
        System.out.println("[server] upload " + fields + " -> " + answer);
        reply(ex, answer == null ? 400 : 200, "text/plain; charset=UTF-8",
                (answer == null ? "no file" : answer).getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String attr(String xml, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        Matcher m = Pattern.compile("&(#x?[0-9a-fA-F]+|lt|gt|amp|quot|apos);").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String e = m.group(1);
            String r = e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\""
                    : e.equals("apos") ? "'" : new String(Character.toChars(e.startsWith("#x")
                    ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))));
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        return m.appendTail(sb).toString();
    }
}
