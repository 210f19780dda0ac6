/*
 * Mutable bean that XYSDK.pay fills from the game's StvPayInfo and the last game account, then
 * hands to IPay.pay; the plugin reads it through the getters.
 */
package com.valrito.pay.virtual;

/**
 * One payment as a pay plugin receives it: the goods and the role that buys them.
 */
public class PayParams {
    /**
     * Copied unchanged from StvPayInfo.orderId.
     */
    private String orderId;
    /**
     * Set straight from StvPayInfo.totalFee, in the same unit.
     */
    private int price;
    private String productId;
    /**
     * Filled from StvPayInfo.body, while productDesc comes from its detail.
     */
    private String productName;
    private String productDesc;
    /**
     * The role and server fields come from the JSON last given to setGameAccount. Before any
     * account is set they are empty strings, because optString returns "" for a missing key.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Taken from the vipLevel key of the account JSON, and empty when that key is missing.
     */
    private String vip;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
