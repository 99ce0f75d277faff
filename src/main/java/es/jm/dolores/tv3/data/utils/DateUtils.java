package es.jm.dolores.tv3.data.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Metodo que transforma una cadena de texto en formato "dd/MM/yyyy HH:mm:ss" en un objeto
     * de tipo Date
     *
     * @param dateString
     * @return Date
     */
    public static Date stringToDate(String dateString) {
        Date date = null;

        // Returns null for null or empty input, and also when the text does not match the pattern.
        if (TextUtils.isEmpty(dateString))
            return null;

        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {

        }
        return date;
    }
}
