/*
 * Holds one ad's tracking data in final fields set once by the constructor. The raw-typed image
 * list is stored as passed, not copied.
 */
package tracking;

import java.util.List;

/**
 * 一条广告的监测信息：素材图片、监测 id / 名称 / 附加数据与请求 id。
 */
public final class AdTracker {
    public final List imageUrls;
    public final String trackingId;
    public final String trackingName;
    public final String trackingExtra;
    public final String requestId;

    public AdTracker(List imageUrls, String trackingId, String trackingName, String trackingExtra, String requestId) {
        this.imageUrls = imageUrls;
        this.trackingId = trackingId;
        this.trackingName = trackingName;
        this.trackingExtra = trackingExtra;
        this.requestId = requestId;
    }
}
