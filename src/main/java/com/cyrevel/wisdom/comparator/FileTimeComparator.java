/*
 * Orders FileInfo objects by ModifiedDate, oldest first by default or newest first when built with
 * false. Equal times fall back to comparing the joined path and name text.
 */
package com.cyrevel.wisdom.comparator;

import com.cyrevel.wisdom.bean.FileInfo;

import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    private boolean asc = true;

    public FileTimeComparator() {
    }

    public FileTimeComparator(boolean asc){
        this.asc = asc;
    }

    public int compare(Object arg0, Object arg1) {
        FileInfo fileInfo1 = (FileInfo)arg0;
        FileInfo fileInfo2 = (FileInfo)arg1;
        // Descending order comes from swapping the operands, which also reverses the path
        // tie-break.
        if(!asc){
            FileInfo temp = fileInfo1;
            fileInfo1 = fileInfo2;
            fileInfo2 = temp;
        }
        int flag = Long.valueOf(fileInfo1.ModifiedDate).compareTo(Long.valueOf(fileInfo2.ModifiedDate));
        if(flag==0){
            // Example: equal times, paths "a" and "b" with names "x" and "y" compare "a/x" with
            // "b/y", giving a negative result.
            return (fileInfo1.filePath+"/"+fileInfo1.fileName).compareTo(fileInfo2.filePath+"/"+fileInfo2.fileName);
        }else{
            return flag;
        }
    }


}
