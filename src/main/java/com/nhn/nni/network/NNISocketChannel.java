/*
 * Owns one non-blocking TCP SocketChannel and its Selector, held in static fields, used for both
 * the lookup server and the push server. connectNPushServer opens and registers the channel and
 * queues the first packet in AesBufferPool. run waits 500 ms and then enters peekChannelEventLoop,
 * which completes the connect and flushes that packet. On each readable event the loop reads raw
 * bytes into the pool and passes the decoded JSON packets to the ReceivedPacket handler. Outgoing
 * packets are wrapped by AesPacket and queued in the pool before writeChannel writes them. Status
 * codes are recorded and forwarded to the NetworkStatusChanged handler by
 * fireNetworkStatusChanged, and any exception caught in the loop closes the socket and reports -1.
 */
package com.nhn.nni.network;

import com.nhn.nni.Logger;
import com.nhn.nni.NNIConstant;
import com.nhn.nni.library.AesBufferPool;
import com.nhn.nni.library.AesPacket;
import com.nhn.nni.library.JsonTranslator;
import com.nhn.nni.library.PermissionManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NNISocketChannel implements Runnable {
    private static SocketChannel npushSocketChannel = null;
    private static Selector channelSelector = null;
    /**
     * 0 for the lookup server, 1 for the push server. Set by connectNPushServer and read when the
     * connect completes to choose status 8 or 2.
     */
    private static int connectServerType;

    public interface ReceivedPacket {
        public void onReceivedPacket(JSONObject object);
    }

    public interface NetworkStatusChanged {
        public void onNetworkStatusChanged(int status);
    }

    private ReceivedPacket receivedPacketHandler;
    private NetworkStatusChanged networkStatusChangedHandler;
    private static NNISocketChannel instance;
    private static int networkStatus;
    /**
     * Set to false by readChannel when the channel is no longer connected or the peer closed it.
     * The event loop checks it after routePackets, resets it to true and throws to end the loop.
     */
    private static boolean isConnect = true;

    private NNISocketChannel() {

    }

    /**
     * Lazily creates the singleton and fires status 0; no handler is set on a fresh instance, so
     * this only records the value. It then fetches the wake lock wrapper using the controller's
     * service context.
     */
    public static NNISocketChannel getInstance() {
        if (instance == null) {
            instance = new NNISocketChannel();
            instance.fireNetworkStatusChanged(0);
            instance.mWakeLock = PermissionManager.WakeLockWrapper
                    .getInstance(NNINetworkController.getInstance().getServiceContext());
        }
        return instance;
    }

    private PermissionManager.WakeLockWrapper mWakeLock = null;

    /**
     * Returns false without queuing anything when no channel is open, the object is null or
     * JsonTranslator yields null. Otherwise it encrypts and queues the bytes.
     */
    synchronized boolean addBufferPool(JSONObject jsonObject) throws IOException {
        if (npushSocketChannel == null) {
            return false;
        }

        if (jsonObject == null) {
            return false;
        }

        byte[] packetData = JsonTranslator.toBytes(jsonObject);

        if (packetData == null) {
            return false;
        }

        return addBufferPool(packetData);
    }

    /**
     * Wraps the bytes with the shared AesPacket and appends the result to the pool's send buffer.
     * It returns true whenever no exception is thrown.
     */
    synchronized boolean addBufferPool(byte[] packetData) throws IOException {
        AesPacket aesPacket = AesPacket.getInstance();
        aesPacket.createPacket(packetData);

        byte[] sendData = aesPacket.getPacketBytes();
        AesBufferPool.getInstance().addSendBuffer(sendData);

        return true;
    }

    /**
     * Clears the AES secret-key flag and forgets both cached server addresses. The selector is
     * woken before it is closed so that a thread blocked in select() returns, and both statics end
     * up null, which makes the event loop stop.
     */
    synchronized public void closeNPushSocket() throws IOException {
        AesPacket.getInstance().setAesSecretKey(false);
        NNIConstant.nPushServerAddress = null;
        NNIConstant.lookupServerAddress = null;

        if (npushSocketChannel != null) {
            Logger.d(NNISocketChannel.class.getSimpleName() + ".closeNPushSocket()");

            npushSocketChannel.close();
            npushSocketChannel = null;
        }

        if (channelSelector != null) {
            channelSelector.wakeup();
            channelSelector.close();
        }

        channelSelector = null;
    }

    /**
     * Type 0 connects to the lookup host, type 1 to the push host, and any other type returns -1
     * after status 5 has already fired. connect() returns at once because the channel is
     * non-blocking. The queued jsonObject is written only when the event loop sees the connect
     * event. The early -1 returns do not fire -1, while caught exceptions close the socket and do.
     */
    synchronized public int connectNPushServer(int serverType, JSONObject jsonObject) throws IOException {
        try {
            fireNetworkStatusChanged(5);

            connectServerType = serverType;

            InetSocketAddress address = null;

            System.setProperty("java.net.preferIPv6Addresses", "false");
            // Empties the pool so bytes buffered for a previous connection are not flushed or
            // parsed on this one.
            AesBufferPool.getInstance().clearBufferPool();

            switch (serverType) {
                case 0:
                    address = NNIConstant.getLookupServerHost();
                    Logger.d(String.format("REQ_LOOKUP_CONNECT ip:%s, port:%d", address.getHostName(),
                            address.getPort()));

                    break;
                case 1:
                    address = NNIConstant.getServerHost();
                    if (address == null) {
                        return -1;
                    }
                    Logger.d(String.format("REQ_NPUSH_CONNECT ip:%s, port:%d", address.getHostName(),
                            address.getPort()));
                    break;
                default:
                    return -1;
            }

            channelSelector = Selector.open();
            npushSocketChannel = SocketChannel.open();

            npushSocketChannel.socket().setKeepAlive(true);
            npushSocketChannel.configureBlocking(false);
            // The channel is registered for connect and read before connect() is called, so the
            // completed handshake shows up as a connectable key in the loop.
            npushSocketChannel.register(channelSelector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);
            npushSocketChannel.connect(address);

            boolean result = addBufferPool(jsonObject);
            if (result == false) {
                return -1;
            }
        } catch (UnresolvedAddressException e) {
            Logger.e(e);
            closeNPushSocket();
            NNIConstant.nPushServerAddress = null;
            NNIConstant.lookupServerAddress = null;

            fireNetworkStatusChanged(-1);
            return -1;
        } catch (Exception e) {
            closeNPushSocket();
            Logger.e("connectNPushServer exception!!", e);
            fireNetworkStatusChanged(-1);
            return -1;
        }
        return 0;
    }

    public void disconnectNPushServer() throws IOException {
        Logger.d(
                NNISocketChannel.class.getSimpleName() + ".disconnectNPushServer() ConnectServerType : " + connectServerType);
        fireNetworkStatusChanged(3);
        closeNPushSocket();
    }

    void fireNetworkStatusChanged(int status) {
        NNISocketChannel.networkStatus = status;

        Logger.d("fireNetworkStatusChanged = " + status);

        if (networkStatusChangedHandler != null) {
            networkStatusChangedHandler.onNetworkStatusChanged(NNISocketChannel.networkStatus);
        }
    }

    public int getCurrentNetworkStatus() {
        return networkStatus;
    }

    /**
     * Runs until the controller reports shutdown, the channel or selector has been cleared, or
     * select() returns 0, for example after the wakeup in closeNPushSocket.
     */
    public void peekChannelEventLoop() throws IOException {
        Logger.d("peekChannelEventLoop thread start " + !NNINetworkController.getInstance().isShutdown());

        while (!NNINetworkController.getInstance().isShutdown()) {
            try {
                if (channelSelector == null || npushSocketChannel == null) {
                    Logger.d("peekChannelEventLoop thread end");
                    return;
                }

                int selectCount = channelSelector.select();
                if (selectCount == 0) {
                    Logger.d("peekChannelEventLoop thread end by selectCount == 0");
                    return;
                }

                Set<SelectionKey> selectedKeys = channelSelector.selectedKeys();
                Iterator<SelectionKey> it = selectedKeys.iterator();
                while (it.hasNext()) {
                    SelectionKey selectionKey = it.next();
                    // The selector never clears its selected-key set itself, so each key is
                    // removed as it is handled to avoid processing it again after the next
                    // select().
                    it.remove();

                    if (selectionKey.isConnectable() && selectionKey.isValid()) {
                        if (npushSocketChannel != null && npushSocketChannel.isConnectionPending()) {
                            npushSocketChannel.finishConnect();
                        }
                        // Drops OP_CONNECT so the key stops reporting connectable, leaving only
                        // OP_READ.
                        selectionKey.interestOps(selectionKey.interestOps() & ~SelectionKey.OP_CONNECT);

                        // Flushes the packet queued by connectNPushServer. A failed write throws
                        // into the catch below, which closes the socket and reports -1.
                        if (!writeChannel(AesBufferPool.getInstance().getSendBuffer())) {
                            throw new Exception();
                        }

                        // Any other server type fires no connected status.
                        switch (connectServerType) {
                            case 0:
                                fireNetworkStatusChanged(8);
                                Logger.d(
                                        "peekChannelEventLoop NETWORK_STATUS_CONNECTED_LOOKUP, REQ_LOOKUP_CONNECT");
                                break;
                            case 1:
                                fireNetworkStatusChanged(2);
                                Logger.d(
                                        "peekChannelEventLoop NETWORK_STATUS_CONNECTED_NPUSH, REQ_NPUSH_CONNECT");
                                break;

                        }

                    }
                    if (selectionKey.isReadable() && selectionKey.isValid()) {
                        // The reference count is raised before acquire() and lowered again if the
                        // acquire fails, so it stays raised only for a successful acquire. The
                        // lock times out after 1500 ms.
                        NNIConstant.wakeLockRefCount.incrementAndGet();
                        if (!mWakeLock.acquire(1500L)) {
                            NNIConstant.wakeLockRefCount.decrementAndGet();
                        }
                        routePackets();
                        if (isConnect == false) {
                            Logger.d("npushSocketChennel.isConnected() : false, peekChannelEventLoop end");
                            isConnect = true;
                            // 연결이 끊어졌을 경우 리커넥션을 위해
                            throw new Exception();
                        }
                    }
                }
            } catch (Exception e) {
                closeNPushSocket();
                Logger.e("peekChannelEventLoop exception", e);
                fireNetworkStatusChanged(-1);

                return;
            }
        }

    }

    /**
     * Reads 4096-byte chunks until read() returns 0 or less, copying each chunk into a new array
     * in the pool's receive buffer. Example: 6000 ready bytes give chunks of 4096 and 1904, then
     * read() returns 0. It returns false and sets isConnect false when the channel is not
     * connected or the first read gives -1. It returns false without setting the flag when nothing
     * was read.
     */
    synchronized boolean readChannel() throws IOException {
        if (npushSocketChannel == null) {
            return false;
        }

        AesBufferPool bufferPool = AesBufferPool.getInstance();
        ByteBuffer readBuffer = ByteBuffer.allocate(4096);

        if (npushSocketChannel.isConnected() == false) {
            Logger.d("NniSocketChannel.readChannel(): npushSocketChannel.isConnected() = false");
            isConnect = false;
            return false;
        }

        int readByte = npushSocketChannel.read(readBuffer);
        if (readByte == -1) { // DISCONNECTED FROM SERVER
            Logger.i(String.format("NniSocketChannel.readChannel(): reason %d disconnected.", readByte));
            isConnect = false;
            return false;
        } else if (readByte == 0) {
            return false;
        }

        while (readByte > 0) {

            // position() equals the bytes read in this chunk because the buffer was empty before
            // the read. flip, get and clear copy them out and reset the buffer for the next read.
            byte[] buffer = new byte[readBuffer.position()];

            ((Buffer) readBuffer).flip();
            readBuffer.get(buffer);

            ((Buffer) readBuffer).clear();
            bufferPool.addRecvBuffer(buffer);

            try {
                readByte = npushSocketChannel.read(readBuffer);
            } catch (Exception e) {
                Logger.e("NniSocketChannel.readChannel(): readchannel failed!!", e);
                return true;
            }
        }

        return true;
    }

    /**
     * Closes the socket and sets status 0 directly, without notifying the handler, before building
     * a new lookup request. A JSON error is only logged.
     */
    public void resetConnectLookupServer() throws IOException {
        Logger.d(NNISocketChannel.class.getSimpleName() + ".resetConnectLookupServer()");

        closeNPushSocket();
        networkStatus = 0;

        try {
            NNIRequestApi.connectLookupServer();
        } catch (JSONException e) {
            Logger.e(e);
        }
    }

    /**
     * Same sequence as resetConnectLookupServer, but it issues the push-server connect request
     * instead.
     */
    public void resetConnectNPushServer() throws IOException {
        Logger.d(NNISocketChannel.class.getSimpleName() + ".resetConnectNPushServer()");

        closeNPushSocket();
        networkStatus = 0;

        try {
            NNIRequestApi.connectNPushServer();
        } catch (JSONException e) {
            Logger.e(e);
        }
    }

    /**
     * Does nothing when readChannel reports no data. Otherwise it hands each complete packet to
     * the handler in list order and then empties the pool's packet lists. The handler is called
     * without a null check, so it must be set before data arrives.
     */
    synchronized void routePackets() throws IOException {
        if (readChannel() == false) {
            return;
        }
        AesBufferPool bufferPool = AesBufferPool.getInstance();
        List<JSONObject> jNPushDataLists = bufferPool.getJsonPacketLists();

        if (jNPushDataLists != null) {
            for (int index = 0; index < jNPushDataLists.size(); index++) {
                JSONObject jsonObject = jNPushDataLists.get(index);
                receivedPacketHandler.onReceivedPacket(jsonObject);
            }
        }
        bufferPool.removeAllPacketLists();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            peekChannelEventLoop();
        } catch (InterruptedException e) {
        } catch (Exception e) {
            Logger.e(e);
            try {
                closeNPushSocket();
            } catch (IOException e1) {
                Logger.e(e1);
            } catch (Exception e1) {
                Logger.e(e1);
            }
            fireNetworkStatusChanged(4);

        }

    }

    /**
     * Returns -2 when the packet cannot be queued, no channel exists, the channel is not yet
     * connected or the write fails, and 0 otherwise. The packet is queued before the connection
     * checks, so a -2 from an unconnected channel leaves it in the pool.
     */
    public synchronized int sendRequestPacket(JSONObject jsonObject) throws IOException {
        boolean result = addBufferPool(jsonObject);

        if (result == false || npushSocketChannel == null) {
            return -2;
        }

        if (npushSocketChannel.isConnected() == false) {
            return -2;
        }
        Logger.i(NNISocketChannel.class.getSimpleName() + "[Send] sendRequestPacket() "
                + String.format("%s", jsonObject.toString()));

        boolean isSended = writeChannel(AesBufferPool.getInstance().getSendBuffer());

        if (isSended == false) {
            return -2;
        }
        return 0;
    }

    public void setCurrentNetworkStatus(int connectStatus) {
        fireNetworkStatusChanged(connectStatus);
    }

    public void setNetworkStatusChanged(NetworkStatusChanged networkStatusChanged) {
        this.networkStatusChangedHandler = networkStatusChanged;
    }

    public void setReceivedPacket(ReceivedPacket receivedPacketHandler) {
        this.receivedPacketHandler = receivedPacketHandler;
    }

    /**
     * Loops until the whole buffer is written, because a non-blocking write can take only part of
     * it per call. On any exception it closes and nulls the channel, leaves the selector alone and
     * returns false.
     */
    synchronized boolean writeChannel(byte[] buffer) throws IOException {
        if (buffer == null || npushSocketChannel == null) {
            return false;
        }

        ByteBuffer writeBuffer = ByteBuffer.wrap(buffer);

        try {
            while (writeBuffer.hasRemaining()) {
                long writeSize = npushSocketChannel.write(writeBuffer);
                Logger.d(String.format("write size = %d", writeSize));
            }
        } catch (IOException e) {
            Logger.e(e);

            if (npushSocketChannel != null) {
                npushSocketChannel.close();
                npushSocketChannel = null;
            }
            return false;
        } catch (Exception e) {
            if (npushSocketChannel != null) {
                npushSocketChannel.close();
                npushSocketChannel = null;
            }
            Logger.e(e);

            return false;
        }

        return true;
    }

    public void refuseNPushServer() {
    }
}
