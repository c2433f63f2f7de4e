/*
 * Wraps zip4j to extract an archive into a folder and to pack a file or folder into a new archive,
 * optionally with standard zip encryption. unzip throws ZipException when the archive is missing
 * or damaged. zipFileComplete instead reports failure by returning false.
 */
package com.cyrevel.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * zip 压缩与解压 (zip4j)
 */
public class ZipUtils {

    /**
     * Extracts zipFilePath into destFilePath. The password is used only when the zip is encrypted.
     *
     * @return the extracted files, folders left out
     */
    public static File[] unzip(String zipFilePath, String destFilePath, String password) throws ZipException {
        ZipFile zipFile = new ZipFile(zipFilePath);
        // Checked before extraction so that a damaged archive fails with its path in the message.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏: " + zipFilePath);
        }
        File destDir = new File(destFilePath);
        // Creates the target folder, including any missing parents, before extracting.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // An encrypted zip paired with an empty password gets no password set before extraction.
        if (zipFile.isEncrypted() && !TextUtils.isEmpty(password)) {
            zipFile.setPassword(password.toCharArray());
        }
        zipFile.extractAll(destFilePath);
        List<File> files = new ArrayList<>();
        // Headers are read after extraction to rebuild each file's path under destDir. For
        // example, an entry a/b.txt gives destDir/a/b.txt.
        List headers = zipFile.getFileHeaders();
        for (int i = 0; i < headers.size(); i++) {
            FileHeader header = (FileHeader) headers.get(i);
            if (!header.isDirectory()) {
                files.add(new File(destDir, header.getFileName()));
            }
        }
        return files.toArray(new File[files.size()]);
    }

    /**
     * Zips a folder (with the folder itself as the root entry) or a single file to destPath,
     * encrypted with the password unless it is empty.
     */
    public static boolean zipFileComplete(String srcPath, String destPath, String password) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if (!TextUtils.isEmpty(password)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
            parameters.setPassword(password.toCharArray());
        }
        try {
            File dest = new File(destPath);
            // An existing archive is deleted first, so the new entries do not join older ones in
            // the same file.
            if (dest.exists()) {
                dest.delete();
            }
            ZipFile zipFile = new ZipFile(dest);
            if (src.isDirectory()) {
                zipFile.addFolder(src, parameters);
            } else {
                zipFile.addFile(src, parameters);
            }
            // True when zip4j threw no ZipException. Other runtime exceptions pass to the caller.
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}
