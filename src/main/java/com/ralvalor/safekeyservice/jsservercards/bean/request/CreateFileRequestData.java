/*
 * Pairs a cardId with an XDJA_FILE through plain getters and setters. It also nests XdjaFileBean,
 * a separate mutable bean of integer file attributes and a list of ids.
 */
package com.ralvalor.safekeyservice.jsservercards.bean.request;

import com.ralvalor.SafeKey.XDJA_FILE;

import java.util.List;

public class CreateFileRequestData {
    private String cardId;
    private XDJA_FILE xdjaFile;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public XDJA_FILE getXdjaFile() {
        return xdjaFile;
    }

    public void setXdjaFile(XDJA_FILE xdjaFile) {
        this.xdjaFile = xdjaFile;
    }

    /**
     * Static nested bean with no link to an outer instance; its int fields default to 0 and its
     * list to null.
     */
    public static class XdjaFileBean {
        private int type;
        private int room;
        private int read_Acl;
        /**
         * read_Acl, write_Acl and use_Acl keep their underscores, so their accessors are
         * getRead_Acl, setRead_Acl and so on.
         */
        private int write_Acl;
        private int use_Acl;
        private List<Integer> id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRoom() {
            return room;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public int getRead_Acl() {
            return read_Acl;
        }

        public void setRead_Acl(int read_Acl) {
            this.read_Acl = read_Acl;
        }

        public int getWrite_Acl() {
            return write_Acl;
        }

        public void setWrite_Acl(int write_Acl) {
            this.write_Acl = write_Acl;
        }

        public int getUse_Acl() {
            return use_Acl;
        }

        public void setUse_Acl(int use_Acl) {
            this.use_Acl = use_Acl;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up here; it
         * is null until setId is called.
         */
        public List<Integer> getId() {
            return id;
        }

        public void setId(List<Integer> id) {
            this.id = id;
        }
    }
}
