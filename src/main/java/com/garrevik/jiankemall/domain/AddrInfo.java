/*
 * A mutable holder with public fields and no checks.
 */
package com.garrevik.jiankemall.domain;

/**
 * One region (province, city or district) in the address pickers: its name, its code and whether
 * it is the picked one.
 */
public class AddrInfo {
    public String addrName;
    public String addrCode;
    public boolean isSelected;

    public AddrInfo() {
    }

    /**
     * Arguments come code first, then name, which is the reverse of the field order.
     */
    public AddrInfo(String addrCode, String addrName) {
        this.addrCode = addrCode;
        this.addrName = addrName;
    }

    /** The name shown once the region is picked. */
    public String getPickName() {
        // A null name gives an empty string, so a label never shows the text null.
        return addrName == null ? "" : addrName;
    }
}
