/*
 * Fallback provider with no context: isSupported returns false and doGet reports an "Unsupported"
 * failure at once through the getter, ignoring a null getter.
 */
package provider;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

/**
 * 设备不支持任何 OAID 途径时使用：直接回调失败。
 */
public final class UnsupportedOaidProvider implements IOAID {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void doGet(IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new YTOAIDException("Unsupported"));
        }
    }
}
