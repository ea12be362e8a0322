package app.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 【RequestCodes 工具类】
 * 用于分配和释放 requestCode，避免重复。
 */
public abstract class RequestCodes {
    //  已分配的 requestCode（用于去重）
    public static final List<Integer> usedRequestCodes = new ArrayList<>();

    //  随机数生成器
    public static final Random random = new Random();

    /**
     * 在 [下限, maxCodeRange) 范围内获取一个未被占用的 requestCode，
     * 下限为 maxCodeRange - 10000（maxCodeRange > 20000 时）或 maxCodeRange / 2
     * @return 未被占用的 requestCode
     */
    public static synchronized int nextRequestCode(int maxCodeRange) {
        while (true) {
            // maxCodeRange 30000 gives codes 20000 to 29999, and 10000 gives 5000 to 9999. A
            // non-positive bound makes nextInt throw.
            int code = random.nextInt(maxCodeRange - (maxCodeRange > 20000 ? maxCodeRange - 10000 : maxCodeRange / 2))
                    + (maxCodeRange > 20000 ? maxCodeRange - 10000 : maxCodeRange / 2);
            // 1025 is never handed out.
            if (code == 1025) continue; // 跳过 1025
            // If every code in the range is taken, this loop never ends.
            if (usedRequestCodes.contains(code)) continue;
            usedRequestCodes.add(code);
            return code;
        }
    }

    /**
     * 释放 requestCode
     */
    public static synchronized void releaseRequestCode(int code) {
        // The Integer cast selects remove(Object). remove(int) would remove by index instead.
        usedRequestCodes.remove((Integer) code);
    }
}
