/*
 * Holds recharge offer data: a recharge_time string and a nested rule made of two string lists,
 * with getters and setters on both levels and no checks or conversion.
 */
package com.pellelin.user.Model;

import java.util.List;

public class FavorableBean {

    /**
     * recharge_time : 1513926693
     * recharge_rule : {"recharge_money":["100","50"],"extra_money":["20","5"]}
     */

    private String recharge_time;
    private RechargeRuleBean recharge_rule;

    public String getRecharge_time() {
        return recharge_time;
    }

    public void setRecharge_time(String recharge_time) {
        this.recharge_time = recharge_time;
    }

    public RechargeRuleBean getRecharge_rule() {
        return recharge_rule;
    }

    public void setRecharge_rule(RechargeRuleBean recharge_rule) {
        this.recharge_rule = recharge_rule;
    }

    /**
     * The two lists line up by index: in the sample, position 0 pairs recharge_money 100 with
     * extra_money 20 and position 1 pairs 50 with 5, so read them together with one index.
     */
    public static class RechargeRuleBean {
        private List<String> recharge_money;
        private List<String> extra_money;

        public List<String> getRecharge_money() {
            return recharge_money;
        }

        public void setRecharge_money(List<String> recharge_money) {
            this.recharge_money = recharge_money;
        }

        public List<String> getExtra_money() {
            return extra_money;
        }

        public void setExtra_money(List<String> extra_money) {
            this.extra_money = extra_money;
        }
    }
}
