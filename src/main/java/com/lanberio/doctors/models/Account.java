/*
 * Holds two counts and two sums as a mutable record: conCount and regCount are ints, conSum and
 * regSum are floats. Each is read and written only through its own accessor pair, and nothing
 * links a count to its sum.
 */
package com.lanberio.doctors.models;

public class Account {
    private float conSum;
    private int conCount;
    private int regCount;
    private float regSum;

    public void setConSum(float conSum) {
        this.conSum = conSum;
    }

    public void setConCount(int conCount) {
        this.conCount = conCount;
    }

    public void setRegCount(int regCount) {
        this.regCount = regCount;
    }

    public void setRegSum(float regSum) {
        this.regSum = regSum;
    }

    public float getConSum() {
        return conSum;
    }

    public int getConCount() {
        return conCount;
    }

    public int getRegCount() {
        return regCount;
    }

    public float getRegSum() {
        return regSum;
    }
}
