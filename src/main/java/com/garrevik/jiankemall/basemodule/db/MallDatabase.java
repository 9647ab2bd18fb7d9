/*
 * Keeps one shared FinalDb handle on jk_mall.db at schema version 5, with an upgrade listener that
 * adds columns step by step. getDatabase creates the handle on first use. openDatabase and
 * reopenDatabase call FinalDb.create every time and store the result; on the first open, as
 * recorded by the AppPreferences flag, they also query each listed entity table once. tableExists
 * asks sqlite_master whether a named table exists.
 */
package com.garrevik.jiankemall.basemodule.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.domain.MedicationSearchHistory;
import com.garrevik.jiankemall.domain.MedicationUser;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

/**
 * Mall 模块 FinalDb 单例管理器
 */
public class MallDatabase {
    /**
     * Null until getDatabase or openDatabase assigns it, and preloadTables reads it directly.
     */
    private static FinalDb database;

    private static FinalDb.DbUpdateListener upgradeListener = new FinalDb.DbUpdateListener() {

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The branches add up rather than exclude each other: a database at version 1 runs all
            // three blocks, version 2 runs the last two, and versions 3 or 4 run only the
            // ShoppingCartOriginalProduct block.
            if (oldVersion == 1) {
                //升级
                db.execSQL("alter table mr_alarm_record add column unit_whole varchar(50)");
            }
            if (oldVersion < 3) {
                db.execSQL("alter table msg_infos add column loginName varchar(100)");
                db.execSQL("alter table msg_infos add column expiredDate varchar(50)");
                db.execSQL("alter table msg_infos add column timeStamp integer");
                db.execSQL("alter table msg_infos add column style varchar(20)");
                db.execSQL("alter table msg_infos add column action varchar(200)");
            }
            if (oldVersion < 5) {
                // ShoppingCartOriginalProduct 表加 4 列
                try {
                    // Only this block catches failures; an exception from the earlier alter
                    // statements leaves onUpgrade and goes back to FinalDb.
                    db.execSQL("alter table ShoppingCartOriginalProduct add column usingCouponMark varchar(300)");
                    db.execSQL("alter table ShoppingCartOriginalProduct add column combinePrice integer");
                    db.execSQL("alter table ShoppingCartOriginalProduct add column combineTotalAmount integer");
                    db.execSQL("alter table ShoppingCartOriginalProduct add column combineStatus integer");
                } catch (Exception ex) {
                    // alter 失败时只打印异常
                    ex.printStackTrace();
                }
            }
        }
    };

    public static synchronized FinalDb getDatabase(){
        // Synchronized lazy creation with the application context; the name and version must stay
        // the same as in openDatabase so both paths see one schema.
        if(database == null){
            database = FinalDb.create(BaseApplication.getInstance(),"jk_mall.db",true, 5, upgradeListener);
        }
        return database;
    }

    private static void preloadTables(Context context) {
        // Each findAll result is thrown away; the calls run only for their effect on the database,
        // and they need database to be assigned already.
        database.findAll(MedicationAlarmRecord.class);
        database.findAll(MedicationRemindRecord.class);
        database.findAll(MessageCenterInfo.class);
        database.findAll(MedicationSearchHistory.class);
        database.findAll(MedicationUser.class);
    }

    private static void preloadAll(Context context) {
        preloadTables(context);
    }

    /**
     * 用应用上下文重新打开数据库
     */
    public static void reopenDatabase() {
        openDatabase(BaseApplication.getInstance());
    }

    public static void openDatabase(Context context) {
        // Replaces the shared handle outside the getDatabase lock. The flag is set only after
        // preloadAll returns, so a preload that throws runs again on the next open.
        database = FinalDb.create(context, "jk_mall.db", true, 5, upgradeListener);
        // 首次打开时预加载各表
        if (!AppPreferences.isTablesInitialized(context)) {
            preloadAll(context);
            AppPreferences.markTablesInitialized(context);
        }
    }

    public static boolean tableExists(FinalDb db, String table) {
        // 表名中的单引号需转义
        DbModel dbModel = db.findDbModelBySQL("select count(*) as c from sqlite_master where type ='table' and name ='" + table.trim().replace("'", "''") + "' ");
        return (dbModel.getInt("c") > 0);
    }

}
