/*
 * Static slot, null until set; volatile makes writes visible across threads.
 */
package provider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;

/**
 * 进程内选定的 OAID 读取途径，选一次后复用。
 */
public final class OaidProviderHolder {
    public static volatile IOAID provider;

    private OaidProviderHolder() {
    }
}
