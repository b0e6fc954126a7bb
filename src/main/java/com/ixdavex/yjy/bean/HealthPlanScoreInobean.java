/*
 * Carries three values from a score-balance reply, all as strings: a count of completed
 * appraisals, a count of shared appraisals and a reward score.
 */
package com.ixdavex.yjy.bean;

/**
 * <dl>
 * 钱包积分  SCORE_BALANCE_SERVICE接口返回数据类
 * </dl>
 */
public class HealthPlanScoreInobean {

    /**
     * This is kept as a String, so a caller that needs a number must parse it and deal with null
     * or non-numeric text itself.
     */
    private String completeAppraiseCount;

    private String rewardScore;

    private String shareAppraiseCount;

    public String getCompleteAppraiseCount() {
        return completeAppraiseCount;
    }

    public void setCompleteAppraiseCount(String completeAppraiseCount) {
        this.completeAppraiseCount = completeAppraiseCount;
    }

    public String getShareAppraiseCount() {
        return shareAppraiseCount;
    }

    public void setShareAppraiseCount(String shareAppraiseCount) {
        this.shareAppraiseCount = shareAppraiseCount;
    }

    public String getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(String rewardScore) {
        this.rewardScore = rewardScore;
    }
}
