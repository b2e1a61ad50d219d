/*
 * An empty marker interface, so any type implementing it becomes Serializable.
 */
package com.lanberio.doctors.models;

import java.io.Serializable;

public interface IDEntityModel extends Serializable {
}
