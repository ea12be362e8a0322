/*
 * Holds a sequence number, a token string and an expiry time, encoded in protobuf wire format as
 * fields 1, 2 and 3. Parsing reads tags until tag 0 and overwrites the matching fields. Writing
 * and sizing emit only fields that differ from zero or the empty string, so a freshly reset
 * message adds nothing beyond what the base class contributes. getSerializedSize and writeTo must
 * test the same conditions to stay consistent.
 */
package com.zaltelio.proto;

import java.io.IOException;

public final class SeqTokenMessage extends MessageBase {
    private static volatile SeqTokenMessage[] EMPTY_ARRAY;
    public long seqNo;
    public String token;
    public long expireTime;

    public static SeqTokenMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return MessageBase.mergeFrom(new SeqTokenMessage(), data);
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = super.getSerializedSize();
        long seqNoValue = this.seqNo;
        // Zero is omitted; for example, seqNo 5 adds 2 bytes (one tag byte and one varint byte),
        // while any negative value adds 11.
        if (seqNoValue != 0) {
            serializedSize += CodedOutputStream.computeInt64Size(1, seqNoValue);
        }
        // token must be non-null; the constructor and reset both set it to "".
        if (!this.token.equals("")) {
            serializedSize += CodedOutputStream.computeStringSize(2, this.token);
        }

        long expireTimeValue = this.expireTime;
        if (expireTimeValue != 0) {
            serializedSize += CodedOutputStream.computeInt64Size(3, expireTimeValue);
        }
        return serializedSize;
    }

    // Tags: 8 = field 1 (varint), 18 = field 2 (length-delimited), 24 = field 3 (varint)
    @Override
    public SeqTokenMessage mergeFrom(CodedInputStream codedInputStream) throws IOException {
        while (true) {
            int readTag = codedInputStream.readTag();
            if (readTag != 0) {
                if (readTag == 8) {
                    // A repeated field overwrites the earlier value, so the last occurrence wins.
                    this.seqNo = codedInputStream.readInt64();
                } else if (readTag == 18) {
                    this.token = codedInputStream.readString();
                } else if (readTag == 24) {
                    this.expireTime = codedInputStream.readInt64();
                } else if (!WireFormat.skipField(codedInputStream,readTag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        long seqNoValue = this.seqNo;
        if (seqNoValue != 0) {
            codedOutputStream.writeInt64(1, seqNoValue);
        }
        if (!this.token.equals("")) {
            codedOutputStream.writeString(2, this.token);
        }

        long expireTimeValue = this.expireTime;
        if (expireTimeValue != 0) {
            codedOutputStream.writeInt64(3, expireTimeValue);
        }
        super.writeTo(codedOutputStream);
    }

    public SeqTokenMessage() {
        reset();
    }

    public static SeqTokenMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return new SeqTokenMessage().mergeFrom(codedInputStream);
    }

    public static SeqTokenMessage[] getEmptyArray() {
        // Double-checked locking on the volatile field creates the shared zero-length array only
        // once.
        if (EMPTY_ARRAY == null) {
            synchronized (Locks.lock) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new SeqTokenMessage[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SeqTokenMessage reset() {
        this.seqNo = 0;
        this.token = "";
        this.expireTime = 0;
        this.memoizedSize = -1;
        return this;
    }
}
