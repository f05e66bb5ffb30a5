/*
 * Holds one industry entry as an id, a name and a code; the two-argument constructor leaves code
 * null.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class CompanyIndustry implements Serializable {

    public String id;
    public String name;
    public String code;

    public CompanyIndustry() {
    }

    public CompanyIndustry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
