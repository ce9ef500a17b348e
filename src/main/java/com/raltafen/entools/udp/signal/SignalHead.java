/*
 * Holds a 48-byte packet header both as fields and as a raw array and keeps the two in step. Each
 * setter updates its field and writes the matching bytes, and setHeader parses a received array
 * back into the fields. The layout is label at 0-3, millisecond time at 4-11, device code at
 * 12-35, IPv4 address at 36-39, port at 40-43 and data length at 44-47. Numbers are stored least
 * significant byte first.
 */
package com.raltafen.entools.udp.signal;

import com.raltafen.frame.util.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class SignalHead {


    public static final int VERSION = 1;

    private int label;//标识
    private long time;//时间
    private byte[] tfcode;//设备唯一代码
    private String ip;//接收端ip地址
    private int port;//接收端口
    private int length;//数据区的长度
    private byte[] header;
    public static final int HEADER_LENGTH = 48;

    public SignalHead() {
        header = new byte[HEADER_LENGTH];
    }

    private SignalHead(int label, long time, byte[] tfcode, String ip, int port, int length) {

        header = new byte[HEADER_LENGTH];
        this.label = label;
        this.time = time;
        this.tfcode = tfcode;
        this.ip = ip;
        this.port = port;
        LogUtils.e("SignalHead", "ip =" + ip + "port =" + port + "time =" + time);
        intToBytes(label, 0);
        //long -> byte[]
        long2Bytes(time, 4);
        // The code is expected to fit the 24 bytes from 12 to 35 that setHeader reads back. The
        // address write at offset 36 follows it.
        System.arraycopy(tfcode, 0, header, 12, tfcode.length);

        stringToBytes(ip, 36);

        intToBytes(port, 40);
        intToBytes(length, 44);
    }

    public SignalHead(int label, byte[] tfcode, String ip, int port, int length) {
        this(label, System.currentTimeMillis(), tfcode, ip, port, length);
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
        intToBytes(label, 0);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        //long -> byte[]
        long2Bytes(time, 4);
    }

    public byte[] getTfcode() {
        return tfcode;
    }

    public void setTfcode(byte[] tfcode) {
        this.tfcode = tfcode;
        System.arraycopy(tfcode, 0, header, 12, tfcode.length);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
        stringToBytes(ip, 36);
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
        intToBytes(this.port, 40);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
        intToBytes(length, 44);
    }

    public byte[] getHeader() {
        return header;
    }

    /**
     * Keeps the given array itself rather than a copy, so later setter calls write into the
     * caller's array. The array must be at least 48 bytes long.
     */
    public void setHeader(byte[] header) {
        this.header = header;
        int label = bytesToInt(header, 0);
        long time = bytes2Long(header, 4);
        // Always 24 bytes, whatever the length of the code set on the sending side.
        byte[] code = new byte[24];
        System.arraycopy(header, 12, code, 0, code.length);
        String ip = byteToString(header, 36);
        int port = bytesToInt(header, 40);
        int length = bytesToInt(header, 44);
        this.label = label;
        this.time = time;
        this.tfcode = code;
        this.ip = ip;
        this.port = port;
        this.length = length;
    }


    //ip -> byte[]
    public void stringToBytes(String ip, int offset) {

        byte[] buff;

        try {

            buff = InetAddress.getByName(ip).getAddress();
            System.arraycopy(buff, 0, header, offset, buff.length);

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads four bytes at offset and formats them in dotted form. Returns an empty string if
     * InetAddress throws.
     */
    public String byteToString(byte[] header, int offset) {

        String ip = "";
        byte[] buff = new byte[4];

        System.arraycopy(header, offset, buff, 0, buff.length);

        try {

            InetAddress host = InetAddress.getByAddress(buff);
            ip = host.getHostAddress();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ip;
    }

    public void intToBytes(int value, int offset) {

        // Little-endian order: intToBytes(0x01020304, 40) stores 04 03 02 01 in bytes 40 to 43,
        // and bytesToInt reverses this.
        header[3 + offset] = (byte) ((value >> 24) & 0xFF);
        header[2 + offset] = (byte) ((value >> 16) & 0xFF);
        header[1 + offset] = (byte) ((value >> 8) & 0xFF);
        header[0 + offset] = (byte) (value & 0xFF);
    }

    public int bytesToInt(byte[] header, int offset) {

        return (header[3 + offset] & 0xFF) << 24 | (header[2 + offset] & 0xFF) << 16 | (header[1 + offset] & 0xFF) << 8 | (header[0 + offset] & 0xFF);

    }

    public void long2Bytes(long value, int offset) {

        for (int i = 0; i < 8; i++) {
            // Byte i takes bits 56-8i through 63-8i and goes to index 7-i. The most significant
            // byte therefore lands at offset+7 and the least at offset, the same order intToBytes
            // uses.
            header[7 - i + offset] = (byte) ((value >> (64 - (i + 1) * 8)) & 0xFF);
        }
    }

    //byte[]->long
    public long bytes2Long(byte[] header, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Walks from offset+7 down to offset, shifting earlier bytes up, which rebuilds the
            // value that long2Bytes wrote. Masking with 0xFF stops negative bytes from
            // sign-extending.
            value = ((value << 8) | (header[7 - i + offset] & 0xFF));
        }
        return value;
    }
}
