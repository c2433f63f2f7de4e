/*
 * Moves bookshelf records from per-folder old databases into a single database under the download
 * path. transferData walks each subfolder of the SD root except download. For each one holding
 * cache/wisdomConfig.db, it calls copyData and then deletes that old file, so a later run does not
 * copy it again. copyData adds only books whose id is not yet in the new database, and pairs each
 * with a DownloadInfoBean. onUpdateOk is the only callback this class invokes.
 */
package com.cyrevel.wisdom.structure.utils.update;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.structure.picturebook.bean.DownloadInfoBean;

import java.io.File;
import java.util.List;

public class UpdateBookShelfDataManager {
    /**
     * Built eagerly when the class loads, so the application instance must already exist when
     * getInstance is first called.
     */
    private static final UpdateBookShelfDataManager UPDATE_BOOK_SHELF_DATA_MANAGER = new UpdateBookShelfDataManager();
    SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();


    private UpdateBookShelfDataManager() {
    }

    public static UpdateBookShelfDataManager getInstance() {
        return UPDATE_BOOK_SHELF_DATA_MANAGER;
    }


    /**
     * 转移旧数据库中的书架数据到新的数据库
     */
    public void transferData(int updateNum, UpdateListener updateListener) {
        //获取资源目录的父目录(旧缓存文件夹的根目录)
        WisDomApplication wisDomApplication = WisDomApplication.getInstance();
        SDFileManager sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        String sdCachePath = sdFileManager.getRootPath();

        // With no root path there is nothing to migrate, so the update is reported done straight
        // away.
        if (TextUtils.isEmpty(sdCachePath)) {
            updateListener.onUpdateOk(updateNum);
        } else {
            File sdFile = new File(sdCachePath);
            //是否存在旧的文件及数据库文件
            if (sdFile.exists()) {
                File[] allFiles = sdFile.listFiles();
                for (int i = 0; i < allFiles.length; i++) {
                    File file = allFiles[i];
                    //跳过 download 目录
                    if (file.isDirectory() && !"download".equals(file.getName())) {
                        String statePath = file.getAbsolutePath() + File.separator + "cache";
                        File databaseFile = new File(statePath + "/wisdomConfig.db");
                        //数据库存在 copy数据到新的数据库
                        if (databaseFile.exists()) {
                            copyData(wisDomApplication.getApplicationContext(), sdFileManager, statePath);
                            // The old file is deleted even when copyData returned early on a read
                            // error, because copyData reports nothing back.
                            databaseFile.delete();
                        }
                    }
                }
                updateListener.onUpdateOk(updateNum);
            } else {
                updateListener.onUpdateOk(updateNum);
            }

        }
    }

    /**
     * Reads every book from the old database, reads the current list from the new one, and saves
     * each old book whose id is missing from the new list.
     */
    private void copyData(Context context, SDFileManager sdFileManager, String statePath) {
        DbUtils newDb = DbUtils.create(context, sdFileManager.getDownLoadPath(), "wisdomConfig_2.db");
        DbUtils oldDb = DbUtils.create(context, statePath, "wisdomConfig.db");
        List<PictureBookBean> oldBookList = null, newBookList = null;
        // The old database is closed in finally whether or not the read succeeds. A failed read
        // ends the copy, since there is nothing to move.
        try {
            oldBookList = oldDb.findAll(PictureBookBean.class);
        } catch (DbException e) {
            e.printStackTrace();
            return;
        } finally {
            oldDb.close();
        }
        // If the new database cannot be read, newBookList stays null. The loop below then treats
        // it as empty, so every old book is copied.
        try {
            newBookList = newDb.findAll(PictureBookBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (oldBookList != null && oldBookList.size() > 0) {
            for (int i = 0; i < oldBookList.size(); i++) {
                PictureBookBean oldBookBean = oldBookList.get(i);
                boolean isExit = false;
                if (newBookList != null) {
                    for (int j = 0; j < newBookList.size(); j++) {
                        // Books are matched by id only. For example, old ids 3 and 7 against new
                        // id 7 copy only book 3.
                        if (oldBookBean.getId() == newBookList.get(j).getId()) {
                            isExit = true;
                            break;
                        }
                    }
                }
                if (!isExit) {
                    try {
                        String bookUrl = oldBookBean.getZipUrl();
                        String saveFile = sdFileManager.getBookZipFile(oldBookBean);
                        DownloadInfoBean downLoadInfo = new DownloadInfoBean("https://api.example/reader/", saveFile, bookUrl);
                        // Both the download state and the unzip state are set to 5 before saving.
                        downLoadInfo.setState(5);
                        downLoadInfo.setUnZipState(5);
                        // The download record is saved before the book. Both saves share one try,
                        // so if the first throws, that book is not saved.
                        newDb.save(downLoadInfo);
                        newDb.save(oldBookBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
