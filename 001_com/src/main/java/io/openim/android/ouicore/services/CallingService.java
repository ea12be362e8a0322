package io.openim.android.ouicore.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Audio/video calling, provided at /CallingService/CallingServiceImp when a calling module is present. */
public interface CallingService extends IProvider {
}
