/*
 * Bean carrying a single long, valid_hours, which stays zero until setValid_hours is called.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class InitResult {

    private long valid_hours;

    public long getValid_hours() {
        return valid_hours;
    }

    public void setValid_hours(long valid_hours) {
        this.valid_hours = valid_hours;
    }
}
