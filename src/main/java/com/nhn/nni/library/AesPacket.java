/*
 * Builds and parses the frames handled by AesBufferPool. A frame is a 4-byte header, then the
 * AesCrypto output, then one byte holding the padding size. In the header, byte 0 is a check code
 * derived from the length and bytes 1 to 3 hold a 24-bit big-endian length. createPacket wraps the
 * data in an inner header, encrypts it and stores the frame for getPacketBytes. lookupPacket
 * checks the code, decrypts and strips the inner header, using the same static key and enable
 * flag.
 */
package com.nhn.nni.library;

import com.nhn.nni.Logger;

import java.io.ByteArrayOutputStream;

public class AesPacket {
	private static AesPacket instance;
	
	private byte[] packetBytes;
	private static String AES_SECRET_KEY = ""; 	// AES Hash Key 정보
	private String NEW_AES_SECRET_KEY = ""; 	// NEW AES Hash Key 정보
	
	private static int[] ENCODE_AES_KEY = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
											0x00, 0x00, 0x00, 0x00, 0x00, 0x00}; // AES 암호화 키 (placeholder)
	
	private boolean enable = false;										// AES 암호화 적용 유무
	
	static final int PACKET_HEADER_SIZE = 4; 		// 패킷 크기 4바이트(Length 필드)
	static final int PACKET_PADDING = 1; 			// 패딩 크기 1바이트
	
	private boolean addMagicCode(byte[] magicCode, int encLength) {
		byte magic = 0;

		try {
			generateHeader(magicCode, encLength);
			// Byte 0 is filled here because generateHeader only writes bytes 1 to 3.
			magic = generateMagicCode(encLength);
			magicCode[0] = magic;
			logbytes(magicCode);
		} catch (Exception ex) {
			return false;
		}

		return true;
	}
	
	public static int extractPacketSize(byte[] header) {
		if (header == null || header.length < PACKET_HEADER_SIZE)
			return -1;
		
		int size = 0;
		// Byte 0 is skipped. For example, bytes 1 to 3 of 00 01 02 give 258, plus 4 for the header
		// makes a 262-byte frame, and -1 comes back if the buffer holds fewer bytes.
		size += (header[3] & 0xff);
		size += (header[2] & 0xff) << 8;
		size += (header[1] & 0xff) << 16;
		size += PACKET_HEADER_SIZE;
		
		if (size > header.length)
			return -1;
		
		return size;
	}	
	
	private byte generateMagicCode(int encLength) {
		// Sets the high nibble to 0101 and packs bits 0, 2, 4 and 6 of the length into bits 0 to
		// 3; for example, length 21 (binary 10101) gives 0x57.
		byte magic = (byte) (0x50 | (encLength & 0x1) | ((encLength & 0x4) >> 1) | ((encLength & 0x10) >> 2) | ((encLength & 0x40) >> 3));

		final String binaryStr = Integer.toBinaryString(magic);
		String convertBinaryStr = binaryStr;

		while ((convertBinaryStr.length() % 8) != 0) {
			convertBinaryStr = "0" + convertBinaryStr;
		}

		return magic;
	}		
	
	private String getAesSecretKey() {
		// An empty key, whether at start or after setAesSecretKey(true) with no new key set, is
		// replaced by the key built from ENCODE_AES_KEY.
		if (AES_SECRET_KEY.length() == 0) {
			AES_SECRET_KEY = keyConvertIntArrayToString();
		}		
		
		return AES_SECRET_KEY;
	}
	
	public static AesPacket getInstance() {
		if (instance == null) {
			instance = new AesPacket();
		}
		
		return instance;
	}	

	private String keyConvertIntArrayToString() {
		String retString = "";

		for(int i = 0; i < ENCODE_AES_KEY.length; i++)
			retString += Character.toString((char)((byte)ENCODE_AES_KEY[i]));
		
		return retString;
	}
	
	public boolean createPacket(byte[] data) {
		try {
			// 헤더 데이터 생성부 빈데이터 포함 데이터 정보
			byte[] bodyData = null;
			int headerLength = data.length;
			
			byte[] headerPacket = new byte[PACKET_HEADER_SIZE];
			// The inner header holds data.length in bytes 1 to 3 with byte 0 left at 0, and
			// lookupPacket reads it back as a 32-bit length.
			generateHeader(headerPacket, headerLength);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			stream.write(headerPacket, 0, headerPacket.length);
			stream.write(data, 0, data.length);
			bodyData = stream.toByteArray();
			stream.close();
			
			// AES 암호화를 위한 패딩 크기 계산
			int nAesPadding = AesCrypto.GetPaddingSize(bodyData.length);
			byte[] paddingByte = new byte[1];
			paddingByte[0] = (byte)(nAesPadding & 0x00FF);
			
			// 데이터 암호화 처리부
			byte[] enc = AesCrypto.encrypt(bodyData, getAesSecretKey(), nAesPadding, enable);
			int encLength = enc.length;
			
			// 데이터 암호화 처리부 패키지 데이터 생성			
			ByteArrayOutputStream magicCodeStream = new ByteArrayOutputStream();
			byte[] magicHeaderPacket = new byte[PACKET_HEADER_SIZE];
			
			// The length passed includes the trailing padding byte, so the outer header covers
			// everything after it and extractPacketSize spans the whole frame.
			addMagicCode(magicHeaderPacket, encLength+PACKET_PADDING);
			
			magicCodeStream.write(magicHeaderPacket, 0, magicHeaderPacket.length);
			magicCodeStream.write(enc, 0, encLength);
			magicCodeStream.write(paddingByte, 0, 1);
			
			packetBytes = magicCodeStream.toByteArray();
			
			magicCodeStream.close();
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}
	
	public void generateHeader(byte[] buf, final int bufLength) {
		buf[1] = (byte) ((bufLength >> 16) & 0x00FF);
		buf[2] = (byte) ((bufLength >> 8) & 0x00FF);
		buf[3] = (byte) ((bufLength) & 0x00FF);
		
		logbytes(buf);
	}
	
	public byte[] getPacketBytes() {
		return packetBytes;
	}
	
	public byte[] lookupPacket(byte[] buffers) {
		byte[] parsedPacket = null;
		
		try {
			// Overwrites packetBytes, so getPacketBytes after a lookup returns the received frame
			// rather than the last created one.
			packetBytes = buffers;
			
			// encLength counts the encrypted bytes plus the padding byte, the same value
			// addMagicCode was given, so a well-formed frame recomputes a matching code.
			int encLength = extractPacketSize(packetBytes) - PACKET_HEADER_SIZE;
			byte magicCode = generateMagicCode(encLength);
			
			if (!checkMagicCode(magicCode, packetBytes[0])) {
				return null;
			}

			ByteArrayOutputStream magicJsonstream = new ByteArrayOutputStream();
			// Copies only the encrypted bytes and leaves out the trailing padding byte.
			magicJsonstream.write(packetBytes, PACKET_HEADER_SIZE, encLength - PACKET_PADDING);
			byte[] magicJsonStream = magicJsonstream.toByteArray();
			magicJsonstream.close();

			byte[] decrypted = AesCrypto.decrypt(magicJsonStream, getAesSecretKey(), enable);

			ByteArrayOutputStream decryptedJsonstream = new ByteArrayOutputStream();
			int headerLen = 0;
			headerLen += (decrypted[3] & 0xff);
			headerLen += (decrypted[2] & 0xff) << 8;
			headerLen += (decrypted[1] & 0xff) << 16;
			headerLen += (decrypted[0] & 0xff) << 24;
			
			// Short or malformed decrypted data throws inside this try and turns into a null
			// result.
			decryptedJsonstream.write(decrypted, PACKET_HEADER_SIZE, headerLen);

			parsedPacket = decryptedJsonstream.toByteArray();
			decryptedJsonstream.close();
		} catch (Exception ex) {
			Logger.e(String.format("%s", ex.toString()), ex);
			return null;
		}
		
		return parsedPacket;
	}
	
	// AES 암호화 적용 유무를 설정합니다.
	public void setAesSecretKey(boolean setting) {
		if (setting) {
			// Takes the key last passed to setNewSecretKey, so that call must come first.
			AES_SECRET_KEY = NEW_AES_SECRET_KEY;
			enable = setting;
		} else {
			AES_SECRET_KEY = keyConvertIntArrayToString();
			enable = setting;
		}
		
	}
	
	public void setNewSecretKey(String keyInfo) {
		NEW_AES_SECRET_KEY = keyInfo;
	}

	private boolean checkMagicCode(byte makingMagic, byte makingPacketMagic) {
		return (makingMagic == makingPacketMagic) ? true : false;
	}

	public void logbytes(byte[] value) {
	}
}
