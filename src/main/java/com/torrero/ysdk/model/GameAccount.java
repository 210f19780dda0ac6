/*
 * Collects role and server fields through setters and serializes them with toJSONString, which
 * SdkHelper.setGameAccount passes to the core. XYSDK reads the same keys back to fill payments.
 */
package com.torrero.ysdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's role in the game, reported to the channel when it enters a server.
 */
public class GameAccount {
    /**
     * Fields start as empty strings, so a field that is never set is sent as an empty string.
     */
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * The account as the JSON the channel plugin reads (roleId, roleName, roleLevel, serverId,
     * serverName).
     */
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("roleId", this.roleId);
            json.put("roleName", this.roleName);
            json.put("roleLevel", this.roleLevel);
            json.put("serverId", this.serverId);
            json.put("serverName", this.serverName);
        } catch (JSONException e) {
            // With constant keys and string values, put has nothing to reject; if it did throw,
            // the JSON built so far would still be returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
