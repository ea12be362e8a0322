package ad.alliance.util;

import com.seldenix.ssp.ad.utils.TimedBase;

/**
 * TimedBase 的具体子类
 */
public final class TimeoutWrapper extends TimedBase {

    /**
     * 构造函数
     * @param timeoutMillis 传给父类的时长参数
     */
    public TimeoutWrapper(long timeoutMillis) {
        // The value is passed unchanged to TimedBase, and this class adds no behaviour.
        super(timeoutMillis);
    }
}
