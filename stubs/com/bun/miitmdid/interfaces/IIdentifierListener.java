// Stand-in for the MSA SDK (not served by any registry): only the member that the core calls.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
