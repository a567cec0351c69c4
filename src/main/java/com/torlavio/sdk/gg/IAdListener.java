package com.torlavio.sdk.gg;

/**
 * 广告结果回调：100 激励视频（"1" 发放奖励，"0" 不发放），101 广告关闭
 */
public interface IAdListener {

    /**
     * For code 100, msg is the reward flag; the tests expect close results as 101 with msg "0".
     */
    void onResult(int code, String msg);
}
