package com.fentatix.animeon.content;

/**
 * A device row: Dev_iceActivity fills it from the device list, DeviceAdapter reads it as
 * quality = type, duration = description (the model), thumbnailUrl = lastLogin,
 * format = status, title = id.
 */
public class Video {

    private String type;
    private String description;
    private String lastLogin;
    private String status;
    private String id;
    private String deviceId;

    public void setType(String type) {
        this.type = type;
    }

    public String getQuality() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return description;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getThumbnailUrl() {
        return lastLogin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFormat() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
