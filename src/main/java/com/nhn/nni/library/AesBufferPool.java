/*
 * Holds one shared instance that joins received bytes into whole frames and queues their decoded
 * JSON, alongside an outgoing byte buffer. addRecvBuffer appends bytes and cuts off each complete
 * frame that AesPacket.extractPacketSize can measure. It decodes each frame with
 * AesPacket.lookupPacket and JsonTranslator.toJson, and keeps any remainder for the next call.
 * Callers drain the queue oldest first with popJsonPackets.
 */
package com.nhn.nni.library;

import com.nhn.nni.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AesBufferPool {
	private static AesBufferPool instance;
	
	private List<JSONObject> jsonPackets; 
	private ByteArrayOutputStream sendBufferStream;
	private ByteArrayOutputStream recvBufferStream;

	private AesBufferPool() { } 

	/**
	 * Created and filled on the first call; later calls return the same object and streams.
	 */
	public static AesBufferPool getInstance() {
		if (instance == null) { 
			instance = new AesBufferPool();
			instance.sendBufferStream = new ByteArrayOutputStream();
			instance.recvBufferStream = new ByteArrayOutputStream();
			instance.jsonPackets = new ArrayList<JSONObject>();
		}

		return instance; 
	}
	
	private void restructPacket(byte[] buffers) {
		final byte[] parsedPacket = AesPacket.getInstance().lookupPacket(buffers);

		// A frame that fails the magic check or decoding yields null and is dropped without being
		// queued.
		if (parsedPacket != null) {
			pushJsonPackets(JsonTranslator.toJson(parsedPacket));
			Logger.i(AesBufferPool.class.getSimpleName().concat(".restruckPacket()"));
		}
	}
	
	public void addRecvBuffer(byte[] buffers) throws IOException {
		recvBufferStream.write(buffers);
		
		byte[] recvBuffers = getRecvBuffer();
		
		while (recvBuffers.length > 0) {
			int packetSize = AesPacket.extractPacketSize(recvBuffers);
			// A result of -1 means fewer than 4 bytes or an incomplete frame, so the bytes stay
			// buffered. For example, 10 bytes whose header says 3 give a 7-byte frame and leave 3
			// bytes behind.
			if (packetSize <= 0)
				break;

			final ByteBuffer bbuf = ByteBuffer.wrap(recvBuffers, 0, packetSize);
			final byte packet[] = new byte[packetSize];

			bbuf.get(packet);

			restructPacket(packet);

			// Resetting and then writing back only the tail removes the consumed frame from the
			// front.
			recvBufferStream.reset();

			if (recvBuffers.length > packetSize)
				recvBufferStream.write(recvBuffers, packetSize, recvBuffers.length - packetSize);
			
			recvBuffers = getRecvBuffer();
		}
	}

	public void addSendBuffer(byte[] buffers) throws IOException {
		sendBufferStream.write(buffers);
	}

	public void clearBufferPool() {
		sendBufferStream.reset();
		recvBufferStream.reset();
	}		
	
	public List<JSONObject> getJsonPacketLists() {
		// Returns null instead of an empty list; otherwise it returns the live queue itself.
		return jsonPackets.size() == 0 ? null : jsonPackets;
	}
	
	public byte[] getRecvBuffer() {
		return recvBufferStream.toByteArray();
	}

	public byte[] getSendBuffer() {
		final byte[] buffers = sendBufferStream.toByteArray();
		// Reading the send buffer also empties it, so each byte is handed out once.
		sendBufferStream.reset();

		return buffers;
	}	
	
	public JSONObject popJsonPackets() {
		
		if (jsonPackets.size() == 0)
			return null;
		
		JSONObject json = jsonPackets.get(0);
		jsonPackets.remove(0);
		
		return json;
	}
	
	public void pushJsonPackets(JSONObject json) {
		jsonPackets.add(json);
	}
	
	public void removeAllPacketLists() {
		jsonPackets.clear();
	}
}
