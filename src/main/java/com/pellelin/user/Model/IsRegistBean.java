/*
 * Carries the server's is_reg value as a string, "1" in the sample, through one getter and setter.
 */
package com.pellelin.user.Model;

public class IsRegistBean {

    /**
     * is_reg : 1
     */

    private String is_reg;

    public String getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }
}
