/*
 * Carries an ssid, an int err and a msg as public, serializable fields.
 */
package com.lanberio.doctors.models;

import java.io.Serializable;

public class BaseMode implements Serializable {
    public String ssid;
    public int err;
    public String msg;
}
