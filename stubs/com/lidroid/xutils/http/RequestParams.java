package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils' RequestParams: the file parts of an HttpUtils request body, sent as
 * multipart/form-data.
 */
public class RequestParams {

    private final List<String> fileNames = new ArrayList<String>();
    private final List<File> files = new ArrayList<File>();

    public void addBodyParameter(String name, File file) {
        fileNames.add(name);
        files.add(file);
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public List<File> getFiles() {
        return files;
    }
}
