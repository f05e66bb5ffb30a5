/*
 * Serializable response with a status flag, a message, a code and a data string.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

public class VerifyCode implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean status;
    public String msg;
    public String code;
    public String data;
}
