/*
 * Adapter positions where page sections begin; ProductNavBar treats graphicSection 0 as absent.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.navbar;

/**
 * 滚动到区块偏移量
 */

public class SectionOffsets {
    public int productSection;
    public int graphicSection;
    public int evaluationSection;

    public void reset() {
        productSection = 0;
        graphicSection = 0;
        evaluationSection = 0;
    }
}
