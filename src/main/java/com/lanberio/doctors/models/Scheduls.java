package com.lanberio.doctors.models;

import java.io.Serializable;

/**
 * One day's schedule: the morning, afternoon and night slots, each null when there is none.
 * Serializable because it is handed to the add-slot screen in a Bundle.
 */
public class Scheduls implements Serializable {
    /**
     * Any of the three slots may be null, so check each one before reading it.
     */
    private TimePeroidEntity amTimePeroid;
    private TimePeroidEntity pmTimePeroid;
    private TimePeroidEntity nightTimePeroid;

    public void setAmTimePeroid(TimePeroidEntity amTimePeroid) {
        this.amTimePeroid = amTimePeroid;
    }

    public void setPmTimePeroid(TimePeroidEntity pmTimePeroid) {
        this.pmTimePeroid = pmTimePeroid;
    }

    public void setNightTimePeroid(TimePeroidEntity nightTimePeroid) {
        this.nightTimePeroid = nightTimePeroid;
    }

    public TimePeroidEntity getAmTimePeroid() {
        return amTimePeroid;
    }

    public TimePeroidEntity getPmTimePeroid() {
        return pmTimePeroid;
    }

    public TimePeroidEntity getNightTimePeroid() {
        return nightTimePeroid;
    }

    /**
     * One slot. The period time is "HH:mm-HH:mm"; number is the released count and subscribeNum
     * the booked count, both ints here, unlike SchedulFrag's Strings.
     */
    public static class TimePeroidEntity implements Serializable {

        private String id;
        /**
         * A range such as "08:00-12:00".
         */
        private String periodTime;
        /**
         * Free places are number minus subscribeNum: 10 released and 3 booked leave 7.
         */
        private int number;
        private int subscribeNum;

        public void setId(String id) {
            this.id = id;
        }

        public void setPeriodTime(String periodTime) {
            this.periodTime = periodTime;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSubscribeNum(int subscribeNum) {
            this.subscribeNum = subscribeNum;
        }

        public String getId() {
            return id;
        }

        public String getPeriodTime() {
            return periodTime;
        }

        public int getNumber() {
            return number;
        }

        public int getSubscribeNum() {
            return subscribeNum;
        }
    }
}
