package com.lanlador.mylibrary;

/**
 * Library-wide state. userStatus holds the user status of the last init reply; InitAlertDialog
 * sets it.
 */
public class MyApp {
    /**
     * Static, so one value is shared by the whole process; it stays 0 until something assigns it.
     */
    public static int userStatus;
}
