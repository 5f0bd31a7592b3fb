/*
 * Holds one contact-us message: its subject, text and date, plus any reply text and reply date.
 * The constructor sets every field, and each can be read or replaced through its getter and
 * setter.
 */
package com.miroRia;

public class ContactUsMessage {
    private  int Id;
    private String Subject;
    private String Message;
    /**
     * Dates are kept as plain strings; no format is parsed or checked here.
     */
    private  String MessageDate;
    private  String ReplyMessage;
    private String ReplyDate;

    /**
     * Arguments are stored as given with no validation, so null values are kept.
     */
    public ContactUsMessage(int id, String subject, String message, String messageDate, String replyMessage, String replyDate) {
        Id = id;
        Subject = subject;
        Message = message;
        MessageDate = messageDate;
        ReplyMessage = replyMessage;
        ReplyDate = replyDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageDate() {
        return MessageDate;
    }

    public void setMessageDate(String messageDate) {
        MessageDate = messageDate;
    }

    public String getReplyMessage() {
        return ReplyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        ReplyMessage = replyMessage;
    }

    public String getReplyDate() {
        return ReplyDate;
    }

    public void setReplyDate(String replyDate) {
        ReplyDate = replyDate;
    }
}
