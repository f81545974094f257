/*
 * Lists the SIM cases the app tells apart, including having none.
 */
package com.allelia.dailyproxy.entities;

public enum SimTypes {
    HAMRAH_AVAL,
    IRANCELL,
    OTHER,
    NO_SIM
}
