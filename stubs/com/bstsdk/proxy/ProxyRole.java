/*
 * Stand-in for the host SDK com.bstsdk, which loads the game's proxy and cannot be had here.
 */
package com.bstsdk.proxy;

public class ProxyRole {
    public String serverid;
    public String servername;
    public String roleid;
    public String rolename;
    public String rolelevel;
    public String rolebalance;
    public String viplevel;
    public String rolepower;
    public String partyid;
    public String partyname;
    public String professionid;
    public String profession;

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolebalance() {
        return rolebalance;
    }

    public String getViplevel() {
        return viplevel;
    }

    public String getRolepower() {
        return rolepower;
    }

    public String getPartyid() {
        return partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getProfession() {
        return profession;
    }
}
