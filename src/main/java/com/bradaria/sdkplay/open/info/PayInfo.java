/*
 * A plain bean the game fills through setters, with every field starting null. PayService sends
 * productId, productName and payload into the order unchanged and converts productPrice from yuan
 * to fen.
 */
package com.bradaria.sdkplay.open.info;

/**
 * What a game pays for. The price is in yuan.
 */
public class PayInfo {
    private String productId;
    private String productName;
    /**
     * A decimal string such as "6.00"; PayService parses it with BigDecimal, which throws on null
     * or non-numeric text unless a positive debug pay amount is set.
     */
    private String productPrice;
    /**
     * Passed unchanged into the order's payload field.
     */
    private String payload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
