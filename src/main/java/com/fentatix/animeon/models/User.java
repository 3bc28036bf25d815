/*
 * Holds a user record parsed by Gson, with every field a String taken from the snake_case JSON key
 * in its SerializedName. Setters exist for status, user id, name, email and image URL, so code can
 * also build or patch a User in memory. Gender, join date and last login are filled from JSON and
 * are read back only through toString.
 */
package com.fentatix.animeon.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("join_date")
    @Expose
    private String joinDate;
    @SerializedName("last_login")
    @Expose
    private String lastLogin;
    /**
     * data is declared as a String, so Gson maps it only when the JSON value under this key is a
     * string or a primitive.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getData() {
        return data;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getEmail() {
        return email;
    }
    /**
     * The parameter keeps the JSON key's spelling, image_url, but it sets the camelCase field
     * imageUrl.
     */
    public void setImageUrl(String image_url) {
        this.imageUrl = image_url;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }
    /**
     * Like the other fields, the user id is kept as text, so no numeric parsing happens here.
     */
    public void setUserId(String user_id) {
        this.userId = user_id;
    }
    public String getUserId() {
        return userId;
    }

    /**
     * Lists all nine fields with each value in quotes, so a null field prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "User{" +
                "status='" + status + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", joinDate='" + joinDate + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", data='" + data + '\'' +
                ", image_url='" + imageUrl + '\'' +
                '}';
    }
}
