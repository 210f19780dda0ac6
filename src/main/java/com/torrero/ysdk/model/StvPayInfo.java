/*
 * Plain holder that the game fills and SdkHelper.pay passes to the core. XYSDK copies orderId,
 * totalFee, goodsId, body and detail into PayParams; body becomes the product name and detail the
 * description.
 */
package com.torrero.ysdk.model;

/**
 * One purchase the game asks the SDK to pay for. totalFee is the amount in the channel's unit.
 */
public class StvPayInfo {
    private String orderId;
    /**
     * Copied unchanged into PayParams.price, with no unit conversion on the way.
     */
    private int totalFee;
    private String goodsId;
    private String detail;
    private String body;
    private String attach;

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getTotalFee() {
        return this.totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
