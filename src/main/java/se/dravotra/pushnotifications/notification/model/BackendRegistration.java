package se.dravotra.pushnotifications.notification.model;

/**
 * The fields are public and mutable. An unset customerId reads as 0, not null.
 */
public class BackendRegistration {

    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "backendGuid")
    public String guid;

    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "backendCustomerId")
    public int customerId;

    @com.google.a.a.a_2
    @com.google.a.a.c_2(a = "url")
    public String url;

}
