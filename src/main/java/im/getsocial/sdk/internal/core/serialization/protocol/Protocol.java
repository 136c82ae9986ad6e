/*
 * A Protocol wraps one stream and works in one direction: the InputStream constructor serves only
 * the read methods and the OutputStream one only the write methods, since the other stream is left
 * null. Message classes write a struct as pairs of writeFieldHeader and a value, closed by
 * writeFieldStop, and read it back by calling readFieldHeader in a loop until the stop type comes
 * back. Every composite value is built from writeByte, writeInt, writeLong and their read twins,
 * so the writing and reading sides match byte for byte.
 */
package im.getsocial.sdk.internal.core.serialization.protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The binary wire encoding of the structs: big-endian numbers, a field as type byte plus 16-bit id,
 * a struct ends with a type 0 byte, lists and maps carry their element types and a 32-bit size, and
 * strings their UTF-8 length. Stream errors surface as UncheckedIOException.
 */
public final class Protocol {
    private final DataInputStream in;
    private final DataOutputStream out;

    public Protocol(InputStream in) {
        this.in = new DataInputStream(in);
        this.out = null;
    }

    public Protocol(OutputStream out) {
        this.in = null;
        this.out = new DataOutputStream(out);
    }

    /**
     * The id goes out as its low 16 bits and readFieldHeader reads it back signed, so ids must
     * stay within 0 to 32767; id 40000 would come back as -25536.
     */
    public void writeFieldHeader(int id, byte type) {
        writeByte(type);
        try {
            out.writeShort(id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * This is a single zero byte with no id after it, which readFieldHeader relies on when it sees
     * a zero type.
     */
    public void writeFieldStop() {
        writeByte((byte) 0);
    }

    public void writeListHeader(byte elementType, int size) {
        writeByte(elementType);
        writeInt(size);
    }

    public void writeMapHeader(byte keyType, byte valueType, int size) {
        writeByte(keyType);
        writeByte(valueType);
        writeInt(size);
    }

    /**
     * The length prefix counts UTF-8 bytes, not chars: "héllo" has 5 chars but is written as
     * length 6 followed by 6 bytes.
     */
    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        try {
            out.write(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBoolean(boolean value) {
        writeByte((byte) (value ? 1 : 0));
    }

    public void writeByte(byte value) {
        try {
            out.writeByte(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeInt(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeLong(long value) {
        try {
            out.writeLong(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The stop marker is one byte, so the id is read only for a nonzero type; the returned stop
     * header carries id 0.
     */
    public FieldHeader readFieldHeader() {
        byte type = readByte();
        if (type == 0) {
            return new FieldHeader(type, 0);
        }
        try {
            return new FieldHeader(type, in.readShort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ListHeader readListHeader() {
        byte elementType = readByte();
        return new ListHeader(elementType, readInt());
    }

    public MapHeader readMapHeader() {
        byte keyType = readByte();
        byte valueType = readByte();
        return new MapHeader(keyType, valueType, readInt());
    }

    public String readString() {
        // readFully blocks until the whole length is read and throws EOFException, wrapped here,
        // if the stream ends sooner.
        byte[] bytes = new byte[readInt()];
        try {
            in.readFully(bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Any nonzero byte counts as true, not just the 1 that writeBoolean emits.
     */
    public boolean readBoolean() {
        return readByte() != 0;
    }

    public byte readByte() {
        try {
            return in.readByte();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public long readLong() {
        try {
            return in.readLong();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * DataOutputStream passes flush on to the wrapped stream, so bytes held by a buffered stream
     * below leave only when this is called.
     */
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
