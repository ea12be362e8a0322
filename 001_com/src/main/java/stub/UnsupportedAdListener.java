package stub;

import com.alratec.ad.d.a.c_2;
import com.alratec.ad.d.a.d_2;
import com.alratec.ad.d.a.e_2;

/**
 * UnsupportedAdListener: 始终报告不支持
 */
public class UnsupportedAdListener implements d_2 {
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(c_2 callback) {
        // A null callback is ignored; otherwise it always receives a new e_2 instance.
        if (callback == null) {
            return;
        }
        callback.a(new e_2("Unsupported"));
    }
}
