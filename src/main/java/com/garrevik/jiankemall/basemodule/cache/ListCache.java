/*
 * Wraps a list in one Serializable object; the list is stored and returned as the same reference,
 * not copied.
 */
package com.garrevik.jiankemall.basemodule.cache;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交给 ObjectCache 整体缓存的列表（如聊天记录、足迹）。
 */
public class ListCache<T> implements Serializable {

    private ArrayList<T> objList;

    public ArrayList<T> getObjList() {
        return objList;
    }

    public void setObjList(ArrayList<T> objList) {
        this.objList = objList;
    }
}
