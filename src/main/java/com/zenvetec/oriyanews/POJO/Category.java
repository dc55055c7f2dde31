/*
 * Plain data holder for one category: internal name, display name, source, image and numeric id.
 * The five-argument constructor fills every field. The no-argument one leaves the strings null and
 * id 0 for the setters to fill.
 */
package com.zenvetec.oriyanews.POJO;

public class Category {
    String cat_name,cat_display_name,cat_source,cat_image;

    public Category(String cat_name, String cat_display_name, String cat_source,String cat_image,int id) {
        this.cat_name = cat_name;
        this.cat_display_name=cat_display_name;
        this.cat_source=cat_source;
        this.cat_image=cat_image;
        this.id = id;
    }

    public Category() {
    }

    /**
     * Declared after the constructors, but field order has no effect; the full constructor still
     * assigns it.
     */
    int id;

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCat_display_name() {
        return cat_display_name;
    }

    public void setCat_display_name(String cat_display_name) {
        this.cat_display_name = cat_display_name;
    }

    public String getCat_source() {
        return cat_source;
    }

    public void setCat_source(String cat_source) {
        this.cat_source = cat_source;
    }

    public String getCat_image() {
        return cat_image;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
