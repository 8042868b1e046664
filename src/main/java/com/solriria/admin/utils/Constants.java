/*
 * Holds three event codes, consecutive ints starting at a random value from 10 to 10009, drawn
 * once when the class loads.
 */
package com.solriria.admin.utils;

import java.util.Random;

public class Constants {

    private static int EventCode = new Random().nextInt(10000) + 10;

    public static final int GetCode = EventCode ++;
    public static final int ReloadCode = EventCode ++;
    public static final int GroupCode = EventCode ++;

}
