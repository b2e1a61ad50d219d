/*
 * Holds one page of medicine search results: a count and a list of ItemsEntity, each with an id, a
 * name and a unit.
 */
package com.lanberio.doctors.models;

import java.util.List;

/**
 * One page of the medicine dictionary, as sent with X-Page-Fields.
 */
public class Medicines {
    /**
     * An int, so an absent total reads as 0.
     */
    private int total;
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
     * One medicine with the unit its weight is given in.
     */
    public static class ItemsEntity {

        private String id;
        private String name;
        /**
         * MedicineList holds the same three values under the names medicineId, medicineName and
         * unit.
         */
        private String unit;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }
    }
}
