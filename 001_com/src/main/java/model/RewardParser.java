package model;

/**
 * 服务端奖励请求的返回。
 */
public class RewardParser extends RewardInfo {
}
