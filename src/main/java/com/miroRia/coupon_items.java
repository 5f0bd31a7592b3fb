/*
 * Carries one coupon's title, description, image path and validity count, all as strings set by
 * the constructor; CouponAdapter reads them through the getters to fill a row.
 */
package com.miroRia;

public class coupon_items {
    String title;
    String description;
    String path;
    String validityDays;

    public coupon_items(String title, String description, String path, String validityDays) {
        this.title = title;
        this.description = description;
        this.path = path;
        this.validityDays = validityDays;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getValidityDays() {
        return validityDays;
    }
}
