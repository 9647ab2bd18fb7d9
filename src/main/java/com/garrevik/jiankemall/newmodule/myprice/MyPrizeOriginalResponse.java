/*
 * Mirrors the JSON page returned by the prize query. It holds paging numbers and a list of prize
 * entries, which MyPrizeModel parses and converts to Award objects.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import java.io.Serializable;
import java.util.List;

public class MyPrizeOriginalResponse implements Serializable{

    public int size;
    public int number;
    public String sort;
    public int totalPages;
    public int totalElements;
    public boolean last;
    public boolean first;
    public List<Prize> content;

    /**
     * An inner, non-static class, so building it needs an outer instance, which JSON parsing has
     * to supply.
     */
    public class Prize implements Serializable {
        public int id;
        public int prizeId;
        public String prizeName;
        public long expiredDate;
        public int prizeCount;
        public String quantity;
        public String imageLink;
        public int prizeValue;
        public int prizeStatus;

        public int productCode;
    }
}
