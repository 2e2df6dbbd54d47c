/*
 * Builds the fixed table of dated entries for 2023 through 2028 that CalendarConfig.init installs
 * as its event list. Entries come from explicit 2023 rows, a literal date-title table for 2024 to
 * 2028, loops that stamp fixed-day entries onto each year, and explicit per-year observance rows.
 * Each CalendarEvent picks its color while it is constructed, so CalendarConfig's color ints must
 * be set before this runs. In total there are 12 + 60 + 36 + 36 + 48 = 192 entries.
 */
package app.calendar;

import java.util.ArrayList;

/**
 * Abstract with only a static method, so it is used without creating an instance.
 */
public abstract class HolidayData {

    /**
     * Builds a new list on each call. Every date is "yyyy MM dd" with zero padding, which
     * CalendarConfig's string range checks and CalendarEvent's parsing rely on. Icon "999" marks a
     * holiday and "1000" marks an observance. The fourth argument becomes the repeat type: "1"
     * every year, "0" moving. The list is not sorted by date.
     */
    public static ArrayList loadHolidays() {
        // Fresh list owned by the caller; CalendarConfig.init replaces its events field with it.
        ArrayList events = new ArrayList();
        // Moving 2023 holidays are written out one by one because their dates differ each year.
        // With icon "999" the constructor's && stops before any date parsing, so every entry here
        // is red.
        events.add(new app.calendar.CalendarEvent("2023 01 09", "Dia de los Reyes Magos", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 03 20", "Dia de San Jose", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 04 06", "Jueves Santo", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 04 07", "Viernes Santo", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 05 22", "Dia de la Ascencion", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 06 12", "Corpus Christi", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 06 19", "Sagrado Corazon", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 07 03", "San Pedro y San Pablo", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 08 21", "La asuncion de la Virgen", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 10 16", "Dia de la Raza", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 11 06", "Todos los Santos", "999", "0"));
        events.add(new app.calendar.CalendarEvent("2023 11 13", "Independencia de Cartagena", "999", "0"));
        // Each row is {date, title}, and the loop below adds them all with icon "999" and repeat
        // type "0". Duplicate dates are kept, not merged: "2025 06 30" appears twice with two
        // titles, so June 2025 yields both entries and the adapter shows two rows for that day.
        String[][] literals = new String[][]{
                new String[]{"2024 01 08", "Dia de los Reyes Magos"},
                new String[]{"2024 03 25", "Dia de San Jose"},
                new String[]{"2024 03 28", "Jueves Santo"},
                new String[]{"2024 03 29", "Viernes Santo"},
                new String[]{"2024 05 13", "Dia de la Ascencion"},
                new String[]{"2024 06 03", "Corpus Christi"},
                new String[]{"2024 06 10", "Sagrado Corazon"},
                new String[]{"2024 07 01", "San Pedro y San Pablo"},
                new String[]{"2024 08 19", "La asuncion de la Virgen"},
                new String[]{"2024 10 14", "Dia de la Raza"},
                new String[]{"2024 11 04", "Todos los Santos"},
                new String[]{"2024 11 11", "Independencia de Cartagena"},
                new String[]{"2025 01 06", "Dia de los Reyes Magos"},
                new String[]{"2025 03 24", "Dia de San Jose"},
                new String[]{"2025 04 17", "Jueves Santo"},
                new String[]{"2025 04 18", "Viernes Santo"},
                new String[]{"2025 06 02", "Dia de la Ascencion"},
                new String[]{"2025 06 23", "Corpus Christi"},
                new String[]{"2025 06 30", "Sagrado Corazon"},
                new String[]{"2025 06 30", "San Pedro y San Pablo"},
                new String[]{"2025 08 18", "La asuncion de la Virgen"},
                new String[]{"2025 10 13", "Dia de la Raza"},
                new String[]{"2025 11 03", "Todos los Santos"},
                new String[]{"2025 11 17", "Independencia de Cartagena"},
                new String[]{"2026 01 12", "Dia de los Reyes Magos"},
                new String[]{"2026 03 23", "Dia de San Jose"},
                new String[]{"2026 04 02", "Jueves Santo"},
                new String[]{"2026 04 03", "Viernes Santo"},
                new String[]{"2026 05 18", "Dia de la Ascencion"},
                new String[]{"2026 06 08", "Corpus Christi"},
                new String[]{"2026 06 15", "Sagrado Corazon"},
                new String[]{"2026 06 29", "San Pedro y San Pablo"},
                new String[]{"2026 08 17", "La asuncion de la Virgen"},
                new String[]{"2026 10 12", "Dia de la Raza"},
                new String[]{"2026 11 02", "Los Fieles Difuntos"},
                new String[]{"2026 11 16", "Independencia de Cartagena"},
                new String[]{"2027 01 11", "Dia de los Reyes Magos"},
                new String[]{"2027 03 22", "Dia de San Jose"},
                new String[]{"2027 03 25", "Jueves Santo"},
                new String[]{"2027 03 26", "Viernes Santo"},
                new String[]{"2027 05 10", "Dia de la Ascencion"},
                new String[]{"2027 05 31", "Corpus Christi"},
                new String[]{"2027 06 07", "Sagrado Corazon"},
                new String[]{"2027 07 05", "San Pedro y San Pablo"},
                new String[]{"2027 08 16", "La asuncion de la Virgen"},
                new String[]{"2027 10 18", "Dia de la Raza"},
                new String[]{"2027 11 01", "Los Fieles Difuntos"},
                new String[]{"2027 11 15", "Independencia de Cartagena"},
                new String[]{"2028 01 10", "Dia de los Reyes Magos"},
                new String[]{"2028 03 20", "Dia de San Jose"},
                new String[]{"2028 04 13", "Jueves Santo"},
                new String[]{"2028 04 14", "Viernes Santo"},
                new String[]{"2028 05 29", "Dia de la Ascencion"},
                new String[]{"2028 06 19", "Corpus Christi"},
                new String[]{"2028 06 26", "Sagrado Corazon"},
                new String[]{"2028 07 03", "San Pedro y San Pablo"},
                new String[]{"2028 08 21", "La asuncion de la Virgen"},
                new String[]{"2028 10 16", "Dia de la Raza"},
                new String[]{"2028 11 06", "Los Fieles Difuntos"},
                new String[]{"2028 11 13", "Independencia de Cartagena"}};
        // The bound 60 equals the table's rows (5 years x 12). A row appended beyond it is
        // silently skipped, and removing a row makes literals[59] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 60; i++)
            events.add(new app.calendar.CalendarEvent(literals[i][0], literals[i][1], "999", "0"));
        // Inclusive range gives 6 years x 6 entries = 36. Concatenating the int year with " 01 01"
        // yields "2023 01 01", which keeps the fixed-width layout the month range check relies on.
        for (int i = 2023; i <= 2028; i++) {
            events.add(new app.calendar.CalendarEvent(i + " 01 01", "Ano Nuevo", "999", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 05 01", "Dia del Trabajo", "999", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 07 20", "Dia de la Independencia", "999", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 08 07", "Batalla de Boyaca", "999", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 12 08", "Dia de la Inmaculada Concepci\u00f3n", "999", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 12 25", "Dia de Navidad", "999", "1"));
        }
        // Per-year observances with moving dates carry icon "1000", so the weekday decides their
        // color. Domingo de Ramos and Domingo de Pascua rows fall on Sundays and get red. "2023 09
        // 16" is a Saturday and gets purple.
        events.add(new app.calendar.CalendarEvent("2023 04 02", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2023 04 09", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2023 04 29", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2023 05 14", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2023 06 18", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2023 09 16", "D\u00eda del Amor y la Amistad", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 03 24", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 03 31", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 04 27", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 05 12", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 06 16", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2024 09 21", "D\u00eda del Amor y la Amistad", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 04 13", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 04 20", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 04 26", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 05 11", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 06 15", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2025 09 20", "D\u00eda del Amor y la Amistad", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 03 29", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 04 05", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 04 25", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 05 10", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 06 21", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2026 09 19", "D\u00eda del Amor y la Amistad", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 03 21", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 03 28", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 04 24", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 05 09", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 06 20", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2027 09 18", "D\u00eda del Amor y la Amistad", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 04 09", "Domingo de Ramos", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 04 16", "Domingo de Pascua", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 04 22", "D\u00eda del Ni\u00f1o", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 05 14", "D\u00eda de la Madre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 06 18", "D\u00eda del Padre", "1000", "0"));
        events.add(new app.calendar.CalendarEvent("2028 09 16", "D\u00eda del Amor y la Amistad", "1000", "0"));
        // Fixed-day observances for each year, 6 x 8 = 48 entries. Their color can change by year:
        // "2023 10 31" is a Tuesday and gets purple, while "2027 10 31" is a Sunday and gets red.
        for (int i = 2023; i <= 2028; i++) {
            events.add(new app.calendar.CalendarEvent(i + " 03 08", "D\u00eda de la Mujer", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 04 23", "D\u00eda de la Lengua", "1000", "1"));
            // Can share a date with an earlier row, e.g. "2025 04 26" also holds Día del Niño, and
            // both entries are kept.
            events.add(new app.calendar.CalendarEvent(i + " 04 26", "D\u00eda de la Secretaria", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 04 29", "D\u00eda del \u00c1rbol", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 05 15", "D\u00eda del Maestro", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 10 31", "D\u00eda de las Brujas", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 11 14", "D\u00eda de la Mujer Colombiana", "1000", "1"));
            events.add(new app.calendar.CalendarEvent(i + " 12 07", "D\u00eda de las Velitas", "1000", "1"));
        }
        // Order is by source block, not by date, so callers that need chronological order must
        // sort.
        return events;
    }
}
