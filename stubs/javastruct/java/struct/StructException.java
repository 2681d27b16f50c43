// Stand-in for JavaStruct (not served): thrown when an object can't be filled from the bytes.
package javastruct.java.struct;

public class StructException extends Exception {
    public StructException(String message) {
        super(message);
    }

    public StructException(Throwable cause) {
        super(cause);
    }
}
