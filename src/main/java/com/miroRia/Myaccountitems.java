/*
 * Holds one account summary row as six strings set at construction (date, amount, discount, total,
 * award, redeem) and exposes them through read-only getters, with no parsing or checks.
 */
package com.miroRia;

public class Myaccountitems {
    String date;
    String amount;
    String discount;
    String total;
    String award;
    String redeem;

    /**
     * Stores each argument as given, null included.
     */
    public Myaccountitems(String date, String amount, String discount, String total, String award, String redeem) {
        this.date = date;
        this.amount = amount;
        this.discount = discount;
        this.total = total;
        this.award = award;
        this.redeem = redeem;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTotal() {
        return total;
    }

    public String getAward() {
        return award;
    }

    public String getRedeem() {
        return redeem;
    }
}
