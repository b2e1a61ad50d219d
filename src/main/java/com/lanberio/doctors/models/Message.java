package com.lanberio.doctors.models;

import java.io.Serializable;
import java.util.List;

/**
 * The messages cached for one user (or for the logged-out state) with Java serialization, plus
 * their unread count. A change of fields makes old cache files unreadable, and they are deleted.
 */
public class Message implements Serializable {
    /**
     * Kept in step with isRead by hand: each new unread entry adds one, so marking an entry read
     * must take one off.
     */
    private int unreadsize;
    /**
     * Entries are appended in order of arrival, so the newest is last.
     */
    private List<MessageEntity> message;

    public void setUnreadsize(int unreadsize) {
        this.unreadsize = unreadsize;
    }

    public void setMessage(List<MessageEntity> message) {
        this.message = message;
    }

    public int getUnreadsize() {
        return unreadsize;
    }

    public List<MessageEntity> getMessage() {
        return message;
    }

    /**
     * One message. The time is in milliseconds and tells messages apart. isRead is 0 for unread,
     * 1 for read. The key is "1" or "3" for registration news, "2" for a consultation, "7" for
     * the logged-out set; any other key is a system message.
     */
    public static class MessageEntity implements Serializable {

        private String key;
        private String title;
        private String content;
        /**
         * Milliseconds used to tell messages apart; two messages in the same millisecond cannot be
         * told apart.
         */
        private long time;
        private int isRead;

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
