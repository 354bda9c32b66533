/*
 * Drives the client handshake as a polling loop: it sends the packet for the current to-send type,
 * parks that type at 99, which matches no case, and records the reply type it waits for.
 * Connection.run sets the next to-send type when the reply arrives, so the exchange runs 5 then 7
 * then 1, with 11 sent when room information arrives. Every millisecond the loop checks whether
 * more than a second has passed since the last send and, if so, queues a resend of the packet
 * still awaiting its reply. More than three resends of one type end the session with error code
 * 201. The loop stops on connect state 103 or when a retry limit is hit.
 */
package com.example.interphone.connection;

import com.example.interphone.Globals;
import com.example.interphone.Interphone;
import com.example.interphone.func.Native;
import com.example.interphone.func.PacketBuffer;

public class SendPacket implements Runnable {

    private Interphone interphone;
    private Globals globals;
    private long now;
    /**
     * This is the time of the last handshake send, and retries fire once more than 1000 ms have
     * passed since it.
     */
    private long lastSendTime;
    /**
     * Set only by handleTimeout, so a retry failure stops this loop even before the state change
     * is seen.
     */
    private boolean stopped = false;

    public SendPacket(Interphone interphone, Globals globals) {
        this.interphone = interphone;
        this.globals = globals;
        this.globals.initAuthCode();
    }

    @Override
    public void run() {
        interphone.getHttpCheckStr();
        globals.sendTStop = false;
        globals.setToSendType(5);
        while (globals.getConnectState() != 103 && !stopped) {
            switch (globals.getToSendType()) {
                case 5: {
                    // The payload is a big-endian length of 0x0080, which is 128, followed by the
                    // 128-byte public key.
                    byte[] _chatInfo = new byte[128+2];
                    _chatInfo[0] = 0x00;
                    _chatInfo[1] = (byte) 0x80;
                    byte[] pubKey_MAJORTET = new byte[128];
                    Native.getPublicKey(pubKey_MAJORTET);
                    System.arraycopy(pubKey_MAJORTET, 0, _chatInfo, 2, 128);
                    PacketBuffer pb = new PacketBuffer();
                    pb.setPayloadSize(128+2);
                    pb.setPayload(_chatInfo);
                    pb.setRoomID(globals.getRoomId());
                    pb.setUserID(globals.getUsername());
                    pb.setAuthCode(globals.getAuthCode());
                    pb.setVersionCode(11111);
                    pb.setType(5);
                    pb.make16();
                    pb.setCRC();
                    // This packet is encrypted with the fixed key of bytes 0 to 31 and carries a
                    // session id of four zero bytes, because no shared key exists yet.
                    byte[] secretkey = new byte[32];
                    for (int i = 0; i < 32; ++i) {
                        secretkey[i] = (byte) i;
                    }
                    pb.encrypt(secretkey);
                    pb.setSession_id(new byte[]{0x00, 0x00, 0x00, 0x00});
                    interphone.sendUdpMessage(pb.getBuffer(), pb.getBuffer().length);
                    lastSendTime = System.currentTimeMillis();
                    globals.setToSendType(99);
                    globals.setToReceiveType(6);
                    break;
                }
                case 1: {
                    String pwd = globals.getPassword();
                    if (globals.isListener()) {
                        pwd = "Listener_" + pwd;
                    }
                    byte[] pwdBytes = pwd.getBytes();
                    // The layout is 0x01 0x01, the password length twice, then the password. For
                    // example, "abc" gives 01 01 00 03 00 03 61 62 63.
                    byte[] payloadBytes = new byte[pwdBytes.length+6];
                    payloadBytes[0] = 0x01; payloadBytes[1] = 0x01;
                    byte valueArr[] = new byte[]{(byte) (pwdBytes.length >> 8 & 0x000000ff), (byte) (pwdBytes.length & 0x000000ff)};
                    payloadBytes[2] = valueArr[0];
                    payloadBytes[3] = valueArr[1];
                    payloadBytes[4] = valueArr[0];
                    payloadBytes[5] = valueArr[1];
                    System.arraycopy(pwdBytes, 0, payloadBytes, 6, pwdBytes.length);
                    PacketBuffer pb = new PacketBuffer();
                    pb.setPayloadSize(pwdBytes.length+6);
                    pb.setPayload(payloadBytes);
                    pb.setRoomID(globals.getRoomId());
                    pb.setUserID(globals.getUsername());
                    pb.setAuthCode(globals.getAuthCode());
                    pb.setVersionCode(11111);
                    pb.setType(1);
                    pb.make16();
                    pb.setCRC();
                    pb.encrypt(globals.getSecretKey());
                    pb.setSession_id(globals.getSessionId());
                    interphone.sendUdpMessage(pb.getBuffer(), pb.getBuffer().length);
                    lastSendTime = System.currentTimeMillis();
                    globals.setToSendType(99);
                    globals.setToReceiveType(9);
                    break;
                }
                case 7: {
                    byte[] ack = new byte[8];
                    ack[0] = 0; ack[1] = 6;
                    System.arraycopy("DH_ACK".getBytes(), 0, ack, 2, 6);
                    PacketBuffer pb = new PacketBuffer();
                    pb.setPayloadSize(8);
                    pb.setPayload(ack);
                    pb.setRoomID(globals.getRoomId());
                    pb.setUserID(globals.getUsername());
                    pb.setAuthCode(globals.getAuthCode());
                    pb.setVersionCode(1);
                    pb.setType(7);
                    pb.make16();
                    pb.setCRC();
                    pb.encrypt(globals.getSecretKey());
                    pb.setSession_id(globals.getSessionId());
                    interphone.sendUdpMessage(pb.getBuffer(), pb.getBuffer().length);
                    lastSendTime = System.currentTimeMillis();
                    globals.setToSendType(99);
                    globals.setToReceiveType(8);
                    break;
                }
                // This case records neither a send time nor an awaited reply, so no resend is
                // queued for it.
                case 11: {
                    byte[] ackLogin = new byte[15];
                    ackLogin[0] = 0; ackLogin[1] = 13;
                    System.arraycopy("ROOM_INFO_ACK".getBytes(), 0, ackLogin, 2, 13);
                    PacketBuffer pb = new PacketBuffer();
                    pb.setPayloadSize(15);
                    pb.setPayload(ackLogin);
                    pb.setRoomID(globals.getRoomId());
                    pb.setUserID(globals.getUsername());
                    pb.setAuthCode(globals.getAuthCode());
                    pb.setVersionCode(11111);
                    pb.setType(11);
                    pb.make16();
                    pb.setCRC();
                    pb.encrypt(globals.getSecretKey());
                    pb.setSession_id(globals.getSessionId());
                    interphone.sendUdpMessage(pb.getBuffer(), pb.getBuffer().length);
                    globals.setToSendType(99);
                    interphone.connectChatRoom();
                    break;
                }
            }
            try {
                // The one-millisecond sleep sets the polling rate for both the send switch and the
                // timeout check.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            now = System.currentTimeMillis();
            if ((now - lastSendTime) > 1000) {
                // no reply within a second: resend the last packet and count the retry
                switch (globals.getToReceiveType()) {
                    case 9: {
                        if (globals.getConnectState() == 102) {
                            break;
                        }
                        // not logged in yet: resend login
                    }
                    case 10: {
                        globals.setToSendType(1);
                        // Wait type 20 matches no case, which keeps the retry from firing again
                        // each millisecond until the resend records its own wait type and send
                        // time.
                        globals.setToReceiveType(20);
                        handleTimeout(1);
                        break;
                    }
                    case 8: {
                        globals.setToSendType(7);
                        globals.setToReceiveType(20);
                        handleTimeout(7);
                        break;
                    }
                    case 6: {
                        globals.setToSendType(5);
                        globals.setToReceiveType(20);
                        handleTimeout(5);
                        break;
                    }
                }
            }
        }
        globals.sendTStop = true;
    }

    public Thread start() {
        Thread sendThread = new Thread(this, "sendThread");
        sendThread.start();
        return sendThread;
    }

    public static void printHexString( byte[] b) {
        for (int i = 0; i < b.length; i++) {
            Integer.toHexString(b[i] & 0xFF).length();
        }
    }

    /**
     * Connection clears each counter when the matching reply arrives, so only resends in a row
     * count. The counter reaches 1, 2 and 3 on three resends, and the fourth timeout makes it 4,
     * which is above 3. This sets state 103, reports 201 and the stop, and zeroes the counter.
     */
    private void handleTimeout(int type) {
        switch (type) {
            case 5:
                globals.timer_PACKET_DH_PUBKEY_C += 1;
                if (globals.timer_PACKET_DH_PUBKEY_C > 3) {
                    globals.setConnectState(103);
                    interphone.callbacks.v6talkStoppedWithErrorCode(201);
                    globals.timer_PACKET_DH_PUBKEY_C = 0;
                    stopped = true;
                    interphone.callbacks.v6talkDidStopRunning();
                }
                break;
            case 7:
                globals.timer_PACKET_PACKET_DH_ACK += 1;
                if (globals.timer_PACKET_PACKET_DH_ACK > 3) {
                    globals.setConnectState(103);
                    interphone.callbacks.v6talkStoppedWithErrorCode(201);
                    globals.timer_PACKET_PACKET_DH_ACK = 0;
                    stopped = true;
                    interphone.callbacks.v6talkDidStopRunning();
                }
                break;
            case 1:
                globals.timer_PACKET_LOGIN += 1;
                if (globals.timer_PACKET_LOGIN > 3) {
                    globals.setConnectState(103);
                    interphone.callbacks.v6talkStoppedWithErrorCode(201);
                    globals.timer_PACKET_LOGIN = 0;
                    stopped = true;
                    interphone.callbacks.v6talkDidStopRunning();
                }
                break;
        }
    }

}
