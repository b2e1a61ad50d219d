/*
 * Groups an unread count with two Message values, one in messageLogin and one in messageUnLogin.
 * Each is read and written through its own accessor pair. The count is never derived from the
 * messages, and unset values stay 0 or null.
 */
package com.lanberio.doctors.models;

public class Messages {
    private int unreadsize;
    private Message messageLogin;
    private Message messageUnLogin;

    public int getUnreadsize() {
        return unreadsize;
    }

    public void setUnreadsize(int unreadsize) {
        this.unreadsize = unreadsize;
    }

    public Message getMessageLogin() {
        return messageLogin;
    }

    public void setMessageLogin(Message messageLogin) {
        this.messageLogin = messageLogin;
    }

    public Message getMessageUnLogin() {
        return messageUnLogin;
    }

    public void setMessageUnLogin(Message messageUnLogin) {
        this.messageUnLogin = messageUnLogin;
    }
}
