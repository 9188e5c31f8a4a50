/*
 * Plain request model with getters and setters for a last name and an image, the image carried as
 * a string.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

/**
 * A document image sent for address extraction, with the applicant's last name.
 */
public class A4Document {
    private String lastName;
    private String image;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
