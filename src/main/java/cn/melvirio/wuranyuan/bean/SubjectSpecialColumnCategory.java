/*
 * Serializable id and name pair for a topic category, built either empty or from both values
 * through the two-argument constructor.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 专题栏目
 *
 */
public class SubjectSpecialColumnCategory implements Serializable {
    public String id;
    public String name;

    public SubjectSpecialColumnCategory() {
    }

    public SubjectSpecialColumnCategory(String id,  String name) {
        this.id = id;
        this.name = name;
    }
}
