/*
 * Holds one notification, made of a numeric id, a title, a message and a date text, with getters
 * and setters. NotificationShowAdapter reads the date, title and message to fill each list row and
 * renders the message as HTML.
 */
package com.miroRia;

public class NotificationShow {
    public int Id;
    public String Title;
    public String Message;
    public String NotificationDate;

    /**
     * Stores the arguments as given.
     */
    public NotificationShow(int id,String title,String message,String notificationDate){

         Id=id;
         Title=title;
         Message= message;
         NotificationDate=notificationDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }
}
