package com.lanberio.doctors.models;

import java.util.List;

/**
 * One page of the diagnosis and syndrome-type dictionary, as sent with X-Page-Fields. The total is
 * the number of pages.
 */
public class ClinicalType {
    private int total;
    /**
     * Null when the answer leaves out items.
     */
    private List<ItemsEntity> items;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * One dictionary entry. The words are what the list shows and what is picked; the search
     * matches the text, and the type is "diagnose" or "clinicalType".
     */
    public static class ItemsEntity {

        private String words;
        private String text;
        /**
         * One dictionary serves both fields; this type tells a diagnosis from a syndrome type.
         */
        private String type;

        public void setWords(String words) {
            this.words = words;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWords() {
            return words;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }
    }
}
