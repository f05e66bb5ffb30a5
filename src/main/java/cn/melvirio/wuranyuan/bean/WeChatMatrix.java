/*
 * Serializable entry for one account, holding its id, image and name.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 微信/微博矩阵
 *
 */
public class WeChatMatrix implements Serializable {
    public String id;
    public String img;
    public String name;
}
