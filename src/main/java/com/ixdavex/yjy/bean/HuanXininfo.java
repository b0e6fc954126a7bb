package com.ixdavex.yjy.bean;

/**
 * 环信消息（ChatEvent 携带，无人读取其内容）
 */
public class HuanXininfo {
}
