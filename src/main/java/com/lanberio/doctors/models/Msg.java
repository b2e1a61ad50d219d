package com.lanberio.doctors.models;

/**
 * Answer carrying one text; for the QR code it is the image path relative to the server address.
 */
public class Msg {
    /**
     * For the QR code, join this to the server address before loading the image.
     */
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
