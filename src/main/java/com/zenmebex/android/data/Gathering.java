package com.zenmebex.android.data;

/**
 * A gathering the app serves; each has its own database.
 */
public class Gathering {
    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
