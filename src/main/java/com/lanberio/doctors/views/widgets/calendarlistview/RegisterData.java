/*
 * Plain holder for one date's registration figures: a date string, a proportion string and two int
 * counts, all filled in by the constructor.
 */
package com.lanberio.doctors.views.widgets.calendarlistview;

public class RegisterData {

    public RegisterData(String date,String proportion, int number,int allnumber)
    {
        this.date = date;
        this.proportion = proportion;
        this.number = number;
        this.allnumber = allnumber;
    }
    public int number;
    public int allnumber;
    public String proportion;
    public String date;
}
