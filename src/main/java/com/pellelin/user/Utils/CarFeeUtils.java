/*
 * Turns a distance in metres into a fare string with two decimals. The lower rates apply from hour
 * 5 through hour 23, and the night rates apply only in hours 0 to 4.
 */
package com.pellelin.user.Utils;

import java.util.Calendar;

public class CarFeeUtils {


    public static String getFee(int step) {
        // The int division happens before widening, so 3999 gives s = 3.0 and the 6.00 base fare.
        double s = step / 1000;
        double fee = 0.00;
        int day;
        Calendar c = Calendar.getInstance();
        day = c.get(Calendar.HOUR_OF_DAY);
        if (s <= 3) {
            fee = 6;
        } else if (s > 3 && s <= 6) {
            if (day >= 5 && day <= 23) {
                fee = 6 + (s - 3) * 1.5;
            } else {
                fee = 6 + (s - 3) * 2.3;
            }
        } else if (s > 6) {
            if (day >= 5 && day <= 23) {
                // 10.5 and 12.9 equal the middle tier's fare at s = 6, so 8000 at noon gives 10.5
                // + 2 * 3 = "16.50".
                fee = 10.5 + (s - 6) * 3;
            } else {
                fee = 12.9 + (s - 6) * 3;
            }
        }
        String fees = String.format("%.2f", fee).toString();

        return fees;
    }
}
