/*
 * Role fields for the role report, stored in SDKParam's map under their own names. Every setter
 * returns RoleParam so calls chain, and PayParam builds on this type.
 */
package com.dorvivia.game.core.param;

public class RoleParam extends SDKParam {
    /**
     * Stored as an Integer and read back by getRoleSubmitType through its text form.
     */
    public RoleParam setRoleSubmitType(int roleSubmitType) {
        put("roleSubmitType", roleSubmitType);
        return this;
    }

    public RoleParam setCpUserId(String cpUserId) {
        put("cpUserId", cpUserId);
        return this;
    }

    public RoleParam setServerId(String serverId) {
        put("serverId", serverId);
        return this;
    }

    public RoleParam setServerName(String serverName) {
        put("serverName", serverName);
        return this;
    }

    public RoleParam setRoleId(String roleId) {
        put("roleId", roleId);
        return this;
    }

    public RoleParam setRoleName(String roleName) {
        put("roleName", roleName);
        return this;
    }

    /**
     * Level, power and the counts are all kept as text; nothing here parses them.
     */
    public RoleParam setRoleLevel(String roleLevel) {
        put("roleLevel", roleLevel);
        return this;
    }

    public RoleParam setRoleSex(String roleSex) {
        put("roleSex", roleSex);
        return this;
    }

    public RoleParam setRolePower(String rolePower) {
        put("rolePower", rolePower);
        return this;
    }

    public RoleParam setRoleTicketCount(String roleTicketCount) {
        put("roleTicketCount", roleTicketCount);
        return this;
    }

    public RoleParam setRoleMoneyCount(String roleMoneyCount) {
        put("roleMoneyCount", roleMoneyCount);
        return this;
    }

    public RoleParam setRoleProfessionId(String roleProfessionId) {
        put("roleProfessionId", roleProfessionId);
        return this;
    }

    public RoleParam setRoleProfessionName(String roleProfessionName) {
        put("roleProfessionName", roleProfessionName);
        return this;
    }

    public RoleParam setVipLevel(String vipLevel) {
        put("vipLevel", vipLevel);
        return this;
    }

    public RoleParam setUnionId(String unionId) {
        put("unionId", unionId);
        return this;
    }

    public RoleParam setUnionName(String unionName) {
        put("unionName", unionName);
        return this;
    }

    /**
     * Stored as a long; for example, 1234 stays a Long in toMap and is sent as "1234" in a
     * request.
     */
    public RoleParam setCreateRoleTime(long createRoleTime) {
        put("createRoleTime", createRoleTime);
        return this;
    }

    /**
     * Returns null when the key was never set.
     */
    public String getServerId() {
        return getString("serverId");
    }

    public String getServerName() {
        return getString("serverName");
    }

    public String getRoleId() {
        return getString("roleId");
    }

    public String getRoleName() {
        return getString("roleName");
    }

    public String getRoleLevel() {
        return getString("roleLevel");
    }

    /**
     * Parses the stored text: set to 2, it gives "2" and then 2; never set, getString gives null
     * and parseInt throws NumberFormatException.
     */
    public int getRoleSubmitType() {
        return Integer.parseInt(getString("roleSubmitType"));
    }
}
