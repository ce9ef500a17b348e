/*
 * Manages one process-wide UDP connection. instance() builds it from the configured server host
 * and port, and initConnection connects the shared SocketChannelManager, then creates or
 * re-initializes a PacketReader and PacketWriter and starts both. connectState and isConnect track
 * the lifecycle, and the done flags of the reader and writer are the shared health signal:
 * notifyConnectionError sets them, isNeedReconnect reads them, and reConnect tears everything down
 * and runs initConnection again. Outgoing signal data is wrapped in a SignalPacket, encrypted with
 * a key cut from its own header, and handed to the writer.
 */
package com.raltafen.entools.udp;

import android.content.Context;
import android.os.PowerManager;

import com.raltafen.entools.BaseApplication;
import com.raltafen.entools.NetConfig;
import com.raltafen.entools.udp.signal.SignalHead;
import com.raltafen.entools.udp.signal.SignalPacket;
import com.raltafen.frame.util.LogUtils;

import java.util.Arrays;

import vivali.utility.drive.DataCipher;
import vivali.utility.drive.HxTFDev;

public class UDPConnection extends Connection {

    /**
     * Label written into the first four header bytes of every packet built by sendPacket(String,
     * int, byte[]).
     */
    public static final int Head = 0xF0000001;    //头信息   设置语音包
    /**
     * Values for connectState, which only initConnection, reConnect and notifyConnectionError
     * change. RECONNECT also serves as the guard that stops reConnect from running again while one
     * is in progress.
     */
    public static final int STATE_CONNECT_DEFAULT = 0;
    public static final int STATE_CONNECT_CONNECTING = 1;//正在连接中
    public static final int STATE_CONNECT_SUCCESS = 2;//连接成功
    public static final int STATE_CONNECT_FAILED = 3;//连接失败
    public static final int STATE_CONNECT_ERROR = 4;//网络异常
    public static final int STATE_CONNECT_RECONNECT = 5;//正在重新连接中

    private ConnectionConfig connectionConfig;
    private SocketChannelManager socketManager;
    private boolean isConnect = false;

    /**
     * Lazily built singleton. It is assigned before initConnection runs, so if that call throws,
     * later instance() calls return the same object with reader, writer and socketManager set to
     * null.
     */
    private static UDPConnection voiceConnection;
    PacketReader reader;
    PacketWriter writer;
    private int connectState = STATE_CONNECT_DEFAULT;

    private PowerManager.WakeLock wakeLock = null;

    public UDPConnection(ConnectionConfig connectionConfig) {
        super(connectionConfig);
        this.connectionConfig = connectionConfig;
    }

    /**
     * Reports the done flags of the reader and writer as text, e.g. "false  true". Both must
     * exist, so call it only after initConnection has succeeded.
     */
    public String re() {
        return ("" + reader.done + "  " + writer.done);
    }

    public static UDPConnection instance() {

        if (voiceConnection == null) {
            synchronized (UDPConnection.class) {
                if (voiceConnection == null) {

                    try {
                        // Loading with initialize set to true runs the static initializers of
                        // ReconnectionManager before the first connection is built and
                        // initConnection fires any listeners.
                        Class.forName(ReconnectionManager.class.getName(), true, BaseApplication.getContext().getClassLoader());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    ConnectionConfig config = new ConnectionConfig();
                    config.setHost(NetConfig.SERVER_HOST);
                    config.setPort(NetConfig.SERVER_PORT);

                    voiceConnection = new UDPConnection(config);
                    voiceConnection.initConnection();
                }
            }
        }
        return voiceConnection;
    }

    public void initConnection() {

        boolean isFirstInitialization = true;

        // A RECONNECT state set by reConnect is kept until success or failure replaces it below,
        // and that replacement is what releases the guard in reConnect.
        if (connectState != STATE_CONNECT_RECONNECT) {
            this.connectState = STATE_CONNECT_CONNECTING;
        }

        // Surviving workers mean this run is a reconnection. A failed run sets them to null, so
        // the next call counts as a first initialization again and creation listeners fire once
        // more.
        if (reader != null && writer != null) {
            isFirstInitialization = false;
        }

        // 此处的创建的SocketManager采用单例模式，使用全局唯一的，关闭时候调用其disconnect,开启时候调用connect
        socketManager = SocketChannelManager.instance();
        socketManager.connect(connectionConfig);


        try {

            if (isFirstInitialization) {

                reader = new PacketReader(this);
                writer = new PacketWriter(this);

            } else {

                // Existing workers are stopped, reset with init and restarted below, instead of
                // being replaced.
                reader.shutdown();
                writer.shutdown();

                reader.init();
                writer.init();
            }

            reader.startup();
            writer.startup();

            if (isFirstInitialization) {

                // Creation listeners hear only about the first initialization. Reconnections go to
                // the connection listeners through notifyReconnection instead.
                for (ConnectionCreationListener listener : getConnectionCreationListeners()) {
                    listener.connectionCreated(UDPConnection.this);
                }

            } else {

                notifyReconnection();
            }

            isConnect = true;
            connectState = STATE_CONNECT_SUCCESS;

            LogUtils.e("Connection", "initConnection > " + connectState);

        } catch (Exception ex) {

            // On failure, everything started so far is rolled back, shutdown errors are ignored,
            // and the original exception is rethrown to the caller.
            connectState = STATE_CONNECT_FAILED;

            if (writer != null) {
                try {
                    writer.shutdown();
                } catch (Throwable ignore) {
                }
                writer = null;
            }
            if (reader != null) {
                try {
                    reader.shutdown();
                } catch (Throwable ignore) {
                }
                reader = null;
            }
            if (socketManager != null) {
                try {
                    socketManager.disconnect();
                } catch (Exception ignore) {
                }
                socketManager = null;
            }

            isConnect = false;

            throw ex;
        }

    }

    public SocketChannelManager getSocketManager() {
        return socketManager;
    }

    public void setSocketManager(SocketChannelManager socketManager) {
        this.socketManager = socketManager;
    }

    @Override
    public boolean isConnected() {
        return isConnect;
    }

    @Override
    public boolean isAuthenticated() {
        return false;
    }

    /**
     * Throws NullPointerException once a failed initConnection has cleared socketManager.
     */
    public boolean isSocketConnected() {
        return socketManager.isConnected();
    }

    /**
     * Returns false only when the reader and writer both exist with done unset and the socket
     * manager reports connected. Any missing or finished part yields true, e.g. a writer marked
     * done by notifyConnectionError.
     */
    public boolean isNeedReconnect() {

        boolean isNeed = true;

        if (reader != null && !reader.done) {

            LogUtils.e("Connection", "reader is ok");

            isNeed = false;

            if (writer != null && !writer.done) {

                LogUtils.e("Connection", "write is ok");

                isNeed = false;

                if (socketManager != null && socketManager.isConnected()) {

                    LogUtils.e("Connection", "socket is ok");

                    isNeed = false;
                } else {

                    isNeed = true;
                }

            } else {
                isNeed = true;
            }

        } else {
            isNeed = true;
        }
        return isNeed;
    }

    @Override
    public void connect() throws Exception {

    }

    @Override
    public void disconnect() throws Exception {

        // The socket is disconnected first, then the workers are stopped. The reader and writer
        // stay allocated, so the next initConnection takes the reuse path.
        if (socketManager != null) {
            socketManager.disconnect();
        }

        shutdown();

    }

    /**
     * 重新连接
     */
    public void reConnect() {

        LogUtils.e("Connection", "reConnect");

        // Skips the call while a reconnect is already in progress. The state stays RECONNECT until
        // initConnection ends it with SUCCESS or FAILED.
        if (connectState != STATE_CONNECT_RECONNECT) {

            try {

                connectState = STATE_CONNECT_RECONNECT;

                try {

                    LogUtils.e("Connection", "reConnect > disconnect");

                    // Disconnect failures are only logged, so initConnection still runs.
                    disconnect();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.e("Connection", "reConnect > initConnection");

                initConnection();

            } catch (Exception e) {
                // A failed initConnection has already set FAILED and cleared its parts. The
                // exception stops here, so callers see the outcome only through isConnected.
                e.printStackTrace();
            }
        }
    }

    private void acquireWakeLock() {

        if (wakeLock == null) {

            PowerManager pm = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());

            if (null != wakeLock) {

                LogUtils.e("RepeatingAlarm", "call acquireWakeLock");

                wakeLock.acquire();

            }
        }
    }

    private void releaseWakeLock() {

        if (wakeLock != null && wakeLock.isHeld()) {

            LogUtils.e("RepeatingAlarm", "call releaseWakeLock");

            wakeLock.release();
            wakeLock = null;

        }
    }

    /**
     * Stops both workers without clearing them, so isConnected turns false while initConnection
     * can still restart them.
     */
    public void shutdown() {

        //Shuts the all threads down and closes the connection.
        if (reader != null) {
            reader.shutdown();
        }

        if (writer != null) {
            writer.shutdown();
        }

        isConnect = false;
    }

    @Override
    public void sendPacket(Packet packet) throws Exception {
        LogUtils.e("Connection", "connectState =>" + connectState);
        // Requires a writer, which exists only after a successful initConnection.
        writer.sendPacket(packet);
    }

    /**
     * @param destIp   接收端Ip 地址
     * @param destPort 接收端口
     * @param data     需要转发的数据
     */
    public void sendPacket(String destIp, int destPort, byte[] data) {
        LogUtils.e("data==" + Arrays.toString(data) + data.length);
        // The bytes of the device info string become the tfcode of the header.
        byte[] code = HxTFDev.GetDevInfo().getBytes();

        SignalPacket packet = new SignalPacket();
        // The length field is given the plaintext length, taken before encryption.
        SignalHead header = new SignalHead(UDPConnection.Head, code, destIp, destPort, data.length);
        packet.setHeader(header);
        // 密钥取自包头第4~19字节
        byte[] b8 = new byte[16];
        // This range spans the eight timestamp bytes and the first eight tfcode bytes, so the key
        // differs whenever the send time or device code differs. SignalPacket.decode cuts the same
        // range from a received header.
        System.arraycopy(packet.getHeader().getHeader(), 4, b8, 0, b8.length);
        // The shared cipher gets slot 1 keyed immediately before encrypting with that same slot,
        // because every packet carries its own key.
        DataCipher.getInstance().setKey((byte) 1, b8);
        byte[] sourceData = DataCipher.getInstance().encrypt((byte) 1, data);
        packet.setData(sourceData);//加密后data
        try {
            // Sends through the singleton rather than through this object. Send errors are printed
            // and dropped.
            UDPConnection.instance().sendPacket(packet);
            LogUtils.e(Arrays.toString(packet.toByte()) + packet.toByte().length + "/n" + "发送端口==" + SocketChannelManager.instance().getPort());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so only the first of several simultaneous errors passes the guard. It marks
     * both workers done, which makes isNeedReconnect return true, then tells every listener and
     * catches each listener's exception so the rest still run. The reader and writer must be
     * non-null here.
     */
    synchronized void notifyConnectionError(Exception e) {

        if (reader.done && writer.done) {

            return;
        }

        connectState = STATE_CONNECT_ERROR;

        reader.done = true;
        writer.done = true;

        e.printStackTrace();

        LogUtils.e("Connection", "connectState =>" + connectState + " ConnectionListener.size " + getConnectionListeners().size());

        for (ConnectionListener listener : getConnectionListeners()) {

            try {

                listener.connectionClosedOnError(e);

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * 成功重连之后的回调
     */
    protected void notifyReconnection() {

        // Each listener runs in its own try block, so one that throws does not stop the others.
        for (ConnectionListener listener : getConnectionListeners()) {

            try {
                listener.reconnectionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
