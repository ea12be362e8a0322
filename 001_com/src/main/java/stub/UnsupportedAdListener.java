package stub;

import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IGetter;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.IOAID;
import com.seldenix.ssp.ad.oaidgithub.gzuliyujiang.oaid.YTOAIDException;

/**
 * UnsupportedAdListener: 始终报告不支持
 */
public class UnsupportedAdListener implements IOAID {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void doGet(IGetter callback) {
        // A null callback is ignored; otherwise it always receives a new YTOAIDException instance.
        if (callback == null) {
            return;
        }
        callback.onOAIDGetError(new YTOAIDException("Unsupported"));
    }
}
