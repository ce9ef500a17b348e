/*
 * Keeps the ReplacementServer in a static field so that every test in the JVM shares it. before()
 * resets its state each time, and state() and server() expose it to tests.
 */
package com.caldanor.wxgs;

import com.caldanor.wxgs.server.ReplacementServer;
import com.caldanor.wxgs.server.ServerState;

import org.junit.rules.ExternalResource;

import java.net.URI;

/**
 * The replacement server for a test: one server for the whole test JVM, on the port that the
 * system property wxgs.server names (surefire sets it before any app class loads), started by the
 * first test that needs it; each test starts from the seed.
 */
public class ServerRule extends ExternalResource {
    private static ReplacementServer server;

    @Override
    protected void before() throws Exception {
        if (server == null) {
            server = new ReplacementServer(URI.create(System.getProperty("wxgs.server")).getPort());
        }
        server.state.reset();
    }

    public ServerState state() {
        return server.state;
    }

    public ReplacementServer server() {
        return server;
    }
}
