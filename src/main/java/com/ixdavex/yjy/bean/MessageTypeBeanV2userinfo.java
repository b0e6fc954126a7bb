package com.ixdavex.yjy.bean;

/**
 * 消息分类中的用户/系统消息（MessageTypeBeanV2 携带，无人读取其内容）
 */
public class MessageTypeBeanV2userinfo {
}
