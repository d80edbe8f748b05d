/*
 * Holds one category row. id is write-only, and category_id, title and en_title are read back. The
 * strings start as null and the ints as 0 until set.
 */
package com.selrevel.mafatih.model;

/**
 * One row of the categories table.
 */
public class MainMenuModel {
    private int id;
    private int category_id;
    private String title;
    private String en_title;

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEn_title() {
        return en_title;
    }

    public void setEn_title(String en_title) {
        this.en_title = en_title;
    }
}
