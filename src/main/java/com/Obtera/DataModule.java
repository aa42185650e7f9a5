package com.Obtera;

/** One category of the list. */
public class DataModule {
    private final String name;

    public DataModule(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
