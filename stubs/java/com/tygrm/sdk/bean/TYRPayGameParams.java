/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk.bean;

/**
 * A payment the game asks for.
 */
public class TYRPayGameParams {
    private String roleid;
    private String cporder_sn;
    private double amount;
    private String product_name;
    private int buyNum;
    private String coinNum;
    private String product_id;
    private String product_des;
    private String roleLevel;
    private String rolename;
    private String serverId;
    private String serverName;
    private String vip;

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setCporder_sn(String cporder_sn) {
        this.cporder_sn = cporder_sn;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_des(String product_des) {
        this.product_des = product_des;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "cporder_sn=" + cporder_sn + " amount=" + amount + " product_id=" + product_id
                + " product_name=" + product_name + " product_des=" + product_des + " buyNum=" + buyNum
                + " coinNum=" + coinNum + " roleid=" + roleid + " rolename=" + rolename
                + " roleLevel=" + roleLevel + " serverId=" + serverId + " serverName=" + serverName
                + " vip=" + vip;
    }
}
