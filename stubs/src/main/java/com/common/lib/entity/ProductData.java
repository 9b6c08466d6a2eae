package com.common.lib.entity;

/** Stand-in for the SDK's product data sent with submitPayInfo. */
public class ProductData {
    private String id;
    private String price_amount;
    private String price_currency_code;

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
