/*
 * Holds two strings with plain accessors. time is kept as text and never parsed here, so its
 * format is whatever the caller stores.
 */
package com.fentatix.animeon.content;

/**
 * A programme-guide entry: type is the programme's title, time its start.
 */
public class Program {

    private String type;
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
