/*
 * Holds five strings for one comment or reply, with plain accessors and no logic. Rep_lyActivity
 * fills all five from the JSON keys user_name, comments, user_img_url, user_id and replies_id.
 */
package com.fentatix.animeon.content;

/**
 * A comment or reply: fileName is the author's name, thumbnail the author's id, title the text,
 * mimeType the avatar URL, description the comment's id.
 */
public class Metadata {

    /**
     * Every field is null until set; a reply row missing any of its keys is skipped before it
     * reaches a list.
     */
    private String fileName;
    private String thumbnail;
    private String title;
    private String mimeType;
    private String description;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
