package com.my.adpoymer.model;

/**
 * Ad kinds and statistic types the SDK reports.
 */
public class ClientParam {

    public enum AdType {
        open, insert, banner, natives, videos
    }

    public enum StatisticsType {
        ar, fl, im, ck, two, twoar, jinjia, request, buckleShow
    }
}
