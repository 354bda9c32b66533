/*
 * Sends a keep-alive ping every second until the connect state becomes 103, then sends one close
 * packet. The ping is built once before the loop, so it keeps the key and session id from the time
 * the thread starts. Each send raises the shared timeout counter, which Connection lowers on every
 * ping reply; a count above 10 ends the connection with error code 200. Each pass also reports the
 * byte counters and zeroes them, so the reported values cover about one second each.
 */
package com.example.interphone.connection;

import com.example.interphone.Callbacks;
import com.example.interphone.Globals;
import com.example.interphone.func.PacketBuffer;

public class PingThread implements Runnable {

    private Globals globals;
    private Connection connection;
    private Callbacks callbacks;

    public PingThread(Connection connection, Globals globals, Callbacks callbacks) {
        this.connection = connection;
        this.globals = globals;
        this.callbacks = callbacks;
    }

    public Thread start() {
        Thread pingTThread = new Thread(this, "pingThread");
        pingTThread.start();
        return pingTThread;
    }

    @Override
    public void run() {
        globals.pingTStop = false;
        // The payload is a two-byte big-endian length, 4, followed by the four ASCII bytes of
        // "Ping".
        byte[] ping = new byte[6];
        ping[0] = 0;
        ping[1] = 4;
        System.arraycopy("Ping".getBytes(), 0, ping, 2, 4);
        PacketBuffer packetBuffer = new PacketBuffer();
        packetBuffer.setPingDataLenth(6);
        packetBuffer.setPingData(ping);
        packetBuffer.setDataRoomID(globals.getRoomId());
        packetBuffer.setDataUserID(globals.getUsername());
        packetBuffer.setType(0);
        // Building runs in the same order as in SendPacket: size the packet, set the CRC, encrypt,
        // then write the session id.
        packetBuffer.make16();
        packetBuffer.setCRC();
        packetBuffer.encrypt(globals.getSecretKey());
        packetBuffer.setSession_id(globals.getSessionId());
        // send a ping every second until the connection is stopped
        while (globals.getConnectState() != 103) {
            // If replies stop, the counter reaches 11 after eleven sends, and the next pass stops,
            // roughly eleven seconds later.
            if (globals.getTimeout() > 10) { // timeout, reset to 0
                globals.setTimeout(0);
                globals.setConnectState(103);
                connection.callbacks.v6talkDidStopRunning();
                connection.callbacks.v6talkStoppedWithErrorCode(200);
                break;
            }
            connection.sendUdpMessage(packetBuffer.getBuffer(), packetBuffer.getBuffer().length);
            globals.setTimeout(globals.getTimeout() + 1);
            callbacks.setUpSpeed(globals.upBytes);
            callbacks.setDownSpeed(globals.downBytes);
            globals.upBytes = 0;
            globals.downBytes = 0;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // connection stopped, send close packet
        byte[] closePacket = new byte[7];
        closePacket[0] = 0;
        closePacket[1] = 5;
        System.arraycopy("Close".getBytes(), 0, closePacket, 2, 5);
        PacketBuffer closeBuffer = new PacketBuffer();
        closeBuffer.setPayloadSize(7);
        closeBuffer.setPayload(closePacket);
        closeBuffer.setRoomID(globals.getRoomId());
        closeBuffer.setUserID(globals.getUsername());
        closeBuffer.setAuthCode(globals.getAuthCode());
        closeBuffer.setVersionCode(11111);
        closeBuffer.setType(2);
        closeBuffer.make16();
        closeBuffer.setCRC();
        closeBuffer.encrypt(globals.getSecretKey());
        closeBuffer.setSession_id(globals.getSessionId());
        connection.sendUdpMessage(closeBuffer.getBuffer(), closeBuffer.getBuffer().length);
        globals.pingTStop = true;
    }
}
