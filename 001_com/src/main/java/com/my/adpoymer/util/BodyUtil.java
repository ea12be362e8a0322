package com.my.adpoymer.util;

import android.content.Context;

import com.my.adpoymer.model.BinInfo;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.model.TimeInfo;

/**
 * Builds the rows of a bidding round report.
 */
public class BodyUtil {

    /**
     * status 100 marks a request, 1 a result, 11 a later result; price is the entry's bid.
     */
    public static MyReportBody originReportBody(Context context, ConfigResponseModel.Config config, String code,
                                                int status, double price) {
        MyReportBody body = new MyReportBody(config.getSpaceId(), ProjectUtil.changePlantCode(config.getPlatformId()),
                config.getUid(), code, status);
        BinInfo bidInfo = new BinInfo();
        bidInfo.setUpperPrice((int) price);
        body.setBidInfo(bidInfo);
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setRequestTime(String.valueOf(System.currentTimeMillis() - PreferanceUtil.getLong(context,
                "config_request_time" + config.getSpaceId())));
        body.setTimeInfo(timeInfo);
        return body;
    }
}
