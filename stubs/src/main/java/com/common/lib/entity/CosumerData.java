package com.common.lib.entity;

/** Stand-in for the SDK's payment role data. */
public class CosumerData {
    private String role_id;
    private String role_name;
    private String server_id;
    private String cpsid;

    public String getRole_name() {
        return role_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setCpsid(String cpsid) {
        this.cpsid = cpsid;
    }
}
