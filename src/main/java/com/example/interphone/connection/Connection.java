/*
 * Runs the receiving side of the connection on its own thread and sends datagrams through the same
 * connected UDP socket. run connects to the given host, resets the session id, sets the decryptor
 * to a fixed key, then loops until the connect state is 103. Each datagram in that loop passes a
 * session id check, is decrypted from byte 4 on, is checked against a CRC and is dispatched on its
 * type byte. Dispatch writes into the shared Globals the address, port, auth code, session id,
 * secret key, connect state and the next packet type to send. A type 6 packet swaps the cipher
 * key, and connectChatRoom later moves the socket to the address stored from type 10. conTStop is
 * false while run is active and true once it returns.
 */
package com.example.interphone.connection;

import com.example.interphone.Callbacks;
import com.example.interphone.Globals;
import com.example.interphone.audio.AudioOutput;
import com.example.interphone.func.CrcCheck;
import com.example.interphone.func.Native;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Connection implements Runnable {

    private Globals globals;
    private AudioOutput audioOutput;
    public Callbacks callbacks;
    private DatagramSocket socket;
    /**
     * Sized 320 bytes when msMode is 10 and 1280 otherwise; run later replaces it with each
     * decoded audio frame.
     */
    private byte[] audioBuffer;
    /**
     * One AES/CBC/NoPadding instance used only to decrypt; initCipher and the type 6 case both
     * re-initialise it.
     */
    private Cipher cipher;
    private SecretKeySpec secretKey;
    private String ip;
    private int port;
    private PingThread pingThread;

    /**
     * If Cipher.getInstance throws, the exception is printed and cipher stays null.
     */
    public Connection(String ip, int port, Globals globals, Callbacks callbacks, AudioOutput audioOutput) {
        if (globals.msMode == 10) {
            audioBuffer = new byte[320];
        } else {
            audioBuffer = new byte[1280];
        }
        this.ip = ip;
        this.port = port;
        this.globals = globals;
        this.callbacks = callbacks;
        this.audioOutput = audioOutput;
        try {
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        globals.conTStop = false;
        try {
            socket = new DatagramSocket();
            socket.connect(InetAddress.getByName(ip), port);
            // The one-millisecond timeout makes receive throw SocketTimeoutException, an
            // IOException, when nothing arrives, so the loop re-reads the connect state about
            // every millisecond.
            socket.setTrafficClass(0xD0);
            socket.setSoTimeout(1);
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // socket is null if the DatagramSocket could not be created, and it is unconnected if the
        // host name did not resolve; both cases stop the thread with conTStop set.
        if (socket == null || !socket.isConnected()) {
            if (socket != null) {
                socket.close();
            }
            globals.conTStop = true;
            return;
        }

        // Every incoming header is compared against the stored session id, so it is reset before
        // the first receive.
        globals.setSessionId(defaultSessionId());

        // The 1024-byte buffer and its packet are reused for every receive; a longer datagram is
        // cut to 1024 bytes.
        byte[] recBuffer = new byte[1024];
        DatagramPacket recPacket = new DatagramPacket(recBuffer, recBuffer.length);

        initCipher();

        while (globals.getConnectState() != 103) {
            try {
                socket.receive(recPacket);
            } catch (IOException e) {
                continue;
            }
            // The copy leaves the received bytes in an array sized to the datagram. downBytes
            // counts every datagram, including those rejected below.
            byte[] buffer = new byte[recPacket.getLength()];
            System.arraycopy(recPacket.getData(), 0, buffer, 0, recPacket.getLength());
            globals.downBytes += recPacket.getLength();
            // Seven bytes is the smallest size that reaches the type byte at offset 6.
            if (buffer.length < 7) {
                continue;
            }

            // session id check: header bytes masked with the first four bytes must match our session id
            {
                byte[] session_id = new byte[4];
                byte[] session_id_16 = new byte[4];
                // Builds bytes 4 and 5 followed by two zero bytes, XORs that with the mask and
                // with bytes 0 to 3, and requires the result to equal the stored session id byte
                // for byte.
                System.arraycopy(buffer, 0, session_id, 0, 4);
                System.arraycopy(buffer, 4, session_id_16, 0, 2);
                session_id_16[2] = 0x00;
                session_id_16[3] = 0x00;
                // session id mask (placeholder)
                byte[] key = new byte[]{(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00};
                for (int i = 0; i < 4; ++i) {
                    session_id_16[i] ^= key[i];
                    session_id_16[i] ^= session_id[i];
                }
                boolean different = false;
                for (int i = 0; i < 4; ++i) {
                    // Both sides are masked to 0..255 so that the sign of a byte does not affect
                    // the comparison.
                    if ((char)((char)session_id_16[i] & (char)0xFF) != (char)((char)(globals.getSessionId())[i] & (char)0xFF)) {
                        different = true;
                        break;
                    }
                }
                if (different) {
                    continue;
                }
            }

            // Bytes 0 to 3 are left as received; everything after them is replaced with plaintext.
            buffer = decrypt(buffer);

            // CRC check
            {
                // After decryption, bytes 4 and 5 must equal the top two bytes of the CRC32 of
                // bytes 6 to the end. For example, a CRC of 0x1234ABCD expects 0x12 and then 0x34.
                byte[] buffer_crc = new byte[2];
                System.arraycopy(buffer, 4, buffer_crc, 0, 2);
                byte[] crcBuffer = new byte[buffer.length - 6];
                System.arraycopy(buffer, 6, crcBuffer, 0, buffer.length - 6);
                CrcCheck ccr = new CrcCheck();
                int crcInt = ccr.getCrc32(crcBuffer, crcBuffer.length);
                byte[] crcByteArr = new byte[2];
                crcByteArr[0] = (byte) ((crcInt >> 24) & 0x000000ff);
                crcByteArr[1] = (byte) ((crcInt >> 16) & 0x000000ff);
                boolean different = false;
                for (int i = 0; i < 2; ++i) {
                    if (buffer_crc[i] != crcByteArr[i]) {
                        different = true;
                        break;
                    }
                }
                if (different) {
                    continue;
                }
            }

            byte[] typeBytes = new byte[1];
            // The type byte sits at offset 6, directly after the 4-byte session id and the 2-byte
            // CRC.
            System.arraycopy(buffer, 3 + 3, typeBytes, 0, 1);
            switch (typeBytes[0]) {
                case 10: { // chat room address, port and auth code
                    // The login retry counter is cleared before the length check, so even a short
                    // type 10 packet counts as a reply.
                    globals.timer_PACKET_LOGIN = 0;

                    if (buffer.length < 23 + 6) {
                        break;
                    }
                    byte[] readerBytes = new byte[2];
                    System.arraycopy(buffer, 21 + 6, readerBytes, 0, 2);
                    // The first byte is sign-extended, so a high byte of 0x80 or more yields a
                    // negative len, which the next check rejects.
                    int len = (readerBytes[0] << 8) | (readerBytes[1] & 0xff);
                    // The bound keeps the address, port and auth code inside the packet. For a
                    // 60-byte packet, len can be at most 21: the address fills bytes 29 to 49, the
                    // port 50 to 51 and the auth code 52 to 59.
                    if (len < 0 || len > buffer.length - (23 + 6 + 2 + 8)) {
                        break;
                    }

                    byte[] ipBytes = new byte[len];
                    System.arraycopy(buffer, 23 + 6, ipBytes, 0, len);
                    String ipStr = new String(ipBytes);
                    globals.setIpAddr(ipStr);

                    readerBytes = new byte[2];
                    System.arraycopy(buffer, 23 + 6 + len, readerBytes, 0, 2);
                    int port = (readerBytes[0] << 8) | (readerBytes[1] & 0xff);
                    globals.setPortInt(port);

                    byte[] authBytes = new byte[8];
                    System.arraycopy(buffer, 23 + 6 + len + 2, authBytes, 0, 8);
                    globals.setAuthCode(authBytes);

                    globals.setToSendType(11);
                    // State 101 is the only state in which a later type 9 reply is accepted.
                    globals.setConnectState(101);
                    break;
                }
                case 6: { // server public key and new session id
                    globals.timer_PACKET_DH_PUBKEY_C = 0;
                    // The packet must hold the 128-byte peer key at offsets 33 to 160.
                    if (buffer.length < 27 + 6 + 128) {
                        break;
                    }
                    byte[] peerPubKey = new byte[128];
                    System.arraycopy(buffer, 27 + 6, peerPubKey, 0, 128);
                    byte[] secretkey = new byte[32];
                    Native.getSecretKey(peerPubKey, secretkey);
                    globals.setSecretKey(secretkey);
                    // This packet was already decrypted with the old key; the new key applies to
                    // later datagrams here and, through Globals, to packets encrypted for sending.
                    secretKey = new SecretKeySpec(secretkey, "AES");
                    byte[] ivBytes = new byte[16];
                    IvParameterSpec iv = new IvParameterSpec(ivBytes);
                    try {
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    }

                    byte[] session_id = new byte[4];
                    // The new session id is read from bytes 27 to 30 and replaces the one used by
                    // the header check.
                    System.arraycopy(buffer, 21 + 6, session_id, 0, 4);
                    globals.setSessionId(session_id);
                    globals.setToSendType(7);
                    break;
                }
                case 8: { // key exchange acknowledged, log in next
                    globals.timer_PACKET_PACKET_DH_ACK = 0;
                    globals.setToSendType(1);
                    break;
                }
                case 3: { // audio data
                    // Audio packets need at least 22 bytes, because the payload starts at offset
                    // 22.
                    if (buffer.length < 22) {
                        break;
                    }
                    byte[] tempSlice = new byte[4];
                    System.arraycopy(buffer, 15, tempSlice, 0, 4);
                    // The four bytes at 15 to 18 are assembled big-endian, and each shifted byte
                    // is masked to undo sign extension.
                    int timeStamp = tempSlice[0] << 24;
                    timeStamp = timeStamp & 0xff000000;
                    timeStamp |= tempSlice[1] << 16 & 0x00ff0000;
                    timeStamp |= tempSlice[2] << 8 & 0x0000ff00;
                    timeStamp |= tempSlice[3] & 0x000000ff;
                    byte[] sizeSlice = new byte[2];
                    System.arraycopy(buffer, 20, sizeSlice, 0, 2);
                    // The size is big-endian at bytes 20 and 21; for example, 0x01 0x40 gives 320.
                    // The next check makes sure the payload fits inside the packet.
                    int bytesSize = sizeSlice[0] << 8;
                    bytesSize |= sizeSlice[1] & 0xff;
                    if (bytesSize < 0 || bytesSize > buffer.length - 22) {
                        break;
                    }
                    byte[] newBuffer = new byte[bytesSize];
                    System.arraycopy(buffer, 22, newBuffer, 0, bytesSize);
                    // The decoded frame replaces audioBuffer and is queued with its timestamp.
                    audioBuffer = audioOutput.decodeBuffer(newBuffer, bytesSize);
                    audioOutput.jitterPut(audioBuffer, timeStamp);
                    break;
                }
                case 9: { // login accepted
                    globals.timer_PACKET_LOGIN = 0;
                    // Only the first type 9 after state 101 moves to 102 and starts a ping thread,
                    // so a repeated reply in state 102 only clears the timer.
                    if (globals.getConnectState() == 101) {
                        globals.setConnectState(102);
                        globals.time = System.currentTimeMillis();
                        callbacks.v6talkDidStartRunning();
                        pingThread = new PingThread(this, globals, callbacks);
                        pingThread.start();
                    }
                    break;
                }
                case 0: // ping reply
                    // Each reply cancels one unanswered ping counted by PingThread.
                    globals.setTimeout(globals.getTimeout() - 1);
                    break;
            }
        }
        socket.close();
        globals.conTStop = true;
    }

    /**
     * Runs run on a new thread named receiveThread and returns that thread.
     */
    public Thread start() {
        Thread recvThread = new Thread(this, "receiveThread");
        recvThread.start();
        return recvThread;
    }

    /**
     * Sets the key to bytes 0 to 31 and the IV to zeros, the same key SendPacket uses to encrypt
     * its type 5 packet. doFinal resets the cipher to this IV, so each datagram is decrypted on
     * its own.
     */
    private void initCipher() {
        byte[] secretkey = new byte[32];
        for (int i = 0; i < 32; ++i) {
            secretkey[i] = (byte)i;
        }
        secretKey = new SecretKeySpec(secretkey, "AES");
        byte[] ivBytes = new byte[16];
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
    }

    /**
     * socket must already have been created by run. Moving to the stored room address resets the
     * session id and key and sets send type 5, so the key exchange starts over with the new peer.
     */
    public void connectChatRoom() {
        socket.disconnect();
        try {
            socket.connect(InetAddress.getByName(globals.getIpAddr()), globals.getPortInt());
            socket.setTrafficClass(0xD0);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        globals.setSessionId(defaultSessionId());

        initCipher();
        globals.setToSendType(5);
    }

    /**
     * NoPadding needs the bytes after offset 4 to be a multiple of 16 long; a 36-byte datagram,
     * for example, decrypts 32 bytes. If the length is wrong, the exception is printed, buf keeps
     * the ciphertext and the bytes are copied back unchanged.
     */
    private byte[] decrypt(byte[] buffer) {
        byte[] buf = new byte[buffer.length - 4];
        System.arraycopy(buffer, 4, buf, 0, buffer.length - 4);
        try {
            buf = cipher.doFinal(buf);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        System.arraycopy(buf, 0, buffer, 4, buffer.length - 4);
        return buffer;
    }

    /**
     * A new array is returned on every call, so no two holders share one.
     */
    private static byte[] defaultSessionId() {
        return new byte[]{0x00, 0x00, 0x00, 0x01};
    }

    /**
     * The socket is connected, so the packet needs no address and goes to the current peer, which
     * changes after connectChatRoom. Send errors are printed and never thrown.
     */
    public final void sendUdpMessage(byte[] buffer, int length) {
        final byte[] buf = buffer;
        final DatagramPacket packet = new DatagramPacket(buf, length);

        try {
            socket.send(packet);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
