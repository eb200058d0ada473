/*
 * Plain bean for one stored note. EventDbHelper fills every field from a tbl_event row as a string
 * and writes each back unchanged, the numeric id included.
 */
package com.zennozo.serbia.calendar;

// One note on a day; the page reads these field names from the JSON
public class EventCal {
    private String id;
    private String title;
    private String evtype;
    /**
     * The value "1" makes NotificationReceiver also fire on the same month and day of later years.
     */
    private String repeat_type;
    private String notif;
    /**
     * Date as yyyy-MM-dd, which NotificationReceiver compares with today's date in that format.
     */
    private String duedate;
    private String url_image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getEvtype() { return evtype; }
    public void setEvtype(String evtype) { this.evtype = evtype; }
    public String getRepeat_type() { return repeat_type; }
    public void setRepeat_type(String repeat_type) { this.repeat_type = repeat_type; }
    public String getNotif() { return notif; }
    public void setNotif(String notif) { this.notif = notif; }
    public String getDuedate() { return duedate; }
    public void setDuedate(String duedate) { this.duedate = duedate; }
    public String getUrl_image() { return url_image; }
    public void setUrl_image(String url_image) { this.url_image = url_image; }
}
