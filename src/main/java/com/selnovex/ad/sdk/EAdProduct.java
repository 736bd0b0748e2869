/*
 * Lists the three ad products, each with a numeric id, a display name and the fully qualified name
 * of its implementation class, and maps an id back to its product.
 */
package com.selnovex.ad.sdk;

public enum EAdProduct {
    TOPON(1, "Topon", "com.selnovex.ad.sdk.ToponAdProduct"),
    GROMORE(2,"Gromore","com.selnovex.ad.sdk.GromoreAdProduct"),
    CSJ(3,"Csj","com.selnovex.ad.sdk.CsjAdProduct");

    EAdProduct(int id, String name, String clazz) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    String getClassName() {
        return clazz;
    }

    /**
     * Scans values in order; an unknown id such as 4 returns null, so callers must check.
     */
    public static EAdProduct valuesOf(int value) {
        for (EAdProduct product : values()) {
            if (product.getId() == value) {
                return product;
            }
        }
        return null;
    }


    String clazz;
    String name;
    int id;
}
