/*
 * Serializable account detail with id, image and name, plus a link, a QR image and several
 * platform ids and a URL, all as strings.
 */
package cn.melvirio.wuranyuan.bean;

import java.io.Serializable;

/**
 * 微信/微博矩阵详情
 *
 */
public class WeChatMatrixInfo implements Serializable {
    public String id;
    public String img;
    public String name;
    public String weixin_url;  // 微信地址
    public String image_url;  // 二维码

    public String uid;
    public String sina_id;
    public String url;
    public String wx_id;
}
