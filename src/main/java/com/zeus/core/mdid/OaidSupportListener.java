/*
 * Receives the identifier callback from the MdidSdkHelper library and copies a non-null OAID into
 * OaidManager.oaid, where getOaid reads it.
 */
package com.zeus.core.mdid;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zeus.core.utils.LogUtils;

/**
 * oaid支持监听类
 */
final class OaidSupportListener implements IIdentifierListener {

    /**
     * OAID获取支持监听回调事件
     *
     * @param isSupport  是否支持
     * @param idSupplier id 提供者
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        LogUtils.d(OaidManager.LOG_TAG, "[MdidSdk OnSupport] isSupport=" + isSupport);
        try {
            // isSupport is only logged; the OAID is kept whenever the supplier returns one, and
            // any exception while reading it is logged without changing the stored value.
            if (idSupplier != null && idSupplier.getOAID() != null) {
                OaidManager.oaid = idSupplier.getOAID();
                LogUtils.d(OaidManager.LOG_TAG, "[MdidSdk OnSupport success] oaid=" + idSupplier.getOAID());
            } else {
                LogUtils.w(OaidManager.LOG_TAG, "[MdidSdk OnSupport failed] idSupplier or oaid is null.");
            }
        } catch (Exception e) {
            LogUtils.w(OaidManager.LOG_TAG, "[MdidSdk OnSupport exception] " + e.getMessage());
        }
    }

}
