package com.km.sltc.javabean;

/**
 * A row of the services home: its id, name, line of text, type (its group: 1 medical, 2 home life,
 * 3 goods, 4 activities, 5 others), group name and picture.
 */
public class FirstServiceData {
    private int id;
    private String name;
    private String text;
    private int type;
    private String group;
    private String image;

    /**
     * Every field is set here once and there are no setters, so a row never changes after it is
     * built.
     */
    public FirstServiceData(int id, String name, String text, int type, String group, String image) {
        this.id = id;
        this.name = name;
        this.text = text;
        // type is the group number, 1 to 5. group is the name shown for that group.
        this.type = type;
        this.group = group;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public String getImage() {
        return image;
    }
}
