// Stand-in for the MSA OAID SDK's IdSupplier (not served here).
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
