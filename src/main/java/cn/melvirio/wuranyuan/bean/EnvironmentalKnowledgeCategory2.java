/*
 * Holds a flat id and name pair for a category, with an empty constructor and one that sets both
 * fields.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class EnvironmentalKnowledgeCategory2 implements Serializable {

    public String id, name;

    public EnvironmentalKnowledgeCategory2() {
    }

    public EnvironmentalKnowledgeCategory2(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
