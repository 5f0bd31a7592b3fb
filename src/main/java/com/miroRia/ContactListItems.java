/*
 * Holds one contact as a name and a phone number, both strings set only by the constructor and
 * read back through two getters.
 */
package com.miroRia;

public class ContactListItems {
    private String name;
    private String phone_number;

    public ContactListItems(String name, String phone_number) {
        this.name = name;
        this.phone_number = phone_number;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }
}
