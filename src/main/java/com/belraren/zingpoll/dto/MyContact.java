package com.belraren.zingpoll.dto;

/**
 * A phone contact's e-mail address, with whether it is picked. Two contacts are equal when their
 * e-mails are. The list is cached as JSON.
 */
public class MyContact {
    private String name;
    private String email;
    private boolean isChecked;

    public MyContact(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MyContact)) {
            return false;
        }
        String otherEmail = ((MyContact) o).email;
        return email == null ? otherEmail == null : email.equals(otherEmail);
    }

    @Override
    public int hashCode() {
        return email == null ? 0 : email.hashCode();
    }
}
