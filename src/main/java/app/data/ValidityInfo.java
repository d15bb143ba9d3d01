/*
 * Holds the details of one validity entry, and updateValidity turns an end time string into a
 * remaining-days label stored in validityText.
 */
package app.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ValidityInfo {
    public String label;
    public String validityText;
    public String source;
    public String code;
    public String note;
    public int days;
    public String startTime;
    public String endTime;
    public boolean expired = false;

    /**
     * Parses input in the default time zone with the given pattern and subtracts the current time,
     * which is taken before parsing. Fewer than 365 whole days gives the days-left label, and
     * anything more gives the long-term label. If parsing fails, the exception is printed and
     * validityText keeps its previous value.
     */
    public final void updateValidity(String input) {
        Calendar startCal = Calendar.getInstance();
        long startMillis = startCal.getTimeInMillis();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            startCal.setTime(sdf.parse(input));
            Calendar.getInstance().get(Calendar.YEAR);
            startCal.get(Calendar.YEAR);
            startCal.get(Calendar.MONTH);
            startCal.get(Calendar.DAY_OF_MONTH);
            long endMillis = startCal.getTimeInMillis();
            long diffMillis = endMillis - startMillis;
            // Whole days between now and the parsed time.
            long days = diffMillis / 1000 / 86400;
            if (days < 365) {
                // Adds one to round the truncated count up, so 2.5 days truncates to 2 and is
                // shown as 3.
                long leftDays = days + 1;
                validityText = String.format("(不足%s天)", leftDays);
            } else {
                validityText = "长久有效";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
