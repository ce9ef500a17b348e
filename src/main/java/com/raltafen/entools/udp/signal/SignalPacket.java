/*
 * Converts between raw UDP bytes and a fixed-length SignalHead plus an optional payload. decode
 * copies the header, then decrypts any bytes after it through the shared DataCipher instance,
 * using a key taken from the header. toByte writes the header bytes followed by the stored
 * payload.
 */
package com.raltafen.entools.udp.signal;

import com.raltafen.entools.udp.Packet;
import com.raltafen.frame.util.LogUtils;

import java.util.Arrays;

import vivali.utility.drive.DataCipher;

public class SignalPacket extends Packet {

    private byte[] data;
    private SignalHead header = new SignalHead();//此处必须初始化，否则异常报错，空指针异常

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public SignalHead getHeader() {
        return header;
    }

    public void setHeader(SignalHead header) {
        this.header = header;
    }

    /**
     * The method that converts a byte [] to a Packet object.
     *
     * @param sourceData the data byte[]
     */
    @Override
    public void decode(byte[] sourceData) {
        // sourceData must hold at least HEADER_LENGTH bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        byte[] head = new byte[SignalHead.HEADER_LENGTH];
        System.arraycopy(sourceData, 0, head, 0, head.length);
        header.setHeader(head);
        // The 16-byte key is header bytes 4 to 19, so HEADER_LENGTH must be at least 20.
        byte[] b8 = new byte[16];
        System.arraycopy(head, 4, b8, 0, b8.length);
        //是否有data数据
        if ((sourceData.length - head.length) == 0) {
            this.data = null;
        } else {//语音数据
            byte[] buff = new byte[sourceData.length - head.length];
            System.arraycopy(sourceData, head.length, buff, 0, buff.length);
            //解密data
            DataCipher.getInstance().setKey((byte) 1, b8);
            byte[] dest = DataCipher.getInstance().decrypt((byte) 1, buff);
            this.data = dest;
            LogUtils.e("data==" + Arrays.toString(this.data) + this.data.length);
        }
    }

    /**
     * The method that converts a Packet object to a byte [].
     *
     * @return the data byte []
     */
    @Override
    public byte[] toByte() {
        // The empty array is stored in the field, so getData returns it rather than null after
        // this call.
        if (data == null) {
            data = new byte[0];
        }
        byte[] source = header.getHeader();
        byte[] sourceAndData = new byte[source.length + data.length];
        System.arraycopy(source, 0, sourceAndData, 0, source.length);
        // The payload is appended exactly as stored; no cipher call is made here.
        System.arraycopy(data, 0, sourceAndData, source.length, data.length);
        return sourceAndData;
    }
}
