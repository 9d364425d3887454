/*
 * Rewrites a zipped resource package entry by entry into a sibling .tmp file, then moves that file
 * over the input. resources.arsc goes through shiftTable, which passes only package chunks to
 * shiftPackage; shiftPackage grows the type-string pool via prependEmptyStrings and then repairs
 * the sizes and offsets after it. Binary XML files are patched in place by shiftXml. Both paths
 * send every id through ref and every typed value through value, so one rule decides what gets
 * raised.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step: raises every type id of the app package (0x7f) by SHIFT in a resource package made
 * by aapt v1. aapt v1 insists that attr is type 0x01, while the committed androidx/cardview/R.java
 * fixes attr at 0x04, color at 0x06, dimen at 0x07 and style at 0x12; the build links with those
 * types lowered by 3 (a generated public.xml) and this step raises them again in resources.arsc
 * (type chunks, values, bag keys and parents, and three empty names put first in the type-string
 * pool) and in every binary XML (resource map, attribute values).
 * Usage: java tools/ShiftTypes.java target/resources.ap_
 */
public class ShiftTypes {
    /**
     * The same amount is added to the type byte of ids, to type and spec chunk ids and to
     * lastPublicType, and it is also the number of empty names added to the pool; these must agree
     * so that type id t still names type string t-1.
     */
    static final int SHIFT = 3;

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        Path tmp = Paths.get(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                String name = e.getName();
                if (name.equals("resources.arsc")) {
                    data = shiftTable(data);
                } else if (name.endsWith(".xml") && data.length > 8 && u16(data, 0) == 0x0003) {
                    shiftXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                }
                ZipEntry o = new ZipEntry(name);
                o.setMethod(e.getMethod());
                // ZipOutputStream needs size and CRC before putNextEntry for STORED entries and
                // throws without them; they are recomputed because resources.arsc changes length.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setSize(data.length);
                    o.setCompressedSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        // The input is replaced only after both streams close without error, so a failure partway
        // leaves it untouched.
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static int u16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    /** A reference into the app package gets its type byte raised. */
    static int ref(int id) {
        // Example: 0x7f040003 becomes 0x7f070003. Ids of other packages, such as 0x01010000, and
        // the bare package id are kept.
        if ((id >>> 24) == 0x7f && id != 0x7f000000) {
            return id + (SHIFT << 16);
        }
        return id;
    }

    /** Res_value at off: size(2) res0(1) dataType(1) data(4). */
    static void value(ByteBuffer b, int off) {
        // Only these types hold an id in data; ints, colors, dimensions and string indexes are
        // literal values and must stay as they are.
        int type = b.get(off + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) {
            b.putInt(off + 4, ref(b.getInt(off + 4)));
        }
    }

    static void shiftXml(ByteBuffer b) {
        // Walks sibling chunks from the end of the XML header up to the total size at offset 4.
        // The buffer wraps main's array, so the writes change that array directly.
        int pos = b.getShort(2) & 0xffff;
        int end = b.getInt(4);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int headerSize = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            // 0x0180 is the resource map: one uint32 attribute id per attribute-name string, with
            // no other fields after the header.
            if (type == 0x0180) {
                for (int p = pos + headerSize; p < pos + size; p += 4) {
                    b.putInt(p, ref(b.getInt(p)));
                }
            } else if (type == 0x0102) {
                // 0x0102 is start-element. Its extension holds attributeStart, attributeSize and
                // attributeCount at offsets 8, 10 and 12. Each attribute's typedValue sits 12
                // bytes in, after ns, name and rawValue.
                int ext = pos + headerSize;
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    value(b, ext + attrStart + i * attrSize + 12);
                }
            } else if (type == 0x0104) {
                // 0x0104 is CDATA: a 4-byte string ref comes first, then the typed value.
                value(b, pos + headerSize + 4);
            }
            pos += size;
        }
    }

    static byte[] shiftTable(byte[] data) {
        // The package grows, so the table is rebuilt into a new array: its header is copied, each
        // top-level chunk is copied or replaced, and the total size at offset 4 is rewritten last.
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int tableHeader = b.getShort(2) & 0xffff;
        out.write(data, 0, tableHeader);
        int pos = tableHeader;
        while (pos < data.length) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            byte[] chunk = Arrays.copyOfRange(data, pos, pos + size);
            byte[] shifted = type == 0x0200 ? shiftPackage(chunk) : chunk;
            out.write(shifted, 0, shifted.length);
            pos += size;
        }
        byte[] result = out.toByteArray();
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(4, result.length);
        return result;
    }

    static byte[] shiftPackage(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (b.getInt(8) != 0x7f) {
            return data;
        }
        // Package header layout: id at 8, a 256-byte name at 12, then typeStrings, lastPublicType
        // and keyStrings. These offsets count from the package start.
        int typeStrings = b.getInt(8 + 4 + 256);
        int keyStrings = b.getInt(8 + 4 + 256 + 8);
        byte[] oldPool = Arrays.copyOfRange(data, typeStrings, typeStrings + b.getInt(typeStrings + 4));
        byte[] newPool = prependEmptyStrings(oldPool, SHIFT);
        // Everything after the type pool moves by delta; for a 4-aligned old pool, delta is 3*4
        // index bytes plus 4 for the empty string, which is 16.
        int delta = newPool.length - oldPool.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, 0, typeStrings);
        out.write(newPool, 0, newPool.length);
        out.write(data, typeStrings + oldPool.length, data.length - typeStrings - oldPool.length);
        byte[] result = out.toByteArray();
        ByteBuffer r = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
        // The typeStrings offset is left alone because the pool still starts there; the package
        // size and keyStrings must follow the growth.
        r.putInt(4, result.length);
        r.putInt(8 + 4 + 256 + 8, keyStrings + delta);
        int lastPublicType = r.getInt(8 + 4 + 256 + 4);
        // Zero is left as zero.
        if (lastPublicType > 0) {
            r.putInt(8 + 4 + 256 + 4, lastPublicType + SHIFT);
        }

        // Type spec and type chunks follow the key pool, so the walk starts after it.
        int pos = keyStrings + delta;
        pos += r.getInt(pos + 4); // key string pool
        while (pos < result.length) {
            int type = r.getShort(pos) & 0xffff;
            int chunkHeader = r.getShort(pos + 2) & 0xffff;
            int size = r.getInt(pos + 4);
            if (type == 0x0202) {
                r.put(pos + 8, (byte) ((r.get(pos + 8) & 0xff) + SHIFT));
            } else if (type == 0x0201) {
                // 0x0201 is a type chunk: its id is raised like the spec's; flags are at 9,
                // entryCount at 12 and entriesStart at 16, and the offset array follows the chunk
                // header.
                r.put(pos + 8, (byte) ((r.get(pos + 8) & 0xff) + SHIFT));
                int flags = r.get(pos + 9) & 0xff;
                int entryCount = r.getInt(pos + 12);
                int entriesStart = r.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    int offset;
                    if ((flags & 0x01) != 0) { // sparse: uint16 index, uint16 offset/4
                        offset = (r.getShort(pos + chunkHeader + i * 4 + 2) & 0xffff) * 4;
                    } else {
                        offset = r.getInt(pos + chunkHeader + i * 4);
                        // In the dense form, -1 marks an absent entry.
                        if (offset == -1) {
                            continue;
                        }
                    }
                    // Entry offsets count from entriesStart inside this chunk.
                    int entry = pos + entriesStart + offset;
                    int entrySize = r.getShort(entry) & 0xffff;
                    int entryFlags = r.getShort(entry + 2) & 0xffff;
                    // Flag 0x0001 marks a bag: a parent id at +8 and a count at +12, then count
                    // 12-byte maps, each a key id followed by a Res_value. For example, a style
                    // parent linked as 0x7f0f0001 becomes 0x7f120001.
                    if ((entryFlags & 0x0001) != 0) {
                        r.putInt(entry + 8, ref(r.getInt(entry + 8)));
                        int count = r.getInt(entry + 12);
                        int map = entry + entrySize;
                        for (int m = 0; m < count; m++, map += 12) {
                            r.putInt(map, ref(r.getInt(map)));
                            value(r, map + 4);
                        }
                    } else {
                        // A simple entry's Res_value follows the entry header, entrySize bytes in.
                        value(r, entry + entrySize);
                    }
                }
            }
            pos += size;
        }
        return result;
    }

    /** Rebuilds a string pool with n empty strings first (all pointing at one empty string). */
    static byte[] prependEmptyStrings(byte[] pool, int n) {
        ByteBuffer p = ByteBuffer.wrap(pool).order(ByteOrder.LITTLE_ENDIAN);
        // Pool header fields: headerSize at 2, stringCount at 8, styleCount at 12, stringsStart at
        // 20 and stylesStart at 24.
        int headerSize = p.getShort(2) & 0xffff;
        int count = p.getInt(8);
        int styleCount = p.getInt(12);
        int stringsStart = p.getInt(20);
        // Everything from stringsStart to the end is copied as string data and stylesStart becomes
        // 0, so a pool with styles would be corrupted; it is refused instead.
        if (styleCount != 0) {
            throw new IllegalStateException("type string pool with styles");
        }
        byte[] empty = new byte[4]; // an empty string in either encoding, padded to 4 bytes
        List<Integer> offsets = new ArrayList<>();
        // The n new indexes share offset 0, the empty string, and each old offset moves by 4 past
        // it. For example, with n 3 and count 5, the new offsets are 0,0,0 followed by the five
        // old offsets plus 4.
        for (int i = 0; i < n; i++) {
            offsets.add(0);
        }
        for (int i = 0; i < count; i++) {
            offsets.add(p.getInt(headerSize + i * 4) + empty.length);
        }
        int stringsEnd = pool.length;
        byte[] strings = Arrays.copyOfRange(pool, stringsStart, stringsEnd);

        int newStringsStart = headerSize + offsets.size() * 4;
        int total = newStringsStart + empty.length + strings.length;
        // Rounds the chunk up to a multiple of 4; for example, a total of 70 becomes 72.
        int padded = (total + 3) & ~3;
        ByteBuffer o = ByteBuffer.allocate(padded).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields not rewritten below, such as flags at offset 16, keep their old values.
        o.put(pool, 0, headerSize);
        o.putInt(4, padded);
        o.putInt(8, count + n);
        o.putInt(20, newStringsStart);
        o.putInt(24, 0);
        o.position(headerSize);
        for (int off : offsets) {
            o.putInt(off);
        }
        o.put(empty);
        o.put(strings);
        return o.array();
    }
}
