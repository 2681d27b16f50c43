/*
 * Appends one entry to the file at filePath, prefixed with TimeUtils.currentTimestamp() and two
 * spaces and ended with CRLF. The writer opens in append mode, so earlier content is kept. Every
 * exception is printed and swallowed, so callers get no sign of failure.
 */
package minerix.com.commonmodule.utils;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class FileAppender {

    public static void appendToFile(String content, String filePath) {

        FileWriter fileWriter = null;

        try {
            fileWriter = new FileWriter(filePath, true);

            fileWriter.write(TimeUtils.currentTimestamp() + "  " + content);
            fileWriter.flush();

            fileWriter.write("\r\n");
            fileWriter.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fileWriter is still null when the constructor failed, for example on a missing
            // directory, so there is nothing to close.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
