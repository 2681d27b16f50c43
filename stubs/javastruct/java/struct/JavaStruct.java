// Stand-in for JavaStruct (not served): unpack fills the @StructField fields of a @StructClass
// object from bytes, in field order, big-endian unless told otherwise; arrays keep their current
// length. Covers the field types the app's structs use (primitives and their arrays).
package javastruct.java.struct;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class JavaStruct {

    public static void unpack(Object obj, byte[] data) throws StructException {
        unpack(obj, data, ByteOrder.BIG_ENDIAN);
    }

    public static void unpack(Object obj, byte[] data, ByteOrder order) throws StructException {
        if (obj == null || data == null) {
            throw new StructException("nothing to unpack");
        }
        if (!obj.getClass().isAnnotationPresent(StructClass.class)) {
            throw new StructException(obj.getClass().getName() + " is not a @StructClass");
        }
        List<Field> fields = new ArrayList<>();
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(StructField.class)) {
                fields.add(f);
            }
        }
        fields.sort(Comparator.comparingInt(f -> f.getAnnotation(StructField.class).order()));
        ByteBuffer buf = ByteBuffer.wrap(data).order(order);
        try {
            for (Field f : fields) {
                f.setAccessible(true);
                Class<?> type = f.getType();
                if (type.isArray()) {
                    Object array = f.get(obj);
                    for (int i = 0; array != null && i < Array.getLength(array); i++) {
                        Array.set(array, i, read(buf, type.getComponentType()));
                    }
                } else {
                    f.set(obj, read(buf, type));
                }
            }
        } catch (BufferUnderflowException | IllegalAccessException e) {
            throw new StructException(e);
        }
    }

    private static Object read(ByteBuffer buf, Class<?> type) throws StructException {
        if (type == byte.class) return buf.get();
        if (type == boolean.class) return buf.get() != 0;
        if (type == short.class) return buf.getShort();
        if (type == char.class) return buf.getChar();
        if (type == int.class) return buf.getInt();
        if (type == long.class) return buf.getLong();
        if (type == float.class) return buf.getFloat();
        if (type == double.class) return buf.getDouble();
        throw new StructException("unsupported field type " + type);
    }
}
