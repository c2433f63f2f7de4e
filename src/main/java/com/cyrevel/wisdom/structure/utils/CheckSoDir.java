/*
 * Two static probes. getSoStatus opens the installed APK as a zip and reports whether it contains
 * lib/armeabi/libssound.so. getCpuInfo reads the first two lines of /proc/cpuinfo and reports
 * whether the second line contains "v8a". Both return false when an IOException is caught.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CheckSoDir {
    public static boolean getSoStatus(Context context){
        try {
            ApplicationInfo info=context.getApplicationInfo();
            String dataDir=info.dataDir;
            String nativeLibaryDir=info.nativeLibraryDir;    //native库目录
            String sourceDir=info.sourceDir;                //APK路径
            String publicSourceDir=info.publicSourceDir;        //对应sourceDir 如果是外部的APK就是SD卡路径
            int targetSdkVersion=info.targetSdkVersion;        //目标SDK版本

            String apkPath = info.sourceDir;
            // Only the presence of the entry is tested; its bytes are never read.
            ZipFile zipFile = new ZipFile(apkPath);
            ZipEntry libfoo = zipFile.getEntry("lib/armeabi/libssound.so");
            zipFile.close();
            if(libfoo == null) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getCpuInfo(){
        FileReader fr;
        String[] cpuinfo = {"",""};
        boolean supportForArmv8a = false;
        try {
            fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr,8192);
            // Words from the third onward are joined with trailing spaces into cpuinfo[0]. For
            // example, "Processor : AArch64 rev 4" splits into five words and gives "AArch64 rev 4
            // ".
            String text = br.readLine();
            String[] array= text.split("\\s+");

            for(int i=2;i<array.length;i++){
                cpuinfo[0] += array[i]+" ";
            }
            text = br.readLine();
            // The second line is expected to have at least three whitespace-separated fields.
            array= text.split("\\s+");
            // The third field of the second line goes into cpuinfo[1]; the result depends only on
            // the text check below.
            cpuinfo[1] += array[2];
            br.close();
            String arch = array.length > 3 ? array[3] : "";
            //第二行中是否包含 v8a
            supportForArmv8a = (text.contains("v8a")) ? true : false;
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is treated as no v8a support.
            return false;
        }
        if(supportForArmv8a) {
            return true;
        } else {
            return false;
        }
    }

}
