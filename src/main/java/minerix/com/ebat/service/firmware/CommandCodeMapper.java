/*
 * Maps an update-type byte to a frame-type byte: 1 gives 0xBB, 2 gives 0xCC, and any other value
 * gives 0x00.
 */
package minerix.com.ebat.service.firmware;

public class CommandCodeMapper {

    public static byte mapCode(byte code){

        switch (code){

            case 1:
                return (byte) 0xbb;

            case 2:
                return (byte) 0xcc;
        }

        return 0x00;
    }
}
