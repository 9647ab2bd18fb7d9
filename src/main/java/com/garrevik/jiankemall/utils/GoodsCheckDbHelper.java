/*
 * Opens goods_check.db through SQLiteOpenHelper, which calls onCreate on first use to make both
 * tables and calls onUpgrade when DB_VERSION is raised above the stored version. Prices are kept
 * as text, quantities start at 1 and check states at 0.
 */
package com.garrevik.jiankemall.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车勾选状态库：goods_check_info 记每件商品的勾选、数量与所属商家，edit_goods_check_info 记编辑状态下的勾选
 */
public class GoodsCheckDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "goods_check.db";
    private static final int DB_VERSION = 1;

    public GoodsCheckDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists goods_check_info(id integer primary key autoincrement, goods_id text, buss_name text, "
                + "check_state integer default 0, good_price text, buy_num integer default 1, mark text, shopcarttype text, "
                + "productsize text, obtainway text)");
        db.execSQL("create table if not exists edit_goods_check_info(id integer primary key autoincrement, goods_id text, mark text, "
                + "shopcarttype text, buss_name text, check_state integer default 0, obtainway text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops both tables before recreating them, so every stored check state and
        // quantity is lost whenever DB_VERSION goes up.
        db.execSQL("drop table if exists goods_check_info");
        db.execSQL("drop table if exists edit_goods_check_info");
        onCreate(db);
    }
}
