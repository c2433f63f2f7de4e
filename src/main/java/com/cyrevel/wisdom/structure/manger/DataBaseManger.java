/*
 * Owns the app's single xUtils database handle and the import of region rows. getDataBase, or
 * initDataBase, opens the file in the download directory, adds columns on a schema version change
 * and hands the handle to the application. addRegionData uses that same static handle in an
 * AsyncTask, so the handle must exist before it is called. Progress and the final result reach the
 * listener through onProgressUpdate and onPostExecute.
 */
package com.cyrevel.wisdom.structure.manger;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lornevik.utils.AssetsUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.database.RegionDb;

import java.io.IOException;

public class DataBaseManger {

    public static DbUtils initDataBase() {
        if (dataBase == null) {
            WisDomApplication application = WisDomApplication.getInstance();
            // The schema version passed is 7. The listener ignores oldVersion and newVersion, so
            // every statement below is attempted on each upgrade.
            dataBase = DbUtils.create(application, application.getSDFileManager().getDownLoadPath(), "wisdomConfig_2.db", 7, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    // The table is created first so the alter has something to change. If either
                    // step throws, the alter is skipped and the later blocks still run.
                    try {
                        db.createTableIfNotExist(PictureBookBean.class);
                        db.execNonQuery("alter table PictureBookBean add evalatable int");
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // Each column addition has its own try. A failure, such as a column that
                    // already exists, is printed and does not stop the rest.
                    try {
                        db.execNonQuery("alter table PictureBookBean add isAcross default  1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table DubDB add detailsJson varchar");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table PictureBookBean add downloadTime varchar");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table PictureBookBean add isAlbum int");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table PictureBookBean add isPay int");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table DubDB add refText varchar");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table DubDB add evaClientVersion int");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execNonQuery("alter table PictureBookBean add schoolId int");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dataBase.configAllowTransaction(true);
            dataBase.configDebug(true);
            application.setDbUtils(dataBase);
        }
        return dataBase;
    }

    private static DbUtils dataBase;

    /**
     * 导入城市的信息
     */
    public static void addRegionData(final OnAddDataBaseListener onAddDataBaseListener) {
        new AsyncTask<Void, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    Context context = WisDomApplication.getInstance();
                    // Finding this one city by name is taken to mean the region table is already
                    // filled, and then the import is skipped.
                    RegionDb regionDb = dataBase.findFirst(Selector
                            .from(RegionDb.class).where("name", "=", "北京市"));
                    if (regionDb == null) {
                        //没有城市数据,清除表,重新导入
                        dataBase.dropTable(RegionDb.class);
                        dataBase.createTableIfNotExist(RegionDb.class);
                        String sqlTables = AssetsUtils.getText(context, "dbText/regiondb.txt");
                        if (!TextUtils.isEmpty(sqlTables)) {
                            // The asset text is split on semicolons into single statements. A
                            // failing statement is printed and skipped without a progress report.
                            String[] sqls = sqlTables.split(";");
                            if (sqls.length != 0) {
                                for (int i = 0; i < sqls.length; i++) {
                                    try {
                                        dataBase.execNonQuery(sqls[i]);
                                        // Progress is the zero-based index of the statement just
                                        // run, so 120 statements report 0/120 up to 119/120.
                                        publishProgress(i, sqls.length);
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // True is returned even when the asset is empty and nothing was imported.
                    // False comes only when the lookup, table reset or asset read throws.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (onAddDataBaseListener != null) {
                    // values[0] is the statement index and values[1] the total, in the order
                    // publishProgress passed them.
                    onAddDataBaseListener.onAdding(values[0], values[1]);
                }
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                if (onAddDataBaseListener != null) {
                    onAddDataBaseListener.onAdd(aBoolean);
                }
            }
        }.execute();
    }

    public interface OnAddDataBaseListener {
        void onAdd(boolean add);

        void onAdding(Integer current, Object total);
    }

    public static DbUtils getDataBase() {
        if (dataBase == null) {
            dataBase = initDataBase();
        }
        return dataBase;
    }

}
