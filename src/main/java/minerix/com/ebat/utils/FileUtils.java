package minerix.com.ebat.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * Description : 文件操作辅助类
 */
public class FileUtils {

    /**
     * 确保目录存在
     *
     * @param dir 目录
     * @return 是否存在
     */
    public static boolean ensureDirectory(File dir) {
        // True when dir already is a directory or was created. False for null, or for an existing
        // regular file.
        return null != dir && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 是否删除
     */
    public static boolean deleteFile(File file) {
        // A missing file counts as success. A directory returns false and is not removed.
        return null != file && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * 复制或移动文件
     *
     * @param from   源文件
     * @param to     目标文件
     * @param isMove 是否移动 <tt>true</tt> 移动文件 <tt>false</tt> 复制文件
     * @return 是否成功
     */
    private static boolean copyOrMove(File from, File to, boolean isMove) {
        // Fails when from is missing or not a regular file, or when the parent of to cannot be
        // created. A relative to without a parent also returns false.
        boolean isSuccess = false;
        if (null != from && null != to) {
            if (from.exists() && from.isFile()) {
                if (ensureDirectory(to.getParentFile())) {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(from);
                        if (com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(to, in, false)) {
                            isSuccess = true;
                            // For a move the result is the delete result, so a failed delete
                            // returns false even though the copy exists.
                            if (isMove) isSuccess = deleteFile(from);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else
                    LogUtils.debug("copyOrMoveFile-------目标目录不存在返回false");
            } else {
                LogUtils.debug("copyOrMoveFile-------源文件不存在或者不是文件则返回false");
            }
        }
        return isSuccess;
    }

    /**
     * 复制文件（src-->target）
     *
     * @param src    源文件
     * @param target 目标文件
     * @return 是否复制成功 true 成功 false 失败
     */
    public static boolean copyFile(File src, File target) {
        return copyOrMove(src, target, false);
    }
}
