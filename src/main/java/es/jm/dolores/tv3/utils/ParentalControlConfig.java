/*
 * A mutable holder read and written through plain accessors. The constructor sets the age,
 * remaining time, activation day, code and lock and timer flags. initialTime, startTime and
 * pcActive keep their defaults (0, 0, false) until their setters are called, as the tests do with
 * setPcActive(true).
 */
package es.jm.dolores.tv3.utils;

import java.util.Calendar;

/**
 * Parental control state, stored as JSON by Super3Application: the age slot ("0" for none), the
 * remaining and initial daily time in ms (0 for unlimited), the day it was activated, the 4-digit
 * code and the lock and timer flags.
 */
public class ParentalControlConfig {

    private String age;
    private long time;
    private long initialTime;
    private long startTime;
    /**
     * The Calendar is kept by reference, so a caller that later changes that Calendar changes this
     * config too.
     */
    private Calendar activationDay;
    /**
     * There is no setter, so the code is fixed once the config is built, and a different code
     * needs a new config.
     */
    private String pinCode;
    private boolean appLocked;
    private boolean timerActive;
    /**
     * This is not a constructor argument, so a new config has parental control off until
     * setPcActive(true). GridsTest and LaunchTest set it before handing the config to the
     * application.
     */
    private boolean pcActive;

    public ParentalControlConfig(String age, long time, Calendar activationDay, String pinCode,
                                 boolean appLocked, boolean timerActive) {
        this.age = age;
        this.time = time;
        this.activationDay = activationDay;
        this.pinCode = pinCode;
        this.appLocked = appLocked;
        this.timerActive = timerActive;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getInitialTime() {
        return initialTime;
    }

    public void setInitialTime(long initialTime) {
        this.initialTime = initialTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Calendar getActivationDay() {
        return activationDay;
    }

    public void setActivationDay(Calendar activationDay) {
        this.activationDay = activationDay;
    }

    public String getPinCode() {
        return pinCode;
    }

    public boolean isAppLocked() {
        return appLocked;
    }

    public void setAppLocked(boolean appLocked) {
        this.appLocked = appLocked;
    }

    public boolean isTimerActive() {
        return timerActive;
    }

    public void setTimerActive(boolean timerActive) {
        this.timerActive = timerActive;
    }

    public boolean isPcActive() {
        return pcActive;
    }

    public void setPcActive(boolean pcActive) {
        this.pcActive = pcActive;
    }
}
