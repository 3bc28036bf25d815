/*
 * Plain holder for one device entry: six text fields, each written by its setter and null until
 * set. Nothing is checked or converted, so whatever text the filling code passes is exactly what
 * the reading code gets back.
 */
package com.fentatix.animeon.content;

/**
 * A device row: Dev_iceActivity fills it from the device list, DeviceAdapter reads it; the
 * description is the device's model.
 */
public class Video {

    /**
     * type, lastLogin and status are kept exactly as received, with no parsing into numbers or
     * dates.
     */
    private String type;
    private String description;
    private String lastLogin;
    private String status;
    private String id;
    private String deviceId;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
